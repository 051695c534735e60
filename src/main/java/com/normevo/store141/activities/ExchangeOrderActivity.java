package com.normevo.store141.activities;

import android.os.Bundle;

import com.normevo.store141.R;

/**
 * Exchange screen of an order row or the order details; started without extras, it shows how to exchange the order.
 */
public class ExchangeOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_order);
    }
}
