/*
 * Handles a tap on a subcategory row of the categories fragment's expandable list and opens a
 * screen chosen by the model's type. A category opens the product list, a product is converted
 * through the fragment's feature manager and opens product details, and a webview builds a
 * feature-details JSON string for the container activity. It reads the fragment's categories list,
 * analytics, feature manager and activity at click time. Exceptions are sent through an error
 * report task instead of propagating.
 */
package com.normevo.store141.cart;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.normevo.store141.R;
import com.normevo.store141.activities.MainActivityContainer;
import com.normevo.store141.activities.ProductActivity;
import com.normevo.store141.activities.ProductDetailsActivity;

import org.json.JSONObject;

import plobalapps.android.baselib.models.CategoryModel;
import plobalapps.android.baselib.tasks.ErrorReportTask;

class CategoryChildClickListener implements ExpandableListView.OnChildClickListener {

    final CategoriesFragment owner;

    CategoryChildClickListener(CategoriesFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        try {
            // Rows are looked up only when the group has a non-empty subcategory list, so a group
            // with null or no subcategories ignores child clicks.
            if (owner.categories.get(groupPosition).getSubCategories() != null && owner.categories.get(groupPosition).getSubCategories().size() > 0) {
                CategoryModel categoryModel = owner.categories.get(groupPosition).getSubCategories().get(childPosition);
                if (categoryModel != null) {
                    // The type is compared case-insensitively against string resources; a type
                    // matching none of the three opens nothing, and a null type throws into the
                    // outer catch.
                    if (categoryModel.getType().equalsIgnoreCase(owner.getString(R.string.category))) {
                        try {
                            // The label joins the category id and the subcategory id, so category
                            // 12 with subcategory 34 gives "cId_12_sId_34"; an analytics failure
                            // is only printed and does not stop navigation.
                            owner.analytics.trackEvent(owner.getString(R.string.category_productlist),
                                    owner.getString(R.string.action_subcategory_click),
                                    "cId_" + categoryModel.getCategoryId()
                                            + "_sId_"
                                            + categoryModel.getId(), 1L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(owner.activity, ProductActivity.class);
                        // The product list gets the subcategory's own id, not the parent
                        // category's.
                        intent.putExtra("ID", categoryModel.getId());
                        // The title goes in its own extra; the model held in the owner's list is
                        // attached unchanged.
                        intent.putExtra(owner.getString(R.string.title), categoryModel.getTitle());
                        intent.putExtra(owner.getString(R.string.categorymodel), categoryModel);
                        owner.activity.startActivity(intent);
                        // The transition is set after startActivity so that it applies to this
                        // launch.
                        owner.getActivity().overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);

                    } else if (categoryModel.getType().equalsIgnoreCase(owner.getString(R.string.product))) {

                        try {
                            Intent productDetailIntent = new Intent(owner.activity, ProductDetailsActivity.class);
                            // A fixed "ID" of 0 goes with the converted product; if conversion
                            // throws, the error is reported and nothing opens.
                            productDetailIntent.putExtra("TAG", owner.featureManager.toProduct(categoryModel));
                            productDetailIntent.putExtra("ID", 0);
                            owner.startActivity(productDetailIntent);


                        } catch (Exception e) {
                            new ErrorReportTask(
                                    owner.activity, e, owner.getResources().getString(R.string.app_id),
                                    owner.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
                        }
                    } else if (categoryModel.getType().equalsIgnoreCase(owner.getString(R.string.webview))) {
                        try {
                            // A URL that is empty or is the literal text "null", in any letter
                            // case, opens nothing.
                            if (!TextUtils.isEmpty(categoryModel.getUrl()) && !categoryModel.getUrl().equalsIgnoreCase("null")) {
                                JSONObject featureDetailJson = new JSONObject();
                                if (!TextUtils.isEmpty(categoryModel.getTitle())) {
                                    featureDetailJson.put("feature_name", categoryModel.getTitle());

                                } else {
                                    // A missing title becomes a single space, so "feature_name" is
                                    // always present.
                                    featureDetailJson.put("feature_name", " ");
                                }
                                featureDetailJson.put("container_id", "4");
                                featureDetailJson.put("app_details", owner.featureManager.buildAppInfoJson());
                                JSONObject webViewUrljson = new JSONObject();
                                webViewUrljson.put("webview_url", categoryModel.getUrl());
                                // The URL is nested under "elements_json" as "webview_url", the
                                // same keys CheckoutWebViewFragment parses from its
                                // "feature_details" argument.
                                featureDetailJson.put("elements_json", webViewUrljson);
                                Intent contactIntent = new Intent(owner.activity, MainActivityContainer.class);
                                contactIntent.putExtra("feature_details", featureDetailJson.toString());
                                owner.startActivity(contactIntent);
                            }
                        } catch (Exception e) {
                            new ErrorReportTask(
                                    owner.getActivity(), e, owner.getResources().getString(R.string.app_id),
                                    owner.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures outside the inner try blocks, such as an index out of range, end here.
            new ErrorReportTask(owner.activity, e, owner.getResources().getString(R.string.app_id),
                    owner.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
        // The click is never reported to the list as consumed.
        return false;
    }
}
