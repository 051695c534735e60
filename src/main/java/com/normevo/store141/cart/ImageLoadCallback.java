package com.normevo.store141.cart;

import android.widget.ImageView;

import com.normevo.store141.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Callback for each collection image load. onError() loads the same URL again into the same view at the
 * same width and item height, this time through ru.truba.touchgallery.a_2.
 */
class ImageLoadCallback implements Callback {
    final HomeFragment fragment;
    final Picasso picasso;
    final String imageUrl;
    final int width;
    final ImageView imageView;

    ImageLoadCallback(HomeFragment fragment, Picasso picasso, String imageUrl, int width, ImageView imageView) {
        this.fragment = fragment;
        this.picasso = picasso;
        this.imageUrl = imageUrl;
        this.width = width;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {
        // Nothing is reloaded when isAdded() is false.
        if (!fragment.isAdded()) {
            return;
        }
        picasso
                .load(imageUrl)
                .transform(new ru.truba.touchgallery.a_2(width, (int) fragment.getResources().getDimension(R.dimen.home_page_item_height)))
                .into(imageView, new EmptyImageCallback(this));
    }
}
