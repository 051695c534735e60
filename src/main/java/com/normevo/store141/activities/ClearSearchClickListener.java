/*
 * Empties the search field and swaps the close icon back to the search icon, restoring the
 * empty-search look.
 */
package com.normevo.store141.activities;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final SearchProductActivity activity;

    ClearSearchClickListener(SearchProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEditText.setText("");
        activity.closeIconView.setVisibility(View.GONE);
        activity.searchIconView.setVisibility(View.VISIBLE);
    }
}
