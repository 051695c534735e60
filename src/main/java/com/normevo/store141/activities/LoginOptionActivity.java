package com.normevo.store141.activities;

import android.content.Intent;
import android.os.Bundle;

import com.normevo.store141.R;

/**
 * Before an order: log in (201), register (202) or continue to the order confirmation; a login
 * or registration that succeeds continues the same way.
 */
public class LoginOptionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_option);
        setTitle(R.string.login);
        findViewById(R.id.btn_option_login).setOnClickListener(new OptionLoginListener(this));
        findViewById(R.id.btn_option_register).setOnClickListener(new OptionRegisterListener(this));
        findViewById(R.id.btn_option_continue).setOnClickListener(new OptionContinueListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getIntExtra("login", 0) == 10) {
            new OptionContinueListener(this).onClick(null);
        }
    }
}
