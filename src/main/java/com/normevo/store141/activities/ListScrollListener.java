/*
 * Drives paging for the category list by checking, on each scroll, whether the visible window is
 * within three rows of the end. It first requests network load-more (code 39) and switches to
 * cached load-more (code 40) once the first reports complete. loadingMore is set true before each
 * request, so later scroll events send nothing until it is reset.
 */
package com.normevo.store141.activities;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.normevo.store141.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class ListScrollListener implements AbsListView.OnScrollListener {

	final SearchProductActivity activity;
	
	ListScrollListener(SearchProductActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		Log.v("firstVisibleItem", "firstVisibleItem=" + firstVisibleItem);
		Log.v("visibleItemCount", "visibleItemCount=" + visibleItemCount);
		Log.v("totalItemCount", "totalItemCount=" + totalItemCount);

		// Paging needs paging enabled, a next page, and the window near the end. Example: with 20
		// categories, first visible 12 and 6 visible, 12+6+3=21 ≥ 20 allows a request. At first
		// visible 10, the sum is 19 < 20 and nothing is sent.
		if (activity.dataManager.isPagingEnabled() && activity.hasNextPage && (firstVisibleItem + visibleItemCount + 3) >= activity.categories.size()) {

			try {

				if (!activity.loadingMore) {

					if (!activity.dataManager.isLoadMoreComplete()) {
						activity.loadingMore = true;
						activity.loadMoreProgressBar.setVisibility(View.VISIBLE);
						activity.sendRequest(39, null);
						
					} else if(!activity.dataManager.isCachedLoadMoreComplete()) {
						activity.loadingMore = true;
						activity.loadMoreProgressBar.setVisibility(View.VISIBLE);
						activity.sendRequest(40, null);
					}

				}

			} catch (Exception e) {

				new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();

			}

		}

	}

}
