package com.normevo.store141.activities;

import android.view.View;

// Shows the sort options when sort types and products are available
class RefreshClickListener implements View.OnClickListener {

    final ProductActivity activity;

    RefreshClickListener(ProductActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {
        // The sort dialog opens only when sort types and products are both non-empty. sortTypes
        // must not be null.
        if (activity.sortTypes.size() > 0 && activity.productList != null && activity.productList.size() > 0) {
            activity.showSortDialog();
        }
    }
}
