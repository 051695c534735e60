/*
 * Handles a tap on one value chip in VariantsChooserDialog. It clears that option and all later
 * selections, stores the tapped value and rebuilds the rows.
 */
package com.normevo.store141.cart;

import android.view.View;

class OptionClickListener implements View.OnClickListener
{
  final VariantsChooserDialog dialog;
  final int optionIndex;

  OptionClickListener(VariantsChooserDialog d, int opIndex)
  {
    dialog = d;
    optionIndex = opIndex;
  }

  @Override
  public void onClick(View view) {
    String tag = (String)view.getTag();

    // clear this and the following selections
    dialog.optionsContainer.removeAllViews();
    for(int i = optionIndex; i < dialog.selectedValues.length; i++)
    {
      dialog.selectedValues[i] = "";
    }

    dialog.selectedValues[optionIndex] = tag;
    dialog.renderOptions();
  }
}
