/*
 * Colour filter rows built from fragment.items, with each check box painted from fragment.colors.
 * The adapter itself is the click listener of every check box and reads the colour name back from
 * the box's tag.
 */
package com.normevo.store141.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.normevo.store141.R;

/**
 * Colour rows: a check box on the row's colour swatch and the label; a tick toasts the colour,
 * like the other filter tabs.
 */
class ColorFilterAdapter extends ArrayAdapter<String> implements View.OnClickListener {

    final ColorFilterFragment fragment;

    public ColorFilterAdapter(ColorFilterFragment fragment, Context context) {
        super(context, R.layout.filter_list_row, fragment.items);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.context).inflate(R.layout.filter_list_row, null);
            // The listener is set only when a row is inflated. Recycled rows keep it, and the tag
            // set below tells the click which colour the row now shows.
            convertView.findViewById(R.id.checkBox_filter).setOnClickListener(this);
        }
        String item = fragment.items.get(position);
        ((TextView) convertView.findViewById(R.id.textView_filter)).setText(item);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox_filter);
        // Colours repeat by position: with 4 colours, row 5 uses colors[1]. colors must not be
        // empty, or the modulo throws.
        checkBox.setBackgroundColor(fragment.colors[position % fragment.colors.length]);
        checkBox.setTag(item);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(fragment.context, v.getTag().toString() + " selected", Toast.LENGTH_LONG).show();
    }
}
