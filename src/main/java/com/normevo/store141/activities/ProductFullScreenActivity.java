/*
 * Shows a product's images full screen in a swipeable gallery, opened at the index given by the
 * position extra. The image URLs and the start index come from the launching intent, and
 * setupGallery attaches them to the pager. The close button, the right arrow and page changes are
 * handled by listener objects that receive this activity.
 */
package com.normevo.store141.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.normevo.store141.R;

import java.util.ArrayList;

import plobalapps.android.baselib.tasks.ErrorReportTask;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class ProductFullScreenActivity extends Activity {
    GalleryViewPager galleryPager;

    ArrayList<String> imageUrls;
    private int startPosition;
    ImageView leftArrow;
    ImageView rightArrow;
    private ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_full_screen);
        try{
            imageUrls = new ArrayList<>();
            galleryPager = (GalleryViewPager) findViewById(R.id.product_fullscreen_pager);
            leftArrow = (ImageView) findViewById(R.id.product_fullscreen_pager_left_arrow);
            rightArrow = (ImageView) findViewById(R.id.product_fullscreen_pager_right_arrow);
            closeButton = (ImageView) findViewById(R.id.product_fullscreen_pager_close);
            closeButton.setColorFilter(Color.parseColor("#000000")) ;
            // Raised above the pager so it stays visible and tappable over the images.
            closeButton.bringToFront();
            closeButton.setOnClickListener(new FullScreenCloseListener(this));
            // Both arrows are tinted semi-transparent white so they do not hide the image beneath.
            leftArrow.setColorFilter(Color.parseColor("#80FFFFFF")) ;
            rightArrow.setColorFilter(Color.parseColor("#80FFFFFF")) ;
            rightArrow.setOnClickListener(new FullScreenPageListener(this));
            galleryPager.addOnPageChangeListener(new FullScreenPageChangeListener(this));
            Intent intent = getIntent();
            startPosition = intent.getIntExtra("position", 0);
            imageUrls = intent.getStringArrayListExtra("imageUrls");

            // With exactly one image there is no next page, so the right arrow is hidden.
            if (imageUrls.size() -1 == 0){
                rightArrow.setVisibility(View.GONE);
            }

            setupGallery();

            // setStatusBarColor exists only from Lollipop on, so older devices keep their default
            // status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.setStatusBarColor(Color.BLACK);

                }
            }

        catch (Exception e){
            new ErrorReportTask(this, e, getResources().getString(R.string.app_id),
                    getResources().getString(R.string.api_key), this.getClass().getSimpleName());
        }

    }

    /**
     * Does nothing when the list is null or empty. The offscreen limit keeps three pages loaded on
     * each side of the current one, and the start page is selected only after the adapter is
     * attached.
     */
    private void setupGallery() {
        if(imageUrls != null && imageUrls.size() > 0) {
            UrlPagerAdapter adapter = new UrlPagerAdapter(this,imageUrls);
            galleryPager.setAdapter(adapter);
            galleryPager.setOffscreenPageLimit(3);
            galleryPager.setCurrentItem(startPosition);
        }
    }


}
