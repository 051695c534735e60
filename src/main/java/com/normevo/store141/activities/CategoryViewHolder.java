/*
 * Caches the three text views of one category row, so a recycled row skips the view lookups.
 */
package com.normevo.store141.activities;

import android.widget.TextView;

class CategoryViewHolder {
    TextView countView;
    TextView textView;
    TextView shadowTextView;
    final CategoryAdapter adapter;

    CategoryViewHolder(CategoryAdapter categoryAdapter) {
        adapter = categoryAdapter;
    }
}
