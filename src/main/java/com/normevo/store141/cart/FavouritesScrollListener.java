/*
 * Scroll handler that asks for more data as the categories list nears its end, using flags stored
 * on the fragment. It acts only while the store enables load-more and the fragment enables
 * pagination. Two kinds of load exist: request 39 is sent while not all data is loaded, and
 * request 40 is sent while not all entries are loaded. The fragment's loading flag is set before
 * either request is sent, so further scroll events don't send duplicates.
 */
package com.normevo.store141.cart;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.normevo.store141.R;

import plobalapps.android.baselib.utils.DataManager;
import plobalapps.android.baselib.tasks.ErrorReportTask;

class FavouritesScrollListener implements AbsListView.OnScrollListener {

    final CategoriesFragment fragment;

    FavouritesScrollListener(CategoriesFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        Log.v("firstVisibleItem", "firstVisibleItem=" + firstVisibleItem);

        Log.v("visibleItemCount", "visibleItemCount=" + visibleItemCount);

        Log.v("totalItemCount", "totalItemCount=" + totalItemCount);

        DataManager store=DataManager.getInstance(fragment.context);
        // This triggers three rows before the end. For example, with firstVisibleItem 10,
        // visibleItemCount 5 and 18 categories, 10 + 5 + 3 = 18 ≥ 18, so a load starts.
        if (store.isLoadMoreEnabled() &&  fragment.paginationEnabled &&
                firstVisibleItem + visibleItemCount + 3 >= fragment.categories.size()) {
            try {
                // fetch more products if the end of the listview is reached
                if (!fragment.loading && !store.isAllDataLoaded()) {
                    fragment.loading = true;
                    // fetch product
                    fragment.loadMoreProgressBar.setVisibility(View.VISIBLE);
                    fragment.sendRequest(39, null);
                } else if (!fragment.loading && !store.isAllEntriesLoaded()) {
                    fragment.loading = true;
                    // display the 'load more entries' progress bar at the bottom
                    fragment.loadMoreProgressBar.setVisibility(View.VISIBLE);
                    fragment.sendRequest(40, null);
                }
            } catch (Exception e) {
                // Any failure here is reported through ErrorReportTask, and the scroll continues.
                new ErrorReportTask(fragment.context, e, fragment.getResources().getString(R.string.app_id),
                        fragment.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
            }
        }
    }
}
