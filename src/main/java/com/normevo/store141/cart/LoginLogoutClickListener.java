/*
 * Handles the login/logout row: a logged-in user gets the logout confirmation dialog, and anyone
 * else is sent to LoginActivity.
 */
package com.normevo.store141.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store141.R;
import com.normevo.store141.activities.LoginActivity;

class LoginLogoutClickListener  implements View.OnClickListener {
	final MorePage page;

	LoginLogoutClickListener(MorePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// loggedIn is set by MorePage.handleLoginConfig and handleLogoutResponse, so before the
		// first reply it still holds its default of false.
		if (page.loggedIn) {
			page.showLogoutDialog();
		} else {
			Intent i = new Intent(page.activity, LoginActivity.class);
			// Opens LoginActivity as a full login rather than a guest login.
			i.putExtra("is_guest_login", false);
			page.activity.startActivity(i);
			page.getActivity().overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);
		}
	}
}
