package com.normevo.store141.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.store141.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import plobalapps.android.baselib.models.FieldModel;

/**
 * A form of the back end (register, guest, profile): the reply to TAG init lists its fields, each
 * shown as an input whose watcher copies the text into inputs; submit() sends the values under the
 * form's name as TAG, and a reply that logs the user in ends the screen with "login" = 10.
 */
abstract class LoginFormActivity extends BaseActivity {
    ArrayList<FieldModel> inputs = new ArrayList<>();
    Messenger messenger;
    LinearLayout fieldsLayout;
    TextView messageText;
    Button submitButton;
    private final String form, title, button;

    LoginFormActivity(String form, String title, String button) {
        this.form = form;
        this.title = title;
        this.button = button;
    }

    /** The watcher that keeps inputs[index] in step with a field of the given type. */
    abstract TextWatcher watcher(int index, String type);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_form);
        setTitle(title);
        fieldsLayout = (LinearLayout) findViewById(R.id.layout_form_fields);
        messageText = (TextView) findViewById(R.id.txt_form_message);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setText(button);
    }

    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        Bundle data = new Bundle();
        data.putString("TAG", getString(R.string.init));
        data.putString("form", form);
        sendToService(8, data, messenger);
    }

    /** Reply to init: one input per field, hinted with its label and filled with its value. */
    void initResponseHandler(Message msg) {
        try {
            if (!msg.getData().getBoolean("REQUEST_STATUS")) {
                throw new Exception(msg.getData().getString("message"));
            }
            JSONArray fields = new JSONArray(msg.getData().getString("fields"));
            fieldsLayout.removeAllViews();
            inputs.clear();
            for (int i = 0; i < fields.length(); i++) {
                FieldModel field = new FieldModel(fields.getJSONObject(i));
                inputs.add(field);
                String type = field.getType();
                EditText input = new EditText(this);
                input.setHint(field.getLabel());
                int variation = type.equals("email") ? InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        : type.equals("password") ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0;
                input.setInputType(type.equals("phone") ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT | variation);
                input.addTextChangedListener(watcher(i, type));
                input.setText(field.getValue());
                fieldsLayout.addView(input);
            }
        } catch (Exception e) {
            messageText.setText(e.getMessage());
        }
    }

    void submit() {
        JSONObject values = new JSONObject();
        try {
            for (FieldModel field : inputs) {
                values.put(field.getName(), field.getValue());
            }
        } catch (Exception e) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("TAG", form);
        data.putString("fields", values.toString());
        messageText.setText("");
        sendToService(8, data, messenger);
    }

    /** Reply to submit: refused → the back end's message; accepted → its message and "login" = 10. */
    void loginResponseHandler(Message msg) {
        Bundle data = msg.getData();
        if (data.getBoolean("REQUEST_STATUS")) {
            showToast(data.getString("message"));
            setResult(RESULT_OK, new Intent().putExtra("login", 10));
            finish();
        } else {
            messageText.setText(data.getString("message"));
        }
    }
}
