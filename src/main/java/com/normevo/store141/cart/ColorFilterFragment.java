/*
 * Builds a colour filter screen that lists seven fixed colour labels with counts, bound through
 * ColorFilterAdapter. The context and items fields are set before the adapter is created in
 * onCreateView.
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

public class ColorFilterFragment extends Fragment {

    Context context = null;
    ArrayList<String> items = null;
    ColorFilterAdapter adapter = null;

    /**
     * Seven ARGB values with full alpha, the same count as the labels added below.
     */
    int[] colors = new int[]
            {
                    0xFFFFFF66, 0xFFFF9900,
                    0xFFFF0000, 0xFFA9A9A9, 0xFF00ff00,
                    0xFF0000ff, 0xFF800080
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter, container, false);

        context = getActivity();

        items = new ArrayList<String>();
        items.add("Yellow (1)");
        items.add("Orange (8)");
        items.add("Red (58)");
        items.add("Charcoal (16)");
        items.add("Green (12)");
        items.add("Blue (182)");
        items.add("Purple (36)");

        // The adapter gets this fragment and its activity, and the list uses the same
        // fragment_filter layout as the category filter.
        adapter = new ColorFilterAdapter(this, getActivity());
        ListView lv = (ListView) view.findViewById(R.id.listView_filter);
        lv.setAdapter(adapter);

        return view;
    }

}
