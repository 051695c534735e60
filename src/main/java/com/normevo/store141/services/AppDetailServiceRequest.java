/*
 * Keeps the parent's background POST and reply logic and changes only the reply code to 41 and the
 * path joined to the base URL.
 */
package com.normevo.store141.services;

import android.content.Context;
import android.os.Messenger;

import org.json.JSONObject;

/**
 * Code 41: the same exchange as AppServiceRequest against the back end's app-settings call.
 */
public class AppDetailServiceRequest extends AppServiceRequest {

    public AppDetailServiceRequest(Messenger replyTo, Context context, JSONObject appDetails) {
        super(replyTo, context, appDetails);
    }

    public AppDetailServiceRequest(Messenger replyTo, Context context, JSONObject appDetails, String id) {
        super(replyTo, context, appDetails, id);
    }

    @Override
    int code() {
        return 41;
    }

    @Override
    String path() {
        return "app-settings";
    }
}
