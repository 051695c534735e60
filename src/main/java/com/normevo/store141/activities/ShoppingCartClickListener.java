/*
 * Opens the shopping cart as a new MainActivityContainer by passing a small JSON description in
 * the "feature_details" extra.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.view.View;

import com.normevo.store141.R;

import org.json.JSONObject;

class ShoppingCartClickListener implements View.OnClickListener {
    final MainActivityContainer container;

    ShoppingCartClickListener(MainActivityContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        JSONObject detail_object;
        try {
            // The description holds the cart title as feature_name and container_id "2". Any
            // exception while building it or starting the activity is caught and dropped, so a
            // failed tap has no visible effect.
            detail_object = new JSONObject();
            detail_object.put("feature_name", container.getString(R.string.title_shopping_cart));
            detail_object.put("container_id", "2");
            Intent intent = new Intent(container.getApplicationContext(), MainActivityContainer.class);
            intent.putExtra("feature_details", detail_object.toString());
            container.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
