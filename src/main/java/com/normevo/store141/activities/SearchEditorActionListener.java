/*
 * Handles the keyboard's search action in the search field. It redraws the current products, if
 * any, in the current firstPage mode, then hides the soft keyboard.
 */
package com.normevo.store141.activities;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchProductActivity activity;
	
	SearchEditorActionListener(SearchProductActivity activity) {
		this.activity = activity;
	}
	
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			if (activity.products != null && activity.products.size() > 0) {
				activity.showProducts(activity.products, activity.firstPage);
			}
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			// Returning true consumes the search action. Other actions return false and keep their
			// default handling.
			return true;
		}
		return false;

	}

}
