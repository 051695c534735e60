/*
 * Opens a screen for one info or more list item built by MorePage.populateList. It packs the row's
 * title, a fixed container id and the item's JSON into a feature_details string, passes it to
 * MainActivityContainer and sends any failure to ErrorReportTask.
 */
package com.normevo.store141.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store141.R;
import com.normevo.store141.activities.MainActivityContainer;

import org.json.JSONObject;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class FeatureItemClickListener implements View.OnClickListener {
	final MorePage page;
	final JSONObject itemJson;

	FeatureItemClickListener(MorePage page, JSONObject itemJson) {
		this.page = page;
		this.itemJson = itemJson;
	}

	@Override
	public void onClick(View v) {

		JSONObject viewTagJson = null;
		try {

			viewTagJson = new JSONObject();
			// The view tag is the item title that populateList set on the row, or an empty string
			// when the item had no title.
			viewTagJson.put("feature_name", v.getTag());
			viewTagJson.put("container_id", "3");
			viewTagJson.put("elements_json", itemJson);
			Intent intent = new Intent(page.getActivity().getApplicationContext(),
					MainActivityContainer.class);
			// The extra is the JSON text, not the object, so the receiving screen has to parse it
			// again.
			intent.putExtra("feature_details", viewTagJson.toString());
			page.getActivity().startActivity(intent);
			page.getActivity().overridePendingTransition(
					R.anim.shopify_right_in,
					R.anim.shopify_left_out);
		} catch (Exception e) {
			// Any exception while building the JSON or starting the activity is reported here, and
			// no screen opens.
			ErrorReportTask task = new ErrorReportTask(page.getActivity(), e, page.getResources()
					.getString(R.string.app_id),
					page.getResources().getString(R.string.api_key), getClass()
							.getSimpleName());
			task.execute();
		}
	}
}
