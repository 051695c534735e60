/*
 * Lists the category filter's labels, each row holding a label and a checkbox, and remembers which
 * positions are ticked. Rows are inflated once and reused through a FilterRowHolder stored as the
 * view tag, and each bind rewrites the label, the checkbox tags and the checked state from the
 * position. A FilterCheckListener writes clicks back into the checked map.
 */
package com.normevo.store141.cart;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.normevo.store141.R;

class FilterAdapter extends ArrayAdapter<String> {

    final CategoryFilterFragment fragment;
    /** The ticked rows, by position, so that a recycled row view shows its own item's state. */
    final SparseBooleanArray checked = new SparseBooleanArray();

    public FilterAdapter(CategoryFilterFragment fragment, Context context) {
        // The base adapter gets the fragment's own items list, so that list must exist before
        // construction.
        super(context, R.layout.filter_list_row, fragment.items);
        this.fragment = fragment;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FilterRowHolder holder = null;

        if (convertView == null) {

            LayoutInflater vi = (LayoutInflater) fragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.filter_list_row, null);

            holder = new FilterRowHolder(this);
            holder.label = (TextView) convertView.findViewById(R.id.textView_filter);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox_filter);

            convertView.setTag(holder);

            // Attached once per inflated view; it reads the position from the checkbox tag at
            // click time, so it stays correct after recycling.
            holder.checkBox.setOnClickListener(new FilterCheckListener(this));

        } else
            holder = (FilterRowHolder) convertView.getTag();

        String item = fragment.items.get(position);

        holder.label.setText(item);
        holder.checkBox.setTag(item);
        // Both tags are rewritten on every bind: the plain tag holds the label for the toast, and
        // the keyed tag holds the position.
        holder.checkBox.setTag(R.id.checkBox_filter, position);
        // Positions that were never ticked read as false.
        holder.checkBox.setChecked(checked.get(position));

        return convertView;
    }
}
