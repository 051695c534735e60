package com.normevo.store141.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.normevo.store141.R;

/**
 * Login with e-mail and password (9, TAG "login"); opens registration (202) and, when the caller
 * offers it, guest checkout (203). Its result carries "login" = 10 once the user is logged in.
 */
public class LoginActivity extends BaseActivity {
    boolean fromPlaceOrder;
    private Messenger messenger;
    private EditText emailText, passwordText;
    private TextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(R.string.login);
        messenger = new Messenger(new LoginActivityHandler(this));
        fromPlaceOrder = getIntent().getBooleanExtra("isFromPlaceOrder", false);
        emailText = (EditText) findViewById(R.id.edittext_email);
        passwordText = (EditText) findViewById(R.id.edittext_password);
        messageText = (TextView) findViewById(R.id.txt_login_message);
        findViewById(R.id.btn_login).setOnClickListener(new LoginButtonListener(this));
        findViewById(R.id.btn_register).setOnClickListener(new RegisterButtonListener(this));
        View guest = findViewById(R.id.btn_guest);
        guest.setOnClickListener(new GuestButtonListener(this));
        guest.setVisibility(getIntent().getBooleanExtra("is_guest_login", false) ? View.VISIBLE : View.GONE);
        // Callers read "login" from the result even when the user leaves without logging in.
        setResult(RESULT_CANCELED, new Intent().putExtra("login", 0));
    }

    void login() {
        Bundle data = new Bundle();
        data.putString("TAG", "login");
        data.putString("email", emailText.getText().toString().trim());
        data.putString("password", passwordText.getText().toString());
        messageText.setText("");
        sendToService(9, data, messenger);
    }

    /** Reply 9: refused → the back end's message; logged in → done, or first the address check (8) for an order. */
    void loginResponse(Message msg) {
        Bundle data = msg.getData();
        if (!data.getBoolean("REQUEST_STATUS")) {
            messageText.setText(data.getString("message"));
        } else if (fromPlaceOrder) {
            Bundle check = new Bundle();
            check.putString("TAG", getString(R.string.is_user_loged_in));
            sendToService(8, check, messenger);
        } else {
            showToast(data.getString("message"));
            finishLogin(new Intent());
        }
    }

    /** Reply 8: the session's login state; the result tells the order screens whether an address is saved. */
    void isAddressRegistered(Message msg) {
        Bundle data = msg.getData();
        if (data.getBoolean(getString(R.string.is_user_loged_in))) {
            finishLogin(new Intent().putExtra("is_address_registered", data.getBoolean("is_address_registered")));
        }
    }

    private void finishLogin(Intent result) {
        setResult(RESULT_OK, result.putExtra("login", 10));
        finish();
    }

    /** Registration (202) or guest login (203) that logged the user in ends this screen too. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getIntExtra("login", 0) == 10) {
            finishLogin(data);
        }
    }
}
