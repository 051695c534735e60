/*
 * Binds the fragment's wishlistEntries to RecyclerView rows. Each row is inflated into a
 * WishListViewHolder, and bindItemView then fills in the first product image through Picasso, the
 * name and the first variant's prices. It also sets a stock-dependent add-to-cart button and the
 * position tags used by the shared remove, add and share listeners. The item count follows
 * wishlistEntries, and refresh redraws every row after that list changes.
 */
package com.normevo.store141.cart;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normevo.store141.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

public class WishListAdapter extends RecyclerView.Adapter  {
  /**
   * One listener instance is shared by every row, and the row position travels in the clicked
   * view's tag.
   */
  private AddToCartListener addToCartListener = null;
  private ShareProductListener shareListener = null;
  final ProfileFragment fragment;
  final Context context;
  private Picasso imageLoader;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return inflateItemView(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    bindItemView((WishListViewHolder) holder, position);
  }

  public WishListAdapter(ProfileFragment fragment, Context context) {
    this.fragment = fragment;
    this.context = context;
    imageLoader = Picasso.with(context);
    addToCartListener = new AddToCartListener(fragment);
    Log.d(fragment.logTag, "WishListRecyclerDataAdapter created in constructor");
    shareListener = new ShareProductListener(fragment);
  }

  public void refresh()
  {
    // The adapter keeps no copy of wishlistEntries, so a full rebind is how changes to that list
    // reach the screen.
    notifyDataSetChanged();
  }

  public WishListViewHolder inflateItemView(ViewGroup parent, int viewType) {
    // Inflating with a null parent means the layout params in the row XML are not applied against
    // the RecyclerView.
    View view = LayoutInflater.from(fragment.context)
                           .inflate(R.layout.wishlist_item, null);

    return new WishListViewHolder(this, view);
  }

  public void bindItemView(WishListViewHolder holder, int position) {
    // Each entry is cast to WishlistItem, so position must be inside wishlistEntries.
    plobalapps.android.baselib.models.Product product =
        ((plobalapps.android.baselib.models.WishlistItem) fragment.wishlistEntries.get(position)).getProduct();

    holder.removeButton.setColorFilter(fragment.getResources().getColor(R.color.img_remove_color));

    // Only the first image is used; with no images or a null first image the spinner is hidden and
    // the placeholder is shown.
    if (product.getImages() != null && product.getImages().size() > 0) {
      plobalapps.android.baselib.models.ProductImage image =
          (plobalapps.android.baselib.models.ProductImage) product.getImages().get(0);

      if (image != null) {
        String imgUrl = image.getUrl();

        int thumbWidth = (int)fragment.getResources().getDimension(R.dimen.fav_item_width);
        int thumbHeight = (int)fragment.getResources().getDimension(R.dimen.fav_item_height);

        // Picasso needs resize before centerCrop; ProductImageCallback handles the end of the
        // load.
        imageLoader.load(imgUrl).resize(thumbWidth, thumbHeight).centerCrop().into(holder.productImage,
            new ProductImageCallback(this, holder.progressBar, holder));
      } else {
        holder.progressBar.setVisibility(View.GONE);
        holder.productImage.setImageResource(R.drawable.icon_product_no_image);
      }
    } else {
      holder.progressBar.setVisibility(View.GONE);
      holder.productImage.setImageResource(R.drawable.icon_product_no_image);
    }

    if (!TextUtils.isEmpty(product.getName())) {
      // Html.fromHtml renders markup and entities in the name, so "&amp;" shows as "&".
      holder.productNameText.setText(Html.fromHtml(product.getName()));
    } else {
      holder.productNameText.setText("");
    }

    // Prices and the button state come from the first variant only; without variants these views
    // are not touched in this bind.
    if (product.getVariants() != null && product.getVariants().size() > 0) {

      plobalapps.android.baselib.models.Variant variant =
          (plobalapps.android.baselib.models.Variant) product.getVariants().get(0);

      float mrp = variant.getMrp();
      float price = variant.getPrice();

      holder.discountedPriceText.setText(fragment.priceFormatter.formatPrice(String.valueOf(price)));

      float discount = variant.getDiscount();

      // An MRP of 0 or below hides the original price.
      if (mrp > 0) {
        holder.mrpText.setVisibility(View.VISIBLE);
        holder.mrpText.setText(fragment.priceFormatter.formatPrice(String.valueOf(mrp)));
      } else {
        holder.mrpText.setVisibility(View.GONE);
      }

      // "#.##" drops trailing zeros and keeps at most two decimals, so 12.5 shows "12.5% off" and
      // 10.0 shows "10% off". A zero discount also hides the MRP, even when that is positive.
      if (discount > 0) {
        DecimalFormat df = new DecimalFormat("#.##");
        String formattedDiscount = df.format(discount);
        holder.discountPercentText.setVisibility(View.VISIBLE);
        holder.discountPercentText.setText(formattedDiscount + "% off");
      } else {
        holder.mrpText.setVisibility(View.GONE);
        holder.discountPercentText.setVisibility(View.GONE);
      }

      // Out-of-stock products get a disabled button with the outOfStock label and the unselected
      // tab colour.
      if (product.isOutOfStock()) {
        holder.addToCartButton.setText(R.string.outOfStock);
        holder.addToCartButton.setEnabled(false);
        holder.addToCartButton.setTextColor(fragment.getResources().getColor(R.color.tab_unselection_color));

      } else {
        holder.addToCartButton.setText(R.string.addToCart);
        holder.addToCartButton.setEnabled(true);
        holder.addToCartButton.setTextColor(fragment.getResources().getColor(R.color.title_background_color));
      }

      holder.mrpText.setPaintFlags(holder.mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
    holder.removeButton.setTag(position);
    holder.removeButton.setOnClickListener(fragment.itemActionListener);
    holder.addToCartButton.setTag(position);
    // On the zepo platform the add button is hidden and actionLayout with the share icon is shown
    // instead; the add listener is attached either way.
    if(plobalapps.android.baselib.common.AppConfig.instance.getPlatform().equalsIgnoreCase("zepo"))
    {
      holder.addToCartButton.setVisibility(View.GONE);
      holder.actionLayout.setVisibility(View.VISIBLE);
      holder.shareIcon.setTag(position);
      holder.shareIcon.setOnClickListener(shareListener);
    }else {
      holder.addToCartButton.setVisibility(View.VISIBLE);
      holder.actionLayout.setVisibility(View.GONE);
    }
    holder.addToCartButton.setOnClickListener(addToCartListener);

    holder.favoriteLayout.setOnClickListener(new ProductDetailsClickListener(this, product));
    // The holder is stored as the root tag with its position set, so code holding only the root
    // view can recover the row.
    holder.position = position;
    holder.itemRoot.setTag(holder);
  }

  @Override
  public int getItemCount() {
    if(fragment.wishlistEntries != null && fragment.wishlistEntries.size() > 0){
      return fragment.wishlistEntries.size();
    } else {
      return 0;
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Each position is its own view type, so RecyclerView reuses a holder only for the same
    // position.
    return position;
  }


}
