package com.normevo.store141.cart;

import android.os.Bundle;
import android.view.View;

import com.normevo.store141.R;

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
    // The store drops the coupon too; the prices that follow show the total without it.
    Bundle data = new Bundle();
    data.putString("TAG", fragment.getString(R.string.delete));
    fragment.sendRequest(35, data);
  }
}
