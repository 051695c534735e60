/*
 * Shows a fixed list of seven size labels in a ListView, with rows built by SizeFilterAdapter.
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

public class SizeFilterFragment extends Fragment {

	Context context = null;
	ArrayList<String> sizeOptions = null;
	SizeFilterAdapter adapter = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_filter, container, false);
		// context and sizeOptions are set before the adapter is created because the adapter's
		// constructor and getView read both.
		this.context = getActivity();
		sizeOptions = new ArrayList<String>();
		
		sizeOptions.add("28 (1)");
		sizeOptions.add("30 (8)");
		sizeOptions.add("32 (58)");
		sizeOptions.add("34 (16)");
		sizeOptions.add("36 (12)");
		sizeOptions.add("38 (18)");
		sizeOptions.add("40 (36)");
		
		// Each onCreateView builds a new list and a new adapter.
		adapter = new SizeFilterAdapter(this, getActivity());
		
		((ListView) view.findViewById(R.id.listView_filter)).setAdapter(adapter);
		return view;
	}
}
