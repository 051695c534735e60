/*
 * Shows a fixed list of four discount labels in a ListView, with rows built by
 * DiscountFilterAdapter.
 */
package com.normevo.store141.cart;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.normevo.store141.R;

import java.util.ArrayList;

public class DiscountFilterFragment extends Fragment{

	Context context = null;
	ArrayList<String> discountOptions= null;
	DiscountFilterAdapter adapter = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_filter, container,
				false);
		// context and discountOptions are set before the adapter is created because the adapter's
		// constructor and getView read both.
		this.context = getActivity();
		discountOptions = new ArrayList<String>();
		
		//Hardcoding discounts to list
		discountOptions.add("25% off (10)");
		discountOptions.add("40% off (8)");
		discountOptions.add("50% off (58)");
		discountOptions.add("75% off (16)");
		
		// Each onCreateView builds a new list and a new adapter.
		adapter = new DiscountFilterAdapter(this, getActivity());
		
		((ListView) view.findViewById(R.id.listView_filter)).setAdapter(adapter);
		return view;
	}
	
}
