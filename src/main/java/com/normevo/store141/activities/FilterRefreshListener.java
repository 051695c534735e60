/*
 * Click listener that hands refresh clicks to FilterActivity2.refreshFilters.
 */
package com.normevo.store141.activities;

import android.view.View;

class FilterRefreshListener implements View.OnClickListener {
    final FilterActivity2 filterActivity;

    FilterRefreshListener(FilterActivity2 activity) {
        filterActivity = activity;
    }

    public void onClick(View view) {
        filterActivity.refreshFilters();
    }
}
