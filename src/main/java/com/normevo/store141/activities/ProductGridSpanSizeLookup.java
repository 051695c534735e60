package com.normevo.store141.activities;

class ProductGridSpanSizeLookup extends android.support.v7.widget.cq
{
    final ProductActivity activity;

    ProductGridSpanSizeLookup(ProductActivity activity)
    {
        super();
        this.activity = activity;
    }

/**
 * Reads productAdapter and twoColumnLayoutManager from the activity on every call, so both must be
 * set first.
 */
@Override
public int a(int position)
{
    // header rows take the whole row, other items one column
    return activity.productAdapter.isFooterPosition(position) ? activity.twoColumnLayoutManager.b() : 1;
}
}
