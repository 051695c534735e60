/*
 * Dialog button handler whose onClick ignores both the dialog and the button index and changes
 * nothing.
 */
package com.normevo.store141.cart;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener
{
  final ShoppingCartFragment fragment;

  EmptyDialogListener(ShoppingCartFragment frag)
  {
    fragment = frag;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
