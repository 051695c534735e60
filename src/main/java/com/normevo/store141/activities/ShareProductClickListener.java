/*
 * Share action for a product grid cell. The view tag gives the position in the activity's product
 * list. A plain-text ACTION_SEND chooser then opens with a message naming the app, the product
 * title and its URL.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.normevo.store141.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.models.Product;

class ShareProductClickListener implements View.OnClickListener {
    final ProductGridAdapter activity;

    ShareProductClickListener(ProductGridAdapter adapter) {
        activity = adapter;
    }

    public void onClick(View view) {
        try {
            int mPosition = (Integer) view.getTag();
            Product mProduct = (Product) activity.activity.products.get(mPosition);
            Spanned productname;
            // A null or empty title becomes a single space, so the message still builds; a
            // non-empty title has its HTML entities decoded and tags dropped.
            if (!TextUtils.isEmpty(mProduct.getTitle()))
                productname = Html.fromHtml(mProduct.getTitle());
            else
                productname = Html.fromHtml(" ");
            // The Spanned title is joined through its toString, so only its text survives, e.g.
            // "<b>Mug</b>" appears as "Mug".
            String message = "Check out what I have found on the " + activity.activity.getString(R.string.app_name) + "." + " \nI think you will like the " + productname + ".\n\n" + mProduct.getProductUrl();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, message);
            activity.activity.startActivity(Intent.createChooser(share, "Sharing " + productname + " via " + activity.activity.getString(R.string.app_name)));
        } catch (Exception e) {
            new ErrorReportTask(activity.activity, e, activity.activity.getResources().getString(R.string.app_id), activity.activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }
}
