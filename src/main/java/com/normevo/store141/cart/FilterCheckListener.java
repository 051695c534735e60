/*
 * Records a filter checkbox's new state under the position stored in its tag, then shows a toast
 * with its label.
 */
package com.normevo.store141.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.normevo.store141.R;

class FilterCheckListener implements View.OnClickListener {

    final FilterAdapter adapter;

    FilterCheckListener(FilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Ticking the row at position 3 stores 3 → true, which FilterAdapter reads back when it
        // next binds that position.
        adapter.checked.put((Integer) v.getTag(R.id.checkBox_filter), ((CheckBox) v).isChecked());
        Toast.makeText(adapter.fragment.context, v.getTag().toString() + " selected", Toast.LENGTH_LONG).show();
    }
}
