// Stand-in for the maker library's WebViewFragment feature screen: a web view showing the page the feature names.
package plobalapps.android.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

import plobalapps.android.baselib.FeatureFragment;

public class WebViewFragment extends FeatureFragment {
    public WebViewFragment() {
        super("webview");
    }

    @Override
    protected void show(final JSONObject el) throws JSONException {
        WebView web = new WebView(context);
        web.setWebViewClient(new WebViewClient());
        web.getSettings().setJavaScriptEnabled(true);
        column.addView(web, new LinearLayout.LayoutParams(-1, -2));
        web.loadUrl(el.optString("webview_url"));
    }
}
