/*
 * Requests the next search page for the product RecyclerView once the last visible item is within
 * three of the end. It does so only when staleResults and paginating are both false. Before
 * calling searchProducts(), it shows popularProgressBar and hides the end-of-results text.
 */
package com.normevo.store141.activities;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.normevo.store141.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class ProductScrollListener extends RecyclerView.OnScrollListener {

	final SearchProductActivity activity;
	
	ProductScrollListener(SearchProductActivity activity) {
		this.activity = activity;
	}
	
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

		super.onScrollStateChanged(recyclerView, newState);

	}

	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		// The layout manager is cast to GridLayoutManager, so this listener only fits a
		// grid-managed list.
		int lastVisiblePosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

		// The footer row counts as an item here. Example: with 20 products, a last visible
		// position of 17 gives 20 ≥ 20 and searches, while 16 gives 19 and waits.
		if ((lastVisiblePosition + 3 >= activity.products.size())) {

			try {

				if (!activity.staleResults && !activity.paginating) {
					activity.popularProgressBar.setVisibility(View.VISIBLE);
					if (activity.popularEndsTextView.getVisibility() == View.VISIBLE) {
						activity.popularEndsTextView.setVisibility(View.GONE);
					}
					activity.searchProducts();

				}

			} catch (Exception e) {

				new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();

			}

		}

	}

}
