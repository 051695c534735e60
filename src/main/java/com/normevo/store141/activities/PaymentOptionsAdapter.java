/*
 * Supplies the rows of the payment option list, each showing a PaymentOptionModel title and a
 * selected or unselected icon. Rows are recycled through a PaymentOptionViewHolder stored as the
 * view's tag. PaymentOptionsItemClickListener sets selectedPosition and
 * PaymentOptionsProceedListener reads it to pick the option to pay with; -1 means none. Binding
 * errors are reported with ErrorReportTask, and the view is still returned.
 */
package com.normevo.store141.activities;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.store141.R;

import java.util.ArrayList;

import plobalapps.android.baselib.models.PaymentOptionModel;
import plobalapps.android.baselib.tasks.ErrorReportTask;

class PaymentOptionsAdapter extends BaseAdapter
{
    final PaymentOptionsActivity activity;
    ArrayList<PaymentOptionModel> options;
    /**
     * Used only for its layout inflater. activity supplies resources and the error reporting
     * context.
     */
    PaymentOptionsActivity paymentActivity;
    int selectedPosition = -1;

    public PaymentOptionsAdapter(PaymentOptionsActivity activity, PaymentOptionsActivity activity2, ArrayList options2)
    {
        super();
        this.activity = activity;
        paymentActivity = activity2;
        options = options2;
    }

public int getCount()
{
    return options.size();
}

/**
 * Swaps the option list and redraws the rows. selectedPosition keeps its old index.
 */
public void setOptions(ArrayList<PaymentOptionModel> options2)
{
    options = options2;
    notifyDataSetChanged();
}

/**
 * Always returns null. The shown listeners read options by index directly.
 */
public Object getItem(int i)
{
    return null;
}

public long getItemId(int i)
{
    return 0;
}

public View getView(int position, View convertView, ViewGroup parent)
{
    PaymentOptionViewHolder holder = null;
    final LayoutInflater layoutInflater;
    try
    {
        layoutInflater = paymentActivity.getLayoutInflater();
        // Only freshly inflated rows look up their children; recycled rows reuse the stored
        // holder.
        if (convertView != null)
        {
            holder = (PaymentOptionViewHolder) convertView.getTag();
        }
        else
        {
            convertView = layoutInflater.inflate(R.layout.activity_payment_option_item, null);
            holder = new PaymentOptionViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.payment_mode_textview);
            holder.selectedIcon = (ImageView) convertView
             .findViewById(R.id.selected_paymentmode_imageview);
            convertView.setTag(holder);
        }
        // Both branches set the image and the tint on every bind, because a recycled view may last
        // have shown the selected row.
        if (selectedPosition != -1 && selectedPosition == position)
        {
            holder.selectedIcon.setImageResource(R.drawable.icon_address_selected);
            holder.selectedIcon.setColorFilter(Color.parseColor("#27ddce"));
        }
        else
        {
            holder.selectedIcon.setImageResource(R.drawable.circle_with_border_drawable);
            holder.selectedIcon.setColorFilter(R.color.transparent);
            holder.selectedIcon.setColorFilter(activity.getResources().getColor(R.color.grid_background_color));
        }
        final PaymentOptionModel option = options.get(position);
        holder.title.setText(option.getTitle());
    }
    catch (Exception e)
    {
        new ErrorReportTask(activity.getApplicationContext(),
           e, activity. getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key),
                getClass().getSimpleName()).execute();
    }
    return convertView;
}
}
