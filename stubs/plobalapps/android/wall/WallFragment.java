// Stand-in for the maker library's WallFragment feature screen: the wall's posts and, where the wall takes posts, a box to post to it.
package plobalapps.android.wall;

import org.json.JSONException;
import org.json.JSONObject;

import plobalapps.android.baselib.FeatureFragment;

public class WallFragment extends FeatureFragment {
    public WallFragment() {
        super("wall");
    }

    @Override
    protected void show(final JSONObject el) throws JSONException {
        items(el);
        if (el.optBoolean("postable")) postBox(false);
    }
}
