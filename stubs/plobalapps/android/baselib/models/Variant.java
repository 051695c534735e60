// Stand-in for the maker library's variant model (also read as a price combination): one buyable
// combination of option values with its prices and stock.
// JSON: {"id", "sku", "price", "mrp", "special_price", "discount_percent", "quantity",
//   "shipping_charge", "inventory_tracked", "shipping_required", "options": [ProductOption] (one
//   per product option, its "name" being the chosen value)}; also read: "selling_price" for
//   "price", "discount" for "discount_percent", "option_values" for "options".
package plobalapps.android.baselib.models;

import java.util.ArrayList;

import org.json.JSONObject;

public class Variant extends JsonModel {
    private String id, sku;
    private float price, mrp, specialPrice, discountPercent, shippingCharge;
    private int quantity;
    private boolean inventoryTracked, shippingRequired;
    private ArrayList<ProductOption> options = new ArrayList<ProductOption>();

    public Variant() {
    }

    public Variant(JSONObject o) {
        id = str(o, "id");
        sku = str(o, "sku");
        price = num(o, "price", "selling_price");
        mrp = num(o, "mrp");
        specialPrice = num(o, "special_price");
        discountPercent = num(o, "discount_percent", "discount");
        quantity = o.optInt("quantity");
        shippingCharge = num(o, "shipping_charge");
        inventoryTracked = o.optBoolean("inventory_tracked");
        shippingRequired = o.optBoolean("shipping_required");
        options = list(o, ProductOption.class, "options", "option_values");
    }

    @Override
    public JSONObject toJson() {
        return obj("id", id, "sku", sku, "price", price, "mrp", mrp, "special_price", specialPrice,
                "discount_percent", discountPercent, "quantity", quantity, "shipping_charge", shippingCharge,
                "inventory_tracked", inventoryTracked, "shipping_required", shippingRequired, "options", options);
    }

    public String getId() { return id; }
    public String getSku() { return sku; }
    public float getPrice() { return price; }
    public float getSellingPrice() { return price; }
    public float getMrp() { return mrp; }
    /** A sale price below the regular one, or 0 when there is none. */
    public float getSpecialPrice() { return specialPrice; }
    public float getDiscount() { return getDiscountPercent(); }
    public int getQuantity() { return quantity; }
    public float getShippingCharge() { return shippingCharge; }
    public boolean isInventoryTracked() { return inventoryTracked; }
    public boolean isShippingRequired() { return shippingRequired; }
    public ArrayList<ProductOption> getOptions() { return options; }
    public ArrayList<ProductOption> getOptionValues() { return options; }

    /** The percentage sent, else the one worked out from mrp and price. */
    public float getDiscountPercent() {
        return discountPercent > 0 || mrp <= price ? discountPercent : (mrp - price) * 100 / mrp;
    }
}
