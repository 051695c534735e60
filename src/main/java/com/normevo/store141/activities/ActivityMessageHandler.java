/*
 * Routes replies that arrive on this Handler's thread to the search activity. Most codes in
 * msg.what go straight to a matching handler method on SearchProductActivity. Code 4 is handled
 * inline, and unknown codes fall through to the base Handler.
 */
package com.normevo.store141.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.normevo.store141.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

@SuppressLint("HandlerLeak")
class ActivityMessageHandler extends Handler {

	final SearchProductActivity activity;
	
	ActivityMessageHandler(SearchProductActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {

		// Codes 10, 39, 7, 34 and 40 pass the whole Message through unchanged. Code 39 is also the
		// request code sent back out for another page in case 4.
		switch (msg.what) {

		case 10:

			activity.handleSelectedReply(msg);

			break;

		case 39:

			activity.handleLoadMoreReply(msg);

			break;

		case 7:

			activity.handleSearchReply(msg);
			break;

		case 34:
			activity.handlePaginationReply(msg);
			break;

		case 4:

			try {

				Bundle bundle = msg.getData();
				// When REQUEST_STATUS is true the service is bound again. Otherwise one more page
				// is requested only while hasNextPage holds, and the spinner is hidden once none
				// remain.
				boolean isConnectionError = bundle.getBoolean("REQUEST_STATUS");

				if (isConnectionError) {

					activity.bindShopifyService();

				} else {

					if (activity.hasNextPage) {

						activity.progressBar.setVisibility(View.VISIBLE);
						activity.sendRequest(39, null);

					} else
						activity.progressBar.setVisibility(View.GONE);

				}

			} catch (Exception e) {

				new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), activity.getClass().getSimpleName()).execute();

			}

			break;
			
		case 40:
			activity.handleCachedLoadMoreReply(msg);
			break;

		default:

			super.handleMessage(msg);

		}

	}
	
}
