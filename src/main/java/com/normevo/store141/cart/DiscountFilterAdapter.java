/*
 * Lists the fragment's discount labels, each row a label and a checkbox. Inflated rows are reused
 * through a DiscountViewHolder kept in the row view's tag.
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

class DiscountFilterAdapter extends ArrayAdapter<String> {

	final DiscountFilterFragment filterFragment;

	public DiscountFilterAdapter(DiscountFilterFragment fragment, Context context) {
		// The adapter is backed by the fragment's own list, so discountOptions must be filled
		// before this constructor runs.
		super(context, R.layout.filter_list_row, fragment.discountOptions);
		this.filterFragment = fragment;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiscountViewHolder holder;
		String itemTitle;
		if(convertView==null)
		{
			// Uses filterFragment.context, which the fragment sets in onCreateView() before it creates this
			// adapter.
			convertView=((LayoutInflater)filterFragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.filter_list_row, null);
			holder=new DiscountViewHolder(this);
			holder.label=(TextView)convertView.findViewById(R.id.textView_filter);
			holder.checkBox=(CheckBox)convertView.findViewById(R.id.checkBox_filter);
			convertView.setTag(holder);
			// The listener is attached once per inflated row. The position-specific data reaches
			// it through the checkbox tag.
			holder.checkBox.setOnClickListener(new DiscountClickListener(this));	
		}
		else
			holder=(DiscountViewHolder)convertView.getTag();
		
		itemTitle = filterFragment.discountOptions.get(position);
		
		holder.label.setText(itemTitle);
		// The tag is reset on each bind so that a reused row reports its new label when its
		// checkbox is tapped.
		holder.checkBox.setTag(itemTitle);
		
		return convertView;
	}
}
