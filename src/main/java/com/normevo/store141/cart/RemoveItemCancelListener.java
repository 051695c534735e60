/*
 * Dialog button handler whose onClick does nothing, so the fragment it holds is never touched.
 */
package com.normevo.store141.cart;

import android.content.DialogInterface;

class RemoveItemCancelListener implements DialogInterface.OnClickListener
{
  final ShoppingCartFragment fragment;

  RemoveItemCancelListener(ShoppingCartFragment frag)
  {
    fragment = frag;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
// do nothing
  }
}
