package com.normevo.store141.activities;

import android.view.View;

import com.normevo.store141.R;
import com.squareup.picasso.Callback;

/**
 * Outcome of the second load. Both paths hide the spinner; onError() also shows the no-image icon.
 */
class ImageFallbackCallback implements Callback {
    final ImageLoadCallback parentCallback;

    ImageFallbackCallback(ImageLoadCallback callback) {
        parentCallback = callback;
    }

    @Override
    public void onSuccess() {
        parentCallback.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        parentCallback.progressBar.setVisibility(View.GONE);
        parentCallback.imageView.setImageResource(R.drawable.icon_product_no_image);
    }
}
