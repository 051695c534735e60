// Stand-in for universal-image-loader's DisplayImageOptions.Builder: collects the options for b_2.
package com.b.a.a;

import android.graphics.Bitmap;

public class d {
    int loadingImage, failImage;
    boolean inMemory, onDisk, exif;
    Bitmap.Config config = Bitmap.Config.ARGB_8888;

    /** showImageOnLoading */
    public d a(int imageRes) {
        loadingImage = imageRes;
        return this;
    }

    /** showImageOnFail */
    public d b(int imageRes) {
        failImage = imageRes;
        return this;
    }

    /** cacheInMemory */
    public d a(boolean cache) {
        inMemory = cache;
        return this;
    }

    /** cacheOnDisk */
    public d b(boolean cache) {
        onDisk = cache;
        return this;
    }

    /** considerExifParams */
    public d c(boolean consider) {
        exif = consider;
        return this;
    }

    /** bitmapConfig */
    public d a(Bitmap.Config bitmapConfig) {
        config = bitmapConfig;
        return this;
    }

    /** build */
    public b_2 a() {
        return new b_2(this);
    }
}
