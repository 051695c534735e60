/*
 * Handles a tap on a subcategory in the search screen's expandable category list. The child's
 * type, compared case-insensitively to string resources, picks the target. A category opens
 * ProductActivity after logging an analytics event, and a product opens ProductDetailsActivity
 * with the model converted by featureManager. A webview opens MainActivityContainer with a feature
 * JSON. Errors in the product and webview branches are reported with this listener's class name,
 * and all other errors with the activity's.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.normevo.store141.R;

import org.json.JSONObject;

import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.models.CategoryModel;

class SearchChildClickListener implements ExpandableListView.OnChildClickListener {
    final SearchProductActivity activity;

    SearchChildClickListener(SearchProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        try {
            // A group whose children are null or empty ignores the tap without any message.
            if (((CategoryModel) activity.categories.get(groupPosition)).getChildren() != null
                    && ((CategoryModel) activity.categories.get(groupPosition)).getChildren().size() > 0) {
                CategoryModel categoryDrawer = (CategoryModel) ((CategoryModel) activity.categories
                        .get(groupPosition))
                        .getChildren()
                        .get(childPosition);

                // A null child shows a toast instead of navigating.
                if (categoryDrawer != null) {
                    // A type that matches none of the three resources falls through with no
                    // action.
                    if (categoryDrawer
                            .getType()
                            .equalsIgnoreCase(
                                    activity.getString(R.string.category))) {
                        try {
                            // The label joins the category id and the child id: category 12 and
                            // child 34 give "cId_12_sId_34". A tracking failure is swallowed, so
                            // navigation still happens.
                            activity.appHelper.trackEvent(activity.getString(R.string.category_productlist),
                                    activity.getString(R.string.action_subcategory_click),
                                    "cId_" + categoryDrawer.getCategoryId() + "_sId_"
                                            + categoryDrawer.getId(), 1L);

                        } catch (Exception e) {
                        }
                        Intent prodList = new Intent(activity, ProductActivity.class);
                        prodList.putExtra("ID", categoryDrawer.getId());
                        prodList.putExtra(activity.getString(R.string.title),
                                categoryDrawer.getTitle());
                        // The title travels as its own extra; the shared model is attached
                        // unchanged.
                        prodList.putExtra(activity.getString(R.string.categorymodel),
                                categoryDrawer);
                        activity.startActivity(prodList);
                        activity.overridePendingTransition(R.anim.shopify_right_in,
                                R.anim.shopify_left_out);
                    } else if (categoryDrawer.getType().equalsIgnoreCase(
                            activity.getString(R.string.product))) {
                        try {
                            Intent intent = new Intent(activity,
                                    ProductDetailsActivity.class);
                            intent.putExtra("TAG", activity.featureManager
                                    .toProduct(categoryDrawer));
                            // The converted product travels under TAG, with ID fixed at 0.
                            intent.putExtra("ID", 0);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            new ErrorReportTask(activity, e,
                                    activity.getResources().getString(
                                            R.string.app_id),
                                    activity.getResources().getString(
                                            R.string.api_key),
                                    this.getClass().getSimpleName())
                                    .execute();
                        }

                    } else if (categoryDrawer.getType().equalsIgnoreCase(
                            activity.getString(R.string.webview))) {
                        try {
                            // An empty URL, or the literal text "null" in any case, skips the
                            // launch.
                            if (!TextUtils.isEmpty(categoryDrawer.getUrl())
                                    && !categoryDrawer
                                    .getUrl().equalsIgnoreCase(
                                            "null")) {

                                JSONObject jsonObject = new JSONObject();

                                if (!TextUtils.isEmpty(categoryDrawer.getTitle())) {
                                    jsonObject.put("feature_name",
                                            categoryDrawer.getTitle());
                                } else {
                                    // A blank title is sent as a single space, so feature_name is
                                    // never empty.
                                    jsonObject.put("feature_name", " ");
                                }
                                // Same feature_name/container_id shape that CartClickListener
                                // uses, here with container_id "4" plus app_details and an
                                // elements_json object holding webview_url.
                                jsonObject.put("container_id", "4");
                                jsonObject.put("app_details",
                                        activity.featureManager.buildAppInfoJson());

                                JSONObject eleObject = new JSONObject();

                                eleObject.put("webview_url",
                                        categoryDrawer.getUrl());
                                jsonObject
                                        .put("elements_json", eleObject);
                                Intent homeIntent = new Intent(activity,
                                        MainActivityContainer.class);
                                homeIntent.putExtra("feature_details",
                                        jsonObject.toString());
                                activity.startActivity(homeIntent);

                            }
                        } catch (Exception e) {
                            new ErrorReportTask(activity, e,
                                    activity.getResources().getString(
                                            R.string.app_id),
                                    activity.getResources().getString(
                                            R.string.api_key),
                                    this.getClass().getSimpleName())
                                    .execute();
                        }
                    }
                } else {
                    activity.showToast("No Products Avail For this Category");
                }
            }
        } catch (Exception e) {
            new ErrorReportTask(activity, e,
                    activity.getResources().getString(R.string.app_id),
                    activity.getResources().getString(
                            R.string.api_key), activity.getClass().getSimpleName())
                    .execute();
        }
        // false is returned on every path, so the click is reported as not consumed.
        return false;
    }
}
