package com.normevo.store141.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
    final ProductImagePagerAdapter adapter;
    final int position;

    ImageClickListener(ProductImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // open full screen activity
        ArrayList<String> imageUrls = new ArrayList<String>();
        // Only images with a non-empty large url go to the full screen view. position is passed as
        // the pager index, unchanged.
        for (int i = 0; i < adapter.images.size(); i++) {
            String url = adapter.images.get(i).getLargeUrl();
            if (!TextUtils.isEmpty(url)) {
                imageUrls.add(url);
            }
        }
        // If no image has a large url, the click does nothing.
        if (imageUrls.size() > 0) {
            Intent fullscreen = new Intent(adapter.activity,
                    ProductFullScreenActivity.class);
            fullscreen.putExtra("position", position);
            fullscreen.putStringArrayListExtra("imageUrls", imageUrls);
            adapter.activity.startActivity(fullscreen);
        }
    }
}
