/*
 * Dispatches messages for the thank-you screen. Code 28 goes to handleCheckoutResponse and code 17
 * to handleFinalResponse. Other codes are dropped without calling the base Handler.
 */
package com.normevo.store141.activities;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class ThankYouHandler extends Handler {
    final ThankYouActivity activity;

    ThankYouHandler(ThankYouActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("HandlerLeak")
    public void handleMessage(Message msg)
    {
        switch(msg.what) {
        case 28:
            activity.handleCheckoutResponse(msg);
            break;
        case 17:
            activity.handleFinalResponse(msg);
            break;
        }
    }
}
