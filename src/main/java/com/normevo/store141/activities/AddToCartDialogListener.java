/*
 * Confirms a quantity picked in a dialog. It shows an adding-to-cart progress dialog and packs the
 * product, quantity, selected index and current variant id into a CartItem. It then sends that as
 * request 9, which ProductDetailsHandler routes to handleAddToCartResponse.
 */
package com.normevo.store141.activities;

import android.content.DialogInterface;
import android.os.Bundle;

import com.normevo.store141.R;

import plobalapps.android.baselib.models.CartItem;

class AddToCartDialogListener implements DialogInterface.OnClickListener {
    final ProductDetailsActivity activity;
    final int position;

    AddToCartDialogListener(ProductDetailsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog.setTitle(activity.getResources().getString(
                R.string.adding_to_cart));
        activity.progressDialog.setMessage(activity.getResources().getString(
                R.string.please_wait_msg));
        activity.progressDialog.show();
        CartItem addModel = new CartItem();
        addModel.setProduct(activity.product);
        // The position given to the constructor becomes the quantity; the dialog's which argument
        // is ignored.
        addModel.setQuantity(position);
        addModel.setSelectedIndex(activity.selectedIndex);

        // activity.variant must be set before the click.
        addModel.setVariantId(activity.variant.getId());
        Bundle data = new Bundle();
        data.putString("TAG", activity.getString(R.string.add));
        data.putSerializable(activity.getString(R.string.cart_item), addModel);
        activity.sendRequest(9, data);
        // The dialog is cancelled only after the request has been handed to sendRequest.
        dialog.cancel();
    }
}
