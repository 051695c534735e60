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
        // Only images with a non-empty large url go to the full screen view. The pager index is
        // position less the images before it that were left out.
        int index = position;
        for (int i = 0; i < adapter.images.size(); i++) {
            String url = adapter.images.get(i).getLargeUrl();
            if (!TextUtils.isEmpty(url)) {
                imageUrls.add(url);
            } else if (i < position) {
                index--;
            }
        }
        // If no image has a large url, the click does nothing.
        if (imageUrls.size() > 0) {
            Intent fullscreen = new Intent(adapter.activity,
                    ProductFullScreenActivity.class);
            fullscreen.putExtra("position", index);
            fullscreen.putStringArrayListExtra("imageUrls", imageUrls);
            adapter.activity.startActivity(fullscreen);
        }
    }
}
