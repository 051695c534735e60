/*
 * Lists the fragment's size labels, each row a label and a checkbox. Inflated rows are reused
 * through a SizeViewHolder kept in the row view's tag.
 */
package com.normevo.store141.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.normevo.store141.R;

class SizeFilterAdapter extends ArrayAdapter<String> {

	final SizeFilterFragment fragment;

	public SizeFilterAdapter(SizeFilterFragment fragment, Context context) {
		// Backed by the fragment's own list, so sizeOptions must be filled before construction.
		super(context, R.layout.filter_list_row, fragment.sizeOptions);
		this.fragment = fragment;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SizeViewHolder holder;
		String itemTitle;
		if(convertView==null)
		{
			// Uses fragment.context, which the fragment sets in onCreateView() before it creates this
			// adapter.
			convertView=((LayoutInflater)fragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.filter_list_row, null);
			holder=new SizeViewHolder(this);
			holder.label=(TextView)convertView.findViewById(R.id.textView_filter);
			holder.checkBox=(CheckBox)convertView.findViewById(R.id.checkBox_filter);
			convertView.setTag(holder);
			// The listener is attached once per inflated row. Per-position data reaches it through
			// the checkbox tag.
			holder.checkBox.setOnClickListener(new SizeClickListener(this));	
		}
		else
			holder=(SizeViewHolder)convertView.getTag();
		
		itemTitle = fragment.sizeOptions.get(position);
		
		holder.label.setText(itemTitle);
		// The tag is reset on each bind so that a reused row reports its new label when its
		// checkbox is tapped.
		holder.checkBox.setTag(itemTitle);
		
		return convertView;
	}
}
