/*
 * Supplies the category column of the filter screen, where each row shows a category name and,
 * when above zero, how many of its values are selected. The list data, the list view and the
 * highlighted index all live on the FilterActivity2 passed in, so every call reads them fresh and
 * the adapter keeps no copy. Recycled rows reuse a CategoryViewHolder kept in the view tag, and
 * the row at selectedPosition is drawn highlighted while the others are greyed.
 */
package com.normevo.store141.activities;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normevo.store141.R;

import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.models.FilterCategory;

public class CategoryAdapter extends BaseAdapter {
    final FilterActivity2 filterActivity;

    public CategoryAdapter(FilterActivity2 activity) {
        filterActivity = activity;
    }

    public int getCount() {
        return filterActivity.filterCategories.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    // Re-binds the visible row at the given position
    final void refreshItemView(int i) {
        try {
            // getChildAt counts only attached rows, so the adapter position is shifted by the
            // first visible one: position 7 with 5 first visible gives child 2. A row off screen
            // gives null, and getView then builds a detached row that is never shown.
            View childAt = filterActivity.categoryListView.getChildAt(i - filterActivity.categoryListView.getFirstVisiblePosition());
            filterActivity.categoryListView.getAdapter().getView(i, childAt, filterActivity.categoryListView);
        } catch (Exception e) {
            // Failures are reported through ErrorReportTask with the app id, API key and this
            // class's name instead of reaching the caller.
            new ErrorReportTask(filterActivity, e, filterActivity.getResources().getString(R.string.app_id), filterActivity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = filterActivity.getLayoutInflater();
        CategoryViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.filter_2_category_item, null);
            viewHolder = new CategoryViewHolder(this);
            viewHolder.countView = (TextView) view.findViewById(R.id.filter2_category_item_count_tv);
            viewHolder.textView = (TextView) view.findViewById(R.id.filter2_category_item_text_tv);
            viewHolder.shadowTextView = (TextView) view.findViewById(R.id.filter2_category_shadow_item_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CategoryViewHolder) view.getTag();
        }
        FilterCategory category = (FilterCategory) filterActivity.filterCategories.get(i);
        int count = category.getSelectedCount();
        // VISIBLE is 0. A count of zero or less uses INVISIBLE (4) rather than GONE, so the badge
        // still takes up its space.
        if (count > 0) {
            viewHolder.countView.setText(String.valueOf(count));


            viewHolder.countView.setVisibility(0);
        } else {
            viewHolder.countView.setVisibility(4);
        }
        viewHolder.textView.setText(category.getName());
        Drawable drawable = filterActivity.getResources().getDrawable(R.drawable.black_circle_border);
        int color = filterActivity.getResources().getColor(R.color.gray_icon);
        // The highlighted row gets a white background (-1 is opaque white), a GONE (8) shadow view
        // and accent-coloured text and badge. Other rows keep the shadow and use the grey icon
        // colour on a divider-grey background.
        if (filterActivity.selectedPosition == i) {
            drawable.setColorFilter(filterActivity.getResources().getColor(R.color.blackish_green), PorterDuff.Mode.SRC_ATOP);
            view.setBackgroundColor(-1);
            viewHolder.shadowTextView.setVisibility(8);
            viewHolder.textView.setTextColor(filterActivity.getResources().getColor(R.color.blackish_green));
            viewHolder.countView.setTextColor(filterActivity.getResources().getColor(R.color.blackish_green));
            viewHolder.countView.setBackground(drawable);
        } else {
            viewHolder.shadowTextView.setVisibility(0);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            view.setBackgroundColor(filterActivity.getResources().getColor(R.color.list_divider_gray_color));
            viewHolder.textView.setTextColor(color);
            viewHolder.countView.setTextColor(color);
            viewHolder.countView.setBackground(drawable);
        }
        return view;
    }
}
