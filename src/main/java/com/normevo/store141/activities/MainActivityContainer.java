/*
 * Hosts a single feature screen picked from the launching intent. onCreate reads the payment
 * amount and order id, and onServiceConnected reads the "feature_details" JSON. createFragment
 * maps its "container_id" to one of five fragments, and showFragment attaches that fragment with
 * the app info, the feature JSON, the amount and the order id as arguments. The chosen id is kept
 * in a field that onPrepareOptionsMenu reads to decide which action bar items show. onResume asks
 * a cart fragment to fetch its cart again.
 */
package com.normevo.store141.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.normevo.store141.R;
import com.normevo.store141.feature.ResponseCallback;
import com.normevo.store141.cart.CheckoutWebViewFragment;
import com.normevo.store141.cart.MoreSubPageFragment;
import com.normevo.store141.cart.ProfileFragment;
import com.normevo.store141.cart.ShoppingCartFragment;

import org.json.JSONObject;

import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.fragments.StoreFragment;

public class MainActivityContainer extends BaseActivity implements View.OnClickListener, ResponseCallback {

	/**
	 * Refetched from the activity on each showFragment call rather than set once in onCreate.
	 */
	protected FragmentManager fragmentManager;
	private String name = "";
	private String description = "";
	private String label = "";
	/**
	 * Set only by createFragment and read by onPrepareOptionsMenu; while it is still empty, no
	 * menu branch matches and the menu is left as inflated.
	 */
	private String containerId = "";
	private com.normevo.store141.feature.AppFeatureManager featureManager;
	/**
	 * Taken from the launching intent in onCreate and copied into every shown fragment's
	 * arguments; it is 0 when the extra is absent, and orderId is null in that case.
	 */
	private float paymentAmount;
	private String orderId;


    /**
     * The last fragment added by showFragment, used by onResume; null until a fragment is shown.
     */
    private Fragment currentFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_container);
		// onCreate must run before showFragment, because showFragment reads featureManager,
		// paymentAmount and orderId.
		featureManager = com.normevo.store141.feature.AppFeatureManager.getInstance(this);
		paymentAmount = getIntent().getFloatExtra("payment_amount", 0f);
		orderId = getIntent().getStringExtra("orderId");
	}

	@Override
	public void bindShopifyService() {

	}

	@SuppressLint("NewApi")
	@TargetApi(11)
	public void showFragment(Fragment fragment, JSONObject tileDetails) {

		// A null tileDetails, or a failure in buildAppInfoJson, throws here; the error is reported
		// and nothing is added.
		try {
			if (fragment != null) {
				Bundle args = new Bundle();
				args.putString("app_details", featureManager.buildAppInfoJson().toString());
				args.putString("feature_details", tileDetails.toString());
				args.putFloat("payment_amount", paymentAmount);
				args.putString("orderId", orderId);
				// Arguments are attached while the fragment is not yet added, before the
				// transaction is built.
				fragmentManager = this.getSupportFragmentManager();
				fragment.setArguments(args);
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				// The fragment is added rather than replaced, with an empty tag and no back stack
				// entry, so a second call would stack another fragment in the same container.
				fragmentTransaction.add(R.id.main_frame_container, fragment, "");
				fragmentTransaction.commit();
				// The title is set after the commit, so a missing "feature_name" is reported while
				// the fragment stays shown.
				setTitle(tileDetails.getString("feature_name"));
                currentFragment = fragment;
			} else {
				// Reached when createFragment returns null, that is, for any container_id other
				// than "1" to "5".
				Log.e("MainMenuTypeThree", "Error in creating fragment");
			}
		} catch (Exception e) {
			new ErrorReportTask(this, e, getResources().getString(
					R.string.app_id), getResources().getString(R.string.api_key),
					this.getClass().getSimpleName()).execute();
		}
	}

	@Override
	public void onResult(String key, String value) {
	}

	@Override
	protected void onServiceConnected(ComponentName name, IBinder service) {

		try {
			Intent intent = getIntent();
			if (intent != null) {
				// Missing extras, a malformed JSON string or a missing "container_id" all throw
				// and are reported, and no fragment is shown. The local containerId hides the
				// field; the field is set inside createFragment.
				String feature_json = intent.getExtras().getString("feature_details");
				JSONObject featureDetails = new JSONObject(feature_json);
				String containerId = featureDetails.getString("container_id");

				Fragment fragment = null;
				fragment = createFragment(containerId);
				showFragment(fragment, featureDetails);
			}

		} catch (Exception e) {
			new ErrorReportTask(this, e, getResources().getString(
					R.string.app_id), getResources().getString(R.string.api_key),
					this.getClass().getSimpleName()).execute();
		}
	}

	/**
	 * Stores the id for the menu logic, then maps "1" to "5" to a new fragment instance. Any other
	 * id, including an empty one, returns null.
	 */
	private Fragment createFragment(String container_id) {
		Fragment fragment = null;
		Log.d("appdebug", "container_id " + container_id);
		this.containerId = container_id;
		if (this.containerId.equals("1")) {
			fragment = new CheckoutWebViewFragment();
		} else if (this.containerId.equals("2")) {
			fragment = new ShoppingCartFragment();
		} else if (this.containerId.equals("3")) {
			fragment = new MoreSubPageFragment();
		} else if (this.containerId.equals("4")) {
			// Forces the menu to be prepared again now that containerId is "4", so the cart action
			// becomes visible for the store screen.
			invalidateOptionsMenu();
			fragment = new StoreFragment();
		} else if (this.containerId.equals("5")) {
			fragment = new ProfileFragment();
		}
		return fragment;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem item = null;

	// For "2" and "5" only the grid/list toggle is hidden. For "4" the cart item is shown and its
	// action view is wired up. Any other id leaves the menu as it is.
	if (containerId.equals("2")) {
			item = menu.findItem(R.id.action_product_grid_list_view);
			item.setVisible(false);
		} else if (containerId.equals("4")) {
			try {
				item = menu.findItem(R.id.action_cart);
				item.setVisible(true);
				item = menu.findItem(R.id.action_product_grid_list_view);
				item.setVisible(false);
				item = menu.findItem(R.id.action_cart);
				// A cart item without an action view throws here; the exception is only printed
				// and the method still returns true.
				item.getActionView().setOnClickListener(new ShoppingCartClickListener(this));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (containerId.equals("5")) {
			item = menu.findItem(R.id.action_product_grid_list_view);
			item.setVisible(false);
		}
		return true;
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super so that the left-in/right-out animation applies to the transition that
		// the back press starts.
		overridePendingTransition(R.anim.shopify_left_in, R.anim.shopify_right_out);
	}

	protected void onDestroy() {
		super.onDestroy();

	}
	/**
	 * Only a ShoppingCartFragment reacts, by fetching its cart. Other fragments and null are
	 * ignored, and any exception is dropped without a report.
	 */
	public void refreshFragment(Fragment fragment) {
		try {
			if (fragment instanceof ShoppingCartFragment) {
				((ShoppingCartFragment) fragment).fetchCart();
			}
		} catch (Exception e) { }
	}

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refetches the cart each time the activity resumes with a cart fragment showing, so
            // changes made on other screens appear. Nothing happens before the first fragment is
            // shown.
            if (currentFragment != null && currentFragment instanceof ShoppingCartFragment) {
                ((ShoppingCartFragment) currentFragment).fetchCart();
            }
        } catch (Exception e) {
            new ErrorReportTask(this, e, getResources().getString(
                    R.string.app_id), getResources().getString(R.string.api_key),
                    this.getClass().getSimpleName()).execute();
        }
    }
}
