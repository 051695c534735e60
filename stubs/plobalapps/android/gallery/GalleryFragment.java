// Stand-in for the maker library's GalleryFragment feature screen: the gallery's images, one under another.
package plobalapps.android.gallery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import plobalapps.android.baselib.FeatureFragment;

public class GalleryFragment extends FeatureFragment {
    public GalleryFragment() {
        super("gallery");
    }

    @Override
    protected void show(final JSONObject el) throws JSONException {
        JSONArray images = el.optJSONArray("images");
        for (int i = 0; images != null && i < images.length(); i++) image(column, images.getString(i));
    }
}
