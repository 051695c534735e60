/*
 * Adapts a product list, held by reference, to the platform's two-line row layout; the count and
 * each row come straight from that list, and row ids are just positions.
 */
package com.normevo.store141.cart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import plobalapps.android.baselib.models.Product;

/**
 * The changes dialog's list: one row per product that validation changed, its title and the
 * store's notes on what changed.
 */
class UpdateCartAdapter extends BaseAdapter {
    final ShoppingCartFragment fragment;
    final ArrayList<Product> products;

    UpdateCartAdapter(ShoppingCartFragment fragment, ArrayList<Product> products) {
        this.fragment = fragment;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A recycled row is reused as is; only a first-time row is inflated.
        if (row == null) {
            row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Product product = products.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(product.getTitle());
        ((TextView) row.findViewById(android.R.id.text2)).setText(android.text.TextUtils.join("\n", product.getCartUpdates()));
        return row;
    }
}
