/*
 * Click handler that dismisses the dialog it was constructed with, whatever view was clicked.
 */
package com.normevo.store141.cart;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
  final ShoppingCartFragment fragment;
  final Dialog dialog;

  DialogDismissListener(ShoppingCartFragment frag, Dialog dlg)
  {
    fragment = frag;
    dialog = dlg;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
