/*
 * Handles taps on a group in the search screen's expandable category list. Groups with
 * subcategories toggle open or closed and consume the tap. Leaf entries open by type: a category
 * starts ProductActivity, a product starts ProductDetailsActivity, and a webview builds a feature
 * JSON for MainActivityContainer. Tracking failures are only printed, while any other failure goes
 * to ErrorReportTask.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.normevo.store141.R;

import org.json.JSONObject;

import plobalapps.android.baselib.models.CategoryModel;
import plobalapps.android.baselib.tasks.ErrorReportTask;

class CategoryGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final SearchProductActivity activity;
	
	CategoryGroupClickListener(SearchProductActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		try {
			// groupPosition indexes activity.categories directly, so the list's groups must stay
			// in the same order as that list. An out-of-range index lands in the outer catch.
			CategoryModel category = (CategoryModel) activity.categories.get(groupPosition);

			if (category != null) {
				if (category.getSubCategories() != null && category.getSubCategories().size() > 0) {
					if (parent.isGroupExpanded(groupPosition)) {
						parent.collapseGroup(groupPosition);
					} else {
						parent.expandGroup(groupPosition);
						//TRACKING		
						try {
							// Tracking fires only when a group expands, not when it collapses.
							activity.appHelper.trackEvent(activity.getString(R.string.category_productlist), activity.getString(R.string.action_category_click), category.getId(), (long) 1);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Returning true tells ExpandableListView the click is handled, so it does not
					// run its own expand or collapse on top of the manual toggle.
					return true;
				} else {
					// Leaf types are compared case-insensitively with resource strings. A type
					// matching none of the three does nothing.
					if (category.getType().equalsIgnoreCase(activity.getString(R.string.category))) {
						//TRACKING		
						try {
							activity.appHelper.trackEvent(activity.getString(R.string.category_productlist), activity.getString(R.string.action_category_click), category.getId(), (long) 1);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Intent intent = new Intent(activity, ProductActivity.class);
						intent.putExtra("ID", category.getId());
						intent.putExtra(activity.getString(R.string.title), category.getTitle());
						// The title extra is read before the title is blanked, so the model put in
						// next carries an empty title. This also changes the shared entry in
						// activity.categories.
						category.setTitle("");
						intent.putExtra(activity.getString(R.string.categorymodel), category);
						activity.startActivity(intent);
						activity.overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);

					} else if (category.getType().equalsIgnoreCase(activity.getString(R.string.product))) {
						try {
							Intent intent = new Intent(activity, ProductDetailsActivity.class);
							intent.putExtra("TAG", activity.featureManager.toProduct(category));
							intent.putExtra("ID", 0);
							activity.startActivity(intent);

						} catch (Exception e) {

							new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();

						}

					} else if (category.getType().equalsIgnoreCase(activity.getString(R.string.webview))) {
						try {
							// Only a non-empty URL that is not the literal text "null" opens
							// anything. Otherwise the tap does nothing.
							if (!TextUtils.isEmpty(category.getUrl()) && !category.getUrl().equalsIgnoreCase("null")) {
							
								JSONObject featureobj = new JSONObject();
								if (!TextUtils.isEmpty(category.getTitle())) {
									featureobj.put("feature_name", category.getTitle());
								} else {
									
									// A single space is used when the title is empty, so
									// feature_name is never empty.
									featureobj.put("feature_name", " ");	
								}
								
								// The resulting JSON holds feature_name, container_id, app_details
								// and elements_json, with the URL nested as
								// elements_json.webview_url. It is sent as a single string extra.
								featureobj.put("container_id", "4");

								featureobj.put("app_details", activity.featureManager.buildAppInfoJson());

								JSONObject jsonObendpoint = new JSONObject();

								jsonObendpoint.put("webview_url", category.getUrl());
				
								featureobj.put("elements_json", jsonObendpoint);
								Intent intent = new Intent(activity, MainActivityContainer.class);
								intent.putExtra("feature_details", featureobj.toString());
								activity.startActivity(intent);
								
							
							} 

						} catch (Exception e) {

							new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();

						}
					}

				}

			}

		} catch (Exception e) {

			new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), activity.getClass().getSimpleName()).execute();

		}

		// Leaf taps and caught failures return false, leaving the click to the list's default
		// handling.
		return false;

	}
	
	
}
