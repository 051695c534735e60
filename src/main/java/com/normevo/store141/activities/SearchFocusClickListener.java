/*
 * Makes the search field's cursor visible when the field is tapped; nothing here hides it again.
 */
package com.normevo.store141.activities;

import android.view.View;

class SearchFocusClickListener implements View.OnClickListener {
    final SearchProductActivity activity;

    SearchFocusClickListener(SearchProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchEditText.setCursorVisible(true);
    }
}
