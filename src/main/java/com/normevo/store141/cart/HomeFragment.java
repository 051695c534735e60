/*
 * Builds the home screen: a product grid whose header holds a banner pager, a row of collection
 * images and a title, and whose footer shows load-more progress and an end-of-list note. Data is
 * asked for through the hosting BaseActivity's service with sendRequest, which counts each request
 * in requestCount. Replies come back through the messenger to HomeHandler, which calls the handle
 * methods here to update views and lower the count. When a products, banner or collections reply
 * brings the count to zero, updateErrorView chooses between content and the error view. Banners
 * and collections come from the DataManager cache in onStart and are requested only when it is
 * empty, while products are paged with pageTag and the last product held.
 */
package com.normevo.store141.cart;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.json.JSONObject;

import com.normevo.store141.R;
import com.normevo.store141.activities.BaseActivity;
import com.normevo.store141.feature.AppFeatureManager;

import plobalapps.android.baselib.BaseFragment;
import plobalapps.android.baselib.customView.GridItemDecoration;
import plobalapps.android.baselib.utils.DataManager;
import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.models.BannerItem;
import plobalapps.android.baselib.models.ProductImage;
import plobalapps.android.baselib.models.Product;

public class HomeFragment extends BaseFragment {

    /**
     * Both lists hold only items that passed filterValidItems; banners feeds the image row that
     * showCollections builds and BannerClickListener indexes, and a non-empty collections list is
     * what lets showBannerPager run.
     */
    ArrayList<BannerItem> collections,banners;
    /**
     * Static, so the list outlives this fragment's views; each new HomeFragment replaces it with
     * an empty list, dropping products loaded by an earlier instance.
     */
    public static ArrayList<Product> products;
    private ViewPager bannerPager;
    private BannerPagerAdapter bannerAdapter;
    private CirclePageIndicator pageIndicator;
    /**
     * Requests sent but not yet answered: sendRequest adds one and each reply path subtracts one,
     * and the error view is checked only when a reply brings it back to zero.
     */
    int requestCount = 0;
    DataManager dataCache;
    private RecyclerView productsRecyclerView;
    private RelativeLayout popularProductsView,popularProductsEndView;
    private Button retryButton;
    private TextView productsTitle;
    View errorView,noMoreProductDivider;
    ProgressBar progressBar,loadMoreProgress;
    private LinearLayout collectionsLayout;
    GridLayoutManager gridLayoutManager;
    AppFeatureManager featureManager;
    /**
     * Paging cursor: empty for the first page, then replaced by the "TAG" value of each successful
     * product reply and sent back with the next request.
     */
    String pageTag = "";
    /**
     * loadingMore is true from the moment a product page is requested until its reply is handled,
     * and productsEnd comes from the reply's products_end flag; either one stops
     * PopularProductScrollListener from asking for more.
     */
    boolean loadingMore = false, productsEnd = false;
    HomeAdapter homeAdapter;
    /**
     * Starts at -1; handleItemCountMessage notifies grid rows relative to it.
     */
    int lastPosition = -1;
    TextView productsEndTextView,errorDescription;
    /**
     * One listener serves every collection image and tells them apart by the position stored in
     * each view's tag.
     */
    private final  View.OnClickListener bannerClickListener = new BannerClickListener(this);

    /**
     * Sent with every request so that replies reach HomeHandler, which dispatches them by
     * msg.what.
     */
    private final Messenger messenger = new Messenger(new HomeHandler(this));

    /**
     * Resets the shared static products list and the paging cursor, so a new instance starts from
     * the first page.
     */
    public HomeFragment() {
        products = new ArrayList<>();
        pageTag = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_screen_page, null);
        // On a first call productsRecyclerView is still null here, so the footer is inflated with
        // no parent and is not attached.
        View footerView = inflater.inflate(R.layout.home_page_footer, productsRecyclerView, false);
        popularProductsEndView = (RelativeLayout) footerView.findViewById(R.id.home_screen_collections_popular_product_end_view);
        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.home_screen_collections_popular_product_progress);
        productsEndTextView = (TextView) footerView.findViewById(R.id.home_screen_collections_popular_product_ends_textview);
        noMoreProductDivider= footerView.findViewById(R.id.no_more_product_divider);

        // Two columns; GridSpanSizeLookup reads this count back so the header and footer can fill
        // a whole row.
        gridLayoutManager = new GridLayoutManager(getActivity(),2);
        productsRecyclerView = (RecyclerView) view.findViewById(R.id.home_screen_collections_popular_product_gridview);

        productsRecyclerView.addItemDecoration(new GridItemDecoration(context));

        productsRecyclerView.setLayoutManager(gridLayoutManager);
        productsRecyclerView.setHasFixedSize(true);

        // Paging is driven by scroll events; the listener reads this fragment's loadingMore,
        // productsEnd and products.
        productsRecyclerView.addOnScrollListener(new PopularProductScrollListener(this));

        View headerView = inflater.inflate(R.layout.home_page_header, productsRecyclerView, false);
        homeAdapter = new HomeAdapter(this,headerView, footerView, context, true);

        productsRecyclerView.setAdapter(homeAdapter);

        productsTitle = (TextView) headerView.findViewById(R.id.home_screen_collections_popular_product_textview);
        bannerPager = (ViewPager) headerView.findViewById(R.id.pager);
        // The pager, collection row and indicator start hidden; showBannerPager and
        // showCollections reveal them only once there is data.
        bannerPager.setVisibility(View.GONE);
        collectionsLayout = (LinearLayout) headerView.findViewById(R.id.home_screen_collections_LinearLayout);
        collectionsLayout.setVisibility(View.GONE);
        popularProductsView = (RelativeLayout) headerView.findViewById(R.id.home_screen_popularproducts_view);
        bannerAdapter = new BannerPagerAdapter(this, getActivity());

        // Set here because onStart reads dataCache, and onCreateView runs before onStart in the
        // fragment lifecycle.
        featureManager = AppFeatureManager.getInstance(context);
        dataCache = DataManager.getInstance(context);

        pageIndicator = (CirclePageIndicator) headerView.findViewById(R.id.indicator);
        pageIndicator.setVisibility(View.GONE);
        // span size lookup so the header and footer take the full row.
        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        pageIndicator.setSnap(true);// scrolling by single page.
        pageIndicator.setFillColor(appUtils.getThemeColor());
        pageIndicator.setRadius(getResources().getDimension(R.dimen.top_margin_4));
        progressBar = (ProgressBar) view.findViewById(R.id.home_screen_progressBar);
        errorView = view.findViewById(R.id.error_HomeScreen);
        retryButton = (Button) view.findViewById(R.id.error_screen_retry_btn);
        errorDescription = (TextView) view.findViewById(R.id.error_screen_description);

        // Each call raises requestCount; replies to 11 and 38 only lower it again, while the reply
        // to 29 sets the products title. Offline, updateErrorView shows the error view unless some
        // list already holds items.
        if (networkState.isConnected()) {
            sendRequest(11,null);
            sendRequest(38,null);
            sendRequest(29,null);// title message request
        } else {
            updateErrorView();
        }

        // The product request goes out even when offline, and loadingMore is set first so a scroll
        // before the reply cannot send a second one. A view rebuilt while a request is still out
        // skips this and waits for that reply.
        if (!loadingMore) {
            loadingMore = true;
            productsEndTextView.setVisibility(View.GONE);
            noMoreProductDivider.setVisibility(View.GONE);
            requestProducts();
        }

        retryButton.setOnClickListener(new RetryClickListener(this));

        return view;
    }

    /**
     * Sends pageTag as the cursor and, when products are held, the last one under the product_list
     * key. Example: on a fresh fragment pageTag is empty and no product is added, which asks for
     * the first page. Failures are reported rather than thrown.
     */
    final void requestProducts() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("TAG", pageTag);

            if (products != null && products.size() > 0) {
                bundle.putSerializable(getString(R.string.product_list), products.get(products.size() - 1));
            }
            sendRequest(18, bundle);// product list request
        } catch (Exception e) {
            new ErrorReportTask(context, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    @Override
    public void onStart() {
        // get all the banners and collections using offline cache
        banners = filterValidItems(dataCache.getBanners());
        collections = filterValidItems(dataCache.getCollections());
        // No cached banners: code 3 is requested, and its reply, handled by
        // handleCollectionsMessage, reloads banners from the cache and draws the image row.
        if (banners == null || banners.size() == 0) {
            if (networkState.isConnected()) {
                sendRequest(3, null);// request collections
            }
        } else {
            progressBar.setVisibility(View.GONE);
            showCollections(banners);
        }

        // No cached collections: code 2 is requested, and handleBannerMessage reloads collections
        // and shows the pager if any remain.
        if (collections == null || collections.size() == 0) {
            if (networkState.isConnected()) {
                sendRequest(2, null);// request banner
            }
        } else {
            showBannerPager();
        }

        // When products survive from before, as the static list can, the grid is shown and the
        // spinner and error view hidden without a new request.
        if (products != null && products.size() > 0) {
            if (errorView.getVisibility() == View.VISIBLE) {
                errorView.setVisibility(View.GONE);
            }
            if (productsRecyclerView.getVisibility() == View.GONE) {
                popularProductsView.setVisibility(View.VISIBLE);
            }
            productsRecyclerView.setVisibility(View.VISIBLE);
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
        }

        // The footer views are new after onCreateView, so the end-of-list note is restored from
        // productsEnd.
        if (productsEnd) {
            productsEndTextView.setVisibility(View.VISIBLE);
            noMoreProductDivider.setVisibility(View.VISIBLE);
        } else {
            productsEndTextView.setVisibility(View.GONE);
            noMoreProductDivider.setVisibility(View.GONE);
        }

        if (homeAdapter != null)
            homeAdapter.notifyDataSetChanged();

        super.onStart();
    }

    /**
     * Reveals the header's pager and indicator and hides the spinner; called for cached
     * collections in onStart and for a successful banner reply that has items.
     */
    private void showBannerPager() {
        productsRecyclerView.setVisibility(View.VISIBLE);
        popularProductsView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        bannerPager.setVisibility(View.VISIBLE);
        bannerPager.setAdapter(bannerAdapter);
        // The adapter is set before setViewPager, since the ViewPagerIndicator library rejects a
        // pager that has no adapter.
        pageIndicator.setVisibility(View.VISIBLE);
        pageIndicator.setViewPager(bannerPager);
    }

    @Override
    public void onStop() {
        // Hides the spinner on stop so it is not left showing when the screen comes back.
        progressBar.setVisibility(View.GONE);
        super.onStop();
    }

    /**
     * Handles reply code 10. On success it checks item 0's view type: type 0 refreshes the row at
     * lastPosition + 1, which is row 0 while lastPosition keeps its initial -1, and any other type
     * reports an insert at lastPosition. It lowers requestCount but does not call updateErrorView.
     */
    void handleItemCountMessage(Message msg) {
        try {
            Bundle bundle = msg.getData();
            boolean requestStatus = bundle.getBoolean("REQUEST_STATUS");
            if (requestStatus && homeAdapter != null) {
                if (homeAdapter.getItemViewType(0) == 0) {
                    homeAdapter.notifyItemChanged(lastPosition + 1);
                } else {
                    homeAdapter.notifyItemInserted(lastPosition);
                }
            }
            requestCount--;
        } catch (Exception e) {
            e.printStackTrace();
            new ErrorReportTask(context, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key),getClass().getSimpleName()).execute();
        }
    }

    /**
     * Reply to the title request. When isAdded() is false it returns before requestCount is decremented.
     */
    void handleTitleMessage(Message msg) {
        try {
            if (!isAdded()) {
                return;
            }
            Bundle bundle = msg.getData();
            if (bundle.getBoolean("REQUEST_STATUS")) {
                // The config string holds a boolean under the product_list_title key and text
                // under the message key; false sets the literal "Our Products" title and true
                // shows the message. A missing key or bad JSON throws, which skips the decrement
                // below.
                String apiResult = bundle.getString(getString(R.string.config));

                JSONObject jsonObject = new JSONObject(apiResult);
                boolean status = jsonObject.getBoolean(getString(R.string.product_list_title));
                String message = jsonObject.getString(getString(R.string.message));
                if (!status) {
                    productsTitle.setText("Our Products");
                } else {
                    productsTitle.setText(message);
                }
            }
            requestCount--;
        } catch (Exception e) {
            new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key),getClass().getSimpleName()).execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Moves the pager to the page recorded in the indicator's currentPage.
        bannerPager.setCurrentItem(pageIndicator.currentPage);
    }

    /**
     * Handles a product page reply. On success the cursor and productsEnd are taken from the reply
     * and new products appended, while an empty page either hides the section or shows the
     * end-of-list note. On failure with nothing held, the section is hidden and an error note
     * shown, except for the no_api_call status.
     */
    void handleProductsMessage(Message msg) {
        try {
            Bundle bundle = msg.getData();
            boolean requestStatus = bundle.getBoolean("REQUEST_STATUS");
            if (!isAdded()) {
                // Not shown now: the page is asked for again when the view is made anew.
                loadingMore = false;
                return;
            }
            // A title sent with the page replaces whatever handleTitleMessage set.
            if (bundle.containsKey(getString(R.string.product_list_title))) {
                productsTitle.setText(bundle.getString(getString(R.string.product_list_title)));
            }
            if (requestStatus) {
                productsEnd = bundle.getBoolean("products_end");
                pageTag = bundle.getString("TAG");
                // Products arrive as a serialized ArrayList under the product_list key; null and
                // empty are treated alike.
                ArrayList<Product> productsResult = (ArrayList<Product>) bundle.getSerializable(getResources().getString(R.string.product_list));
                if (productsResult != null && productsResult.size() > 0) {// append data
                    products.addAll(productsResult);// add the productItem to the products list
                    homeAdapter.notifyDataSetChanged();
                    productsRecyclerView.setVisibility(View.VISIBLE);
                    popularProductsView.setVisibility(View.VISIBLE);
                    productsTitle.setVisibility(View.VISIBLE);
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                } else if (products == null || products.size() < 1) {
                    // Empty page and nothing held: with productsEnd set the whole section is
                    // hidden, otherwise it stays visible for a later page.
                    if (productsEnd) {
                        productsRecyclerView.setVisibility(View.GONE);
                        popularProductsView.setVisibility(View.GONE);
                        productsTitle.setVisibility(View.GONE);
                    } else {
                        productsRecyclerView.setVisibility(View.VISIBLE);
                        popularProductsView.setVisibility(View.VISIBLE);
                        productsTitle.setVisibility(View.VISIBLE);
                    }
                    homeAdapter.notifyDataSetChanged();
                } else if (products != null && products.size() >= 1) {
                    // Empty page after earlier pages: show the end-of-list note and hide the
                    // load-more spinner.
                    productsEndTextView.setVisibility(View.VISIBLE);
                    noMoreProductDivider.setVisibility(View.VISIBLE);
                    productsEndTextView.setText(getString(R.string.product_list_end));
                    loadMoreProgress.setVisibility(View.GONE);
                }
                progressBar.setVisibility(View.GONE);
            }
            else if (products == null || products.size() < 1) {
                // A failed request with products already held changes no views; with none held,
                // the product section gives way to the footer's divider and note.
                popularProductsView.setVisibility(View.GONE);
                productsTitle.setVisibility(View.GONE);
                noMoreProductDivider.setVisibility(View.VISIBLE);

                if(bundle.containsKey(getString(R.string.status))){
                    // no_api_call hides the note and marks the list ended, so
                    // PopularProductScrollListener stops asking for pages.
                    if(bundle.getString(getString(R.string.status)).equalsIgnoreCase("no_api_call")){
                        productsEndTextView.setVisibility(View.GONE);
                        productsEnd = true;
                    }
                    else{
                        productsEndTextView.setText(getString(R.string.popular_product_end_error));
                        productsEndTextView.setVisibility(View.VISIBLE);
                    }
                }
                else{
                    productsEndTextView.setText(getString(R.string.popular_product_end_error));
                    productsEndTextView.setVisibility(View.VISIBLE);
                }
            }
            requestCount--;

            // Only the last outstanding reply checks the error view. Example: with only 11, 38, 29
            // and 18 out, the count is 4, and this runs only if the product reply arrives after
            // the other three.
            if (requestCount == 0) {
                updateErrorView();
            }
            // Reached on success and failure alike, unless isAdded() was false or an exception was
            // thrown.
            loadingMore = false;
            loadMoreProgress.setVisibility(View.GONE);
        } catch (Exception e) {
            new ErrorReportTask(context, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key),getClass().getSimpleName()).execute();
        }
    }

    /**
     * Reply to the banner pager request. A success with no valid items counts as failure, so the
     * pager and indicator are hidden. requestCount changes only when isAdded() is true.
     */
    void handleBannerMessage(Message msg) {
        boolean requestStatus = msg.getData().getBoolean("REQUEST_STATUS");
        try {
            if (isAdded()) {
                if (requestStatus) {// update banner
                    // The reply carries only a status here; the items are read from the cache and
                    // filtered again.
                    collections = filterValidItems(dataCache.getCollections());
                    if (collections.size() > 0) {
                        showBannerPager();
                    } else {
                        requestStatus = false;
                    }
                }
                if (!requestStatus) {
                    pageIndicator.setVisibility(View.GONE);
                    bannerPager.setVisibility(View.GONE);
                }
                requestCount--;
                if (requestCount == 0) {
                    updateErrorView();
                }
            }
        } catch (Exception e) {
            new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key),getClass().getSimpleName()).execute();
        }
    }

    /**
     * Returns a new list of the items whose image is present and whose URL is neither empty nor
     * the text "null" in any case, in their original order. Example: three items, one with no
     * image and one with URL "NULL", give a list of one.
     */
    private ArrayList<BannerItem> filterValidItems(ArrayList<BannerItem> bannerCollectionItems) {

        ArrayList<BannerItem> items = new ArrayList<BannerItem>();
        for (int i = 0; i < bannerCollectionItems.size(); i++) {
            BannerItem bannerCollection = bannerCollectionItems.get(i);
            ProductImage collectionDetails = bannerCollection.getImage();
            if (collectionDetails != null) {
                String imageUrl = collectionDetails.getImageUrl();

                if (!TextUtils.isEmpty(imageUrl) && !(imageUrl.equalsIgnoreCase("null"))) {
                    items.add(bannerCollection);
                }
            }
        }
        return items;
    }

    /**
     * Handles the reply to code 3. Success reloads banners from the cache and hides the spinner,
     * while failure redraws the row from the banners already held, which hides it if there are
     * none. When detached it returns without lowering requestCount.
     */
    void handleCollectionsMessage(Message msg) {
        try {
            if (!isAdded()) {
                return;
            }
            boolean requestStatus = msg.getData().getBoolean("REQUEST_STATUS");
            if (requestStatus) {
                banners = filterValidItems(dataCache.getBanners());
                progressBar.setVisibility(View.GONE);
                showCollections(banners);
            } else {
                showCollections(banners);
            }
            requestCount--;
            if (requestCount == 0) {
                updateErrorView();
            }

        } catch (Exception e) {
            new ErrorReportTask(getActivity(), e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), getClass().getSimpleName()).execute();
        }
    }

    /**
     * Rebuilds the row of collection images from the given list, hiding the row when the list is
     * null or empty.
     */
    private void showCollections(ArrayList<BannerItem> collections) {
        int[] colorResources = {getResources().getColor(R.color.home_green_color),
                getResources().getColor(R.color.home_blue_color),
                getResources().getColor(R.color.home_red_color),
                getResources().getColor(R.color.home_yellow_color)};

        if (collections != null && collections.size() > 0) {
            collectionsLayout.setVisibility(View.VISIBLE);
            productsRecyclerView.setVisibility(View.VISIBLE);
            popularProductsView.setVisibility(View.VISIBLE);
            collectionsLayout.removeAllViews();// otherwise it will add images to existing images.
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View imageView;
            // Each image is resized to the full screen width by the item-height dimension and
            // center-cropped.
            int width = getResources().getDisplayMetrics().widthPixels;
            final Picasso picasso = Picasso.with(getContext());
            for (int pos = 0; pos < collections.size(); pos++) {
                ProductImage imageInfo = collections.get(pos).getImage();
                if (imageInfo == null) {
                    // Skipped items still advance pos, so each view's tag stays equal to its
                    // item's index in the list, which BannerClickListener uses against banners.
                    continue;
                }
                String imageUrl = imageInfo.getImageUrl();

                final int color = pos % colorResources.length;

                if (!TextUtils.isEmpty(imageUrl)) {
                    imageView = inflater.inflate(R.layout.home_page_collection_image_layout, null);
                    final ImageView bannerImage = (ImageView) imageView.findViewById(R.id.popular_offer_1);
                    RelativeLayout eachSetOfImageLayout = ((RelativeLayout) imageView.findViewById(R.id.home_page_collection_image_layout));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            (int) getResources().getDimension(R.dimen.home_page_item_height));
                    eachSetOfImageLayout.setLayoutParams(params);
                    imageView.setTag(pos);

                    // If this load fails, ImageLoadCallback tries the same URL once more with a
                    // transform.
                    picasso
                            .load(imageUrl)
                            .resize(width, (int) getResources().getDimension(R.dimen.home_page_item_height))
                            .centerCrop()
                            .into(bannerImage, new ImageLoadCallback(this, picasso, imageUrl, width, bannerImage));

                    imageView.setOnClickListener(bannerClickListener);
                    collectionsLayout.addView(imageView);
                }
            }
        } else {
            collectionsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When detached from an activity it sends and counts nothing; otherwise the count is raised
     * before the send so the reply's decrement balances it. The host activity must be a
     * BaseActivity, or the cast fails.
     */
    public void sendRequest(int message, Bundle data) {
        if (getActivity() == null) {
            return;
        }
        requestCount++;
        ((BaseActivity) getActivity()).sendToService(message, data, messenger);
    }

    /**
     * A non-empty list among collections, products and banners hides the error view. Otherwise the
     * error view is shown, and the check-internet text is set only when offline; online, the
     * description keeps its current text.
     */
    private void updateErrorView() {
        if ((collections != null && collections.size() > 0) || (products != null && products.size() > 0) || banners != null && banners.size() > 0) {
            errorView.setVisibility(View.GONE);
            productsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            if (!networkState.isConnected()) {
                errorDescription.setText(getResources().getString(R.string.check_internet));
            }
            errorView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }
}
