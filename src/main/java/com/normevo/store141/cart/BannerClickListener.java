/*
 * Handles taps on the home screen's collection images. The tapped view's tag, set to its position
 * in showCollections, picks a BannerItem from the fragment's banners list, and the item's type,
 * compared without case against string resources, chooses where to go. Category and sub-category
 * items open ProductActivity, product items become a Product and open ProductDetailsActivity, and
 * webview items with a usable link open MainActivityContainer with a JSON feature description.
 * Each branch first sends a banner-click analytics event, and a failure there is only printed, so
 * navigation still goes ahead.
 */
package com.normevo.store141.cart;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.normevo.store141.R;
import com.normevo.store141.activities.MainActivityContainer;
import com.normevo.store141.activities.ProductActivity;
import com.normevo.store141.activities.ProductDetailsActivity;

import org.json.JSONObject;

import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.models.BannerItem;
import plobalapps.android.baselib.models.Product;

class BannerClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    BannerClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag is the item's position in the list handed to showCollections, stored with
        // setTag(pos); -1 counts as no item and leads to the toast at the end.
        int TAG = Integer.parseInt(v.getTag().toString());

        if (TAG != -1 && fragment.banners != null) {
            BannerItem imageItem = (BannerItem) fragment.banners.get(TAG);
            // A type that matches none of the four resources leaves the tap with no effect at all.
            if (imageItem.getType().equalsIgnoreCase(fragment.getString(R.string.category))) {
                // Long.valueOf throws NumberFormatException for an id that is not a whole number;
                // catching it here keeps the launch below running.
                try {
                    fragment.appUtils.trackEvent("banner-click", "category",  ((BannerItem) fragment.banners.get(TAG)).getLink(),
                            Long.valueOf(((BannerItem) fragment.banners.get(TAG)).getId()));
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                Intent intent = new Intent(v.getContext(), ProductActivity.class);
                intent.putExtra("ID", ((BannerItem) fragment.banners.get(TAG)).getId());
                intent.putExtra(fragment.getString(R.string.title), ((BannerItem) fragment.banners.get(TAG)).getTitle());
                intent.putExtra(fragment.getString(R.string.categorymodel), imageItem.getCategoryModel());
                fragment.startActivity(intent);
                // The transition is set right after startActivity so that it applies to this
                // launch; only the two category branches set one.
                fragment.getActivity().overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);
            } else if (imageItem.getType().equalsIgnoreCase(fragment.getString(R.string.sub_categories))) {
                try {
                    fragment.appUtils.trackEvent("banner-click", fragment.getString(R.string.sub_categories), ((BannerItem) fragment.banners.get(TAG)).getLink(),
                            Long.valueOf(((BannerItem) fragment.banners.get(TAG)).getId()));
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                Intent intent = new Intent(v.getContext(), ProductActivity.class);
                intent.putExtra("ID", ((BannerItem) fragment.banners.get(TAG)).getId());
                intent.putExtra(fragment.getString(R.string.title), ((BannerItem) fragment.banners.get(TAG)).getTitle());
                intent.putExtra(fragment.getString(R.string.categorymodel), imageItem.getCategoryModel());
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);

            } else if (imageItem.getType().equalsIgnoreCase(fragment.getString(R.string.product))) {
                try {
                    fragment.appUtils.trackEvent("banner-click", "Product Detail", ((BannerItem) fragment.banners.get(TAG)).getLink(),
                            Long.valueOf(((BannerItem) fragment.banners.get(TAG)).getId()));
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                // Conversion and launch share one try, so a failure in toProduct stops the launch
                // and is sent to ErrorReportTask with the app id and api key resources.
                try {
                    Product cartItem = fragment.featureManager.toProduct(imageItem);

                    Intent productIntent = new Intent(fragment.context, ProductDetailsActivity.class);
                    productIntent.putExtra("TAG", cartItem);
                    productIntent.putExtra("ID", 0);
                    fragment.startActivity(productIntent);


                } catch (Exception e) {
                    new ErrorReportTask(fragment.context, e, fragment.getResources().getString(R.string.app_id), fragment.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
                }
            } else if (imageItem.getType().equalsIgnoreCase(fragment.getString(R.string.webview))) {
                try {
                    // An empty link, or the text "null" in any case, ends the tap before the
                    // analytics event, so nothing is tracked or opened.
                    if (TextUtils.isEmpty(imageItem.getLink()) || imageItem.getLink().equalsIgnoreCase("null")) {
                        return;
                    }
                    /**
                     * @Desc Send analytics event name banner-click parameters banner information
                     */
                    try {
                        fragment.appUtils.trackEvent("banner-click", "webview", ((BannerItem) fragment.banners.get(TAG)).getLink(),
                                Long.valueOf(((BannerItem) fragment.banners.get(TAG)).getId()));
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                    // The JSON passed on holds feature_name, container_id, app_details from
                    // buildAppInfoJson and elements_json with webview_url, and travels as a string
                    // under feature_details.
                    JSONObject featureInfo = new JSONObject();

                    // An empty title falls back to a single space, so feature_name is set in both
                    // cases.
                    if(!TextUtils.isEmpty(imageItem.getTitle())) {
                        featureInfo.put("feature_name", imageItem.getTitle());
                    }
                    else{
                        featureInfo.put("feature_name"," ");
                    }

                    featureInfo.put("container_id", "4");

                    JSONObject appDetails = fragment.featureManager.buildAppInfoJson();

                    featureInfo.put("app_details", appDetails);

                    JSONObject elements = new JSONObject();
                    elements.put("webview_url", imageItem.getLink());

                    featureInfo.put("elements_json", elements);

                    Intent intent = new Intent(fragment.context, MainActivityContainer.class);

                    intent.putExtra("feature_details", featureInfo.toString());

                    fragment.startActivity(intent);

                } catch (Exception e) {
                    // JSONException from put and failures in buildAppInfoJson end here; they are
                    // reported with the fragment's activity as context and nothing is opened.
                    new ErrorReportTask(fragment.getActivity(), e, fragment.getResources().getString(R.string.app_id), fragment.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
                }
            }
        } else {
            // Reached when the tag is -1 or the fragment has no banners list yet.
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.product_not_available), Toast.LENGTH_SHORT).show();

        }
    }
}
