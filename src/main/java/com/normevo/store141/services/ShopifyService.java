package com.normevo.store141.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.normevo.store141.feature.AppFeatureManager;

/**
 * The Messenger service the screens start and bind. Every message goes to
 * AppFeatureManager.handleMessage, which answers the message's replyTo; a message that nothing
 * handles gets a reply with the same what and REQUEST_STATUS false, so the screen stops waiting.
 */
public class ShopifyService extends Service {

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A copy, because the handler may answer after this message has been recycled.
            Message request = Message.obtain(msg);
            if (!AppFeatureManager.getInstance(getApplicationContext()).handleMessage(request)
                    && msg.replyTo != null) {
                Message reply = Message.obtain(null, msg.what);
                Bundle data = new Bundle();
                data.putBoolean("REQUEST_STATUS", false);
                reply.setData(data);
                try {
                    msg.replyTo.send(reply);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
