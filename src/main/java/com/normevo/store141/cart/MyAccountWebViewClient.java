package com.normevo.store141.cart;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MyAccountWebViewClient extends WebViewClient {

    final ProfileFragment fragment;


    MyAccountWebViewClient(ProfileFragment fragment){
        super();
        this.fragment=fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // dismiss the progress bar once the web page has been loaded
        fragment.accountProgressBar.setVisibility(View.GONE);
        fragment.accountWebView.setVisibility(View.VISIBLE);
    }
}
