package com.normevo.store141.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store141.R;
import com.normevo.store141.activities.AboutUsActivity;

/**
 * Opens the About us screen from the More page, like the FAQ and Contact us rows.
 */
class AboutUsClickListener implements View.OnClickListener {
	final MorePage page;

	AboutUsClickListener(MorePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.startActivity(new Intent(v.getContext().getApplicationContext(), AboutUsActivity.class));
		page.getActivity().overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);
	}
}
