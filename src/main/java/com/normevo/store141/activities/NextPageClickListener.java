/*
 * Moves the gallery pager one page forward with a smooth scroll, starting from the index captured
 * when that page was selected.
 */
package com.normevo.store141.activities;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
    final FullScreenPageChangeListener parent;
    final int position;

    NextPageClickListener(FullScreenPageChangeListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        parent.activity.galleryPager.setCurrentItem(position + 1, true);
    }
}
