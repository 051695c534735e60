/*
 * Click listener that simply finishes the FilterActivity it was given, with no result set.
 */
package com.normevo.store141.activities;

import android.view.View;

class FilterFinishListener implements View.OnClickListener {
    final FilterActivity filterActivity;

    FilterFinishListener(FilterActivity activity) {
        filterActivity = activity;
    }

    public void onClick(View view) {
        filterActivity.finish();
    }
}
