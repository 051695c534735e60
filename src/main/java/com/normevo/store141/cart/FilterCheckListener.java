package com.normevo.store141.cart;

import android.view.View;
import android.widget.Toast;

class FilterCheckListener implements View.OnClickListener {

    final FilterAdapter adapter;

    FilterCheckListener(FilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Fires on every click, whether the box becomes checked or unchecked.
        Toast.makeText(adapter.fragment.context, v.getTag().toString() + " selected", Toast.LENGTH_LONG).show();
    }
}
