/*
 * Confirms the chosen delivery address. With a selected row, it shows the loading dialog and sends
 * request code 22, which MyAddressesHandler routes back to handleReply. The Bundle holds the add
 * string as its "TAG" value and, under that same key, the AddressModel at selectedPosition. When
 * selectedPosition is -1, only a toast is shown.
 */
package com.normevo.store141.activities;

import android.os.Bundle;
import android.view.View;

import com.normevo.store141.R;

class MyAddressesSelectClickListener implements View.OnClickListener
{
    final MyAddressesActivity activity;

    MyAddressesSelectClickListener(MyAddressesActivity activity)
    {
        this.activity = activity;
    }

@Override
public void onClick(View v)
{
    if (activity.addressAdapter.selectedPosition != -1)
    {
        activity.loadingDialog.setTitle(activity.getResources().getString(R.string.check_pincode));
        activity.loadingDialog.setMessage(activity.getResources().getString(R.string.please_wait_msg));
        activity.loadingDialog.show();
        Bundle bundle = new Bundle();
        bundle.putString("TAG", activity.getString(R.string.add));
        bundle.putSerializable(activity.getString(R.string.add),
         activity.addressAdapter.addresses.get(activity.addressAdapter.selectedPosition));
        activity.sendRequest(22, bundle);
    }
    else
    {
        activity.showToast("Please add address for delivery.");
    }
}
}
