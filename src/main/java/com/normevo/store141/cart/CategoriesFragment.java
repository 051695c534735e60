/*
 * Shows store categories in an expandable list with an optional banner header and a load-more
 * footer, and shows an error view when neither is available. Requests go to the hosting
 * BaseActivity's service with a Messenger as the reply address, and replies arrive as Messages for
 * the handle* methods. onCreateView builds the views, sends operation 34, then shows the
 * categories DataManager already holds or requests them through loadCategories. The replies set
 * shared state (banners, paginationEnabled, loading, responseReceived). showCategories,
 * updateErrorState and the banner methods read that state to choose among the list, the progress
 * bar and the error view.
 */
package com.normevo.store141.cart;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.store141.MainMenuTypeThree;
import com.normevo.store141.R;
import com.normevo.store141.adapters.CategoryExpandableAdapter;
import com.normevo.store141.activities.BaseActivity;
import com.normevo.store141.feature.AppFeatureManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import plobalapps.android.baselib.BaseFragment;
import plobalapps.android.baselib.tasks.ErrorReportTask;

public class CategoriesFragment extends BaseFragment {

	/**
	 * Reply address sent with every request. onCreateView builds it around a ResultHandler that
	 * holds this fragment.
	 */
	private Messenger messenger;
	private CollectionUpdateReceiver categoryReceiver;

	/**
	 * Most recent successful banner reply, null until one arrives. updateErrorState reads it, so a
	 * banner alone is enough to keep the list visible.
	 */
	plobalapps.android.baselib.models.BannerItem banners;
	ArrayList<plobalapps.android.baselib.models.CategoryModel> categories;

	/**
	 * Reset to null in each onCreateView, so bindCategoryList builds an adapter for the new list
	 * view instead of notifying one bound to an old view.
	 */
	CategoryExpandableAdapter adapter = null;
	ExpandableListView categoryList = null;

	private TextView errorDescription;
	private ProgressBar progressBar;
	ProgressBar loadMoreProgressBar;
	private RelativeLayout headerDivider;
	ImageView headerImage;

	private Button retryButton;
	private View errorView;
	private View loadMoreFooter;

	/**
	 * Set from a successful category reply. When it is true, failed or empty loads ask for more
	 * data (operation 39 or 40) instead of showing the error view.
	 */
	boolean paginationEnabled;

	/**
	 * True from loadCategories until a page reply arrives. A failed handleCloseDrawer also sets
	 * it.
	 */
	boolean loading;
	/**
	 * Becomes true once a store-update reply arrives. showCategories requests operation 39 for an
	 * empty store only after this, so an empty store at start-up shows the error view.
	 */
	private boolean responseReceived = false;

	private plobalapps.android.baselib.utils.DataManager dataManager;
	AppFeatureManager featureManager;

	public CategoriesFragment() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onCreateView(). The receiver must have been registered first, or
		// unregisterReceiver throws IllegalArgumentException.
		activity.unregisterReceiver(categoryReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		categoryReceiver = new CollectionUpdateReceiver(this);
		activity.registerReceiver(categoryReceiver, new IntentFilter(
				"category_broadcast"));
		messenger = new Messenger(new ResultHandler(this));

		View view = inflater.inflate(R.layout.categories_page,null);
		categoryList = (ExpandableListView) view
				.findViewById(R.id.explist_itemCategories);
		progressBar = (ProgressBar) view
				.findViewById(R.id.category_progressBar);

		View header = inflater.inflate(R.layout.categories_page_list_header,null);
		headerDivider = (RelativeLayout) header.findViewById(R.id.categoriesPage_header_divider_RelativeLayout);

		// The header and footer are added here, before bindCategoryList later calls setAdapter.
		categoryList.addHeaderView(header);
		dataManager = plobalapps.android.baselib.utils.DataManager.getInstance(activity);

		headerImage = (ImageView) categoryList.findViewById(R.id.categoriesPage_header_image);

		featureManager = AppFeatureManager.getInstance(activity);

		errorView = view.findViewById(R.id.error_CategoriesPage);
		retryButton = (Button) view.findViewById(R.id.error_screen_retry_btn);
		errorDescription = (TextView) view.findViewById(R.id.error_screen_description);
		loadMoreFooter = inflater.inflate(R.layout.load_more_footer, null);
		categoryList.addFooterView(loadMoreFooter);
		loadMoreProgressBar = (ProgressBar) loadMoreFooter.findViewById(R.id.load_more_progressBar);
		retryButton.setOnClickListener(new CategoriesRetryClickListener(this));

		// Sent on every view creation, whether or not categories are already stored.
		Bundle fetchFlag = new Bundle();
		fetchFlag.putString("TAG", getResources().getString(R.string.category));
		sendRequest(34, fetchFlag);

		adapter = null;

		categories = dataManager.getCategories();
		// If categories are already stored, show them.
		if (categories != null && categories.size() != 0) {
			showCategories();
		}
		// Else request them.
		else {
			loadCategories();
		}

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Does nothing while the fragment is detached. The cast assumes the host is a BaseActivity.
	 * data may be null, and several callers pass null.
	 */
	public void sendRequest(int operation, Bundle data) {
		if (getActivity() != null) {
			((BaseActivity) getActivity())
					.sendToService(operation, data, messenger);
		}
	}

	/**
	 * Reads the pagination flag only on success; a failed reply leaves the earlier value.
	 * Exceptions are reported through ErrorReportTask rather than thrown.
	 */
	void handleCategoryResponse(Message msg) {
		try {
			Bundle b = msg.getData();
			if (b.getBoolean("REQUEST_STATUS")) {
				paginationEnabled = b.getBoolean(getString(R.string.is_pagination));
			}
		} catch (Exception e) {
			new ErrorReportTask(getActivity(), e, getResources().getString(
					R.string.app_id), getResources().getString(
					R.string.api_key), getClass().getSimpleName()).execute();
		}
	}

	/**
	 * Does nothing unless isAdded() is true. On failure it tries operation 39 when pagination is
	 * enabled; otherwise it shows the error state.
	 */
	void handleStoreUpdateResponse(Message msg) {
		try {
			if (isAdded()) {
				// From here on, an empty store makes showCategories page with operation 39 instead
				// of showing the error view.
				responseReceived = true;
				progressBar.setVisibility(View.GONE);
				boolean success = msg.getData().getBoolean(
						"REQUEST_STATUS");

				if (banners != null && banners.getBanner()!= null) {
					showBanner();
				} else {
					hideBanner();
				}

				if (success) {
					// The first page is in, so scrolling to the end may ask for the next one.
					loading = false;
					// Load stored categories and show them.
					showCategories();
				} else {
					if (paginationEnabled) {
						sendRequest(39, null);
					} else {
						updateErrorState();
					}
				}
			}
		} catch (Exception e) {
			new ErrorReportTask(activity, e, getResources().getString(R.string.app_id),
					getResources().getString(R.string.api_key), getClass()
							.getSimpleName()).execute();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// This is a static flag. Clearing it before reloading means one set triggers one reload,
		// not a reload on every onResume().
		if (MainMenuTypeThree.refreshCategories) {
			// Reset category refresh flag.
			MainMenuTypeThree.refreshCategories = false;
			loadCategories();
		}
	}

	/**
	 * Replaces banners only on success. A failed reply hides the header but keeps any earlier
	 * banners value, and updateErrorState still counts that value.
	 */
	void handleBannerResponse(Message msg) {
		try {
			if (isAdded()) {
				Bundle b = msg.getData();
				boolean success = b.getBoolean("REQUEST_STATUS");

				if (success) {
					banners = (plobalapps.android.baselib.models.BannerItem) b.getSerializable(getString(R.string.get_banners));
					if(banners != null && banners.getBanner() != null){
						showBanner();
					}else{
						hideBanner();
					}
				} else {
					hideBanner();
				}
			}
		} catch (Exception e) {
			new ErrorReportTask(activity, e, getResources().getString(R.string.app_id),
					getResources().getString(R.string.api_key), getClass()
							.getSimpleName()).execute();
		}
	}

	/**
	 * On success, hides both spinners and rebinds the current categories field without re-reading
	 * DataManager. On failure, shows the spinner. When pagination is off, nothing sends a new
	 * request, so the spinner stays visible.
	 */
	void handleCloseDrawer(Message msg) {
		Bundle b = msg.getData();
		boolean success = b.getBoolean("REQUEST_STATUS");

		if (success) {
			b.getInt("collection_size");
			loading = false;
			progressBar.setVisibility(View.GONE);
			loadMoreProgressBar.setVisibility(View.GONE);
			bindCategoryList();
		} else {
			loading = true;
			progressBar.setVisibility(View.VISIBLE);

			if (paginationEnabled) {
				sendRequest(40, null);
			}
		}
	}

	/**
	 * Success and failure end the same way: spinners hidden, loading cleared, error state
	 * recomputed and the list rebound.
	 */
	void handleTabSwitchResponse(Message msg) {
		Bundle b = msg.getData();
		boolean success = b.getBoolean("REQUEST_STATUS");

		progressBar.setVisibility(View.GONE);
		loadMoreProgressBar.setVisibility(View.GONE);

		if (success) {
			b.getInt("collection_size");
		}

		loading = false;

		updateErrorState();
		bindCategoryList();
	}

	/**
	 * Sends operations 4 and 19 only while connected. Offline, it sets the check-internet text.
	 * updateErrorState shows that text only if there is no banner and no stored category.
	 */
	final void loadCategories() {
		// Check for network.
		if (networkState.isConnected()) {
			progressBar.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);

			sendRequest(4, null);

			sendRequest(19, null);

			loading = true;
		} else {
			progressBar.setVisibility(View.GONE);
			updateErrorState();
			errorDescription.setText(getResources().getString(R.string.check_internet));
		}
	}

	/**
	 * Re-reads DataManager on each call, so the list shows the latest stored categories. For an
	 * empty store it shows the spinner. With pagination enabled and a reply already received, it
	 * requests operation 39 and leaves the spinner running. Otherwise it hides the spinner and
	 * falls back to updateErrorState. Example: at start-up responseReceived is false, so an empty
	 * store goes straight to the error view.
	 */
	private void showCategories() {
		// Get stored category list.
		categories = dataManager.getCategories();

		progressBar.setVisibility(View.GONE);

		// If category list empty.
		if (categories == null || categories.size() == 0) {
			progressBar.setVisibility(View.VISIBLE);
			if (paginationEnabled && responseReceived) {
				sendRequest(39, null);
			} else {
				progressBar.setVisibility(View.GONE);
				updateErrorState();
			}
		} else {
			if(banners != null && banners.getBanner() != null){
				showBanner();
			}else{
				hideBanner();
			}
			progressBar.setVisibility(View.GONE);
			bindCategoryList();
		}
	}

	/**
	 * Requires categories to be non-null. The error state is recomputed only for a non-empty list.
	 * The adapter is created once per view and only notified afterwards. All three listeners are
	 * replaced on each call.
	 */
	final void bindCategoryList() {
		if(categories.size() > 0){
			updateErrorState();
		}
		if (adapter == null) {
			adapter = new CategoryExpandableAdapter(getActivity(), categories);
			categoryList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

		categoryList
				.setOnScrollListener(new FavouritesScrollListener(this));

		categoryList.setOnGroupClickListener(new GroupClickListener(this));
		categoryList.setOnChildClickListener(new CategoryChildClickListener(this));
	}

	/**
	 * Callers have already checked getBanner(); this check repeats it. Picasso loads the image URL
	 * into the header and reports back through ViewStateCallback.
	 */
	private void showBanner() {
		plobalapps.android.baselib.models.ProductImage banner = banners.getBanner();
		if (banner != null) {

			headerImage.setVisibility(View.VISIBLE);
			headerDivider.setVisibility(View.VISIBLE);
			headerImage.setOnClickListener(new FeatureClickListener(this));

			Picasso.with(getActivity())
			.load(banner.getImageUrl())
			.into(headerImage, new ViewStateCallback(this));
		} else {
			hideBanner();
		}
	}

	final void hideBanner() {
		headerDivider.setVisibility(View.GONE);
		headerImage.setVisibility(View.GONE);
	}

	/**
	 * Shows the error view only when there is no banner and no category. Otherwise it shows the
	 * list. It never makes the progress bar visible.
	 */
	private void updateErrorState() {
		if ((banners == null || banners.getBanner() == null)
				&& (categories == null || categories.size() <= 0)) {
			errorView.setVisibility(View.VISIBLE);
			categoryList.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		} else {
			errorView.setVisibility(View.GONE);
			categoryList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
