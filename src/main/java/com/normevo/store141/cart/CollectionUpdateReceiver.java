/*
 * Rebinds the categories fragment's list when a broadcast reports new collection data. The "type"
 * extra selects the case: category and smart collection always rebind, and custom collection
 * rebinds only when its "size" extra is exactly 50; other types are ignored.
 */
package com.normevo.store141.cart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normevo.store141.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

public class CollectionUpdateReceiver extends BroadcastReceiver {

    final CategoriesFragment owner;

    public CollectionUpdateReceiver(CategoriesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra is null, and the comparison below then throws into the error report.
        String type = intent.getStringExtra("type");
        try {
            if (type.equalsIgnoreCase(owner.getString(R.string.category))) {
                owner.bindCategoryList();
            } else if (type.equalsIgnoreCase(owner.getString(R.string.custom_collection))) {
                int size = intent.getIntExtra("size", 0);
                // A missing size reads as 0, which does not rebind.
                if (size == 50) {
                    owner.bindCategoryList();
                }
            } else if (type.equalsIgnoreCase(owner.getString(R.string.smart_collection))) {
                owner.bindCategoryList();
            }
        } catch (Exception e) {
            new ErrorReportTask(
                    owner.activity, e, owner.getResources().getString(R.string.app_id),
                    owner.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }
}
