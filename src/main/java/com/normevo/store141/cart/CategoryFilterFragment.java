/*
 * Builds a filter screen that lists fixed brand labels with counts, each row bound through
 * FilterAdapter with a checkbox. The context and items fields are set in onCreateView before the
 * adapter is created, because the adapter reads both from this fragment.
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

public class CategoryFilterFragment extends Fragment {

    Context context = null;
    ArrayList<String> items = null;
    FilterAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter, container, false);

        context = getActivity();

        // The list is hard-coded with twenty entries, some repeated, so one label can appear on
        // several rows, each with its own checked state kept by position.
        items = new ArrayList<String>();
        items.add("Aspen (11)");
        items.add("Adidas original (8)");
        items.add("Adian (58)");
        items.add("Aveiro (16)");
        items.add("Baywatch (12)");
        items.add("Casio (182)");
        items.add("Cat (36)");
        items.add("Aspen (11)");
        items.add("Adidas original (8)");
        items.add("Adian (58)");
        items.add("Aveiro (16)");
        items.add("Baywatch (12)");
        items.add("Casio (182)");
        items.add("Cat (36)");
        items.add("Cat (36)");
        items.add("Cat (36)");
        items.add("Cat (36)");
        items.add("Cat (36)");
        items.add("Cat (36)");
        items.add("Cat (36)");

        // A new adapter and list are built each time the view is created, so ticks do not survive
        // a view rebuild.
        adapter = new FilterAdapter(this, getActivity());
        ListView lv = (ListView) view.findViewById(R.id.listView_filter);
        lv.setAdapter(adapter);

        return view;
    }


}
