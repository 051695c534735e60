/*
 * Runs the deferred search posted by SearchTextWatcher. It reads the field text when it runs, not
 * when the key was pressed. It resets currentTag to "0" and sends request code 7 with the keywords
 * and tag.
 */
package com.normevo.store141.activities;

import android.os.Bundle;

import com.normevo.store141.R;

class SearchRunnable implements Runnable {

	final SearchTextWatcher searchWatcher;
	
	SearchRunnable(SearchTextWatcher searchWatcher) {
		this.searchWatcher = searchWatcher;
	}
	
	public void run() {

		Bundle bundle = new Bundle();
		bundle.putSerializable(searchWatcher.activity.getResources().getString(R.string.keywords), searchWatcher.activity.searchEditText.getText().toString());
		searchWatcher.activity.currentTag = "0";
		bundle.putString("TAG", searchWatcher.activity.currentTag);
		searchWatcher.activity.sendRequest(7, bundle);
		// Clearing pageLoaded tells the next text change that no runnable is left pending to
		// cancel.
		searchWatcher.activity.pageLoaded = false;

	}

}
