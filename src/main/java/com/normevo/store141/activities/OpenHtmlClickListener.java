/*
 * Opens a product's attached HTML content in WebViewTitleActivity, using the product title as the
 * screen title.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.normevo.store141.R;

import org.json.JSONArray;
import org.json.JSONObject;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class OpenHtmlClickListener implements View.OnClickListener {
    final ProductDetailsActivity activity;

    OpenHtmlClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        try {

            String customData = activity.product.getCustomData();

            // Empty custom data, or a content_type other than "html", leaves the tap with no
            // effect.
            if (!TextUtils.isEmpty(customData)) {

                JSONObject jCustomData = new JSONObject(customData);

                // optString returns "" when the key is absent, so the equals call below never sees
                // null.
                String content_type = jCustomData.optString("content_type");

                if (content_type.equals("html")) {
                    JSONArray dataArrAr = jCustomData.getJSONArray("data");
                    // Only the first element's url is used. A missing data array, an empty array
                    // or a missing url throws JSONException, which the catch reports.
                    JSONObject dataObj = dataArrAr.getJSONObject(0);

                    String url = dataObj.getString("url");

                    Intent cmsIntent = new Intent(activity, WebViewTitleActivity.class);
                    cmsIntent.putExtra("url", url);
                    cmsIntent.putExtra("title", activity.product.getTitle());
                    activity.startActivity(cmsIntent);
                }
            }

        } catch (Exception e) {
            new ErrorReportTask(activity, e,
                    activity.getResources().getString(R.string.app_id),
                    activity.getResources().getString(R.string.api_key),
                    activity.getClass().getSimpleName()).execute();
        }
    }
}
