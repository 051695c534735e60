/*
 * Opens the shopping cart by starting MainActivityContainer with a feature_details JSON string.
 * The JSON names the cart title and container_id "2". Any exception, whether from building the
 * JSON or from startActivity, is sent to ErrorReportTask.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.view.View;

import com.normevo.store141.R;

import org.json.JSONObject;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class CartClickListener implements View.OnClickListener {
    final ProductDetailsActivity activity;

    CartClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {

            JSONObject shoppingObj = new JSONObject();
            shoppingObj.put("feature_name", activity.getString(R.string.title_shopping_cart));
            shoppingObj.put("container_id", "2");

            // The intent is built with the application context, while the activity itself starts
            // it.
            Intent cart = new Intent(activity.getApplicationContext(), MainActivityContainer.class);
            cart.putExtra("feature_details", shoppingObj.toString());
            activity.startActivity(cart);

        } catch (Exception e) {
            new ErrorReportTask(activity, e,
                    activity.getResources().getString(R.string.app_id),
                    activity.getResources().getString(
                            R.string.api_key), activity.getClass()
                    .getSimpleName()).execute();
        }
    }
}
