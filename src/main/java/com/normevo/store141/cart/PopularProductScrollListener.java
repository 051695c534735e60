/*
 * Loads the next page of products as the grid nears its end. Each scroll callback compares the
 * last visible position with the product count and, unless a page is already loading or the list
 * has ended, calls requestProducts on the fragment.
 */
package com.normevo.store141.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.normevo.store141.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class PopularProductScrollListener extends RecyclerView.OnScrollListener {
    final HomeFragment fragment;

    PopularProductScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Triggers within 3 of products.size(). Example: with 20 products it fires once findLastVisibleItemPosition()
        // returns 17 or more.
        if (fragment.gridLayoutManager.findLastVisibleItemPosition() + 3 >= fragment.products.size()) {
            try {
                // loadingMore is set before the request so the many onScrolled calls of one fling
                // send only one request; handleProductsMessage clears it when the reply arrives.
                if (!fragment.loadingMore && !fragment.productsEnd) {
                    fragment.loadingMore = true;
                    fragment.loadMoreProgress.setVisibility(View.VISIBLE);
                    // The end-of-list note and divider are hidden while the next page loads.
                    if(fragment.productsEndTextView.getVisibility()==View.VISIBLE){
                        fragment.productsEndTextView.setVisibility(View.GONE);
                        fragment.noMoreProductDivider.setVisibility(View.GONE);
                    }
                    fragment.requestProducts();// load more
                }
            } catch (Exception e) {
                new ErrorReportTask(fragment.context, e, fragment.getResources().getString(R.string.app_id), fragment.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
            }
        }
    }


}
