/*
 * Feeds product images into the details screen's pager. The constructor settles the image list,
 * and instantiateItem inflates one page per image and loads its large URL through Picasso.
 * ImageLoadCallback handles the spinner and the retry, and each page opens the full-screen gallery
 * via ImageClickListener. The activity's indicatorLayout is shown or hidden here depending on the
 * image count.
 */
package com.normevo.store141.activities;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.normevo.store141.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import plobalapps.android.baselib.models.ProductImage;
import ru.truba.touchgallery.a_2;

class ProductImagePagerAdapter extends PagerAdapter {
    final ProductDetailsActivity activity;
    ArrayList<ProductImage> images = null;
    Context context;
    LayoutInflater inflater;
    Picasso imageLoader;

    public ProductImagePagerAdapter(ProductDetailsActivity activity, Context ctx) {
        super();
        this.activity = activity;
        this.context = ctx;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = Picasso.with(context);

        // placeholder image in case of no images
        if (activity.product.getImages().size() == 0) {
            // A product with no images still gets one page, whose model has only an empty url set.
            ProductImage placeHolderImageModel = new ProductImage();
            placeHolderImageModel.setUrl("");
            images = new ArrayList<ProductImage>();
            images.add(placeHolderImageModel);
        } else {
            images = activity.product.getImages();
        }
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view as its key, so an identity check is
        // enough.
        return view == ((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.pager_item, container, false);

        ImageView imageView = (ImageView) itemView
                .findViewById(R.id.pager_item_imageView);
        final ProgressBar progressBar = (ProgressBar) itemView
                .findViewById(R.id.pager_item_progressBar);

        ProductImage imageModel = images.get(position);
        if (imageModel != null) {

            // INVISIBLE, unlike GONE, keeps the indicator's space in the layout when there is a
            // single page.
            if (images.size() == 1) {
                activity.indicatorLayout.setVisibility(View.INVISIBLE);
            } else {
                activity.indicatorLayout.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(imageModel.getLargeUrl())) {
                final String largeUrl = imageModel.getLargeUrl();
                // Clears any image left in the view before the new load starts.
                imageView.setImageResource(0);

                int scrWidth = activity.getResources().getDisplayMetrics().widthPixels;
                int imgHeight = (int) activity.getResources().getDimension(
                        R.dimen.pdp_img_height);
                int fullImgWidth = scrWidth;

                // The square side is the geometric mean of the target width and height, rounded
                // up. For a 1080 px screen and a 600 px image height, sqrt(648000) ≈ 804.98,
                // giving 805.
                int closestSquareDimen = (int) Math
                        .ceil(Math.sqrt(fullImgWidth * imgHeight));

                // Picasso resizes to that square and crops from the centre first, then applies a_2
                // with the full width and height.
                imageLoader.load(largeUrl)
                        .resize(closestSquareDimen, closestSquareDimen)
                        .transform(new a_2(fullImgWidth, imgHeight))
                        .centerCrop()
                        .into(imageView,
                                new ImageLoadCallback(this, progressBar, largeUrl, scrWidth, imgHeight, imageView));
            } else {
                imageView.setImageResource(R.drawable.icon_product_no_image);
            }
        }

        // The tag and click listener are set even when the model is null or has no large URL.
        imageView.setTag(position);
        imageView.setOnClickListener(new ImageClickListener(this, position));
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
