/*
 * Tells the two-column product grid how many columns each position takes. Positions the product
 * adapter reports as footer take the full span count, for example 2 of 2 columns; every other item
 * takes one.
 */
package com.normevo.store141.activities;

import android.support.v7.widget.GridLayoutManager;

class ProductGridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    final ProductActivity activity;

    ProductGridSpanSizeLookup(ProductActivity activity)
    {
        super();
        this.activity = activity;
    }

@Override
public int getSpanSize(int position)
{
    // header rows take the whole row, other items one column
    return activity.productAdapter.isFooterPosition(position) ? activity.twoColumnLayoutManager.getSpanCount() : 1;
}
}
