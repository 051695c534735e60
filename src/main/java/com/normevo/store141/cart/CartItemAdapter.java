/*
 * Adapter over either the fragment's cart list or a list swapped in through updateItems, with
 * showUpdates deciding whether store notes are appended. getView fills each recycled row from the
 * line's product and chosen variant. It then builds one click listener per row, shared by minus,
 * plus and remove, which tells the buttons apart by view id. The adapter never changes quantities
 * itself; it calls ShoppingCartFragment by position and redraws when updateItems calls
 * notifyDataSetChanged.
 */
package com.normevo.store141.cart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.store141.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import plobalapps.android.baselib.models.CartItem;
import plobalapps.android.baselib.models.Product;
import plobalapps.android.baselib.models.ProductOption;
import plobalapps.android.baselib.models.Variant;

/**
 * The cart lines: image, title, chosen options, line price and quantity. "-" lowers the quantity
 * (at 1 it asks to remove the line), "+" raises it, "Remove" asks to remove the line; each goes
 * through the fragment by the line's position.
 */
class CartItemAdapter extends BaseAdapter {
    final ShoppingCartFragment fragment;
    ArrayList<CartItem> items;
    /** True for a list fetched from the store: each line also shows the store's notes on it. */
    boolean showUpdates;

    /** The fragment's stored cart. */
    CartItemAdapter(ShoppingCartFragment fragment) {
        // Holds the same list object as fragment.cartItems, not a copy.
        this(fragment, fragment.cartItems, false);
    }

    CartItemAdapter(ShoppingCartFragment fragment, ArrayList<CartItem> items, boolean showUpdates) {
        this.fragment = fragment;
        this.items = items;
        this.showUpdates = showUpdates;
    }

    void updateItems(ArrayList<CartItem> list, boolean showUpdates) {
        items = list;
        this.showUpdates = showUpdates;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_cart_item, parent, false);
        }
        final CartItem item = items.get(position);
        Product product = item.getProduct();
        // getVariantIndex must be a valid index into the product's variants, or this throws.
        Variant variant = product.getVariants().get(item.getVariantIndex());
        // A special price above 0 wins. For example, price 20.00 with special 15.00 uses 15.00,
        // and special 0 uses 20.00.
        float price = variant.getSpecialPrice() > 0 ? variant.getSpecialPrice() : variant.getPrice();
        String options = "";
        for (ProductOption option : variant.getOptions()) {
            // A product without options has one named "Default Title" (the platform's convention).
            if (!"Default Title".equals(option.getName())) {
                // Example: options named Red and Large give "Red / Large".
                options += (options.length() > 0 ? " / " : "") + option.getName();
            }
        }
        if (showUpdates && product.getCartUpdates() != null) {
            for (String update : product.getCartUpdates()) {
                // Each store note goes on its own line, even when no option text came before it.
                options += "\n" + update;
            }
        }
        ((TextView) row.findViewById(R.id.cart_item_title)).setText(product.getTitle());
        TextView optionsView = (TextView) row.findViewById(R.id.cart_item_variant);
        optionsView.setText(options);
        // The total below is unit price times quantity, formatted to two decimals before currency
        // formatting: 15.00 × 3 gives "45.00".
        optionsView.setVisibility(options.length() > 0 ? View.VISIBLE : View.GONE);
        ((TextView) row.findViewById(R.id.cart_item_price)).setText(fragment.currencyFormatter.formatPrice(
                String.format("%.02f", price * item.getQuantity())));
        ((TextView) row.findViewById(R.id.cart_item_quantity)).setText(String.valueOf(item.getQuantity()));
        ImageView image = (ImageView) row.findViewById(R.id.cart_item_image);
        // Only the first image is loaded, and only when the product has at least one.
        if (product.getImages() != null && product.getImages().size() > 0) {
            Picasso.with(parent.getContext()).load(product.getImages().get(0).getUrl()).into(image, null);
        }
        // Built anew on each getView and capturing this row's item and position, so a recycled
        // row's buttons act on the line the row now shows.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus adds 1. Minus and remove both compute quantity − 1, but remove ignores the
                // result.
                int quantity = item.getQuantity() + (view.getId() == R.id.cart_item_plus ? 1 : -1);
                // Example: quantity 1 with minus gives 0, so the fragment is asked to confirm
                // removal. Quantity 3 with plus calls updateItemQuantity(position, 4).
                if (view.getId() != R.id.cart_item_remove && quantity > 0) {
                    fragment.updateItemQuantity(position, quantity);
                } else {
                    fragment.confirmRemoveItem(position);
                }
            }
        };
        row.findViewById(R.id.cart_item_minus).setOnClickListener(click);
        row.findViewById(R.id.cart_item_plus).setOnClickListener(click);
        row.findViewById(R.id.cart_item_remove).setOnClickListener(click);
        return row;
    }
}
