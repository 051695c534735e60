/*
 * Feeds a RecyclerView from the static HomeFragment.products list and wraps it in fixed header and
 * footer views, so adapter positions and list indices differ by one when a header is shown.
 * Binding fills each product cell and tags its image, heart and share views with the list index.
 * The single onClick reads that tag back to choose between the wishlist request, the share chooser
 * and the details screen. Because the list is read again at click time, a tag points at the right
 * product only while the list keeps the order it had when the cell was bound.
 */
package com.normevo.store141.cart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normevo.store141.R;
import com.normevo.store141.activities.ProductDetailsActivity;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

import plobalapps.android.baselib.models.Product;
import plobalapps.android.baselib.models.Variant;
import plobalapps.android.baselib.utils.DataManager;

/**
 * The home grid: the header view (banner pager, collections, title) when hasHeader, one cell per
 * item of HomeFragment.products, then the footer view (paging spinner, end text). View types: 0
 * header, 1 product, 2 footer. A cell opens its product; its heart sends 10 (the reply comes back to
 * handleItemCountMessage with lastPosition), its share icon opens the chooser.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.Holder> implements View.OnClickListener {
    /**
     * Supplies the price formatter, the toast and service request calls, the lastPosition slot for
     * the wishlist reply, and startActivity for both intents.
     */
    final HomeFragment fragment;
    /**
     * The same two View objects are handed to every header or footer holder that
     * onCreateViewHolder creates.
     */
    final View header, footer;
    final Context context;
    /**
     * When false there is no header row, so position 0 is the first product and no shift is
     * applied.
     */
    final boolean hasHeader;

    public HomeAdapter(HomeFragment fragment, View header, View footer, Context context, boolean hasHeader) {
        this.fragment = fragment;
        this.header = header;
        this.footer = footer;
        this.context = context;
        this.hasHeader = hasHeader;
    }

    /** A grid cell's views (null for the header and footer). */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView image, wish, share;
        TextView title, price, mrp, discount;
        View outOfStock;
        ProgressBar progress;

        Holder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.imageview_product);
            wish = (ImageView) v.findViewById(R.id.imageview_wish_icon);
            share = (ImageView) v.findViewById(R.id.imageview_share_icon);
            title = (TextView) v.findViewById(R.id.txt_product_title);
            price = (TextView) v.findViewById(R.id.txt_price_discounted);
            mrp = (TextView) v.findViewById(R.id.txt_price_mrp);
            discount = (TextView) v.findViewById(R.id.txt_discount_percent);
            outOfStock = v.findViewById(R.id.linear_layout_out_of_stock);
            progress = (ProgressBar) v.findViewById(R.id.product_grid_item_image_progressBar);
        }
    }

    boolean isHeader(int position) {
        return hasHeader && position == 0;
    }

    boolean isFooter(int position) {
        // The footer is always the last position, e.g. 5 products with a header give 7 positions
        // and the footer at 6.
        return position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer, two with the header; an empty list still yields the
        // header and footer (2) or the footer alone (1).
        return HomeFragment.products.size() + (hasHeader ? 2 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The header is tested first, so with a header and no products position 0 is the header
        // and position 1 the footer.
        return isHeader(position) ? 0 : isFooter(position) ? 2 : 1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(viewType == 0 ? header : viewType == 2 ? footer
                : LayoutInflater.from(context).inflate(R.layout.product_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder h, int position) {
        // Header and footer holders find none of the cell's views, so binding stops before their
        // null fields are touched.
        if (h.getItemViewType() != 1) {
            return;
        }
        // With a header, adapter position 3 maps to list index 2.
        int index = position - (hasHeader ? 1 : 0);
        Product product = HomeFragment.products.get(index);
        h.title.setText(TextUtils.isEmpty(product.getTitle()) ? "" : Html.fromHtml(product.getTitle()));
        h.outOfStock.setVisibility(product.isOutOfStock() ? View.VISIBLE : View.GONE);
        // Holders are recycled, so the placeholder is set first; otherwise a previous product's
        // picture could stay while loading or when there is no URL.
        h.image.setImageResource(R.drawable.icon_product_no_image);
        // Only the first image is used; a null or empty image list counts as no URL.
        String url = product.getImages() == null || product.getImages().isEmpty() ? null : product.getImages().get(0).getUrl();
        if (TextUtils.isEmpty(url)) {
            // With no URL nothing loads, so the spinner is hidden here; with a URL the progress
            // bar is handed to the load callback.
            h.progress.setVisibility(View.GONE);
        } else {
            // The dimension is converted to whole pixels and used for both sides, so every picture
            // is cropped to a square.
            int size = (int) context.getResources().getDimension(R.dimen.home_page_item_height);
            Picasso.with(context).load(url).resize(size, size).centerCrop().into(h.image, new ru.truba.touchgallery.b(h.progress));
        }
        // Prices of the first variant; the struck-through MRP only with a discount.
        h.price.setText("");
        // Reset before the checks because a recycled holder may still show another product's MRP
        // and discount.
        h.mrp.setVisibility(View.GONE);
        h.discount.setVisibility(View.GONE);
        if (product.getVariants() != null && product.getVariants().size() > 0) {
            Variant variant = product.getVariants().get(0);
            h.price.setText(fragment.featureManager.formatPrice(String.valueOf(variant.getPrice())));
            // Both values must be positive to show a discount; the #.## pattern turns 20.0 into
            // "20% off" and 33.333 into "33.33% off".
            if (variant.getDiscountPercent() > 0 && variant.getMrp() > 0) {
                // The flag is ORed in so other paint flags on the view are kept.
                h.mrp.setPaintFlags(h.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                h.mrp.setText(fragment.featureManager.formatPrice(String.valueOf(variant.getMrp())));
                h.mrp.setVisibility(View.VISIBLE);
                h.discount.setText(new DecimalFormat("#.##").format(variant.getDiscountPercent()) + "% off");
                h.discount.setVisibility(View.VISIBLE);
            }
        }
        // An index of -1 means the product is not in the wishlist; any other value shows the
        // filled heart.
        boolean wished = DataManager.getInstance(context).getWishlistIndex(product) != -1;
        h.wish.setImageResource(wished ? R.drawable.like_icon_hover : R.drawable.like_icon);
        // Each clickable view carries the product's index in HomeFragment.products.
        for (View v : new View[]{h.itemView, h.wish, h.share}) {
            // The tag is the list index, not the adapter position, so onClick can use it without
            // subtracting the header.
            v.setTag(index);
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag set during binding; the cell, heart and share views all carry the same index.
        int index = (Integer) v.getTag();
        Product product = HomeFragment.products.get(index);
        if (v.getId() == R.id.imageview_wish_icon) {
            // The same request adds or removes; only the toast differs.
            boolean wished = DataManager.getInstance(context).getWishlistIndex(product) != -1;
            fragment.showMessage(fragment.getString(wished ? R.string.remove_from_wishlist : R.string.adding_to_wishlist));
            // Stores the list index, not the adapter position, for the reply handler to locate the
            // cell.
            fragment.lastPosition = index;
            Bundle bundle = new Bundle();
            bundle.putString("TAG", fragment.getString(R.string.add));
            bundle.putSerializable(fragment.getString(R.string.wish_list), product);
            fragment.sendRequest(10, bundle);
        } else if (v.getId() == R.id.imageview_share_icon) {
            // HTML is stripped for plain text; an empty title becomes a single space so the
            // message and chooser title still read.
            String title = TextUtils.isEmpty(product.getTitle()) ? " " : Html.fromHtml(product.getTitle()).toString();
            String appName = fragment.getString(R.string.app_name);
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                    "Check out what I have found on the " + appName + ". \nI think you will like the " + title + ".\n\n" + product.getUrl());
            fragment.startActivity(Intent.createChooser(share, "Sharing " + title + " via " + appName));
        } else {
            Intent intent = new Intent(context, ProductDetailsActivity.class);
            intent.putExtra("TAG", product);
            // Any view other than the two icons, i.e. the cell itself, lands here and opens the
            // details screen with the product under TAG and 0 under ID.
            intent.putExtra("ID", 0);
            fragment.startActivity(intent);
        }
    }
}
