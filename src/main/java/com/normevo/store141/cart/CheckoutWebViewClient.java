/*
 * Steers navigation and page state for the checkout WebView owned by CheckoutWebViewFragment. Each
 * URL load is checked against the fragment's thank-you patterns to hand off to ThankYouActivity,
 * tel: and mailto: links go to external intents, and a finished page swaps the progress bar for
 * the WebView. An SSL error shows a dialog whose two exits both cancel the load and close the
 * activity.
 */
package com.normevo.store141.cart;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.normevo.store141.R;
import com.normevo.store141.activities.ThankYouActivity;

class CheckoutWebViewClient extends WebViewClient {

    final CheckoutWebViewFragment owner;

    CheckoutWebViewClient(CheckoutWebViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The URL matches when any stored pattern is a substring of it; the list is empty until
        // the callback reply arrives, so nothing matches before then.
        if (owner.containsThankYouUrl(url)) {
            Intent intent = new Intent(owner.getActivity(), ThankYouActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("payment_amount", owner.paymentAmount);
            intent.putExtra("orderId", owner.orderId);
            // The payment amount and order id are read from the fragment at this moment and sent
            // with the URL.
            owner.getActivity().finish();
            owner.startActivity(intent);
        } else if (url.startsWith("tel:")) {
            // The dialler takes tel: links, and the WebView does not load them. The thank-you
            // branch falls through to return false, so the WebView also proceeds with its URL.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            owner.startActivity(intent);
            return true;
        } else if (url.startsWith("mailto:")) {
            // Mail links open through a generic view intent with the mailto: URI as data, and the
            // WebView does not load them.
            Intent emailIntent = new Intent(Intent.ACTION_VIEW);
            emailIntent.setData(Uri.parse(url));
            owner.startActivity(emailIntent);
            return true;
        }

        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs for every finished page, so later loads also leave the bar hidden.
        owner.progressBar.setVisibility(View.GONE);
        owner.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

        // The handler stays pending until the user taps the negative button or releases back;
        // neither path proceeds with the load.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(owner.getActivity());
        alertDialogBuilder.setMessage(owner.getString(R.string.ssl_error)).setNegativeButton(
                owner.getResources().getString(R.string.back_to_safety),
                new CheckoutSslCancelListener(this, handler )).setOnKeyListener(
                new SslBackKeyListener(this, handler ));
        alertDialogBuilder.create().show();

    }

}
