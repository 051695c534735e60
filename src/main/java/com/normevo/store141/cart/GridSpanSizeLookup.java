package com.normevo.store141.cart;

import android.support.v7.widget.cq;

/**
 * Header and footer take every span of the row. Each product takes one.
 */
class GridSpanSizeLookup extends cq {
    final HomeFragment fragment;

    GridSpanSizeLookup(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int a(int position) {
        if (fragment.homeAdapter.isHeader(position) || fragment.homeAdapter.isFooter(position)) {
            return fragment.gridLayoutManager.b();
        } else {
            return 1;
        }
    }
}
