// Stand-in for the maker library's store web page fragment (container 4): shows in a WebView the page
// named by elements_json.webview_url of the "feature_details" JSON in its arguments.
package plobalapps.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import plobalapps.android.baselib.BaseFragment;

public class StoreFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        try {
            JSONObject feature = new JSONObject(getArguments().getString("feature_details"));
            webView.loadUrl(feature.getJSONObject("elements_json").getString("webview_url"));
        } catch (Exception e) {
            showMessage("This page is not available");
        }
        return webView;
    }
}
