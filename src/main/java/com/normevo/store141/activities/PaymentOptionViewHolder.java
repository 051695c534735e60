/*
 * Holds the title and selection icon of one payment option row. PaymentOptionsAdapter can then
 * rebind a recycled row from its tag.
 */
package com.normevo.store141.activities;

import android.widget.ImageView;
import android.widget.TextView;

class PaymentOptionViewHolder
{
    ImageView selectedIcon;
    TextView title;
    final PaymentOptionsAdapter adapter;

    PaymentOptionViewHolder(PaymentOptionsAdapter adapter)
    {
        this.adapter = adapter;
    }
}
