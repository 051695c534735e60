/*
 * Feeds ProductActivity's productList into a RecyclerView as grid or list cells, chosen by the
 * activity's gridView flag, and adds one footer row after them. Positions 0 to size-1 index
 * productList directly, and position size is the footer (type 2); with a null or empty list the
 * footer at position 0 is the only row. Binding fills the title, the first image through Picasso,
 * the wishlist icon and first-variant prices, and wires shared wishlist and share listeners that
 * read the position back from the view tag. onBindViewHolder casts by the current gridView value,
 * so each holder must have been created under that same value.
 */
package com.normevo.store141.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normevo.store141.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

import plobalapps.android.baselib.models.ProductImage;
import plobalapps.android.baselib.models.Product;
import plobalapps.android.baselib.models.Variant;
import plobalapps.android.baselib.tasks.ErrorReportTask;

// The adapter to populate the recycler view with items
public class ProductAdapter extends Adapter<RecyclerView.ViewHolder> {

    final ProductActivity activity;
    /**
     * View type for product rows; the footer row uses the literal 2 in getItemViewType and both
     * switches.
     */
    private final int viewTypeItem = 1;
    final Context context;
    private final View footerView;
    /**
     * Both hearts are decoded once in the constructor and shared by every cell: likeIconHover
     * marks products found in the wishlist, likeIcon all others.
     */
    private Bitmap likeIcon = null;
    private Bitmap likeIconHover = null;
    /**
     * One instance of each listener serves every cell, because the clicked view's tag carries the
     * product position.
     */
    private WishlistClickListener wishlistClickListener = null;
    private ShareClickListener shareClickListener = null;
    private Picasso imageLoader;

    public ProductAdapter(ProductActivity parent, View footerView, Context context) {
        this.activity = parent;
        this.context = context;
        this.footerView = footerView;
        imageLoader = Picasso.with(context);
        likeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.like_icon);
        likeIconHover = BitmapFactory.decodeResource(context.getResources(), R.drawable.like_icon_hover);
        wishlistClickListener = new WishlistClickListener(this);
        shareClickListener = new ShareClickListener(this);
    }

    /**
     * With 5 products the footer is position 5; with a null or empty list it is position 0, which
     * matches getItemCount().
     */
    public boolean isFooterPosition(int position) {

        if (activity.productList != null && activity.productList.size() > 0)
            return position == activity.productList.size();
        else
            return position == 0;
    }

    @Override
    public int getItemViewType(int position) {

        return isFooterPosition(position) ? 2 : viewTypeItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                if (activity.gridView) {
                    // Inflating with a null root means the item layout's own root layout
                    // attributes are not resolved against the RecyclerView.
                    View viewGrid = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_grid_item, null);
                    viewHolder = new GridViewHolder(this, viewGrid);
                } else {
                    View viewList = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_item, null);
                    viewHolder = new ListViewHolder(this, viewList);
                }
                break;
            case 2:
                // Every footer holder wraps the same footerView given to the constructor.
                viewHolder = new LoadingViewHolder(this, footerView);
                break;
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only product rows (type 1) are bound; the footer keeps whatever its view already shows.
        switch (holder.getItemViewType()) {
            case 1:

                if (activity.gridView) {
                    GridViewHolder viewHolder = (GridViewHolder) holder;
                    // The adapter position indexes productList directly, since the footer sits
                    // after the last product.
                    Product product = (Product) activity.productList.get(position);

                    if (product.isOutOfStock()) {
                        viewHolder.outOfStockLayout.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the badge's space in the grid cell; the list branch uses
                        // GONE instead.
                        viewHolder.outOfStockLayout.setVisibility(View.INVISIBLE);
                    }

                    // Titles go through Html.fromHtml so markup and entities show as formatted
                    // text; an empty or null title clears text left from the cell's previous
                    // product.
                    if (!TextUtils.isEmpty(product.getTitle())) {
                        viewHolder.titleText.setText(Html.fromHtml(product.getTitle()));
                    } else {
                        viewHolder.titleText.setText("");
                    }
                    // Raises the heart above its siblings so it is drawn over the product image.
                    viewHolder.wishIcon.bringToFront();

                    ArrayList<ProductImage> imageList = product.getImages();
                    // The placeholder is set before any load so a reused cell never keeps the
                    // previous product's picture, including when this product has no images.
                    viewHolder.productImage.setImageResource(R.drawable.icon_product_no_image);
                    if (imageList != null && imageList.size() > 0) {
                        ProductImage image = imageList.get(0);
                        // Both sides use home_page_item_height, so the grid image is resized to a
                        // square and center-cropped.
                        int width = (int) activity.getResources().getDimension(R.dimen.home_page_item_height);
                        int height = (int) activity.getResources().getDimension(R.dimen.home_page_item_height);
                        imageLoader
                                .load(image.getUrl())
                                .resize(width, height)
                                .centerCrop()
                                .into(viewHolder.productImage, new GridImageCallback(this, viewHolder));
                    }

                    // Looked up on every bind, so the heart follows the data manager's current
                    // wishlist.
                    int position1 = activity.dataManager.getWishlistIndex(product);

                    // -1 means the product is not in the wishlist
                    Bitmap icon = -1 != position1 ? likeIconHover : likeIcon;

                    viewHolder.wishIcon.setImageBitmap(icon);
                    // The adapter position goes in the tag; WishlistClickListener and
                    // ShareClickListener cast it back to int to find the product.
                    viewHolder.wishIcon.setTag(position);

                    viewHolder.wishIcon.setOnClickListener(wishlistClickListener);
                    viewHolder.shareIcon.setTag(position);
                    viewHolder.shareIcon.setOnClickListener(shareClickListener);

                    // OR-ing in the strike-through flag keeps the existing paint flags, and a
                    // repeat on a reused cell leaves them unchanged.
                    viewHolder.priceMrp.setPaintFlags(viewHolder.priceMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    try {
                        // Prices come only from the first variant.
                        if (product.getVariants() != null && product.getVariants().size() > 0) {
                            Variant variant = (Variant) product.getVariants().get(0);
                            float sellingPrice = variant.getPrice();
                            // The float is turned into a string before formatting, so 499.0f
                            // reaches formatPrice as "499.0".
                            viewHolder.priceDiscounted.setText(activity.featureManager.formatPrice(String.valueOf(sellingPrice)));

                            float discount = variant.getDiscountPercent();
                            if (discount > 0.0) {
                                // "#.##" keeps at most two decimals and drops trailing zeros: 12.5
                                // shows as "12.5% off", 10.0 as "10% off", 33.333 as "33.33% off".
                                DecimalFormat decim = new DecimalFormat("#.##");
                                String discountStr = decim.format(discount);
                                viewHolder.discountPercent.setVisibility(View.VISIBLE);
                                viewHolder.discountPercent.setText(discountStr + "% off");
                                float mrp = variant.getMrp();
                                // The struck-through MRP appears only alongside a discount and
                                // only when it is positive.
                                if (mrp > 0) {
                                    viewHolder.priceMrp.setVisibility(View.VISIBLE);
                                    viewHolder.priceMrp.setText(activity.featureManager.formatPrice(String.valueOf(mrp)));
                                } else {
                                    viewHolder.priceMrp.setVisibility(View.GONE);
                                }

                            } else {
                                viewHolder.priceMrp.setVisibility(View.GONE);
                                viewHolder.discountPercent.setVisibility(View.INVISIBLE);
                            }

                        } else {
                            // No variant: a recycled cell drops the prices of its last product.
                            viewHolder.priceDiscounted.setText("");
                            viewHolder.priceMrp.setVisibility(View.GONE);
                            viewHolder.discountPercent.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception ignore) {
                        new ErrorReportTask(activity,
                                ignore, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
                    }

                    // A new listener per bind captures this product, so a reused cell opens the
                    // product it currently shows.
                    viewHolder.itemView.setOnClickListener(new GridItemClickListener(this, product));

                    viewHolder.position = position;
                    // The holder is stored as the row's tag together with the position just
                    // recorded.
                    viewHolder.itemView.setTag(viewHolder);

                } else {

                    // Mirrors the grid branch, with list image dimensions, GONE for hidden badges,
                    // removeIcon as the wishlist heart and the share icon forced visible.
                    ListViewHolder viewHolder = (ListViewHolder) holder;

                    Product product = (Product) activity.productList.get(position);

                    if (product.isOutOfStock()) {
                        viewHolder.outOfStockLayout.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.outOfStockLayout.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(product.getTitle())) {
                        viewHolder.nameText.setText(Html.fromHtml(product.getTitle()));
                    } else {
                        viewHolder.nameText.setText("");
                    }
                    viewHolder.removeIcon.bringToFront();

                    ArrayList<ProductImage> imageList = product.getImages();
                    viewHolder.productImage.setImageResource(R.drawable.icon_product_no_image);
                    if (imageList != null && imageList.size() > 0) {
                        ProductImage image = imageList.get(0);
                        // Unlike the grid branch, width and height come from separate list-item
                        // dimensions.
                        int width = (int) activity.getResources().getDimension(R.dimen.product_listitem_width);
                        int height = (int) activity.getResources().getDimension(R.dimen.product_listitem_height);
                        imageLoader
                                .load(image.getUrl())
                                .resize(width, height)
                                .centerCrop()
                                .into(viewHolder.productImage, new ListImageCallback(this, viewHolder));
                    }

                    int pos = activity.dataManager.getWishlistIndex(product);

                    // -1 means the product is not in the wishlist
                    Bitmap icon = -1 != pos ? likeIconHover : likeIcon;

                    viewHolder.removeIcon.setImageBitmap(icon);
                    viewHolder.removeIcon.setTag(position);

                    viewHolder.removeIcon.setOnClickListener(wishlistClickListener);
                    // Set visible on every bind, so a reused row always shows the share icon.
                    viewHolder.shareIcon.setVisibility(View.VISIBLE);
                    viewHolder.shareIcon.setTag(position);
                    viewHolder.shareIcon.setOnClickListener(shareClickListener);

                    viewHolder.priceMrp.setPaintFlags(viewHolder.priceMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    try {
                        if (product.getVariants() != null && product.getVariants().size() > 0) {
                            Variant variant = (Variant) product.getVariants().get(0);
                            float sellingPrice = variant.getPrice();
                            viewHolder.priceDiscounted.setText(activity.featureManager.formatPrice(String.valueOf(sellingPrice)));

                            float discount = variant.getDiscountPercent();
                            if (discount > 0.0) {
                                DecimalFormat decim = new DecimalFormat("#.##");
                                String discountStr = decim.format(discount);
                                viewHolder.discountPercent.setVisibility(View.VISIBLE);
                                viewHolder.discountPercent.setText(discountStr + "% off");
                                float mrp = variant.getMrp();
                                if (mrp > 0) {
                                    viewHolder.priceMrp.setVisibility(View.VISIBLE);
                                    viewHolder.priceMrp.setText(activity.featureManager.formatPrice(String.valueOf(mrp)));
                                } else {
                                    viewHolder.priceMrp.setVisibility(View.GONE);
                                }

                            } else {
                                viewHolder.priceMrp.setVisibility(View.GONE);
                                // GONE frees the discount's space in the row, where the grid cell
                                // keeps it with INVISIBLE.
                                viewHolder.discountPercent.setVisibility(View.GONE);
                            }

                        } else {
                            viewHolder.priceDiscounted.setText("");
                            viewHolder.priceMrp.setVisibility(View.GONE);
                            viewHolder.discountPercent.setVisibility(View.GONE);
                        }
                    } catch (Exception ignore) {
                        new ErrorReportTask(activity,
                                ignore, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
                    }

                    viewHolder.itemView.setOnClickListener(new ListItemClickListener(this, product));

                    viewHolder.position = position;
                    viewHolder.itemView.setTag(viewHolder);
                }
                break;

        }
    }

    @Override
    public int getItemCount() {
        // One extra row holds the footer: 20 products give 21 rows, and a null or empty list gives
        // 1, the footer alone.
        return activity.productList != null && activity.productList.size() > 0 ? activity.productList.size() + 1 : 1;
    }

}
