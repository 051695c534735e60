// Stand-in for touchgallery's UrlPagerAdapter: one ImageView page per image URL, loaded through the image loader.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Each page is a plain ImageView loaded through Picasso, with no pinch-zoom. touchgallery's
 * UrlPagerAdapter instead shows zoomable UrlTouchImageView pages and hands the current one to
 * GalleryViewPager in setPrimaryItem.
 */
public class UrlPagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<String> urls;

    public UrlPagerAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        String url = urls.get(position);
        if (!TextUtils.isEmpty(url)) Picasso.with(context).load(url).into(image, null);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
