package com.normevo.store141.activities;

import android.view.View;

import com.c.b.m;
import com.normevo.store141.R;

/**
 * Outcome of the second load. Both paths hide the spinner; b() also shows the no-image icon.
 */
class ImageFallbackCallback implements m {
    final ImageLoadCallback parentCallback;

    ImageFallbackCallback(ImageLoadCallback callback) {
        parentCallback = callback;
    }

    @Override
    public void a() {
        parentCallback.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void b() {
        parentCallback.progressBar.setVisibility(View.GONE);
        parentCallback.imageView.setImageResource(R.drawable.icon_product_no_image);
    }
}
