/*
 * Confirms the variant chooser. A -1 from findMatchingVariantIndex builds a CartItem from the
 * dialog's product, quantity, variant index and selected variant id, shows a progress dialog,
 * sends request 9 tagged add and cancels the dialog. Any other result asks the user to select the
 * option at that index. Exceptions go to ErrorReportTask.
 */
package com.normevo.store141.cart;

import android.os.Bundle;
import android.view.View;

import com.normevo.store141.R;

class VariantAddClickListener implements View.OnClickListener
{
  final VariantsChooserDialog dialog;

  VariantAddClickListener(VariantsChooserDialog d)
  {
    dialog = d;
  }

  @Override
  public void onClick(View view)
  {
    try {
      // Rerunning the match refreshes selectedVariantIndex from the current selections before it
      // is copied into the cart item.
      int result = dialog.findMatchingVariantIndex();
      if (result == -1) {
        //Add item to cart
        plobalapps.android.baselib.models.CartItem cartItem = new plobalapps.android.baselib.models.CartItem();
        cartItem.setProduct(dialog.product);
        cartItem.setQuantity(dialog.quantity);
        cartItem.setVariantPosition(dialog.selectedVariantIndex);
        cartItem.setVariantId(dialog.selectedVariant.getId());
        dialog.fragment.progressDialog.setTitle(dialog.fragment.getResources().getString(R.string.adding_to_cart));
        dialog.fragment.progressDialog.setMessage(dialog.fragment.getResources().getString(R.string.please_wait_msg));
        dialog.fragment.progressDialog.show();
        Bundle bundle = new Bundle();
        bundle.putString("TAG", dialog.fragment.getString(R.string.add));
        bundle.putSerializable(dialog.fragment.getString(R.string.cart_item), cartItem);
        dialog.fragment.sendRequest(9, bundle);
        dialog.cancel();
      } else {
        String opName = "Product";
        // When the index lies outside variantGroups the message falls back to "Please Select
        // Product".
        if (dialog.variantGroups.size() > result)
          opName = dialog.variantGroups.get(result).getName();
        dialog.fragment.showMessage("Please Select " + opName);
        dialog.fragment.progressDialog.dismiss();
      }
    } catch (Exception e) {
      new plobalapps.android.baselib.tasks.ErrorReportTask(dialog.fragment.getActivity(), e,
          dialog.fragment.getResources().getString(R.string.app_id),
          dialog.fragment.getResources().getString(R.string.api_key),
          dialog.getContext().getClass().getSimpleName()).execute();
    }
  }
}
