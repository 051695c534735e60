// Stand-in for picasso's RequestCreator under its short member names: hands on to the picasso request.
package com.c.b;

import android.widget.ImageView;

import com.squareup.picasso.Transformation;

public class RequestCreator {
    private final com.squareup.picasso.RequestCreator request;

    RequestCreator(com.squareup.picasso.RequestCreator request) {
        this.request = request;
    }

    /** resize */
    public RequestCreator a(int targetWidth, int targetHeight) {
        request.resize(targetWidth, targetHeight);
        return this;
    }

    /** centerCrop */
    public RequestCreator d() {
        request.centerCrop();
        return this;
    }

    /** transform */
    public RequestCreator a(Transformation transformation) {
        request.transform(transformation);
        return this;
    }

    /** into, reporting to callback (may be null). */
    public void a(ImageView target, m callback) {
        request.into(target, callback);
    }
}
