/*
 * Sets up the base form screen for guest login. The no-argument constructor names the guest form,
 * and the three-argument one lets a subclass reuse the screen for another form. onCreate adds the
 * reply messenger and the click handlers.
 */
package com.normevo.store141.activities;

import android.os.Bundle;
import android.os.Messenger;
import android.text.TextWatcher;

/**
 * Guest checkout: the back end's "guest" form (an e-mail) logs in a guest user.
 */
public class GuestLoginActivity extends LoginFormActivity {

    public GuestLoginActivity() {
        this("guest", "Continue as guest", "Continue");
    }

    GuestLoginActivity(String form, String title, String button) {
        super(form, title, button);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messenger = new Messenger(new GuestLoginHandler(this));
        submitButton.setOnClickListener(new GuestLoginClickListener(this));
        fieldsLayout.setOnClickListener(new GuestLoginNoOpClickListener(this));
    }

    @Override
    TextWatcher watcher(int index, String type) {
        // E-mail fields and text fields each get their own watcher; every other field type shares
        // the field watcher.
        return type.equals("email") ? new GuestLoginInputWatcher(this, index)
                : type.equals("text") ? new GuestLoginTextWatcher(this, index) : new GuestLoginFieldWatcher(this, index);
    }
}
