// Stand-in for the maker library's cart item model (also its cart entry and cart line): a product
// in the cart with the chosen variant and quantity.
// JSON: {"product_id", "variant_id", "variant_index", "quantity", "product": Product}; "product_id"
//   falls back to the product's id.
package plobalapps.android.baselib.models;

import org.json.JSONObject;

public class CartItem extends JsonModel {
    private Product product;
    private String productId, variantId;
    private int quantity, variantIndex;

    public CartItem() {
    }

    public CartItem(JSONObject o) {
        product = one(o, Product.class, "product");
        productId = str(o, "product_id");
        variantId = str(o, "variant_id");
        variantIndex = o.optInt("variant_index");
        quantity = o.optInt("quantity");
    }

    @Override
    public JSONObject toJson() {
        return obj("product_id", getProductId(), "variant_id", variantId, "variant_index", variantIndex,
                "quantity", quantity, "product", product);
    }

    public Product getProduct() { return product; }
    public void setProduct(Product product) { this.product = product; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public String getVariantId() { return variantId; }
    public void setVariantId(String variantId) { this.variantId = variantId; }
    public void setProductId(String productId) { this.productId = productId; }

    public String getProductId() {
        return (productId == null || productId.length() == 0) && product != null ? product.getId() : productId;
    }

    /** Index of the chosen variant in the product's variant list; the setters below all set it. */
    public int getVariantIndex() { return variantIndex; }
    public void setVariantIndex(int index) { variantIndex = index; }
    public void setVariantPosition(int index) { variantIndex = index; }
    public void setSelectedIndex(int index) { variantIndex = index; }
    public void setPosition(int index) { variantIndex = index; }
}
