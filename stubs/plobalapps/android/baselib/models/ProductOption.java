// Stand-in for the maker library's product option model (also the "option value" of a variant,
// whose name is then the chosen value): a name such as "Size" with the values to choose from.
// JSON: {"id", "name", "type", "display_type", "position", "product_id", "values": [text]}.
package plobalapps.android.baselib.models;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProductOption extends JsonModel {
    private String id, name, type, displayType, productId;
    private int position;
    private ArrayList<String> values = new ArrayList<String>();

    public ProductOption() {
    }

    public ProductOption(JSONObject o) {
        id = str(o, "id");
        name = str(o, "name");
        type = str(o, "type");
        displayType = str(o, "display_type");
        position = o.optInt("position");
        productId = str(o, "product_id");
        values = list(o, String.class, "values");
    }

    @Override
    public JSONObject toJson() {
        return obj("id", id, "name", name, "type", type, "display_type", displayType,
                "position", position, "product_id", productId, "values", values);
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getDisplayType() { return displayType; }
    public void setDisplayType(String displayType) { this.displayType = displayType; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public ArrayList<String> getValues() { return values; }
    public void setValues(ArrayList<String> values) { this.values = values; }
}
