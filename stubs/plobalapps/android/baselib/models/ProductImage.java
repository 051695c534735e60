// Stand-in for the maker library's image model (also used for banner and collection images): an
// image URL and an optional larger one for full-screen views.
// JSON: {"url", "large_url"}; also read: "image_url" or "src" for "url".
package plobalapps.android.baselib.models;

import org.json.JSONObject;

public class ProductImage extends JsonModel {
    private String url, largeUrl;

    public ProductImage() {
    }

    public ProductImage(JSONObject o) {
        url = str(o, "url", "image_url", "src");
        largeUrl = str(o, "large_url");
    }

    @Override
    public JSONObject toJson() {
        return obj("url", url, "large_url", largeUrl);
    }

    public String getUrl() { return url; }
    public String getImageUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    /** The larger image, or the plain one when there is no larger one. */
    public String getLargeUrl() {
        return largeUrl == null || largeUrl.length() == 0 ? url : largeUrl;
    }
}
