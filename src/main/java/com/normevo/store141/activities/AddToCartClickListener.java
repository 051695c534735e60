/*
 * Handles the add-to-cart button on the product details screen. It asks the activity's
 * findMatchingVariant for a position: -1 adds one unit to the cart, and any other value names an
 * option in a "Please Select" toast. Any exception goes to ErrorReportTask.
 */
package com.normevo.store141.activities;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.normevo.store141.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.models.ProductOption;

class AddToCartClickListener implements View.OnClickListener {
    final ProductDetailsActivity activity;

    AddToCartClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            int pos = activity.findMatchingVariant();
            // Only -1 goes on to addToCart, with a quantity of 1.
            if (pos == -1) {
                activity.addToCart(1);
            } else {
                String optionName;
                // A position past the end of options falls back to the word "Product", so the
                // toast reads "Please Select Product".
                if (activity.options.size() > pos) {
                    ProductOption option = (ProductOption) activity.options.get(pos);
                    optionName = option.getName();
                } else {
                    optionName = "Product";
                }

                Toast toast = Toast.makeText(activity.getApplicationContext(), "Please Select "
                        + optionName, Toast.LENGTH_SHORT);
                // Places the toast at the top, offset downward by the action bar's default height
                // plus 20 px.
                toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, activity.getResources()
                        .getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material) + 20);
                toast.show();
                // The activity's shared progress dialog is dismissed on the prompt path.
                activity.progressDialog.dismiss();
            }

        } catch (Exception e) {
            new ErrorReportTask(activity, e,
                    activity.getResources().getString(R.string.app_id),
                    activity.getResources().getString(R.string.api_key),
                    activity.getClass().getSimpleName()).execute();
        }
    }
}
