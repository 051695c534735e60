// Stand-in for the maker library's TestimonialFragment feature screen: what customers say about the store.
package plobalapps.android.testimonail;

import org.json.JSONException;
import org.json.JSONObject;

import plobalapps.android.baselib.FeatureFragment;

public class TestimonialFragment extends FeatureFragment {
    public TestimonialFragment() {
        super("testimonials");
    }

    @Override
    protected void show(final JSONObject el) throws JSONException {
        items(el);
    }
}
