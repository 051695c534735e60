/*
 * Click listener that finishes the FilterActivity it was given, without setting a result.
 */
package com.normevo.store141.activities;

import android.view.View;

class FilterCloseListener implements View.OnClickListener {
    final FilterActivity filterActivity;

    FilterCloseListener(FilterActivity activity) {
        filterActivity = activity;
    }

    public void onClick(View view) {
        filterActivity.finish();
    }
}
