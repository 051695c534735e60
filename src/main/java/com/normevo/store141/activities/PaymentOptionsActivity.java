/*
 * Payment step driven by service replies. Once the service connects, a code 26 list request fills
 * optionsAdapter. handleOptionsResult tells the list reply from the view-type reply by TAG.
 * subOption is shared state: showSubOptions clears it, the chooser's onClick sets it, and
 * sendRequest attaches it to every request. proceedPayment therefore opens the confirm dialog only
 * after a sub-option is set, or when the option has none.
 */
package com.normevo.store141.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.widget.ListView;

import com.normevo.store141.R;

import java.util.ArrayList;

import org.json.JSONObject;

import plobalapps.android.baselib.models.PaymentOptionModel;
import plobalapps.android.baselib.network.ConnectivityChecker;

/**
 * Lists the payment options (code 26). Picking one with sub-options asks for one of them; Proceed
 * confirms and sends the choice, whose reply says what follows: the web checkout, the bank details
 * or, for an order already placed, the thank-you screen.
 */
public class PaymentOptionsActivity extends BaseActivity implements DialogInterface.OnClickListener {

    ProgressDialog progressDialog;
    PaymentOptionsAdapter optionsAdapter;
    /**
     * Sub-options of the picked option. When the list is empty, proceedPayment goes straight to
     * the confirm dialog.
     */
    ArrayList<PaymentOptionModel> selectedOptions = new ArrayList<>();
    ConnectivityChecker connectionHelper;
    /**
     * Null until a row is picked in the chooser, and cleared again by each showSubOptions call.
     */
    private PaymentOptionModel subOption;
    private Messenger messenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_options);
        setTitle("Payment");
        messenger = new Messenger(new PaymentOptionsHandler(this));
        connectionHelper = ConnectivityChecker.getInstance(this);
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the screen stays blocked until handleOptionsResult dismisses it.
        progressDialog.setCancelable(false);
        optionsAdapter = new PaymentOptionsAdapter(this, this, new ArrayList<PaymentOptionModel>());
        ListView listView = (ListView) findViewById(R.id.payment_options_listview);
        listView.setAdapter(optionsAdapter);
        listView.setOnItemClickListener(new PaymentOptionsItemClickListener(this));
        findViewById(R.id.payment_options_proceed_button).setOnClickListener(new PaymentOptionsProceedListener(this));
    }

    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        progressDialog.setMessage(getString(R.string.please_wait_msg));
        progressDialog.show();
        Bundle bundle = new Bundle();
        bundle.putString("TAG", getString(R.string.list));
        // The list is requested only once the service connection is up, because sendRequest goes
        // through sendToService.
        sendRequest(26, bundle);
    }

    /** The chosen sub-option travels with the option it belongs to. */
    void sendRequest(int type, Bundle params) {
        // Put even when subOption is null, so every request carries the key.
        params.putSerializable("sub_option", subOption);
        sendToService(type, params, messenger);
    }

    void handleOptionsResult(Message msg) {
        progressDialog.dismiss();
        Bundle data = msg.getData();
        boolean status = data.getBoolean("REQUEST_STATUS");
        // Any reply not tagged get_view_type is handled as the option list, and a failed list
        // offers Retry or Cancel.
        if (!getString(R.string.get_view_type).equals(data.getString("TAG"))) {
            if (status) {
                // The list sits under the key named by R.string.list, the same string sent as the
                // request's TAG.
                optionsAdapter.setOptions((ArrayList<PaymentOptionModel>) data.getSerializable(getString(R.string.list)));
            } else {
                // When the reply has no message, the check-internet text is shown.
                new AlertDialog.Builder(this).setMessage(data.getString("message", getString(R.string.check_internet)))
                        .setPositiveButton("Retry", new PaymentOptionsRetryListener(this))
                        .setNegativeButton("Cancel", new PaymentOptionsCancelListener(this)).create().show();
            }
            return;
        }
        // For the view-type reply, a failure only shows the service's message, and the user stays
        // on this screen.
        if (!status) {
            showAlert(data.getString("message"));
            return;
        }
        try {
            // Example: view_type "web" with url u opens the container with a Checkout feature
            // whose webview_url is u. "bank_deposit" opens BankDepositActivity, and any other
            // value, null included, opens ThankYouActivity.
            String view = data.getString("view_type"), url = data.getString("url");
            Intent intent;
            if ("web".equals(view)) {
                JSONObject feature = new JSONObject().put("feature_name", "Checkout").put("container_id", "1")
                        .put("elements_json", new JSONObject().put("webview_url", url));
                intent = new Intent(this, MainActivityContainer.class).putExtra("feature_details", feature.toString());
            } else {
                // Both extras are put whichever of the two screens is chosen.
                intent = new Intent(this, "bank_deposit".equals(view) ? BankDepositActivity.class : ThankYouActivity.class)
                        .putExtra("bank_deposit_detail", data.getString("bank_deposit_detail")).putExtra("url", url);
            }
            // Amount and order id go to the chosen screen. getFloat gives 0 when the amount is
            // missing.
            intent.putExtra("payment_amount", data.getFloat("payment_amount"));
            intent.putExtra("orderId", data.getString("orderId"));
            startActivity(intent);
            finish();
        } catch (Exception e) {
            // An exception while building or starting the next screen shows its message, and this
            // screen stays open.
            showAlert(e.getMessage());
        }
    }

    void showAlert(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", new PaymentOptionsNoOpListener(this))
                .create().show();
    }

    /** Asks for one of the picked option's sub-options (selectedOptions); none to ask clears it. */
    void showSubOptions() {
        // Cleared first, so a new pick never keeps the previous option's sub-option.
        subOption = null;
        if (selectedOptions.isEmpty()) {
            return;
        }
        String[] titles = new String[selectedOptions.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = selectedOptions.get(i).getTitle();
        }
        // The dialog calls this activity's onClick with the tapped row's index.
        new AlertDialog.Builder(this).setTitle("Choose a type").setItems(titles, this).create().show();
    }

    /** A sub-option was chosen. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index lines up with selectedOptions, since titles was filled in the same order.
        subOption = selectedOptions.get(which);
    }

    /** Confirms the option (asking for its sub-option first) and then requests what follows. */
    void proceedPayment(PaymentOptionModel option) {
        // With sub-options and none chosen, Proceed only opens the chooser, and the user must
        // press Proceed again after picking.
        if (subOption == null && !selectedOptions.isEmpty()) {
            showSubOptions();
            return;
        }
        // Example: option "Card" with sub-option "Visa" reads "Pay with Card (Visa)?". Yes is
        // handled by PaymentOptionsLoadListener with this option.
        new AlertDialog.Builder(this).setMessage("Pay with " + option.getTitle()
                + (subOption == null ? "" : " (" + subOption.getTitle() + ")") + "?")
                .setPositiveButton("Yes, pay", new PaymentOptionsLoadListener(this, option))
                .setNegativeButton("Cancel", new PaymentOptionsNoOpListener(this)).create().show();
    }
}
