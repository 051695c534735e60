/*
 * Leaves the search screen with the left-in/right-out transition, the reverse of the animation
 * BaseActivity plays when opening search.
 */
package com.normevo.store141.activities;

import android.view.View;

import com.normevo.store141.R;

class SearchBackClickListener implements View.OnClickListener {
    final SearchProductActivity activity;

    SearchBackClickListener(SearchProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.shopify_left_in, R.anim.shopify_right_out);
    }
}
