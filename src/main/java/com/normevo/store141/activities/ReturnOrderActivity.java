package com.normevo.store141.activities;

import android.os.Bundle;

import com.normevo.store141.R;

/**
 * Return screen of an order row or the order details; started without extras, it shows how to return the order.
 */
public class ReturnOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_order);
    }
}
