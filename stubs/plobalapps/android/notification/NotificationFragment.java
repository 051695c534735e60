// Stand-in for the maker library's NotificationFragment feature screen: the list of notifications the store sent.
package plobalapps.android.notification;

import org.json.JSONException;
import org.json.JSONObject;

import plobalapps.android.baselib.FeatureFragment;

public class NotificationFragment extends FeatureFragment {
    public NotificationFragment() {
        super("notification");
    }

    @Override
    protected void show(final JSONObject el) throws JSONException {
        items(el);
    }
}
