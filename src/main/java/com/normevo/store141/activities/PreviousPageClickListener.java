/*
 * Moves the gallery pager one page back with a smooth scroll, starting from the index captured
 * when that page was selected.
 */
package com.normevo.store141.activities;

import android.view.View;

class PreviousPageClickListener implements View.OnClickListener {
    final FullScreenPageChangeListener parent;
    final int position;

    PreviousPageClickListener(FullScreenPageChangeListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        parent.activity.galleryPager.setCurrentItem(position - 1, true);
    }
}
