// Stand-in for touchgallery's picasso transformation: scales the bitmap to fit inside width x height, keeping its shape.
package ru.truba.touchgallery;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class a_2 implements Transformation {
    private final int width, height;

    public a_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        float scale = Math.min((float) width / source.getWidth(), (float) height / source.getHeight());
        int w = Math.max(1, Math.round(source.getWidth() * scale)), h = Math.max(1, Math.round(source.getHeight() * scale));
        if (w == source.getWidth() && h == source.getHeight()) return source;
        Bitmap scaled = Bitmap.createScaledBitmap(source, w, h, true);
        source.recycle();
        return scaled;
    }

    @Override
    public String key() {
        return "fit" + width + "x" + height;
    }
}
