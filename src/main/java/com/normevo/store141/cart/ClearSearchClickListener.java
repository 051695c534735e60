package com.normevo.store141.cart;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener
{
  final ShoppingCartFragment fragment;

  ClearSearchClickListener(ShoppingCartFragment frag)
  {
    fragment = frag;
  }

  @Override
  public void onClick(View p1) {
    fragment.couponStatusTextView.setText("");
    fragment.couponStatusTextView.setVisibility(View.GONE);
    fragment.enterCouponView.setVisibility(View.VISIBLE);
    fragment.appliedCouponView.setVisibility(View.GONE);
  }
}
