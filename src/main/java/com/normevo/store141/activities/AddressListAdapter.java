/*
 * Supplies the rows of the address list. Each row shows one AddressModel's fields, a selection
 * icon, and edit and remove controls whose visibility follows flags on the owning activity. Rows
 * are recycled through an AddressViewHolder stored as the view's tag, and every bind attaches
 * fresh edit and remove listeners. MyAddressesItemClickListener writes selectedPosition and
 * MyAddressesSelectClickListener reads it, so the adapter holds the screen's selection state. Any
 * exception while binding a row goes to ErrorReportTask, and convertView is still returned.
 */
package com.normevo.store141.activities;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.store141.R;

import java.util.ArrayList;

import plobalapps.android.baselib.models.AddressModel;
import plobalapps.android.baselib.tasks.ErrorReportTask;

class AddressListAdapter extends BaseAdapter
{
    /**
     * Supplies resources and the editAvailable and removeAvailable flags, and is the activity the
     * row listeners start screens from. addressActivity is used only for its layout inflater.
     */
    final MyAddressesActivity activity;
    ArrayList<AddressModel> addresses;
    MyAddressesActivity addressActivity;
    /**
     * Index into addresses of the chosen row, or -1 when nothing is chosen. setAddresses leaves it
     * unchanged.
     */
    int selectedPosition = -1;

    public AddressListAdapter(MyAddressesActivity activity, MyAddressesActivity activity2, ArrayList addresses2)
    {
        super();
        this.activity = activity;
        addressActivity = activity2;
        addresses = addresses2;
    }

    public int getCount()
    {
        return addresses.size();
    }

    /**
     * Replaces the list reference and has the attached list view redraw every row.
     */
    public void setAddresses(ArrayList<AddressModel> addresses)
    {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    /**
     * Always returns null. The shown listeners read addresses by position directly instead.
     */
    public Object getItem(int i)
    {
        return null;
    }

    public long getItemId(int i)
    {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        AddressViewHolder holder = null;
        final LayoutInflater layoutInflater;
        try
        {
            layoutInflater = addressActivity.getLayoutInflater();
            // A recycled row already carries its holder in the tag, so the findViewById lookups
            // run once per inflated view.
            if (convertView != null)
            {
                holder = (AddressViewHolder) convertView.getTag();
            }
            else
            {
                convertView = layoutInflater.inflate(R.layout.activity_myaddresses_item, null);
                holder = new AddressViewHolder(this);
                holder.bottomView = (TextView) convertView.findViewById(R.id.myaddresses_item_row_bottom_view);
                holder.borderView = convertView.findViewById(R.id.myaddresses_border_view);
                holder.editView = (LinearLayout) convertView.findViewById(R.id.myaddresses_item_row_edit_view);
                holder.removeView = (LinearLayout) convertView.findViewById(R.id.myaddresses_item_row_remove_view);
                holder.name = (TextView) convertView.findViewById(R.id.myaddresses_item_row_name);
                holder.mobile = (TextView) convertView.findViewById(R.id.myaddresses_item_row_mobile);
                holder.address = (TextView) convertView.findViewById(R.id.myaddresses_item_row_address);
                holder.city = (TextView) convertView.findViewById(R.id.myaddresses_item_row_city);
                holder.state = (TextView) convertView.findViewById(R.id.myaddresses_item_row_state);
                holder.country = (TextView) convertView.findViewById(R.id.myaddresses_item_row_country);
                holder.selectedIcon = (ImageView) convertView
                 .findViewById(R.id.myaddresses_item_row_address_selected);
                convertView.setTag(holder);
            }

            // Both branches set the image and the tint on every bind, because a recycled view may
            // last have shown the selected row.
            if (selectedPosition != -1 && selectedPosition == position)
            {
                holder.selectedIcon.setImageResource(R.drawable.icon_address_selected);
                holder.selectedIcon.setColorFilter(Color.parseColor("#27ddce"));
            }
            else
            {
                holder.selectedIcon.setImageResource(R.drawable.circle_with_border_drawable);
                holder.selectedIcon.setColorFilter(activity.getResources().getColor(R.color.divider_gray_color));
            }

            final AddressModel address = addresses.get(position);
            holder.name.setText(address.getName());
            holder.mobile.setText("Mobile: " + address.getMobile());
            holder.address.setText(address.getAddress());
            // City and pincode share one line: a city "X" with pincode 400001 shows as "X -
            // 400001".
            holder.city.setText(address.getCity() + " - " + address.getPincode());
            holder.state.setText(address.getState());
            holder.country.setText(address.getCountry());

            // Each of the three blocks below sets bottomView again, so its final state comes from
            // the remove check, or from the last block when both flags are off. editView and
            // removeView each follow only their own flag.
            if (activity.editAvailable)
            {
                holder.bottomView.setVisibility(View.VISIBLE);
                holder.editView.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.bottomView.setVisibility(View.GONE);
                holder.editView.setVisibility(View.GONE);
            }
            if (activity.removeAvailable)
            {
                holder.bottomView.setVisibility(View.VISIBLE);
                holder.removeView.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.bottomView.setVisibility(View.GONE);
                holder.removeView.setVisibility(View.GONE);
            }

            // The border view is hidden only when neither edit nor remove is offered.
            if (!activity.editAvailable && !activity.removeAvailable)
            {
                holder.bottomView.setVisibility(View.GONE);
                holder.borderView.setVisibility(View.GONE);
            }
            else
            {
                holder.borderView.setVisibility(View.VISIBLE);
            }

            // New listeners are bound on every call because a recycled view may now show a
            // different position. Keeping the old listener would edit another row's address.
            holder.editView.setOnClickListener(new AddressEditClickListener(this, position));

            holder.removeView.setOnClickListener(new AddressRemoveClickListener(this));
        }
        catch (Exception e)
        {
            new ErrorReportTask(activity,
             e, activity. getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key),
                    getClass().getSimpleName()).execute();
        }

        return convertView;
    }
}
