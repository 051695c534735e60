// Stand-in for universal-image-loader's DisplayImageOptions: the options a d builder collected.
package com.b.a.a;

import android.graphics.Bitmap;

public final class b_2 {
    final int imageOnLoading, imageOnFail;
    final boolean cacheInMemory, cacheOnDisk, considerExifParams;
    final Bitmap.Config bitmapConfig;

    b_2(d builder) {
        imageOnLoading = builder.loadingImage;
        imageOnFail = builder.failImage;
        cacheInMemory = builder.inMemory;
        cacheOnDisk = builder.onDisk;
        considerExifParams = builder.exif;
        bitmapConfig = builder.config;
    }
}
