/*
 * Opens FAQActivity when the more page's FAQ row is tapped, starting it through the owning
 * MorePage and applying the same slide-in transition as the other rows.
 */
package com.normevo.store141.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store141.R;
import com.normevo.store141.activities.FAQActivity;

class FaqClickListener  implements View.OnClickListener {
	final MorePage page;

	FaqClickListener(MorePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(v.getContext().getApplicationContext(), FAQActivity.class);
		page.startActivity(i);
		page.getActivity().overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);
	}
}
