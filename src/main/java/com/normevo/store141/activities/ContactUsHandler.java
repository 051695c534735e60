/*
 * Receives messages for the contact screen. Code 21 goes to handleEmailResponse and then closes
 * the progress dialog; every other code falls through to the base Handler.
 */
package com.normevo.store141.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class ContactUsHandler extends Handler {
    final ContactUsActivity activity;

    ContactUsHandler(ContactUsActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("HandlerLeak")
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            default:
                super.handleMessage(msg);
                break;
            case 21:
                activity.handleEmailResponse(msg);
                activity.progressDialog.dismiss();
                break;
        }
    }
}
