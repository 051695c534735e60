/*
 * Handles the remove control of an address row by showing a toast through the adapter's activity.
 * The list itself is not changed.
 */
package com.normevo.store141.activities;

import android.view.View;

class AddressRemoveClickListener implements View.OnClickListener
{
    final AddressListAdapter adapter;

    AddressRemoveClickListener(AddressListAdapter adapter)
    {
        this.adapter = adapter;
    }

@Override
public void onClick(View v)
{
    adapter.activity.showToast("API is not available!!");
}
}
