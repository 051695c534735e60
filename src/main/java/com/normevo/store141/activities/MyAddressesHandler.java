/*
 * Routes messages sent to the address screen by their code. 22 goes to handleReply, 31 goes to
 * handleValidateReply, and other codes are ignored. Code 22 is the one
 * MyAddressesSelectClickListener passes to sendRequest.
 */
package com.normevo.store141.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class MyAddressesHandler extends Handler
{
    final MyAddressesActivity activity;

    MyAddressesHandler(MyAddressesActivity activity)
    {
        super();
        this.activity = activity;
    }

@Override
public void handleMessage(Message msg)
{
    switch (msg.what)
    {
        case 22:
            activity.handleReply(msg);
            break;
        case 31:
            activity.handleValidateReply(msg);
            break;
        default:
            break;
    }
}
}
