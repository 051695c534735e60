/*
 * Jumps the gallery pager to page index 1 with a smooth scroll, whatever page is showing.
 */
package com.normevo.store141.activities;

import android.view.View;

class FullScreenPageListener implements View.OnClickListener {
    final ProductFullScreenActivity activity;

    FullScreenPageListener(ProductFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.galleryPager.setCurrentItem(1, true);
    }
}
