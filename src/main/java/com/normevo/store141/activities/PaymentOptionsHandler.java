/*
 * Sends messages with code 26 to handleOptionsResult and ignores other codes. Code 26 is the one
 * PaymentOptionsLoadListener and PaymentOptionsRetryListener pass to sendRequest.
 */
package com.normevo.store141.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class PaymentOptionsHandler extends Handler
{
    final PaymentOptionsActivity activity;

    PaymentOptionsHandler(PaymentOptionsActivity activity)
    {
        super();
        this.activity = activity;
    }

@Override
public void handleMessage(Message msg)
{
    switch (msg.what)
    {
        case 26:
            activity.handleOptionsResult(msg);
            break;
        default:
            break;
    }
}
}
