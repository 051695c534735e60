// Stand-in for GCM's GoogleCloudMessaging: no push service; register hands out a token made on this
// device, kept per sender in SharedPreferences so it stays the same for the install.
package com.google.android.gms.b;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class b {
    private final SharedPreferences preferences;

    private b(Context context) {
        preferences = context.getSharedPreferences("gcm_registration", Context.MODE_PRIVATE);
    }

    /** getInstance */
    public static b a(Context context) {
        return new b(context);
    }

    /** register: the registration id for senderId. */
    public String a(String senderId) throws IOException {
        if (senderId == null || senderId.isEmpty()) throw new IOException("INVALID_SENDER");
        String key = "token_" + senderId, token = preferences.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString(key, token).apply();
        }
        return token;
    }
}
