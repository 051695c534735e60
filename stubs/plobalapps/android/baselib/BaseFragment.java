// Stand-in for the maker library's base fragment: on attach it hands its subclasses the host
// context and activity and the shared helpers (connectivity, analytics, user store, price
// formatting); it also keeps the layout id a feature fragment is built with.
package plobalapps.android.baselib;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.normevo.store141.feature.AppFeatureManager;

import plobalapps.android.baselib.helper.UserStore;
import plobalapps.android.baselib.helpers.AppHelper;
import plobalapps.android.baselib.network.ConnectivityChecker;

public class BaseFragment extends Fragment {
    /** The host activity, as a Context. */
    public Context context;
    public Activity activity;
    public ConnectivityChecker networkState;
    /** One analytics, theme and price helper under the names subclasses use. */
    public AppHelper appUtils, analytics, tracker;
    public AppFeatureManager priceFormatter;
    public UserStore session;
    private String layoutId;

    /** Keeps the layout id the feature configuration names and returns this fragment. */
    public BaseFragment withLayoutId(String layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public String getLayoutId() {
        return layoutId;
    }

    @Override
    public void onAttach(Context host) {
        super.onAttach(host);
        context = host;
        activity = getActivity();
        networkState = ConnectivityChecker.getInstance(host);
        appUtils = analytics = tracker = AppHelper.getInstance(host);
        priceFormatter = AppFeatureManager.getInstance(host);
        session = UserStore.getInstance(host);
    }

    public void showMessage(String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
