package com.normevo.store141.cart;

import android.widget.ImageView;

import com.normevo.store141.R;

/**
 * Callback for each collection image load. b() loads the same URL again into the same view at the
 * same width and item height, this time through ru.truba.touchgallery.a_2.
 */
class ImageLoadCallback implements com.c.b.m {
    final HomeFragment fragment;
    final com.c.b.ak picasso;
    final String imageUrl;
    final int width;
    final ImageView imageView;

    ImageLoadCallback(HomeFragment fragment, com.c.b.ak picasso, String imageUrl, int width, ImageView imageView) {
        this.fragment = fragment;
        this.picasso = picasso;
        this.imageUrl = imageUrl;
        this.width = width;
        this.imageView = imageView;
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {
        // Nothing is reloaded when m() is false.
        if (!fragment.m()) {
            return;
        }
        picasso
                .a(imageUrl)
                .a(new ru.truba.touchgallery.a_2(width, (int) fragment.j().getDimension(R.dimen.home_page_item_height)))
                .a(imageView, new EmptyImageCallback(this));
    }
}
