/*
 * Callback for the first attempt to load a product image. Success hides the page's spinner.
 * Failure retries the same URL with only the a_2 transform and hands the outcome to
 * ImageFallbackCallback, which reads progressBar and imageView from this object.
 */
package com.normevo.store141.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

import ru.truba.touchgallery.a_2;

class ImageLoadCallback implements Callback {
    final ProductImagePagerAdapter adapter;
    final ProgressBar progressBar;
    final String imageUrl;
    /**
     * width and height hold the screen width and the image height the adapter used for the first
     * load.
     */
    final int width;
    final int height;
    final ImageView imageView;

    ImageLoadCallback(ProductImagePagerAdapter adapter, ProgressBar progressBar,
                      String imageUrl, int width, int height, ImageView imageView) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError() {

        // The retry drops the resize and centerCrop used in the first request.
        adapter.imageLoader.load(imageUrl)
                .transform(new a_2(width, height)).into(imageView,
                new ImageFallbackCallback(this));
    }
}
