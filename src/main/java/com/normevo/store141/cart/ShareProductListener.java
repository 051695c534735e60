/*
 * Shares a wishlist product as plain text through the system chooser. The row position comes from
 * the clicked view's tag and picks the product from wishlistEntries. The message is built from the
 * app name, the product title rendered from HTML and the product URL. After the chooser starts, a
 * product-shared event is sent to the tracker. Any exception, such as a missing tag or a position
 * out of range, is reported through ErrorReportTask instead of crashing.
 */
package com.normevo.store141.cart;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.normevo.store141.R;

import plobalapps.android.baselib.models.Product;
import plobalapps.android.baselib.tasks.ErrorReportTask;

class ShareProductListener implements View.OnClickListener {


    final ProfileFragment fragment;

    ShareProductListener(ProfileFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // get the tag corresponding to the clicked button
            int position = (Integer) v.getTag();

            // get the wishlist entry corresponding to the clicked button
            Product product = fragment.wishlistEntries.get(position).getProduct();
            // retrieve the product name and url
            Spanned productName;
            // An empty or null title becomes a single space, so the sentence still reads sensibly.
            if (!TextUtils.isEmpty(product.getTitle())) {
                productName = Html.fromHtml(product.getTitle());
            } else {
                productName = Html.fromHtml(" ");
            }
            String productUrl = product.getUrl();
            // retrieve the text to be shared along with the product url
            String shareText = "Check out what I have found on the "
                    + fragment.getString(R.string.app_name) + ". \nI think you will like the " + productName
                    + ".\n\n" + productUrl;
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            // The chooser title names the product and the app, for example "Sharing Red Mug via"
            // followed by the app name.
            fragment.startActivity(Intent.createChooser(intent, "Sharing "
                    + productName + " via " + fragment.getString(R.string.app_name)));
            // Log the share event
            fragment.tracker.sendEvent(fragment.getResources().getString(R.string.category_product), fragment.getResources().getString(R.string.action_product_shared), product.getId(), 1L);
        } catch (Exception e) {
            // log the exception
            new ErrorReportTask(fragment.context, e, fragment.getResources().getString(R.string.app_id), fragment.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }
}
