/*
 * Shares a text message about the app through the system chooser and logs an analytics event. The
 * message is MorePage.shareText, a blank line, then the store URL built from play_store_base_url
 * and the package name.
 */
package com.normevo.store141.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store141.R;

class ShareAppClickListener implements View.OnClickListener {
	final MorePage page;

	ShareAppClickListener(MorePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// shareText is null until a config reply has been parsed by MorePage.handleLoginConfig.
		intent.putExtra(Intent.EXTRA_TEXT, page.shareText
				+ "\n" + "\n" + page.getString(R.string.play_store_base_url) + page.getActivity().getPackageName());
		// A chooser is used so the user picks the target app each time, even when a default
		// exists.
		page.startActivity(Intent.createChooser(intent, "Share with"));
		page.analytics.trackEvent(page.getString(R.string.category_app), page.getString(R.string.action_app_shared),
				page.getString(R.string.app_name), 1L);
	}
}
