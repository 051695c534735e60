// Stand-in for touchgallery's UrlPagerAdapter: one ImageView page per image URL, loaded through the image loader.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.bp;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.c.b.ak;

import java.util.ArrayList;

public class c extends bp {
    private final Context context;
    private final ArrayList<String> urls;

    public c(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int b() {
        return urls.size();
    }

    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        String url = urls.get(position);
        if (!TextUtils.isEmpty(url)) ak.a(context).a(url).a(image, null);
        return image;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
