// Stand-in for the maker library's AboutUsFragment feature screen: the about-us feature's title, image and text.
package plobalapps.android.aboutus;

import org.json.JSONException;
import org.json.JSONObject;

import plobalapps.android.baselib.FeatureFragment;

public class AboutUsFragment extends FeatureFragment {
    public AboutUsFragment() {
        super("aboutus");
    }

    @Override
    protected void show(final JSONObject el) throws JSONException {
        text(column, el.optString("title"), 20, true);
        image(column, el.optString("image"));
        text(column, el.optString("text"), 16, false);
    }
}
