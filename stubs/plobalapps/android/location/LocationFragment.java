// Stand-in for the maker library's LocationFragment feature screen: the store's address, its phone (tap to call) and a button that
// opens the spot in a maps app.
package plobalapps.android.location;

import android.net.Uri;

import com.normevo.store141.R;

import org.json.JSONException;
import org.json.JSONObject;

import plobalapps.android.baselib.FeatureFragment;

public class LocationFragment extends FeatureFragment {
    public LocationFragment() {
        super("location");
    }

    @Override
    protected void show(final JSONObject el) throws JSONException {
        text(column, el.optString("address"), 16, false);
        text(column, el.optString("phone"), 16, false).setOnClickListener(v -> open("tel:" + el.optString("phone")));
        final String geo = "geo:" + el.optDouble("latitude") + "," + el.optDouble("longitude") + "?q=" + Uri.encode(el.optString("address"));
        button(getString(R.string.feature_map), v -> open(geo));
    }
}
