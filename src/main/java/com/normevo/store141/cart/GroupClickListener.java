/*
 * The tapped group is read from owner.categories, and its sub-categories and type, compared
 * without case against string resources, decide what happens. A group with sub-categories is
 * toggled by hand and tracked only when it expands. Any other group builds at most one Intent:
 * ProductActivity with the category's id, title and model; ProductDetailsActivity with a product
 * made by featureManager; or the main container with a web-view feature. An unmatched type, or a
 * web view without a URL, starts nothing.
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

/**
 * Handles taps on a top-level category. A category with sub-categories expands or collapses; any
 * other opens what its type names, as a sub-category row does: its products, one product or a web
 * page.
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    final CategoriesFragment owner;

    GroupClickListener(CategoriesFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        try {
            CategoryModel category = owner.categories.get(groupPosition);
            // A null or empty sub-category list makes the group a leaf.
            if (category.getSubCategories() != null && category.getSubCategories().size() > 0) {
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition);
                    // Tracked only when opening, never when collapsing, with value 1.
                    owner.analytics.trackEvent(owner.getString(R.string.category_productlist),
                            owner.getString(R.string.action_category_click), category.getId(), 1L);
                }
                // Expanded by hand, so the list must not toggle it again.
                return true;
            }
            Intent intent = null;
            // getType must not be null; if it is, the exception goes to the error report.
            if (category.getType().equalsIgnoreCase(owner.getString(R.string.category))) {
                intent = new Intent(owner.activity, ProductActivity.class);
                intent.putExtra("ID", category.getId());
                intent.putExtra(owner.getString(R.string.title), category.getTitle());
                intent.putExtra(owner.getString(R.string.categorymodel), category);
            } else if (category.getType().equalsIgnoreCase(owner.getString(R.string.product))) {
                intent = new Intent(owner.activity, ProductDetailsActivity.class);
                intent.putExtra("TAG", owner.featureManager.toProduct(category));
                // ID is 0 here, while the category branch passes the category's own id.
                intent.putExtra("ID", 0);
            } else if (category.getType().equalsIgnoreCase(owner.getString(R.string.webview))
                    && !TextUtils.isEmpty(category.getUrl())) {
                JSONObject featureDetailJson = new JSONObject();
                // A blank title becomes a single space.
                featureDetailJson.put("feature_name", TextUtils.isEmpty(category.getTitle()) ? " " : category.getTitle());
                // container_id is a string, "4", and app details travel with the web-view URL.
                featureDetailJson.put("container_id", "4");
                featureDetailJson.put("app_details", owner.featureManager.buildAppInfoJson());
                featureDetailJson.put("elements_json", new JSONObject().put("webview_url", category.getUrl()));
                intent = new Intent(owner.activity, MainActivityContainer.class);
                intent.putExtra("feature_details", featureDetailJson.toString());
            }
            if (intent != null) {
                owner.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure, a null type included, is reported, and the click still ends by
            // returning false.
            new ErrorReportTask(owner.activity, e, owner.getResources().getString(R.string.app_id),
                    owner.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
        // False lets ExpandableListView apply its default group click handling to leaf groups.
        return false;
    }
}
