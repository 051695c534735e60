/*
 * Cancels the variant chooser without adding anything, after resetting the fragment's
 * pendingCartPosition to -1.
 */
package com.normevo.store141.cart;

import android.view.View;

class VariantCancelClickListener implements View.OnClickListener
{
  final VariantsChooserDialog dialog;

  VariantCancelClickListener(VariantsChooserDialog d)
  {
    dialog = d;
  }

  @Override
  public void onClick(View view) {
    dialog.fragment.pendingCartPosition = -1;
    dialog.cancel();
  }

}
