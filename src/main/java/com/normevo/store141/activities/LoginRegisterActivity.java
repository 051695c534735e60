/*
 * Registration form built on LoginFormActivity: the constructor passes the form name and texts,
 * and onCreate then installs a RegisterHandler messenger and the register listeners. regHandler
 * hands a reply to loginResponseHandler.
 */
package com.normevo.store141.activities;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextWatcher;

/**
 * Registration: the back end's "register" form; a new account is logged in at once.
 */
public class LoginRegisterActivity extends LoginFormActivity {

    public LoginRegisterActivity() {
        super("register", "Create an account", "Register");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so this activity's handler is the messenger in use from
        // here on.
        messenger = new Messenger(new RegisterHandler(this));
        submitButton.setOnClickListener(new RegisterSubmitListener(this));
        fieldsLayout.setOnClickListener(new RegisterNoOpClickListener(this));
    }

    @Override
    TextWatcher watcher(int index, String type) {
        // The type must not be null. A password field gets RegisterFieldWatcher, an email field
        // RegisterInputWatcher, and any other type RegisterTextWatcher, each given the field's
        // index.
        return type.equals("password") ? new RegisterFieldWatcher(this, index)
                : type.equals("email") ? new RegisterInputWatcher(this, index) : new RegisterTextWatcher(this, index);
    }

    void regHandler(Message msg) {
        loginResponseHandler(msg);
    }
}
