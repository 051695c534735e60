/*
 * Handles a tap on the categories fragment's banner and opens a screen chosen by the banner's
 * type. A category opens the product list with the banner's id and title, a product is converted
 * through the feature manager and opens product details, and a webview builds a feature-details
 * JSON string for the container activity. The banner is read from the fragment at click time, so
 * the listener follows whatever banner the fragment holds then. Exceptions are reported through an
 * error report task at the inner or outer level.
 */
package com.normevo.store141.cart;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.normevo.store141.R;
import com.normevo.store141.activities.MainActivityContainer;
import com.normevo.store141.activities.ProductActivity;
import com.normevo.store141.activities.ProductDetailsActivity;

import org.json.JSONObject;

import plobalapps.android.baselib.models.CategoryModel;
import plobalapps.android.baselib.tasks.ErrorReportTask;

class FeatureClickListener implements View.OnClickListener {

    final CategoriesFragment owner;

    FeatureClickListener(CategoriesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            // The type is compared case-insensitively against string resources; any other type
            // does nothing.
            if (owner.banners.getType().equalsIgnoreCase(owner.getString(R.string.category))) {

                CategoryModel categoryModel = owner.banners.getCategoryModel();
                // This intent uses the clicked view's context, while the other branches use the
                // fragment's activity.
                Intent intent = new Intent(v.getContext(), ProductActivity.class);
                intent.putExtra("ID", owner.banners.getId());
                intent.putExtra(owner.getString(R.string.title), owner.banners.getTitle());
                // The category model extra is added only when present, so the product list may
                // receive only an id and a title.
                if (categoryModel != null)
                    intent.putExtra(owner.getString(R.string.categorymodel), categoryModel);
                owner.startActivity(intent);
            } else if (owner.banners.getType().equalsIgnoreCase(owner.getString(R.string.product))) {
                try {
                    Intent intent = new Intent(owner.activity, ProductDetailsActivity.class);
                    intent.putExtra("TAG", owner.featureManager.toProduct(owner.banners));
                    // Product details get a fixed "ID" of 0 beside the converted product; a
                    // conversion failure is reported and nothing opens.
                    intent.putExtra("ID", 0);
                    owner.startActivity(intent);
                } catch (Exception e) {
                    new ErrorReportTask(
                            owner.activity, e, owner.getResources().getString(R.string.app_id),
                            owner.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
                }
            } else if (owner.banners.getType().equalsIgnoreCase(owner.getString(R.string.webview))) {
                try {
                    // Only an empty or null URL is skipped; any other text is opened.
                    if (!TextUtils.isEmpty(owner.banners.getUrl())) {
                        JSONObject featureDetailJson = new JSONObject();
                        // The title is stored as it is, and JSONObject drops the key when the
                        // title is null.
                        featureDetailJson.put("feature_name", owner.banners.getTitle());
                        featureDetailJson.put("container_id", "4");
                        featureDetailJson.put("app_details", owner.featureManager.buildAppInfoJson());
                        JSONObject webViewUrljson = new JSONObject();
                        webViewUrljson.put("webview_url", owner.banners.getUrl());
                        // The URL is nested under "elements_json" as "webview_url", the keys
                        // CheckoutWebViewFragment reads from its "feature_details" argument.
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

        } catch (Exception ex) {
            // Catches failures outside the inner tries, such as a null banner or a null type.
            new ErrorReportTask(
                    owner.getActivity(), ex, owner.getResources().getString(R.string.app_id),
                    owner.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

}
