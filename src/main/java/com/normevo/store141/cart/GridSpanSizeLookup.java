/*
 * Gives the product grid's header and footer the full span count, two as set in HomeFragment, and
 * every other row one column, so products sit two per row.
 */
package com.normevo.store141.cart;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HomeFragment fragment;

    GridSpanSizeLookup(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        if (fragment.homeAdapter.isHeader(position) || fragment.homeAdapter.isFooter(position)) {
            return fragment.gridLayoutManager.getSpanCount();
        } else {
            return 1;
        }
    }
}
