package com.normevo.store141.cart;

import android.os.Bundle;
import android.view.View;

import com.normevo.store141.R;

import java.util.ArrayList;

import plobalapps.android.baselib.models.CartItem;
import plobalapps.android.baselib.models.ProductOption;
import plobalapps.android.baselib.models.Product;
import plobalapps.android.baselib.models.Variant;

class AddToCartListener implements View.OnClickListener {


    final ProfileFragment fragment;

    AddToCartListener(ProfileFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(final View v) {
        Integer position= (Integer) v.getTag();
        // store the tag value as a pending cart position (for add to cart and
        // removal)
        fragment.pendingCartPosition = position;
        if(fragment.queuedCartPosition != -1){
            position = fragment.queuedCartPosition;
            fragment.pendingCartPosition = fragment.queuedCartPosition;
            fragment.queuedCartPosition = -1;
        }

        if(position == null) {
            return;
        }

        if (fragment.addingToCart) {
            // handle the click once all wishlist products have been added to the server-side wishlist
            if (fragment.addingToCart || !fragment.session.isLoggedIn()) {
                // add the position to pending cart positions
                fragment.cartRetryPending = true;
                fragment.queuedCartPosition = fragment.pendingCartPosition;
                fragment.progressDialog.setTitle(fragment.getResources().getString(R.string.adding_to_cart));
                fragment.progressDialog.setMessage(fragment.getResources().getString(R.string.please_wait_msg));
                fragment.progressDialog.show();
            }
        } else if (fragment.wishlistEntries.size() > position) {
            // check if variants exist for the product
            Product product = fragment.wishlistEntries.get(position).getProduct();

            String optionText = "";
            if ((product.getVariants() != null) && (product.getVariants().size() > 0)) {
                Variant initialVariant = product.getVariants().get(0);
                ArrayList<ProductOption> options = product.getOptions();
                ArrayList<ProductOption> selectedOptionValues = initialVariant.getOptionValues();

                // generate optionText from the options and option values
                for (int i = 0; i < selectedOptionValues.size(); i++) {
                    optionText += "\n"
                            + options.get(i).getName()
                            + " : "
                            + selectedOptionValues.get(i).getName();
                }
            }
            // add the item to cart
            if (optionText.contains(fragment.getResources().getString(R.string.default_title))) {
                // default variant exists. Hence simply add it to cart without displaying options
                fragment.progressDialog.setTitle(fragment.getResources().getString(R.string.adding_to_cart));
                fragment.progressDialog.setMessage(fragment.getResources().getString(R.string.please_wait_msg));
                fragment.progressDialog.show();
                // add the product to the cart
                CartItem entry = new CartItem();
                entry.setProduct(product);
                entry.setQuantity(1);
                entry.setPosition(0);
                entry.setVariantId(product.getVariants().get(0).getId());
                Bundle bundle = new Bundle();
                bundle.putString("TAG", fragment.getString(R.string.add));
                bundle.putSerializable(fragment.getString(R.string.cart_item), entry);
                fragment.sendRequest(9, bundle);
            } else {
                // user must select any one of the variants. hence display the variants selection dialog
                if (fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                }
                VariantsChooserDialog dialog = new VariantsChooserDialog(fragment, fragment, product,
                        position);
                dialog.show();

            }

        }

    }
}
