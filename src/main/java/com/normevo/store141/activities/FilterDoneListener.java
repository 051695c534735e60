/*
 * Handles the done button of FilterActivity2 by returning the category list to the caller when
 * filters are selected and a connection exists.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.view.View;

import com.normevo.store141.R;

class FilterDoneListener implements View.OnClickListener {
    final FilterActivity2 filterActivity;

    FilterDoneListener(FilterActivity2 activity) {
        filterActivity = activity;
    }

    public void onClick(View view) {
        if (filterActivity.hasSelectedFilters()) {
            if (filterActivity.connectionDetector.isConnected()) {
                Intent intent = new Intent();
                intent.putExtra(filterActivity.getString(R.string.list), filterActivity.filterCategories);
                // -1 is RESULT_OK, and the extra's key comes from the string resource list.
                filterActivity.setResult(-1, intent);
                filterActivity.finish();
                return;
            }
            // With no connection the screen stays open and only a message is shown.
            filterActivity.showMessage(filterActivity.getString( R.string.check_internet));
            return;
        }
        Intent intent2 = new Intent();
        // 0 is RESULT_CANCELED, sent when nothing is selected, with an intent that holds no
        // extras.
        filterActivity.setResult(0, intent2);
        filterActivity.finish();
    }
}
