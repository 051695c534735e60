// Stand-in for the maker library's FeedbackFragment feature screen: the feedback form, sent to the back end's form.
package plobalapps.android.feedback;

import org.json.JSONException;
import org.json.JSONObject;

import plobalapps.android.baselib.FeatureFragment;

public class FeedbackFragment extends FeatureFragment {
    public FeedbackFragment() {
        super("feedback");
    }

    @Override
    protected void show(final JSONObject el) throws JSONException {
        form(el);
    }
}
