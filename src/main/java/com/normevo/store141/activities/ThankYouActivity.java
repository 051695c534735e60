/*
 * Shows the order result after checkout. The payment amount and order id come from the launching
 * intent, and requests go to the bound service with a Messenger built on ThankYouHandler. Once the
 * service connects, request 28 is sent. handleCheckoutResponse uses the reply to show the message,
 * may send a clear-list request (code 9), records a payment success or failure event and decides
 * whether the track-order button appears. Tapping that button sends request 17, and
 * handleFinalResponse opens a tracking screen from a matching reply. Back presses are ignored, so
 * the user leaves through the OK button.
 */
package com.normevo.store141.activities;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.store141.R;

import java.net.URLDecoder;

import org.json.JSONObject;

import plobalapps.android.baselib.tasks.ErrorReportTask;

public class ThankYouActivity extends BaseActivity implements View.OnClickListener {
    private ProgressDialog progressDialog = null;
    private Messenger messenger;

    private ImageView bannerImage;
    private TextView orderPlacedText;
    private TextView orderNumberText;
    private Button trackOrderButton;

    private float paymentAmount;
    private String orderId;
    private Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thank_you);
        setupToolbar();
        // sendRequest passes this messenger as the reply target, so service replies to every
        // request from this screen reach ThankYouHandler.
        messenger = new Messenger(new ThankYouHandler(this));
        setTitle(getString(R.string.thank_you));
        appSettings.sendScreenView(getString(R.string.thank_you_screen));
    }

    private void setupToolbar() {
        // The amount defaults to 0 when the extra is missing. A missing order id leaves orderId
        // null, and string concatenation later writes it as "null" in the event value.
        paymentAmount = getIntent().getFloatExtra("payment_amount", 0);
        orderId = getIntent().getStringExtra("orderId");
        bannerImage = (ImageView) findViewById(R.id.thank_you_banner_imageview);
        orderPlacedText = (TextView) findViewById(R.id.thank_you_order_placed_textview);
        orderNumberText = (TextView) findViewById(R.id.thank_you_order_number_textview);
        trackOrderButton = (Button) findViewById(R.id.thank_you_order_trackorder_button);
        okButton = (Button) findViewById(R.id.ok_button);
        // The track button is handled by this activity's onClick, while OK has its own
        // ThankYouHomeClickListener.
        trackOrderButton.setOnClickListener(this);
        okButton.setOnClickListener(new ThankYouHomeClickListener(this));
    }

    /**
     * Because super is not called, the hardware Back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        Intent intent = getIntent();
        String configUrl = "";
        // The config URL is sent as ID only when the intent has a non-empty "url" extra. Otherwise
        // request 28 goes out with an empty bundle.
        if (intent != null && intent.hasExtra("url"))
            configUrl = intent.getStringExtra("url");

        Bundle reqBundle = new Bundle();
        if (!TextUtils.isEmpty(configUrl))
            reqBundle.putString("ID", configUrl);
        sendRequest(28, reqBundle);
    }

    public void sendRequest(int typeRequest, Bundle reqBundle) {
        sendToService(typeRequest, reqBundle, messenger);
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // toolbar comes from BaseActivity. Clearing the navigation icon removes the toolbar's
            // navigation button, and any exception here is caught and ignored.
            toolbar.setNavigationIcon(null);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        // The shared toolbar menu is reused with its search item removed.
        menu.removeItem(R.id.action_search);
        return true;
    }

    /**
     * Handles the thank-you response: sets the title, requests clearing the list,
     * tracks the payment result and shows the message.
     *
     * @param msg Message received from the service
     */
    void handleCheckoutResponse(Message msg) {
        try {
            Bundle data = msg.getData();
            // Bundle.getBoolean returns false for a missing key, so a reply without REQUEST_STATUS
            // leaves the screen unchanged.
            boolean requestStatus = data.getBoolean("REQUEST_STATUS");

            if (requestStatus) {
                String jsonString = data.getString(getString(R.string.config));
                JSONObject thankYouJsonObject = new JSONObject(jsonString);
                // JSONObject.getBoolean and getString throw when the key is missing. A reply
                // without the track-status or message key therefore goes straight to the error
                // report, and no text is shown.
                boolean order_track_why = thankYouJsonObject.getBoolean(getString(R.string.track_order_status));
                String order_track_why_message = thankYouJsonObject.getString(getString(R.string.message));
                String orderThanksTitle = "";
                // clear_cache stays true unless a title is present that does not contain the
                // thank_you string, checked with case. With no title key the clear-list request
                // (code 9, TAG clear_list) is still sent.
                boolean clear_cache = true;
                if (thankYouJsonObject.has(getString(R.string.title))) {
                    orderThanksTitle = thankYouJsonObject.getString(getString(R.string.title));
                    setTitle(orderThanksTitle);
                    if (!orderThanksTitle.contains(getString(R.string.thank_you)))
                        clear_cache = false;
                }
                if (clear_cache) {
                    Bundle bundle_order_clear = new Bundle();
                    bundle_order_clear.putString("TAG", getString(R.string.clear_list));
                    sendRequest(9, bundle_order_clear);
                }

                // This check ignores case and also looks at the message. With no title the empty
                // string fails the first half, so the message alone decides between a success and
                // a failure event.
                if (orderThanksTitle.toLowerCase().contains(getString(R.string.thank_you).toLowerCase())
                        || order_track_why_message.toLowerCase().contains(getString(R.string.thank_you)
                        .toLowerCase())) {
                    // The event value joins the order id and the formatted amount with an
                    // underscore. The float is turned into text first, so 25.5f gives "25.5"
                    // before formatAmount. Success events pass 1 and failures pass 0.
                    String payValue = orderId + "_" + appSettings.formatAmount("" + paymentAmount);
                    appSettings.sendEvent(getString(R.string.category_payment_success),
                            getString(R.string.action_payment_success), payValue, 1);
                } else {
                    String payValue = orderId + "_" + appSettings.formatAmount("" + paymentAmount);
                    appSettings.sendEvent(getString(R.string.category_payment_fail),
                            getString(R.string.action_payment_fail), payValue, 0);
                }
                // To remove the + sign which is present in message
                order_track_why_message = URLDecoder.decode(order_track_why_message, "UTF-8");

                orderPlacedText.setText(order_track_why_message);
                // The button is hidden first and then shown only when track_order_status is false.
                trackOrderButton.setVisibility(View.GONE);
                if (!order_track_why) {
                    trackOrderButton.setVisibility(View.VISIBLE);
                    // Show Track Button
                } else {
                    trackOrderButton.setVisibility(View.GONE);
                    // Hide Track Button
                }
            }
        } catch (Exception e) {
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
        }
    }

    void handleFinalResponse(Message msg) {
        try {
            Bundle data = msg.getData();
            boolean requestStatus = data.getBoolean("REQUEST_STATUS");
            String id = data.getString("ID");

            // All three conditions must hold: a successful reply, an ID equal to the get_view_type
            // string that onClick sends, and a true TAG flag. A missing ID makes equalsIgnoreCase
            // throw, and the exception is reported.
            if (requestStatus && (id).equalsIgnoreCase(getString(R.string.get_view_type)) && data.getBoolean("TAG")) {
                // A missing URL falls back to an empty string, and the tracking screen is still
                // opened.
                String url = data.getString(getString(R.string.get_url), "");
                // Track order view type
                JSONObject detail_object = new JSONObject();
                // The container is given feature_name "Track Order", container_id "4" and an
                // elements_json object that holds the webview_url.
                detail_object.put("feature_name", "Track Order");
                detail_object.put("container_id",
                        "4");
                JSONObject elementJson = new JSONObject();
                elementJson.put("webview_url", url);
                detail_object.put("elements_json", elementJson);
                Intent intent = new Intent(this, MainActivityContainer.class);
                intent.putExtra("feature_details", detail_object.toString());
                startActivity(intent);
                overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);

            }
        } catch (Exception e) {
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the track button is routed to this method, because OK has its own listener.
        if (v == trackOrderButton) {
            try {
                Bundle reqBundle = new Bundle();
                reqBundle.putString("ID", this.getString(R.string.get_view_type));
                sendRequest(17, reqBundle);
            } catch (Exception e) {
                new ErrorReportTask(this, e, getResources().getString(R.string.app_id),
                        getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();
            }
        }
    }
}
