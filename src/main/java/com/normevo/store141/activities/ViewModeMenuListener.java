/*
 * Switches the product screen between the two-column grid and the single-column list when the
 * view-mode menu item is picked. It keeps the activity's gridView flag in step with the layout
 * manager set and refreshes the product list, then rebuilds the options menu.
 */
package com.normevo.store141.activities;

import android.view.MenuItem;

// Listener to change the view mode from grid to list and vice versa
class ViewModeMenuListener implements MenuItem.OnMenuItemClickListener {

    final ProductActivity activity;

    ViewModeMenuListener(ProductActivity parent) {
        this.activity = parent;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only a title equal to "grid_view", ignoring case, selects the grid; any other title
        // selects the list.
        if (item.getTitle().toString().equalsIgnoreCase("grid_view")) {
            activity.productRecyclerView.setLayoutManager(activity.twoColumnLayoutManager);
            activity.gridView = true;
            activity.refreshProductList(true);
        } else {
            activity.productRecyclerView.setLayoutManager(activity.listLayoutManager);
            activity.gridView = false;
            activity.refreshProductList(true);
        }
        activity.invalidateOptionsMenu();
        // Returning false leaves the click unconsumed, so the usual menu handling can still run.
        return false;
    }
}
