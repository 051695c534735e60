// Stand-in for the maker library's data store: keeps in memory what the platform request handler
// loads (categories, cart, wishlist, banners, collections, validated cart, order details, chosen
// address, paging flags) and hands it back to the screens.
package plobalapps.android.baselib.utils;

import android.content.Context;

import java.util.ArrayList;

import plobalapps.android.baselib.models.AddressModel;
import plobalapps.android.baselib.models.BannerItem;
import plobalapps.android.baselib.models.CartItem;
import plobalapps.android.baselib.models.CategoryModel;
import plobalapps.android.baselib.models.OrderDetailItem;
import plobalapps.android.baselib.models.Product;
import plobalapps.android.baselib.models.WishlistItem;

public class DataManager {
    private static DataManager instance;
    private static AddressModel placedAddress;

    private ArrayList<CategoryModel> categories = new ArrayList<>();
    private ArrayList<CartItem> cartItems = new ArrayList<>();
    private ArrayList<CartItem> validateList;
    private ArrayList<WishlistItem> wishlist = new ArrayList<>();
    private ArrayList<BannerItem> banners = new ArrayList<>(), collections = new ArrayList<>();
    private ArrayList<OrderDetailItem> orderDetails = new ArrayList<>();
    private boolean updatePending, loadMoreEnabled, allDataLoaded, allEntriesLoaded;
    private boolean pagingEnabled, loadMoreComplete, cachedLoadMoreComplete;

    public static synchronized DataManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public ArrayList<CategoryModel> getCategories() { return categories; }
    public void setCategories(ArrayList<CategoryModel> list) { categories = list == null ? new ArrayList<CategoryModel>() : list; }

    public ArrayList<CartItem> getCartItems() { return cartItems; }
    public ArrayList<CartItem> getCartList() { return cartItems; }
    public void setCartItems(ArrayList<CartItem> list) { cartItems = list == null ? new ArrayList<CartItem>() : list; }

    /** The cart as last validated; may be null. */
    public ArrayList<CartItem> getValidateList() { return validateList; }
    public void setValidateList(ArrayList<CartItem> list) { validateList = list; }

    public ArrayList<WishlistItem> getWishlist() { return wishlist; }
    public void setWishlist(ArrayList<WishlistItem> list) { wishlist = list == null ? new ArrayList<WishlistItem>() : list; }

    /** Index in the wishlist of the entry with the product's id, or -1. */
    public int getWishlistIndex(Product product) {
        for (int i = 0; product != null && i < wishlist.size(); i++) {
            Product saved = wishlist.get(i).getProduct();
            if (saved != null && String.valueOf(saved.getId()).equals(String.valueOf(product.getId()))) {
                return i;
            }
        }
        return -1;
    }

    public int getWishlistPosition(Product product) { return getWishlistIndex(product); }

    public ArrayList<BannerItem> getBanners() { return banners; }
    public void setBanners(ArrayList<BannerItem> list) { banners = list == null ? new ArrayList<BannerItem>() : list; }

    public ArrayList<BannerItem> getCollections() { return collections; }
    public void setCollections(ArrayList<BannerItem> list) { collections = list == null ? new ArrayList<BannerItem>() : list; }

    public ArrayList<OrderDetailItem> getOrderDetails() { return orderDetails; }
    public void setOrderDetails(ArrayList<OrderDetailItem> list) { orderDetails = list == null ? new ArrayList<OrderDetailItem>() : list; }

    /** The address chosen for the order (placed and selected are the same); may be null. */
    public static AddressModel getPlacedAddress() { return placedAddress; }
    public static void setPlacedAddress(AddressModel address) { placedAddress = address; }
    public static AddressModel getSelectedAddress() { return placedAddress; }
    public static void setSelectedAddress(AddressModel address) { placedAddress = address; }

    public boolean isUpdatePending() { return updatePending; }
    public void setUpdatePending(boolean value) { updatePending = value; }

    /** Wishlist paging. */
    public boolean isLoadMoreEnabled() { return loadMoreEnabled; }
    public void setLoadMoreEnabled(boolean value) { loadMoreEnabled = value; }
    public boolean isAllDataLoaded() { return allDataLoaded; }
    public void setAllDataLoaded(boolean value) { allDataLoaded = value; }
    public boolean isAllEntriesLoaded() { return allEntriesLoaded; }
    public void setAllEntriesLoaded(boolean value) { allEntriesLoaded = value; }

    /** Category paging. */
    public boolean isPagingEnabled() { return pagingEnabled; }
    public void setPagingEnabled(boolean value) { pagingEnabled = value; }
    public boolean isLoadMoreComplete() { return loadMoreComplete; }
    public void setLoadMoreComplete(boolean value) { loadMoreComplete = value; }
    public boolean isCachedLoadMoreComplete() { return cachedLoadMoreComplete; }
    public void setCachedLoadMoreComplete(boolean value) { cachedLoadMoreComplete = value; }
}
