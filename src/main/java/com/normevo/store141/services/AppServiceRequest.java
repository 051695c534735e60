/*
 * Runs one POST on a new thread for each send() call and turns the outcome into a Bundle reply, so
 * the caller never blocks and must wait for the Messenger message. Subclasses override only code()
 * and path(), which send() reads on the worker thread, so both the URL and the reply's what come
 * from the overriding class.
 */
package com.normevo.store141.services;

import android.content.Context;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.normevo.store141.feature.AppFeatureManager;

import org.json.JSONObject;

import plobalapps.android.baselib.models.ServerResponse;
import plobalapps.android.baselib.network.NetworkManager;

/**
 * Code 1: posts the app details to the back end's app-init call on a background thread and
 * answers replyTo with the same code, REQUEST_STATUS, the body under "RESPONSE" and the given ID.
 */
public class AppServiceRequest {
    final Messenger replyTo;
    final Context context;
    final JSONObject appDetails;
    final String id;

    public AppServiceRequest(Messenger replyTo, Context context, JSONObject appDetails) {
        // With a null id the reply carries no ID key at all.
        this(replyTo, context, appDetails, null);
    }

    public AppServiceRequest(Messenger replyTo, Context context, JSONObject appDetails, String id) {
        this.replyTo = replyTo;
        this.context = context;
        this.appDetails = appDetails;
        this.id = id;
    }

    int code() {
        return 1;
    }

    String path() {
        return "app-init";
    }

    public void send() {
        new Thread(new Runnable() {
            public void run() {
                Bundle data = new Bundle();
                try {
                    // The base URL is joined directly to the path, with no separator added here.
                    String url = AppFeatureManager.getInstance(context).getBaseUrl() + path();
                    ServerResponse response = NetworkManager.getInstance(context).request(url,
                            "application/json", "POST", "", appDetails.toString(), new ContentValues());
                    // Status is true only for HTTP 200; any other code still passes the body along
                    // but reports failure.
                    data.putBoolean("REQUEST_STATUS", response != null && response.getStatusCode() == 200);
                    data.putString("RESPONSE", response == null ? null : response.getBody());
                } catch (Exception e) {
                    // When the request throws, only the false status is sent and RESPONSE is left
                    // out.
                    data.putBoolean("REQUEST_STATUS", false);
                }
                if (id != null) {
                    data.putString("ID", id);
                }
                // The reply's what is the subclass's code, so the receiver can tell which request
                // answered.
                Message reply = Message.obtain(null, code());
                reply.setData(data);
                try {
                    // Without a replyTo the result is built but dropped.
                    if (replyTo != null) {
                        replyTo.send(reply);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
