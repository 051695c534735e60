/*
 * Starts MainActivityContainer to show the shopping cart when its view is clicked. The target
 * screen is described as a JSON string in the "feature_details" extra, holding the cart title as
 * feature_name and "2" as container_id. A failure while building the JSON or starting the intent
 * is reported through ErrorReportTask instead of propagating.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.view.View;

import com.normevo.store141.R;

import org.json.JSONObject;

import plobalapps.android.baselib.tasks.ErrorReportTask;

// Opens the shopping cart in the main activity container.
class ProductListCartClickListener implements View.OnClickListener {

    final ProductActivity activity;

    ProductListCartClickListener(ProductActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {
        try {
            JSONObject featureDetails = new JSONObject();
            featureDetails.put("feature_name", activity.getString(R.string.title_shopping_cart));
            // container_id is put as the string "2", not as a number.
            featureDetails.put("container_id", "2");
            // The application context only names the target class; the activity itself starts the
            // intent.
            Intent intent = new Intent(activity.getApplicationContext(), MainActivityContainer.class);
            intent.putExtra("feature_details", featureDetails.toString());
            activity.startActivity(intent);
        } catch (Exception e) {
            new ErrorReportTask(activity,
                    e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }
}
