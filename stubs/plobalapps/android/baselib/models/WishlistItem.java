// Stand-in for the maker library's wishlist entry model: one saved product.
// JSON: {"product": Product}.
package plobalapps.android.baselib.models;

import org.json.JSONObject;

public class WishlistItem extends JsonModel {
    private Product product;

    public WishlistItem() {
    }

    public WishlistItem(Product product) {
        this.product = product;
    }

    public WishlistItem(JSONObject o) {
        product = one(o, Product.class, "product");
    }

    @Override
    public JSONObject toJson() {
        return obj("product", product);
    }

    public Product getProduct() { return product; }
}
