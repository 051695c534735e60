/*
 * Shows a web page under a title bar. The URL and heading come from the launching intent's "url"
 * and "title" extras, and the close icon is handled by WebViewCloseClickListener. Page events go
 * to a WebViewPageClient that receives this activity. The webView and progressBar fields are
 * package-visible and are set before that client is attached.
 */
package com.normevo.store141.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normevo.store141.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;

public class WebViewTitleActivity extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;
    private ImageView closeImage;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_title);
        initViews();
    }

    private void initViews() {
        // All setup steps share one try. A failure skips the steps after it, such as loading the
        // page or setting the title, and is sent as an error report.
        try {
            closeImage = (ImageView) findViewById(R.id.webview_close_iv);
            closeImage.setColorFilter(Color.parseColor("#000000"));
            closeImage.setOnClickListener(new WebViewCloseClickListener(this));
            titleText = (TextView) findViewById(R.id.webview_title_name_tv);
            progressBar = (ProgressBar) findViewById(R.id.webview_progressBar);
            webView = (WebView) findViewById(R.id.webview_webview);
            // JavaScript, zoom and a wide viewport are enabled. An initial scale of 1 together
            // with the wide viewport starts the page zoomed out to fit the screen width.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setInitialScale(1);
            webView.getSettings().setUseWideViewPort(true);
            // setDisplayZoomControls exists only from API 11, which is why the guard is needed. It
            // hides the on-screen zoom buttons while pinch zoom stays available.
            if (Build.VERSION.SDK_INT >= 11) {
                webView.getSettings().setDisplayZoomControls(false);
            }
            webView.setWebViewClient(new WebViewPageClient(this));

            String url = getIntent().getStringExtra("url");
            // The URL is loaded before the title is set, so a load error also leaves the heading
            // blank.
            webView.loadUrl(url);
            String head = getIntent().getStringExtra("title");
            titleText.setText(head);
        } catch (Exception e) {
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_webview_title, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        // Menu selections are left to the superclass handling.
        return super.onOptionsItemSelected(item);
    }
}
