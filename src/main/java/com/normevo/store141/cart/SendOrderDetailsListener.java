/*
 * Dialog button handler that sends request 30 to the fragment, tagged with the list string and
 * carrying send_order_details set to true, whatever button was pressed.
 */
package com.normevo.store141.cart;

import android.content.DialogInterface;
import android.os.Bundle;

import com.normevo.store141.R;

class SendOrderDetailsListener implements DialogInterface.OnClickListener
{
  final ShoppingCartFragment fragment;

  SendOrderDetailsListener(ShoppingCartFragment frag)
  {
    fragment = frag;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Bundle data = new Bundle();
    data.putString("TAG", fragment.getString(R.string.list));
    data.putBoolean("send_order_details", true);
    fragment.sendRequest(30, data);
  }
}
