/*
 * Restyles applyCouponTextView as the coupon text changes. While the field is empty it gets the
 * light border and light title colour, and once it holds text it gets the solid border and title
 * background colour.
 */
package com.normevo.store141.cart;

import android.text.Editable;
import android.text.TextWatcher;

import com.normevo.store141.R;

class SearchTextWatcher implements TextWatcher
{
  final ShoppingCartFragment fragment;

  SearchTextWatcher(ShoppingCartFragment frag)
  {
    fragment = frag;
  }

  /**
   * TextWatcher requires all three callbacks; only onTextChanged does any work.
   */
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    // Only the length is tested, so text made of spaces already counts as non-empty here.
    if (charSequence.length() == 0) {
      fragment.applyCouponTextView.setBackgroundResource(R.drawable.selected_rectangle_light_border);
      fragment.applyCouponTextView.setTextColor(fragment.getResources().getColor(R.color.title_light_background));
    } else {
      fragment.applyCouponTextView.setBackgroundResource(R.drawable.selected_rectangle_border);
      fragment.applyCouponTextView.setTextColor(fragment.getResources().getColor(R.color.title_background_color));
    }

  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
