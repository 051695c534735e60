package com.normevo.store141.cart;

import android.os.Bundle;
import android.view.View;

import com.normevo.store141.R;

/**
 * Place order: asks the service how checkout goes on (web view or in-app, logged in or not); the
 * reply (17) arrives at the fragment's handleCheckoutResponse.
 */
class PlaceOrderClickListener implements View.OnClickListener {
    final ShoppingCartFragment fragment;

    PlaceOrderClickListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle data = new Bundle();
        data.putString("TAG", fragment.getString(R.string.cart));
        data.putString("ID", fragment.getString(R.string.get_view_type));
        fragment.sendRequest(17, data);
    }
}
