/*
 * Passes messages with code 27 to the confirmation activity's handleReply and ignores every other
 * code. The handler holds a direct reference to the activity it calls back into.
 */
package com.normevo.store141.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class OrderConfirmationHandler extends Handler
{
    final OrderConfirmationActivity activity;

    OrderConfirmationHandler(OrderConfirmationActivity activity)
    {
        super();
        this.activity = activity;
    }

@Override
public void handleMessage(Message msg)
{
    switch (msg.what)
    {
        case 27:
            activity.handleReply(msg);
            break;
        default:
            break;
    }
}
}
