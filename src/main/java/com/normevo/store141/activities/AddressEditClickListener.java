/*
 * Opens the address edit screen for one row of the address list. It passes that row's AddressModel
 * as the "TAG" extra, using the adapter and position fixed when getView built the listener.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.view.View;

class AddressEditClickListener implements View.OnClickListener
{
    final AddressListAdapter adapter;
    final int position;

    AddressEditClickListener(AddressListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

@Override
public void onClick(View v)
{
    final Intent intent = new Intent(adapter.activity, EditAddressActivity.class);
    intent.putExtra("TAG", adapter.addresses.get(position));
    adapter.activity.startActivity(intent);
}
}
