/*
 * Runs a product search screen that lists categories in an expandable list and swaps them for a
 * two-column product grid once a query returns matching products. Work goes to a bound service
 * through sendRequest, as a numeric code and a Bundle sent with this activity's Messenger. The
 * handle…Reply methods read REQUEST_STATUS and other keys from the reply Bundles and update views
 * and flags. When the service binds, categories are requested if DataManager holds none and shown
 * otherwise. Search results collect in the shared products list, which is cleared only when a
 * reply's TAG is "1". Results are added only when the reply's keywords still match the search box,
 * ignoring case.
 */
package com.normevo.store141.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.store141.R;
import com.normevo.store141.adapters.CategoryExpandableAdapter;
import com.normevo.store141.feature.AppFeatureManager;

import java.util.ArrayList;

import plobalapps.android.baselib.customView.GridItemDecoration;
import plobalapps.android.baselib.utils.DataManager;
import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.models.CategoryModel;
import plobalapps.android.baselib.models.Product;

public class SearchProductActivity extends BaseMessengerActivity {

	/**
	 * Read from DataManager before each display decision; it is handed to
	 * CategoryExpandableAdapter when that adapter is first created.
	 */
	ArrayList<CategoryModel> categories;

	/**
	 * Registered in onResume and unregistered in onPause, so it receives "category_broadcast" only
	 * while the screen is in the foreground.
	 */
	private RefreshReceiver categoryReceiver;

	private View popularFooter;

	private View loadMoreFooter;

	protected SharedPreferences preferences;

	private ImageView backArrowView;

	ExpandableListView categoryList;

	RecyclerView productList;

	ArrayList<Product> products;

	ImageView searchIconView;

	ImageView closeIconView;

	EditText searchEditText;

	ProgressBar progressBar;

	ProgressBar popularProgressBar;

	DataManager dataManager;

	TextView popularEndsTextView;

	ProgressBar loadMoreProgressBar;

	private RelativeLayout noRecentSearchLayout;

	private CategoryExpandableAdapter categoryAdapter = null;

	GridLayoutManager gridLayoutManager;

	/**
	 * -1 means no grid item is selected; handleSelectedReply refreshes a single item only when
	 * this is not -1.
	 */
	int selectedPosition = -1;

	boolean pageLoaded = false;

	Handler handler = null;

	Runnable pendingRunnable = null;

	/**
	 * Updated only by successful pagination replies; it gates the follow-up requests 39 and 40.
	 */
	boolean hasNextPage = false;

	/**
	 * Cleared whenever a matching result page is shown and set in the branch where the reply's
	 * keywords differ from the box.
	 */
	boolean staleResults = false;

	ProductGridAdapter productAdapter;

	/**
	 * True while a search request is outstanding; cleared when results are shown or the device is
	 * offline.
	 */
	boolean paginating = false;

	/**
	 * Sent as TAG with every search request and replaced by the TAG of a reply that carries
	 * products; the value "1" makes that reply clear earlier results.
	 */
	String currentTag = "0";

	boolean firstPage = true;

	/**
	 * Set true when categories are requested or a load-more reply fails; set false once categories
	 * are shown.
	 */
	boolean loadingMore;

	AppFeatureManager featureManager;

	private Messenger messenger;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_product);

		categoryReceiver = new RefreshReceiver(this);

		preferences = getSharedPreferences(getPackageName(), 0);

		products = new ArrayList<Product>();

		categoryList = (ExpandableListView) findViewById(R.id.search_categories_ExpandableListView);

		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Footer with its own progress bar under the category list; both load-more reply handlers
		// hide that bar.
		loadMoreFooter = inflator.inflate(R.layout.load_more_footer, null);
		categoryList.addFooterView(loadMoreFooter);
		loadMoreProgressBar = (ProgressBar) loadMoreFooter.findViewById(R.id.load_more_progressBar);

		dataManager = DataManager.getInstance(this);
		// Each request carries this Messenger, which wraps a handler bound to this activity.
		messenger = new Messenger(new ActivityMessageHandler(this));

		backArrowView = (ImageView) findViewById(R.id.search_product_backarrow_imageview);
		backArrowView.setColorFilter(getResources().getColor(R.color.button_search_back));

		featureManager = AppFeatureManager.getInstance(this);

		backArrowView.setOnClickListener(new SearchBackClickListener(this));

		searchIconView = (ImageView) findViewById(R.id.search_product_searchicon_imageview);
		searchIconView.setColorFilter(getResources().getColor(R.color.button_search_back));

		closeIconView = (ImageView) findViewById(R.id.search_product_closeicon_imageview);
		closeIconView.setColorFilter(getResources().getColor(R.color.button_search_back));

		closeIconView.setOnClickListener(new ClearSearchClickListener(this));

		searchEditText = (EditText) findViewById(R.id.search_product_search_edittext);

		this.getWindow().setSoftInputMode(0x03);

		noRecentSearchLayout = (RelativeLayout) findViewById(R.id.search_product_no_recent_search_relativelayout);

		handler = new Handler();

		searchEditText.setOnClickListener(new SearchFocusClickListener(this));

		searchEditText.addTextChangedListener(new SearchTextWatcher(this));

		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));

		// The grid adapter gets this footer in showProducts; search handlers toggle its progress
		// bar and "end of list" text.
		popularFooter = inflator.inflate(R.layout.home_page_footer, productList, false);
		popularProgressBar = (ProgressBar) popularFooter.findViewById(R.id.home_screen_collections_popular_product_progress);
		popularEndsTextView = (TextView) popularFooter.findViewById(R.id.home_screen_collections_popular_product_ends_textview);

		productList = (RecyclerView) findViewById(R.id.search_product_productlist_listview);
		productList.addItemDecoration(new GridItemDecoration(this));
		// Two columns; ProductSpanSizeLookup decides how many spans each position takes.
		gridLayoutManager = new GridLayoutManager(this, 2);
		gridLayoutManager.setSpanSizeLookup(new ProductSpanSizeLookup(this));

		productList.setLayoutManager(gridLayoutManager);
		productList.setHasFixedSize(true);

		progressBar = (ProgressBar) findViewById(R.id.search_product_progressbar);

		productList.addOnScrollListener(new ProductScrollListener(this));

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The adapter exists only after the first results are shown; when returning to the screen,
		// it redraws the grid from the current state.
		if (productAdapter != null) {
			productAdapter.notifyDataSetChanged();
		}
		appHelper.trackScreen(getString(R.string.search_product_screen));
		// Paired with the unregister in onPause; registering on every resume keeps each
		// registration matched by exactly one unregister.
		registerReceiver(categoryReceiver, new IntentFilter("category_broadcast"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(categoryReceiver);
	}

	/**
	 * Shows cached categories when DataManager has any. Otherwise it leaves the progress bar
	 * visible and sends request 39 only if hasNextPage is set. Example: with no cached categories
	 * and hasNextPage false, the bar is shown and then hidden again, and no request is sent.
	 */
	final void bindShopifyService() {
		categories = dataManager.getCategories();

		progressBar.setVisibility(View.GONE);
		if (categories == null || categories.size() == 0) {
			progressBar.setVisibility(View.VISIBLE);
			if (hasNextPage) {
				sendRequest(39, null);

			} else {
				progressBar.setVisibility(View.GONE);
			}

		} else {
			progressBar.setVisibility(View.GONE);
			showCategories();
		}

	}

	/**
	 * Only acts when the network is available; offline, it neither sends request 4 nor changes the
	 * progress bar or loadingMore.
	 */
	private void requestCategories() {
		if (dataHelper.isNetworkAvailable()) {
			progressBar.setVisibility(View.VISIBLE);
			sendRequest(4, null);
			loadingMore = true;
		}
	}

	/**
	 * Unlike requestCategories, this leaves the progress bar and loadingMore untouched; it only
	 * reveals the list when a cache exists.
	 */
	final void showCachedCategories() {
		categories = dataManager.getCategories();
		if (categories == null || categories.size() == 0) {
			if (dataHelper.isNetworkAvailable()) {
				sendRequest(4, null);
			}
		} else {
			categoryList.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * The adapter is built once; later calls only notify it. The three listeners are attached
	 * again on every call.
	 */
	final void showCategories() {
		loadingMore = false;

		progressBar.setVisibility(View.GONE);
		if (categoryAdapter == null) {
			categoryAdapter = new CategoryExpandableAdapter(this, categories);
			categoryList.setAdapter(categoryAdapter);
		} else {
			categoryAdapter.notifyDataSetChanged();
		}
		categoryList.setOnScrollListener(new ListScrollListener(this));
		categoryList.setOnGroupClickListener(new CategoryGroupClickListener(this));
		categoryList.setOnChildClickListener(new SearchChildClickListener(this));

	}

	/**
	 * Every request goes through here, so replies are addressed to this activity's Messenger.
	 */
	public void sendRequest(int what, Bundle data) {
		sendToService(what, data, messenger);
	}

	@Override
	protected void onServiceBound(ComponentName name, IBinder service) {
		Bundle dataBundle = new Bundle();
		dataBundle.putString("TAG", getString(R.string.search));
		sendRequest(34, dataBundle);
		categories = dataManager.getCategories();

		if (categories == null || categories.size() == 0) {
			requestCategories();

		} else {
			bindShopifyService();
		}

	}

	/**
	 * On a failed reply hasNextPage keeps its previous value; any exception is sent through
	 * ErrorReportTask with the app id, API key and class name.
	 */
	void handlePaginationReply(final Message msg) {
		try {
			Bundle bundle = msg.getData();
			boolean status = bundle.getBoolean("REQUEST_STATUS");
			if (status) {
				hasNextPage = bundle.getBoolean(getString(R.string.is_pagination));
			}
		} catch (Exception e) {
			new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName().toString()).execute();
		}

	}

	/**
	 * On success both progress bars are hidden and the categories redrawn. On failure loadingMore
	 * stays true, and request 40 is retried only while hasNextPage is set.
	 */
	void handleLoadMoreReply(final Message msg) {
		Bundle data = msg.getData();
		boolean status = data.getBoolean("REQUEST_STATUS");

		if (status) {
			int mCollectionLoadedSize = data.getInt("collection_size");
			loadingMore = false;
			progressBar.setVisibility(View.GONE);
			loadMoreProgressBar.setVisibility(View.GONE);

			showCategories();

		} else {
			loadingMore = true;
			if (hasNextPage) {
				sendRequest(40, null);
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Unlike handleLoadMoreReply, this hides the bars and shows categories whatever the status.
	 */
	final void handleCachedLoadMoreReply(final Message msg) {
		Bundle data = msg.getData();
		boolean status = data.getBoolean("REQUEST_STATUS");
		progressBar.setVisibility(View.GONE);
		loadMoreProgressBar.setVisibility(View.GONE);
		int mCollectionLoadedSize = 0;
		if (status) {
			mCollectionLoadedSize = data.getInt("collection_size");
		}
		loadingMore = false;

		showCategories();

	}

	/**
	 * Refreshes only the grid item at selectedPosition, and only after a successful reply once the
	 * grid adapter exists.
	 */
	final void handleSelectedReply(final Message msg) {
		try {
			Bundle dataBundle = msg.getData();
			boolean status = dataBundle.getBoolean("REQUEST_STATUS");
			if (status) {
				if (productAdapter != null) {
					if (selectedPosition != -1) {
						productAdapter.notifyItemChanged(selectedPosition);
					}
				}

			}
		} catch (Exception e) {
			new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName().toString()).execute();
		}
	}

	@SuppressWarnings("unchecked")
	final void handleSearchReply(final Message msg) {
		try {
			Bundle dataBundle = msg.getData();
			boolean status = dataBundle.getBoolean("REQUEST_STATUS");
			String searchText = dataBundle.getString(getString(R.string.keywords));

			if (searchText.equalsIgnoreCase(searchEditText.getText().toString())) {
				if (progressBar.getVisibility() == View.VISIBLE) {
					progressBar.setVisibility(View.GONE);
				}

				// The footer spinner stops only for a current reply; an outdated one leaves it
				// running.
				popularProgressBar.setVisibility(View.GONE);

			} else {
				if (progressBar.getVisibility() == View.VISIBLE) {
					progressBar.setVisibility(View.GONE);
				}
			}

			ArrayList<Product> productItems = null;
			if (status) {
				productItems = (ArrayList<Product>) dataBundle.getSerializable(getResources().getString(R.string.product_list));
				if (searchText.equalsIgnoreCase(searchEditText.getText().toString())) {

					try {
						appHelper.trackEvent(getString(R.string.category_productlist), getString(R.string.action_search_products), searchEditText.getText().toString(), 1L);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (productItems != null && productItems.size() > 0) {

						// The reply's TAG becomes currentTag before the check, so the next search
						// request carries it.
						currentTag = dataBundle.getString("TAG");
						if (currentTag.equalsIgnoreCase("1")) {
							products.clear();
						}

						final TextView title = (TextView) findViewById(R.id.search_top_title_TextView);

						if (searchText.equalsIgnoreCase(searchEditText.getText().toString())) {
							title.setText(getString(R.string.search_result) + " \"" + searchText.trim() + "\"");
							products.addAll(productItems);
							paginating = false;
							staleResults = false;
							// products was extended in place, so the adapter shows the merged list
							// from every page since the last "1" TAG.
							showProducts(products, firstPage);
						} else {
							staleResults = true;
						}
					} else {

						final TextView title = (TextView) findViewById(R.id.search_top_title_TextView);

						// The title changes only if categories are visible or nothing has been
						// loaded; with earlier results on screen it stays as it was.
						if (categoryList.getVisibility() == View.VISIBLE) {
							title.setText(getString(R.string.select_from_category));
						} else if (products.size() == 0) {
							title.setText(getString(R.string.no_search_result) + " for \"" + searchText + "\"");
						}
						popularEndsTextView.setVisibility(View.VISIBLE);
						popularEndsTextView.setText(getString(R.string.product_list_end));

					}
					// Runs for every current successful reply, so an empty first page hides the
					// grid.
					if (products != null && products.size() < 1) {
						productList.setVisibility(View.GONE);

					}

					// Any current successful reply hides the categories, even one with no
					// products.
					categoryList.setVisibility(View.GONE);
				}
			} else {

				if (searchText.equalsIgnoreCase(searchEditText.getText().toString())) {

					try {
						appHelper.trackEvent(getString(R.string.category_productlist), getString(R.string.action_search_products), searchEditText.getText().toString(), 1L);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				final TextView title = (TextView) findViewById(R.id.search_top_title_TextView);
				if (categoryList.getVisibility() == View.VISIBLE) {
					title.setText(getString(R.string.select_from_category));
				} else {
					// Unlike the success branch, this title quotes the current box text, not the
					// reply's keywords.
					title.setText(getString(R.string.no_search_result) + " for " + "\"" + searchEditText.getText().toString().trim() + "\"");

				}
			}
		} catch (Exception e) {
			new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName().toString()).execute();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.shopify_left_in, R.anim.shopify_right_out);
	}

	/**
	 * The keywords go in as a Serializable String under the same key that handleSearchReply reads
	 * back. Offline, both footer indicators are hidden and a toast is shown instead.
	 */
	final void searchProducts() {
		try {
			if (dataHelper.isNetworkAvailable()) {
				Bundle dataBundle = new Bundle();
				dataBundle.putSerializable(getResources().getString(R.string.keywords), searchEditText.getText().toString());
				dataBundle.putString("TAG", currentTag);
				sendRequest(7, dataBundle);
				paginating = true;
			} else {
				showToast(getString(R.string.check_internet));
				paginating = false;
				popularProgressBar.setVisibility(View.GONE);
				popularEndsTextView.setVisibility(View.GONE);

			}
		} catch (Exception e) {
			new ErrorReportTask(this, e, getResources().getString(R.string.app_id), getResources().getString(R.string.api_key), this.getClass().getSimpleName().toString()).execute();
		}
	}

	/**
	 * The adapter is created once, with the footer and this activity; later calls only notify it.
	 * The grid and the category list swap visibility.
	 */
	void showProducts(final ArrayList<Product> productItems, boolean isFirstPage) {

		if (productAdapter == null) {
			productAdapter = new ProductGridAdapter(this, popularFooter, this);
			productList.setAdapter(productAdapter);
		} else {
			productAdapter.notifyDataSetChanged();
		}
		productList.setBackgroundColor(getResources().getColor(R.color.list_divider_gray_color));
		productList.setVisibility(View.VISIBLE);
		categoryList.setVisibility(View.GONE);
	}
}
