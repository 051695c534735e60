/*
 * Opens the app's store listing when the rate row is tapped and logs an analytics event. The URL
 * is the play_store_base_url string followed by the running app's package name.
 */
package com.normevo.store141.cart;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.normevo.store141.R;

class RateAppClickListener implements View.OnClickListener {
	final MorePage page;

	RateAppClickListener(MorePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(page.getString(R.string.play_store_base_url) + page.getActivity().getPackageName()));
		page.startActivity(intent);
		// The transition is set right after startActivity so it applies to this launch.
		page.getActivity().overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);
		// The event is logged with a value of 1 for each tap; the URL is not checked first.
		page.analytics.trackEvent(page.getString(R.string.category_app), page.getString(R.string.action_app_rate),
				page.getString(R.string.app_name), 1L);
	}
}
