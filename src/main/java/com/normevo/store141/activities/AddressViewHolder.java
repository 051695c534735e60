/*
 * Caches the child views of one address list row. AddressListAdapter.getView stores the holder as
 * the row's tag, so a recycled row can be rebound without searching its layout again.
 */
package com.normevo.store141.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AddressViewHolder
{
    TextView address;
    TextView bottomView;
    View borderView;
    TextView city;
    TextView country;
    LinearLayout editView;
    TextView mobile;
    TextView name;
    LinearLayout removeView;
    ImageView selectedIcon;
    TextView state;
    final AddressListAdapter adapter;

    AddressViewHolder(AddressListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
