// Stand-in for the maker library's EnquiryFragment feature screen: the enquiry (or reservation) form, sent to the back end's form.
package plobalapps.android.forms;

import org.json.JSONException;
import org.json.JSONObject;

import plobalapps.android.baselib.FeatureFragment;

public class EnquiryFragment extends FeatureFragment {
    public EnquiryFragment() {
        super("enquries");
    }

    @Override
    protected void show(final JSONObject el) throws JSONException {
        form(el);
    }
}
