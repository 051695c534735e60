// Stand-in for touchgallery's image callback: hides its progress bar once the image loaded or failed.
package ru.truba.touchgallery;

import android.view.View;
import android.widget.ProgressBar;

import com.c.b.m;

public class b implements m {
    protected final ProgressBar c;

    public b(ProgressBar progressBar) {
        c = progressBar;
    }

    @Override
    public void a() {
        if (c != null) c.setVisibility(View.GONE);
    }

    @Override
    public void b() {
        if (c != null) c.setVisibility(View.GONE);
    }
}
