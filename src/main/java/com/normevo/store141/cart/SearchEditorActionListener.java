/*
 * Submits the coupon entry when the keyboard's Done action fires. If couponEditText holds text
 * after trimming, it sends request 8 with the is_user_loged_in string as its TAG.
 */
package com.normevo.store141.cart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.normevo.store141.R;

class SearchEditorActionListener implements TextView.OnEditorActionListener
{
  final ShoppingCartFragment fragment;

  SearchEditorActionListener(ShoppingCartFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public boolean onEditorAction(TextView p1, int actionId, KeyEvent p3){
    boolean handled = false;
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      if(!TextUtils.isEmpty(fragment.couponEditText.getText().toString().trim())) {
        Bundle data = new Bundle();
        data.putString("TAG", fragment.getString(R.string.is_user_loged_in));
        fragment.sendRequest(8, data);
      }
      // Done is consumed even when the field is blank, so the keyboard's default handling does not
      // run; every other action returns false.
      handled = true;
    }
    return handled;

  }
}
