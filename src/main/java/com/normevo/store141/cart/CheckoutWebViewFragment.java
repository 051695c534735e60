/*
 * Shows a checkout page in a WebView and exchanges requests with a background service through
 * BaseActivity. onCreateView sets up the reply messenger and WebView, reads the payment amount,
 * order id and a feature-details JSON from the arguments, then GETs or POSTs the URL found there
 * or asks the service for one; it also requests the config and the thank-you callback URLs.
 * Replies arrive on CheckoutResponseHandler and reach handleResponse, which loads a fetched URL,
 * stores the thank-you list that CheckoutWebViewClient checks, or applies the back-press setting.
 */
package com.normevo.store141.cart;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.normevo.store141.R;
import com.normevo.store141.activities.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

import plobalapps.android.baselib.BaseFragment;
import plobalapps.android.baselib.tasks.ErrorReportTask;

public class CheckoutWebViewFragment extends BaseFragment implements View.OnClickListener {

    ProgressBar progressBar;
    WebView webView;
    private View rootView;
    private Messenger replyMessenger;
    /**
     * Holds substrings that mark a thank-you page; it starts empty in initWebView and is replaced
     * by the callback reply.
     */
    private ArrayList<String> thankYouUrls;
    private JSONObject featureDetails;
    /**
     * Passed on to ThankYouActivity by the WebView client, and 0 when absent from the arguments.
     */
    float paymentAmount;
    String orderId;
    /**
     * Stays true until a config reply says otherwise; only false changes anything in
     * applyBackPressPolicy.
     */
    private boolean backPressEnabled = true;

    public CheckoutWebViewFragment() {
        super();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        analytics.trackScreen(getString(R.string.checkout_webview_screen));
        rootView = inflater.inflate(R.layout.webview_1_layout, container, false);
        setHasOptionsMenu(true);

        // The messenger must exist before any sendRequest call, since each request names it as the
        // reply target.
        replyMessenger = new Messenger(new CheckoutResponseHandler(this));
        // initWebView looks up views in rootView, so it must follow the inflate and precede any
        // load below.
        initWebView();

        // A null bundle throws on the first read and ends in the error report, with no URL loaded.
        Bundle b = getArguments();

        try {
            Bundle msgConfig = new Bundle();
            msgConfig.putString("ID", getString(R.string.config));
            // Config is requested first; its reply may switch off back navigation.
            sendRequest(16, msgConfig);

            String jsonString = b.getString("feature_details");
            paymentAmount = b.getFloat("payment_amount", 0);
            orderId = b.getString("orderId");

            // An empty or missing order id becomes "0".
            if (TextUtils.isEmpty(orderId))
                orderId = "0";

            featureDetails = new JSONObject(jsonString);
            if (featureDetails.has("elements_json")) {

                JSONObject elementsJson = featureDetails.getJSONObject("elements_json");
                if (elementsJson.has("webview_url")) {
                    String url = elementsJson.getString("webview_url");
                    // When a parameter object is present the page is opened with a POST instead of
                    // a GET.
                    if (elementsJson.has(getString(R.string.param))) {

                        String param = elementsJson.getString(getString(R.string.param));
                        JSONObject paramJson = new JSONObject(param);
                        Iterator<String> it = paramJson.keys();

                        // Join the params as key=value pairs for the POST body
                        String postData = "";
                        // Keys are joined in iterator order, so {"a":1,"b":"x"} becomes a=1&b=x;
                        // values are not URL-encoded.
                        while (it.hasNext()) {
                            String key = it.next();
                            Object value = paramJson.get(key);
                            if (!TextUtils.isEmpty(postData)) {
                                postData += "&";
                            }
                            postData += key + "=" + value;
                        }
                        webView.postUrl(url, EncodingUtils.getBytes(postData,
                                "BASE64"));

                    } else {
                        webView.loadUrl(url);
                    }
                } else {
                    // Without a webview_url the service supplies the URL, which handleResponse
                    // loads later.
                    Bundle msg = new Bundle();
                    msg.putString("ID", getString(R.string.get_url));
                    sendRequest(16, msg);

                }
            } else {
                Bundle msg = new Bundle();
                msg.putString("ID", getString(R.string.get_url));
                sendRequest(16, msg);

            }

            // The thank-you list arrives only with this reply; until then CheckoutWebViewClient
            // matches no URL.
            Bundle msgCallBack = new Bundle();
            msgCallBack.putString("ID", getString(R.string.call_back));
            sendRequest(16, msgCallBack);
        } catch (Exception e) {
            new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The policy is applied on every resume as well as when the config reply arrives.
        applyBackPressPolicy();
    }

    public void sendRequest(int what, Bundle data) {
        // With no attached activity the request is dropped and no reply comes.
        if (getActivity() != null) {
            ((BaseActivity) getActivity())
                    .sendToService(what, data, replyMessenger);
        }
    }

    void handleResponse(Message message) {
        try {
            Bundle msg = message.getData();
            boolean status = msg.getBoolean("REQUEST_STATUS");
            // A reply without a true status is ignored.
            if (status) {
                // The reply echoes the request id; the payload sits under that same id for
                // callback and config, and under "TAG" for the URL.
                String id = msg.getString("ID");

                if (id.equalsIgnoreCase(getString(R.string.get_url))) {
                    String url = msg.getString("TAG");
                    webView.loadUrl(url);
                } else if (id.equalsIgnoreCase(getString(R.string.call_back))) {
                    // The whole list is replaced, not merged.
                    thankYouUrls = (ArrayList<String>) msg.getSerializable(id);
                } else if (id.equalsIgnoreCase(getString(R.string.config))) {
                    String confg = (String) msg.getSerializable(id);
                    JSONObject jsonObject = new JSONObject(confg);
                    // A config without "checkout_backpress" leaves the current setting as it is.
                    if (jsonObject.has("checkout_backpress")) {
                        backPressEnabled = jsonObject.getBoolean("checkout_backpress");
                        applyBackPressPolicy();
                    }
                }
            }
        } catch (Exception e) {
            new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    // When back navigation is disabled, hide the up icon and swallow the back key
    private void applyBackPressPolicy() {
        try {
            // The method only ever disables: setting the flag back to true restores neither the
            // icon nor the key handling.
            if (!backPressEnabled) {

                Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
                toolbar.setNavigationIcon(null);
                // The view must be focusable and focused for key events to reach its
                // OnKeyListener.
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener(new BackKeyListener(this));


            }
        } catch (Exception e) {
            new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears every item so the checkout screen shows no menu entries.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("NewApi")
    private void initWebView() {
        // Starting empty lets containsThankYouUrl run safely before the callback reply.
        thankYouUrls = new ArrayList<String>();
        webView = (WebView) rootView.findViewById(R.id.webview_1_webview);
        progressBar = (ProgressBar) rootView.findViewById(R.id.webview_1_progressBar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setDisplayZoomControls(true);
        }
        // The client reads progressBar and webView from this fragment, so both are assigned above
        // first.
        webView.setWebViewClient(new CheckoutWebViewClient(this));

    }

    /**
     * Returns true at the first pattern found anywhere in the URL, so "done" matches
     * "/checkout/done?id=1"; an empty list gives false.
     */
    boolean containsThankYouUrl(String url) {
        boolean contains = false;
        for (int i = 0; i < thankYouUrls.size(); i++) {
            if (url.contains(thankYouUrls.get(i))) {
                contains = true;
                break;
            }
        }
        return contains;
    }

}
