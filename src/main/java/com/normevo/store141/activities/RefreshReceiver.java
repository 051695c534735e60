/*
 * Redraws the category list when a refresh broadcast of a known type arrives. The type extra is
 * compared case-insensitively with three resource strings. Category and smart collection always
 * call showCategories(), while custom collection does so only when the size extra equals 50.
 */
package com.normevo.store141.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normevo.store141.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

public class RefreshReceiver extends BroadcastReceiver {

	final SearchProductActivity activity;
	
	public RefreshReceiver(SearchProductActivity activity) {
		this.activity = activity;
	}
	
	public void onReceive(Context context, Intent intent) {

		// A missing type extra makes type null. equalsIgnoreCase then throws inside the try, and
		// the catch reports it.
		String type = intent.getStringExtra("type");

		try {

			if (type.equalsIgnoreCase(activity.getString(R.string.category))) {

				activity.showCategories();
			
				
			} 
			else if (type.equalsIgnoreCase(activity.getString(R.string.custom_collection))) {
				
				// Any other size, including a missing extra read as 0, leaves the list as it is.
				if (intent.getIntExtra("size", 0) == 50) {
					activity.showCategories();
				}
				
				
		}
			else if (type.equalsIgnoreCase(activity.getString(R.string.smart_collection))) {

				activity.showCategories();
			}
		} catch (Exception e) {

			new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key),
					this.getClass().getSimpleName()).execute();

		}

	}

}
