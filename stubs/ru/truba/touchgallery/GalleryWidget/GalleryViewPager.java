// Stand-in for touchgallery's GalleryViewPager: the ViewPager with its two-argument page setter.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class GalleryViewPager extends ViewPager {
    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pages are shown without animation. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItem(item);
    }
}
