package com.normevo.store141.activities;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.normevo.store141.R;

import org.json.JSONArray;
import org.json.JSONObject;

import plobalapps.android.baselib.tasks.ErrorReportTask;

/**
 * Shows the back end's page titled like this screen, looked up in the info (11) and more (38)
 * lists: its URL or HTML in a web view. Without such a page the plain text stays.
 */
public class FAQActivity extends BaseActivity {

    int titleId = R.string.faq_title;
    int emptyId = R.string.faq_empty;
    private TextView textView;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        ((TextView) findViewById(R.id.txtView_page_title)).setText(titleId);
        textView = (TextView) findViewById(R.id.txtView_page_text);
        textView.setText(emptyId);
        webView = (WebView) findViewById(R.id.page_webview);
    }

    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        Messenger messenger = new Messenger(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                showPage(msg);
            }
        });
        sendToService(11, null, messenger);
        sendToService(38, null, messenger);
    }

    /** Shows the entry of a page list reply whose title is this screen's: its url, else its HTML or text. */
    void showPage(Message msg) {
        try {
            Bundle res = msg.getData();
            if (!res.getBoolean("REQUEST_STATUS")) {
                return;
            }
            JSONArray pages = new JSONArray(res.getString("TAG"));
            for (int i = 0; i < pages.length(); i++) {
                JSONObject page = pages.getJSONObject(i);
                if (getString(titleId).equalsIgnoreCase(page.optString("title"))) {
                    if (page.has("url")) {
                        webView.loadUrl(page.getString("url"));
                    } else {
                        webView.loadDataWithBaseURL(null, page.optString("body_html", page.optString("body")), "text/html; charset=utf-8", "utf-8", null);
                    }
                    textView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            new ErrorReportTask(this, e, getString(R.string.app_id), getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }
}
