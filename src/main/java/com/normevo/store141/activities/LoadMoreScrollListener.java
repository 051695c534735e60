package com.normevo.store141.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.normevo.store141.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

// Listener when more products have to be loaded
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The activity is held strongly, and its gridView, loading and reachedEnd flags are read and
     * written directly.
     */
    final ProductActivity activity;

    LoadMoreScrollListener(ProductActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItem = 0;
        // Grid and list keep separate layout managers, so only the one matching gridView is asked
        // for findLastVisibleItemPosition().
        if(activity.gridView) {
            lastVisibleItem = activity.twoColumnLayoutManager.findLastVisibleItemPosition();
        } else {
            lastVisibleItem = activity.listLayoutManager.findLastVisibleItemPosition();
        }

        // The next page loads once findLastVisibleItemPosition() plus 3 reaches the product count. With 20 products, a value
        // of 17 triggers it.
        int visibleThreshold = 3;
        if ((lastVisibleItem + visibleThreshold) >= activity.productList.size()) {
            //You have reached to the bottom of your recycler view
            try {

                // onScrolled fires many times per fling. The loading flag keeps this to one
                // pending request, and reachedEnd stops requests after the last page.
                if (!activity.loading && !activity.reachedEnd) {
                    activity.loading = true;
                    activity.footerProgressBar.setVisibility(View.VISIBLE);
                    // The end-of-list text is hidden while another page is fetched.
                    if (activity.footerEndsTextView.getVisibility() == View.VISIBLE) {
                        activity.footerEndsTextView.setVisibility(View.GONE);
                    }
                    activity.loadProducts();
                }

            } catch (Exception e) {
                e.printStackTrace();
                new ErrorReportTask(activity,
                        e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
            }
        }
    }

}
