/*
 * Holds a filter row's label and checkbox, so FilterAdapter can rebind a recycled view without
 * looking the widgets up again.
 */
package com.normevo.store141.cart;

import android.widget.CheckBox;
import android.widget.TextView;

class FilterRowHolder {

    final FilterAdapter adapter ;
    TextView label ;
    CheckBox checkBox;

    FilterRowHolder(FilterAdapter adapter) {
        this.adapter = adapter;
    }
}
