/*
 * Opens the favourites view from the cart. If the hosting activity is not MainActivityContainer,
 * it reports a change_tab_to_favourite result to cartHost, keyed by the shop profile config
 * string. Otherwise it starts MainActivityContainer with a JSON feature_details extra. Any
 * exception goes to ErrorReportTask instead of crashing the click.
 */
package com.normevo.store141.cart;

import android.content.Intent;
import android.view.View;

import com.normevo.store141.R;
import com.normevo.store141.activities.MainActivityContainer;

import org.json.JSONObject;

class FavouriteTabClickListener implements View.OnClickListener
{
  final ShoppingCartFragment fragment;

  FavouriteTabClickListener(ShoppingCartFragment f)
  {
    fragment = f;
  }

  @Override
  public void onClick(View view) {
    try {
      // The test uses the simple class name and ignores case, so a class of that name in any
      // package counts as the container.
      if (!fragment.getActivity().getClass().getSimpleName().equalsIgnoreCase("MainActivityContainer")) {
        fragment.cartHost.onResult(fragment.getResources().getString(R.string.config_shop_profile),
            "change_tab_to_favourite");
      } else {
        JSONObject param = new JSONObject();
        param.put("feature_name", fragment.getString(R.string.label_favorite));
        param.put("container_id", "5");
        Intent openMainActivityContainer = new Intent(fragment.getActivity().getApplicationContext(), MainActivityContainer.class);
        // The feature details travel as a JSON string built from the favourite label and container
        // id "5".
        openMainActivityContainer.putExtra("feature_details", param.toString());
        fragment.startActivity(openMainActivityContainer);
      }
    } catch (Exception e) {
      (new plobalapps.android.baselib.tasks.ErrorReportTask(fragment.getActivity(), e, fragment.getResources().getString(R.string.app_id), fragment.getResources().getString(R.string.api_key), getClass().getSimpleName()))
          .execute();
    }
  }
}
