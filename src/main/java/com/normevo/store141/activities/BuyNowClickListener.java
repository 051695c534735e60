/*
 * Dialog button handler that shows a loading progress dialog. It sends the activity's product,
 * keyed by the list string resource, as request 6, which ProductDetailsHandler routes to
 * handleProductResponse. Failures go to ErrorReportTask, labelled with this listener's class name
 * rather than the activity's.
 */
package com.normevo.store141.activities;

import android.content.DialogInterface;
import android.os.Bundle;

import com.normevo.store141.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class BuyNowClickListener implements DialogInterface.OnClickListener {
    final ProductDetailsActivity activity;

    BuyNowClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.progressDialog.setTitle(activity.getResources().getString(
                    R.string.loading));
            activity.progressDialog.setMessage(activity.getResources().getString(
                    R.string.please_wait_msg));
            // This method does not dismiss the progress dialog it shows.
            activity.progressDialog.show();
            Bundle data = new Bundle();
            data.putSerializable(activity.getString(R.string.list),
                    activity.product);
            activity.sendRequest(6, data);
        } catch (Exception e) {
            new ErrorReportTask(activity, e,
                    activity.getResources().getString(R.string.app_id),
                    activity.getResources().getString(
                            R.string.api_key), this.getClass()
                    .getSimpleName()).execute();
        }
    }
}
