// Stand-in for Picasso under its short names: hands on to picasso 2.5.2.
package com.c.b;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class ak {
    private final Picasso picasso;

    private ak(Picasso picasso) {
        this.picasso = picasso;
    }

    /** with: the one shared loader. */
    public static ak a(Context context) {
        return new ak(Picasso.with(context));
    }

    /** load: like picasso, an empty path is refused with IllegalArgumentException. */
    public RequestCreator a(String path) {
        return new RequestCreator(picasso.load(path));
    }
}
