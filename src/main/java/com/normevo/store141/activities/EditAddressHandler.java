/*
 * Dispatches messages for the address screen. Code 22 goes to handleAddressResponse and code 25 to
 * handleUpdateAddressResponse. Other codes are dropped without reaching the base Handler.
 */
package com.normevo.store141.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class EditAddressHandler extends Handler {
    final EditAddressActivity activity;

    EditAddressHandler(EditAddressActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("HandlerLeak")
    public void handleMessage(Message msg)
    {
        switch(msg.what) {
        case 22:
            activity.handleAddressResponse(msg);
            break;
        case 25:
            activity.handleUpdateAddressResponse(msg);
            break;
        }
    }
}
