// Stand-in for the maker library's ReviewFragment feature screen: the reviews with their ratings and, where reviews are taken, a box to write one.
package plobalapps.android.review;

import org.json.JSONException;
import org.json.JSONObject;

import plobalapps.android.baselib.FeatureFragment;

public class ReviewFragment extends FeatureFragment {
    public ReviewFragment() {
        super("review");
    }

    @Override
    protected void show(final JSONObject el) throws JSONException {
        items(el);
        if (el.optBoolean("postable")) postBox(true);
    }
}
