// Stand-in for touchgallery's GalleryViewPager: the ViewPager with its short-named page setter.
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

    /** setCurrentItem(item, smoothScroll): pages are shown without animation. */
    public void a(int item, boolean smoothScroll) {
        setCurrentItem(item);
    }
}
