/*
 * Debounces typing in the search field. Every change drops the adapter and hides the category
 * list. An empty field restores the cached category view, while non-empty text clears products,
 * shows the spinner and schedules a SearchRunnable 600 ms later, replacing any one still pending.
 * pageLoaded records whether a runnable is pending and is cleared again when it runs.
 */
package com.normevo.store141.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.normevo.store141.R;

class SearchTextWatcher implements TextWatcher {

	final SearchProductActivity activity;
	
	SearchTextWatcher(SearchProductActivity activity) {
		this.activity = activity;
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// With the adapter null, ProductSpanSizeLookup gives every position one span until a new
		// adapter is set.
		activity.productAdapter=null;
		if(activity.categoryList.getVisibility() == View.VISIBLE) {
			activity.categoryList.setVisibility(View.GONE);
		}
		// Only a field with no characters counts as cleared, so whitespace alone still triggers a
		// search.
		if (count <= 0 && s.length() <= 0) { // search text cleared
			if (activity.progressBar.getVisibility() == View.VISIBLE) {
				activity.progressBar.setVisibility(View.GONE);
			}
			activity.closeIconView.setVisibility(View.GONE);
			activity.searchIconView.setVisibility(View.VISIBLE);
			((TextView)activity.findViewById(R.id.search_top_title_TextView)).setText(activity.getResources().getString(R.string.select_from_category));
			activity.showCachedCategories();  
			activity.productList.setVisibility(View.GONE);
			activity.categoryList.setVisibility(View.VISIBLE);
		} else {
			activity. products.clear();
			activity. closeIconView.setVisibility(View.VISIBLE);
			activity. searchIconView.setVisibility(View.GONE);
			((TextView)activity.findViewById(R.id.search_top_title_TextView)).setText("Searching result for \"" + activity.searchEditText.getText().toString().trim() + "\"");

			// Example: typing "ab" quickly posts a search for "a", then cancels it and posts
			// again. One request goes out 600 ms after the last key.
			if (activity.pageLoaded) {

				activity.handler.removeCallbacks(activity.pendingRunnable);

			} else {

				activity.pageLoaded = true;

			}

			activity.progressBar.setVisibility(View.VISIBLE);
			activity.pendingRunnable = new SearchRunnable(this);
			activity.handler.postDelayed(activity.pendingRunnable, 600);
			activity.productList.setVisibility(View.GONE);
			activity.categoryList.setVisibility(View.GONE);
			
		}

	}

	public void afterTextChanged(Editable s) {

	}

}
