/*
 * Dialog button handler that calls removeItem on the fragment with the position captured at
 * construction, whatever button index arrives.
 */
package com.normevo.store141.cart;

import android.content.DialogInterface;

class RemoveItemDialogListener implements DialogInterface.OnClickListener
{
  final ShoppingCartFragment fragment;
  final int position;

  RemoveItemDialogListener(ShoppingCartFragment frag, int pos)
  {
    fragment = frag;
    position = pos;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.removeItem(position);
  }
}
