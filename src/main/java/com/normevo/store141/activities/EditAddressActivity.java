/*
 * Collects an address in four text fields and three chained spinners, pre-filled from an
 * AddressModel passed under "TAG" when editing. Once the service is bound, a countries request
 * (22) is sent, and list replies come back through the messenger's handler to refill the matching
 * spinner. Each spinner keeps a placeholder row at position 0 that counts as no choice. Verify
 * checks every field and is the only step that enables Save. Save checks again, builds a JSON
 * address, sends it as request 25, and a successful reply closes the screen.
 */
package com.normevo.store141.activities;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.normevo.store141.R;

import java.util.ArrayList;

import org.json.JSONObject;

import plobalapps.android.baselib.models.AddressModel;

/**
 * Adds an address, or edits the one passed under "TAG". Countries, their states and the states'
 * cities come from the service (code 22); Verify checks the fields, Save sends the address (25).
 */
public class EditAddressActivity extends BaseActivity {

    /**
     * These are plain value lists without placeholders: fill copies a list before adding its
     * placeholder row, so displaying never changes them. A reply replaces the list object rather
     * than filling it.
     */
    ArrayList<String> countries = new ArrayList<>(), states = new ArrayList<>(), cities = new ArrayList<>();
    ProgressDialog progressDialog;
    private Messenger messenger;
    private AddressModel address;
    private EditText nameText, addressText, pincodeText, mobileText;
    private Spinner countrySpinner, stateSpinner, citySpinner;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        // Replies to every request of this screen come back through this messenger.
        messenger = new Messenger(new EditAddressHandler(this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // Null when adding an address; then the title, the pre-filled fields and the id sent on
        // save all take their new-address forms.
        address = (AddressModel) getIntent().getSerializableExtra("TAG");
        setTitle(address == null ? "Add address" : "Edit address");

        nameText = (EditText) findViewById(R.id.editaddress_name);
        addressText = (EditText) findViewById(R.id.editaddress_address);
        pincodeText = (EditText) findViewById(R.id.editaddress_pincode);
        mobileText = (EditText) findViewById(R.id.editaddress_mobile);
        countrySpinner = (Spinner) findViewById(R.id.editaddress_country);
        stateSpinner = (Spinner) findViewById(R.id.editaddress_state);
        citySpinner = (Spinner) findViewById(R.id.editaddress_city);
        // Until the lists arrive from the service, the spinners hold only their placeholder rows.
        fill(countrySpinner, "Select country", countries, null);
        fill(stateSpinner, "Select state", states, null);
        fill(citySpinner, "Select city", cities, null);
        // Choosing a country loads its states; choosing a state loads its cities.
        countrySpinner.setOnTouchListener(new CountriesTouchListener(this));
        countrySpinner.setOnItemSelectedListener(new StateSelectedListener(this));
        stateSpinner.setOnItemSelectedListener(new CitySelectedListener(this));

        EditAddressClickListener clickListener = new EditAddressClickListener(this);
        findViewById(R.id.editaddressactivity_verify_button).setOnClickListener(clickListener);
        submitButton = (Button) findViewById(R.id.editaddressactivity_submit_button);
        submitButton.setOnClickListener(clickListener);
        // Save is offered once Verify has passed.
        submitButton.setEnabled(false);
        // Spinners are not set here because their rows do not exist yet; the saved country, state
        // and city are selected as each list reply arrives.
        if (address != null) {
            nameText.setText(address.getName());
            addressText.setText(address.getAddress());
            pincodeText.setText(address.getPincode());
            mobileText.setText(address.getMobile());
        }
    }

    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        // Only the country list is requested here; states and cities follow the user's choices.
        Bundle msgBundle = new Bundle();
        msgBundle.putString("TAG", getString(R.string.countries));
        sendRequest(22, msgBundle);
    }

    void sendRequest(int type, Bundle params) {
        sendToService(type, params, messenger);
    }

    /** Shows the placeholder and the list in the spinner, selecting the given value if listed. */
    private void fill(Spinner spinner, String placeholder, ArrayList<String> list, String value) {
        // Example: list [A, B, C] and value "B" give rows [placeholder, A, B, C]; indexOf is 1, so
        // position 2 is selected. A value that is null or not listed gives indexOf -1, and max(0,
        // 0) selects the placeholder.
        ArrayList<String> rows = new ArrayList<>(list);
        rows.add(0, placeholder);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, rows);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(Math.max(0, list.indexOf(value) + 1));
    }

    /** Replies with the countries, the states of a country or the cities of a state. */
    void handleAddressResponse(Message msg) {
        progressDialog.dismiss();
        Bundle data = msg.getData();
        // The reply carries its list under the same key as its TAG, so the tag both finds the list
        // and picks the spinner to refill.
        String tag = data.getString("TAG", "");
        ArrayList<String> list = (ArrayList<String>) data.getSerializable(tag);
        // A failed request or a missing list leaves every spinner as it was.
        if (!data.getBoolean("REQUEST_STATUS") || list == null) {
            showToast(data.getString("message", "Could not load the list"));
        } else if (tag.equals(getString(R.string.countries))) {
            countries = list;
            fill(countrySpinner, "Select country", countries, address == null ? null : address.getCountry());
        } else if (tag.equals(getString(R.string.states))) {
            states = list;
            // New states make any earlier city list stale, so cities are emptied until a state is
            // chosen.
            cities = new ArrayList<>();
            fill(stateSpinner, "Select state", states, address == null ? null : address.getState());
            fill(citySpinner, "Select city", cities, null);
        } else if (tag.equals(getString(R.string.cities))) {
            cities = list;
            fill(citySpinner, "Select city", cities, address == null ? null : address.getCity());
        }
    }

    /** Checks that every field is filled in; the first empty one is named in a toast. */
    boolean verifyAddress() {
        // Labels and values must stay in the same order, because the toast names the label at the
        // index of the first empty value.
        String[] labels = {"Name", "Address", "Country", "State", "City", "PIN code", "Mobile number"};
        String[] values = {text(nameText), text(addressText), chosen(countrySpinner), chosen(stateSpinner),
                chosen(citySpinner), text(pincodeText), text(mobileText)};
        for (int i = 0; i < values.length; i++) {
            if (values[i].isEmpty()) {
                showToast(labels[i] + " is required");
                // A failed check withdraws any earlier pass until Verify succeeds again.
                submitButton.setEnabled(false);
                return false;
            }
        }
        submitButton.setEnabled(true);
        return true;
    }

    private static String text(EditText field) {
        return field.getText().toString().trim();
    }

    private static String chosen(Spinner spinner) {
        // Position 0 is the placeholder and reads as empty, so an unchosen spinner fails the
        // check.
        return spinner.getSelectedItemPosition() > 0 ? spinner.getSelectedItem().toString() : "";
    }

    /** Sends the checked address (with the edited address's id) to be saved. */
    void submitAddress() {
        // Checked again because the fields may have changed since Verify enabled the button.
        if (!verifyAddress()) {
            return;
        }
        try {
            // A new address is sent with an empty id.
            JSONObject json = new JSONObject().put("id", address == null ? "" : address.getId())
                    .put("name", text(nameText)).put("address", text(addressText)).put("city", chosen(citySpinner))
                    .put("state", chosen(stateSpinner)).put("country", chosen(countrySpinner))
                    .put("pincode", text(pincodeText)).put("mobile", text(mobileText));
            progressDialog.setMessage(getString(R.string.please_wait_msg));
            progressDialog.show();
            Bundle msgBundle = new Bundle();
            msgBundle.putString("TAG", getString(R.string.add));
            // The address goes under the add key, the same string as the TAG.
            msgBundle.putSerializable(getString(R.string.add), new AddressModel(json));
            sendRequest(25, msgBundle);
        } catch (Exception e) {
            // A JSON or model failure is shown as a toast, and no request is sent.
            showToast(e.getMessage());
        }
    }

    /** Saved: the message is shown and the list screen takes over; refused: the reason is shown. */
    void handleUpdateAddressResponse(Message msg) {
        progressDialog.dismiss();
        Bundle data = msg.getData();
        // The text under the add key is shown if present; otherwise the generic message is used.
        showToast(data.getString(getString(R.string.add), data.getString("message")));
        if (data.getBoolean("REQUEST_STATUS")) {
            // The screen closes only on success; on refusal the form stays open for correction.
            finish();
        }
    }
}
