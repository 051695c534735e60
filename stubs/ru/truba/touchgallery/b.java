// Stand-in for touchgallery's image callback: hides its progress bar once the image loaded or failed.
package ru.truba.touchgallery;

import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

public class b implements Callback {
    protected final ProgressBar c;

    public b(ProgressBar progressBar) {
        c = progressBar;
    }

    @Override
    public void onSuccess() {
        if (c != null) c.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        if (c != null) c.setVisibility(View.GONE);
    }
}
