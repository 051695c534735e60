/*
 * Click listener that hands navigation clicks to FilterActivity2.handleNavigation.
 */
package com.normevo.store141.activities;

import android.view.View;

class FilterNavListener implements View.OnClickListener {
    final FilterActivity2 filterActivity;

    FilterNavListener(FilterActivity2 activity) {
        filterActivity = activity;
    }

    public void onClick(View view) {
        filterActivity.handleNavigation();
    }
}
