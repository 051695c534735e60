// Stand-in for the maker library's product model (the app also knew it as ProductModel): one
// product with its images, variants (price combinations) and options.
// JSON: {"id", "title", "description", "product_url", "custom_data" (JSON text), "size_chart",
//   "sold_by", "images": [ProductImage], "variants": [Variant], "options": [ProductOption],
//   "fully_loaded", "out_of_stock", "cart_updates": [text]}; also read: "name" for "title", "url"
//   for "product_url", "price_combinations" for "variants".
package plobalapps.android.baselib.models;

import java.util.ArrayList;

import org.json.JSONObject;

public class Product extends JsonModel {
    private String id, title, description, productUrl, customData, sizeChart, soldBy;
    private ArrayList<ProductImage> images = new ArrayList<ProductImage>();
    private ArrayList<Variant> variants = new ArrayList<Variant>();
    private ArrayList<ProductOption> options = new ArrayList<ProductOption>();
    private ArrayList<String> cartUpdates = new ArrayList<String>();
    private boolean fullyLoaded, outOfStock;

    public Product() {
    }

    public Product(JSONObject o) {
        id = str(o, "id");
        title = str(o, "title", "name");
        description = str(o, "description");
        productUrl = str(o, "product_url", "url");
        customData = str(o, "custom_data");
        sizeChart = str(o, "size_chart");
        soldBy = str(o, "sold_by");
        images = list(o, ProductImage.class, "images");
        variants = list(o, Variant.class, "variants", "price_combinations");
        options = list(o, ProductOption.class, "options");
        cartUpdates = list(o, String.class, "cart_updates");
        fullyLoaded = o.optBoolean("fully_loaded");
        outOfStock = o.optBoolean("out_of_stock");
    }

    @Override
    public JSONObject toJson() {
        return obj("id", id, "title", title, "description", description, "product_url", productUrl,
                "custom_data", customData, "size_chart", sizeChart, "sold_by", soldBy,
                "images", images, "variants", variants, "options", options, "cart_updates", cartUpdates,
                "fully_loaded", fullyLoaded, "out_of_stock", outOfStock);
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getName() { return title; }
    public String getDescription() { return description; }
    public String getProductUrl() { return productUrl; }
    public String getUrl() { return productUrl; }
    public String getCustomData() { return customData; }
    public String getSizeChart() { return sizeChart; }
    public String getSoldBy() { return soldBy; }
    public ArrayList<ProductImage> getImages() { return images; }
    public ArrayList<Variant> getVariants() { return variants; }
    public ArrayList<Variant> getPriceCombinations() { return variants; }
    public ArrayList<ProductOption> getOptions() { return options; }
    /** Notes the back end attached when validating the cart (price or stock changes). */
    public ArrayList<String> getCartUpdates() { return cartUpdates; }
    /** False for list entries; the details screen then asks for the full product. */
    public boolean isFullyLoaded() { return fullyLoaded; }
    public boolean isOutOfStock() { return outOfStock; }

    /** Copies of one product (lists read back from Bundles) are equal by id. */
    @Override
    public boolean equals(Object other) {
        return other instanceof Product && id != null && id.equals(((Product) other).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
