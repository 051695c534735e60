package com.normevo.store141.cart;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.normevo.store141.R;
import com.squareup.picasso.Picasso;

import ru.truba.touchgallery.b;

/**
 * Pages of the home banner pager: one image per item of fragment.collections (the list that
 * HomeFragment shows in the pager), read afresh on every call.
 */
class BannerPagerAdapter extends PagerAdapter {
    final HomeFragment fragment;
    final Activity activity;

    BannerPagerAdapter(HomeFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return fragment.collections == null ? 0 : fragment.collections.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = activity.getLayoutInflater().inflate(R.layout.pager_item, container, false);
        ImageView image = (ImageView) page.findViewById(R.id.pager_item_imageView);
        ProgressBar progress = (ProgressBar) page.findViewById(R.id.pager_item_progressBar);
        // filterValidItems left only items with an image URL in the list.
        Picasso.with(activity).load(fragment.collections.get(position).getImage().getImageUrl())
                .into(image, new b(progress));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
