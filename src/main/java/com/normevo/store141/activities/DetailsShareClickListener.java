/*
 * Shares the product as plain text through the system chooser. It then records a product-shared
 * analytics event with the product id and a count of 1.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.normevo.store141.R;

class DetailsShareClickListener implements View.OnClickListener {
    final ProductDetailsActivity activity;

    DetailsShareClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Spanned productTitle;
        if (!TextUtils.isEmpty(activity.product.getTitle())) {
            productTitle = Html.fromHtml(activity.product.getTitle());
        } else {
            productTitle = Html.fromHtml(" ");
        }

        // The product URL follows a blank line; a null URL would be concatenated as the text
        // "null".
        String shareBody = "Check out what I have found on the "
                + activity.getString(R.string.app_name)
                + ". \nI think you will like the "
                + productTitle
                + ".\n\n" + activity.product.getUrl();

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        activity.startActivity(Intent.createChooser(
                sharingIntent,
                "Sharing "
                        + productTitle
                        + " via "
                        + activity.getString(R.string.app_name)));

        activity.appSettings
                .trackEvent(activity.getString(R.string.category_product),
                        activity.getString(R.string.action_product_shared),
                        activity.product.getId(), 1L);
    }
}
