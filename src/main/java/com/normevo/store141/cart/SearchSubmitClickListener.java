/*
 * Sends request 8 tagged with the is_user_loged_in string when couponEditText is non-blank after
 * trimming; empty or whitespace-only input does nothing.
 */
package com.normevo.store141.cart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.normevo.store141.R;

class SearchSubmitClickListener implements View.OnClickListener
{
  final ShoppingCartFragment fragment;

  SearchSubmitClickListener(ShoppingCartFragment f)
  {
    fragment = f;
  }

  @Override
  public void onClick(View view) {
    if(!TextUtils.isEmpty(fragment.couponEditText.getText().toString().trim())) {
      Bundle data = new Bundle();
      data.putString("TAG", fragment.getString(R.string.is_user_loged_in));
      fragment.sendRequest(8, data);
    }

  }
}
