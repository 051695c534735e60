// Stand-in for picasso's Callback under its short names: a() on success, b() on error.
package com.c.b;

import com.squareup.picasso.Callback;

public interface m extends Callback {
    void a();

    void b();

    default void onSuccess() {
        a();
    }

    default void onError() {
        b();
    }
}
