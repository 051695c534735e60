/*
 * Feeds the search screen's RecyclerView from activity.products plus one trailing footer row.
 * While activity.firstPage is true, products use the grid cell layout through GridItemViewHolder;
 * otherwise they use the list row layout through ProductGridViewHolder. Both branches set the
 * stock badge, title, first image via Picasso, wishlist heart, share icon and prices from the
 * first price combination. onCreateViewHolder and onBindViewHolder both read firstPage, so the
 * layout a holder was created with and the cast used to bind it must agree.
 */
package com.normevo.store141.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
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
import plobalapps.android.baselib.models.Variant;
import plobalapps.android.baselib.models.Product;
import plobalapps.android.baselib.tasks.ErrorReportTask;

public class ProductGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	final Context context;
	final SearchProductActivity activity;
	/**
	 * A single footer view is passed in and reused for every footer holder.
	 */
	private final View footerView;

	private final int itemViewType = 1;

	private Picasso imageLoader;
	/**
	 * The two heart bitmaps are decoded once here and shared by every row.
	 */
	private Bitmap likeIcon = null, likeIconHover = null;
	private SearchWishlistClickListener wishClickListener=null;
	private ShareProductClickListener shareClickListener=null;

	/**
	 * The footer sits at index products.size() when there are products, or at index 0 when the
	 * list is null or empty. Example: with 5 products, positions 0–4 are items and 5 is the
	 * footer. With none, position 0 is the footer alone.
	 */
	public boolean isFooterPosition(int position) {
		boolean isFooterPosition = false;
		if (activity.products != null && activity.products.size() > 0) {
			if (position == activity.products.size()) {
				isFooterPosition = true;
			} else {
				isFooterPosition = false;
			}
		} else if (position == 0) {
			isFooterPosition = true;
		}
		return isFooterPosition;
	}

	// view types: 1 = product item, 2 = footer
	public int getItemViewType(int position) {
		return isFooterPosition(position) ? 2 : 1;
	}

	public int getItemCount() {
		// The count is always one more than the product count, so the footer is present even with
		// no results. For example, 5 products give 6 and none give 1.
		return (activity.products != null && activity.products.size() > 0) ? activity.products.size() + 1 : 1;
	}
	
	public ProductGridAdapter(SearchProductActivity activity, View v, Context context) {
		this.activity = activity;
		this.context = context;
		this.footerView = v;
		imageLoader = Picasso.with(context);
		likeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.like_icon);
		likeIconHover = BitmapFactory.decodeResource(context.getResources(), R.drawable.like_icon_hover);
		// One wishlist listener and one share listener serve all rows. Each bind sets the clicked
		// icon's tag to its row position for them.
		wishClickListener = new SearchWishlistClickListener(this);
		shareClickListener = new ShareProductClickListener(this);
	}

	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
		case 1:
			// Inflate the layout according to the view type
			if (activity.firstPage) {
				// The layout is inflated with a null parent, so the root's XML layout params are
				// not applied.
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_grid_item, null);
				holder = new GridItemViewHolder(this,view);
			} else {
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_item, null);
				holder = new ProductGridViewHolder(this,view);
			}

			break;

		case 2:

			holder = new FooterViewHolder(this,footerView);
			break;
		}
		return holder;
	}

	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

		// Footer rows (type 2) need no binding and pass through the switch untouched.
		switch (holder.getItemViewType()) {
		case 1:

			if (activity.firstPage) {

				final GridItemViewHolder gridHolder = (GridItemViewHolder) holder;
				
				// position indexes activity.products directly. This works because the footer is
				// the only extra row and it comes last.
				Product product = activity.products.get(position);

				if (product.isOutOfStock()) {

					gridHolder.outOfStockLayout.setVisibility(View.VISIBLE);
				} else {

					gridHolder.outOfStockLayout.setVisibility(View.INVISIBLE);

				}

				if (!TextUtils.isEmpty(product.getTitle())) {

					gridHolder.titleText.setText(Html.fromHtml(product.getTitle()));

				} else {

					gridHolder.titleText.setText("");

				}

				gridHolder.wishIcon.bringToFront();
				ArrayList<ProductImage> images = product.getImages();

				// The cell is reset to the placeholder first, so a recycled cell never shows the
				// previous product's picture while the new one loads or when this product has no
				// images.
				gridHolder.imageView.setImageResource(R.drawable.icon_product_no_image);

				if (images != null && images.size() > 0) {

					ProductImage image = (ProductImage) images.get(0);

					// Both sides use home_page_item_height, so the grid image is cropped to a
					// square.
					int width = (int) activity.getResources().getDimension(R.dimen.home_page_item_height);
					int height = (int) activity.getResources().getDimension(R.dimen.home_page_item_height);
					
					imageLoader.load(image.getUrl()).resize(width, height).centerCrop().into(gridHolder.imageView, new SearchGridImageCallback(this, gridHolder));

				}

				int index = activity.dataManager.getWishlistIndex(product);
				// A wishlist index of -1 selects the plain heart; any other index selects the
				// hover heart.
				Bitmap icon = (index != -1) ? likeIconHover : likeIcon;
				gridHolder.wishIcon.setImageBitmap(icon);
				gridHolder.wishIcon.setTag(position);
				gridHolder.wishIcon.setOnClickListener(wishClickListener);
				
				gridHolder.shareIcon.setTag(position);
				gridHolder.shareIcon.setOnClickListener(shareClickListener);

				

				// The OR keeps existing paint flags and adds strike-through, so repeating it on a
				// recycled view changes nothing.
				gridHolder.mrpText.setPaintFlags(gridHolder.mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

				try {

					if (product.getPriceCombinations() != null && product.getPriceCombinations().size() > 0) {

						// Only the first price combination is shown.
						Variant latestPrice = (Variant) product.getPriceCombinations().get(0);

						float sellingPrice = latestPrice.getSellingPrice();

						gridHolder.discountedPriceText.setText(activity.featureManager.formatPrice(String.valueOf(sellingPrice)));

						float distPercent = latestPrice.getDiscountPercent();

						if (distPercent > 0) {

							// The pattern "#.##" keeps at most two decimals and drops trailing
							// zeros: 12.5 shows as "12.5% off", 20.0 as "20% off", and 33.333 as
							// "33.33% off".
							DecimalFormat df = new DecimalFormat("#.##");
							String discount = df.format(distPercent);

							gridHolder.discountPercentText.setVisibility(View.VISIBLE);
							gridHolder.discountPercentText.setText(discount + "% off");

							float mrp = latestPrice.getMrp();

							// MRP appears only when both the discount and the MRP are positive.
							if (mrp > 0) {

								gridHolder.mrpText.setVisibility(View.VISIBLE);
								gridHolder.mrpText.setText(activity.featureManager.formatPrice(String.valueOf(mrp)));

							} else {

								gridHolder.mrpText.setVisibility(View.GONE);

							}

						} else {

							gridHolder.mrpText.setVisibility(View.GONE);
							// Grid cells keep the badge's space with INVISIBLE, while list rows
							// below use GONE.
							gridHolder.discountPercentText.setVisibility(View.INVISIBLE);

						}

					} else {

						// No price combination: a recycled row drops the prices of its last product.
						gridHolder.discountedPriceText.setText("");
						gridHolder.mrpText.setVisibility(View.GONE);
						gridHolder.discountPercentText.setVisibility(View.INVISIBLE);

					}

				} catch (Exception e) {

					new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();

				}

				
				// A new listener per bind captures this product, so a recycled cell opens the
				// product it now shows.
				gridHolder.itemView.setOnClickListener(new GridProductClickListener(this,product));
				gridHolder.position = position;
				gridHolder.itemView.setTag(gridHolder);
			}else {

				final ProductGridViewHolder listHolder = (ProductGridViewHolder) holder;
				
				Product product = activity.products.get(position);

				if (product.isOutOfStock()) {

					listHolder.outOfStockLayout.setVisibility(View.VISIBLE);
				} else {

					// Unlike the grid, list rows collapse the out-of-stock layout with GONE.
					listHolder.outOfStockLayout.setVisibility(View.GONE);

				}

				if (!TextUtils.isEmpty(product.getTitle())) {

					// List titles are set as plain text, while grid titles go through
					// Html.fromHtml.
					listHolder.productName.setText(product.getTitle());

				} else {

					listHolder.productName.setText("");

				}

				// In the list layout, the wishlist heart is the removeButton view.
				listHolder.removeButton.bringToFront();
				ArrayList<ProductImage> images = product.getImages();

				listHolder.productImage.setImageResource(R.drawable.icon_product_no_image);

				if (images != null && images.size() > 0) {

					ProductImage image = (ProductImage) images.get(0);

					// Width and height come from separate dimensions here, unlike the square grid
					// crop.
					int width = (int) activity.getResources().getDimension(R.dimen.product_listitem_width);
					int height = (int) activity.getResources().getDimension(R.dimen.product_listitem_height);
				
					imageLoader.load(image.getUrl()).resize(width, height).centerCrop().into(listHolder.productImage, new SearchListImageCallback(this, listHolder));

				}

				
				int index = activity.dataManager.getWishlistIndex(product);
				Bitmap icon = (index != -1) ? likeIconHover : likeIcon;
				listHolder.removeButton.setImageBitmap(icon);
				listHolder.removeButton.setTag(position);
				listHolder.removeButton.setOnClickListener(wishClickListener);
				
				// The share icon is made visible on every bind.
				listHolder.shareIcon.setVisibility(View.VISIBLE);
				listHolder.shareIcon.setTag(position);
				listHolder.shareIcon.setOnClickListener(shareClickListener);		
				
				listHolder.mrpPrice.setPaintFlags(listHolder.mrpPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

				try {

					if (product.getPriceCombinations() != null && product.getPriceCombinations().size() > 0) {

						Variant latestPrice = (Variant) product.getPriceCombinations().get(0);

						float sellingPrice = latestPrice.getSellingPrice();

						listHolder.discountedPrice.setText(activity.featureManager.formatPrice(String.valueOf(sellingPrice)));

						float distPercent = latestPrice.getDiscountPercent();

						if (distPercent > 0) {

							DecimalFormat df = new DecimalFormat("#.##");
							String discount = df.format(distPercent);
							listHolder.discountPercent.setVisibility(View.VISIBLE);
							listHolder.discountPercent.setText(discount + "% off");

							float mrp = latestPrice.getMrp();

							if (mrp > 0) {

								listHolder.mrpPrice.setVisibility(View.VISIBLE);
								listHolder.mrpPrice.setText(activity.featureManager.formatPrice(String.valueOf(mrp)));

							} else {

								listHolder.mrpPrice.setVisibility(View.GONE);

							}

						} else {

							listHolder.mrpPrice.setVisibility(View.GONE);
							listHolder.discountPercent.setVisibility(View.GONE);

						}

					} else {

						// With no price combination, the row clears the prices left from its last
						// product.
						listHolder.discountedPrice.setText("");
						listHolder.mrpPrice.setVisibility(View.GONE);
						listHolder.discountPercent.setVisibility(View.GONE);

					}

				} catch (Exception e) {

					new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), this.getClass().getSimpleName()).execute();

				}
				
				listHolder.itemView.setOnClickListener(new ListProductClickListener(this,product));
				listHolder.position = position;
				listHolder.itemView.setTag(listHolder);
			}

			break;
		}

	}

}
