// Stand-in for the maker library's FeedsFragment feature screen: the news items; a tap opens the item's page.
package plobalapps.android.feeds;

import org.json.JSONException;
import org.json.JSONObject;

import plobalapps.android.baselib.FeatureFragment;

public class FeedsFragment extends FeatureFragment {
    public FeedsFragment() {
        super("feeds");
    }

    @Override
    protected void show(final JSONObject el) throws JSONException {
        items(el);
    }
}
