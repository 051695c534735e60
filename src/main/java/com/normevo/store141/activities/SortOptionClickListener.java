/*
 * Handles a choice in the sort dialog. It records the chosen index on the activity and sends
 * request 13 with the option text and the current product list. It then logs an analytics event,
 * dismisses the dialog and calls bindShopifyService(); ProductHandler passes messages with what 13
 * to handleSortResult.
 */
package com.normevo.store141.activities;

import android.content.DialogInterface;
import android.os.Bundle;

import com.normevo.store141.R;

// Listener to a sort option
class SortOptionClickListener implements DialogInterface.OnClickListener {

    final ProductActivity activity;
    final CharSequence[] sortOptions;

    SortOptionClickListener(ProductActivity parent, CharSequence[] sortOptions) {
        this.activity = parent;
        this.sortOptions = sortOptions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sortIndex = which;
        Bundle parameters = new Bundle();
        // which indexes the same option array the dialog was built from, so the chosen text goes
        // under "ID".
        parameters.putString("ID", sortOptions[which].toString());
        parameters.putSerializable(activity.getResources().getString(R.string.product_list), activity.productList);
        activity.sendRequest(13, parameters);

        // An analytics failure is only printed, so dismissal and service binding still happen.
        try {
            activity.appSettings.trackEvent(
                    activity.getString(R.string.category_productlist), activity.getString(R.string.action_product_sort), sortOptions[which].toString(), (long) 1);
        } catch (Exception e) {
            e.printStackTrace();

        }
        activity.sortDialog.dismiss();
        activity.bindShopifyService();
    }

}
