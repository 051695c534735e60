/*
 * When online, resends the home screen's requests on a retry tap, hiding the error view and
 * showing the spinner; offline, it keeps the error view up with the check-internet text.
 */
package com.normevo.store141.cart;

import android.os.Bundle;
import android.view.View;

import com.normevo.store141.R;

class RetryClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    RetryClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.networkState.isConnected()) {
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.errorView.setVisibility(View.GONE);
            fragment.sendRequest(2, null);
            fragment.sendRequest(3, null);
            Bundle bundle = new Bundle();
            bundle.putString("TAG", fragment.pageTag);
            // Unlike requestProducts, this sends only pageTag, without the last product, and
            // leaves loadingMore unchanged.
            fragment.sendRequest(18, bundle);
            fragment.sendRequest(29,null);
        } else {
            fragment.errorView.setVisibility(View.VISIBLE);
            fragment.errorDescription.setText(fragment.getResources().getString(R.string.check_internet));
        }
    }
}
