/*
 * Shares the product behind a tapped share icon as plain text through the system chooser, then
 * logs a product-shared analytics event. The product is found through the adapter position that
 * ProductAdapter stored as the icon's tag, used as an index into the activity's productList. Any
 * exception in this path is reported with ErrorReportTask.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.normevo.store141.R;

import plobalapps.android.baselib.models.Product;
import plobalapps.android.baselib.tasks.ErrorReportTask;

class ShareClickListener implements View.OnClickListener {

    final ProductAdapter adapter;

    ShareClickListener(ProductAdapter parent) {
        this.adapter = parent;
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag is the Integer set during binding, unboxed by the cast.
            int position = (int) v.getTag();
            Product product = (Product) adapter.activity.productList.get(position);
            Spanned title;
            if (!TextUtils.isEmpty(product.getTitle())) {
                title = Html.fromHtml(product.getTitle());
            } else {
                // An empty title still yields a Spanned, so the string building below always has a
                // value to join.
                title = Html.fromHtml(" ");
            }

            // title is joined through its toString(), so only its plain text appears; the product
            // URL ends the message after a blank line.
            String message = "Check out what I have found on the " + adapter.activity.getString(R.string.app_name) + ". " +
                    "\nI think you will like the " + title + ".\n\n" + product.getUrl();

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
            adapter.activity.startActivity(Intent.createChooser(sharingIntent, "Sharing " + title + " via " + adapter.activity.getString(R.string.app_name)));

            // Logs one share event with the product id as the label and the value 1.
            adapter.activity.analytics.trackEvent(adapter.activity.getString(R.string.category_product), adapter.activity.getString(R.string.action_product_shared), product.getId(), (long) 1);

        } catch (Exception e) {
            new ErrorReportTask(adapter.activity,
                    e, adapter.activity.getResources().getString(R.string.app_id), adapter.activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }
}
