// Stand-in for the maker library's order detail model (also its price detail): one line of the
// price summary, added to or taken off the total.
// JSON: {"title", "amount", "addition"}; also read: "name" for "title", "value" for "amount".
package plobalapps.android.baselib.models;

import org.json.JSONObject;

public class OrderDetailItem extends JsonModel {
    private String title;
    private float amount;
    private boolean addition;

    public OrderDetailItem() {
    }

    public OrderDetailItem(JSONObject o) {
        title = str(o, "title", "name");
        amount = num(o, "amount", "value");
        addition = o.optBoolean("addition");
    }

    @Override
    public JSONObject toJson() {
        return obj("title", title, "amount", amount, "addition", addition);
    }

    public String getTitle() { return title; }
    public String getName() { return title; }
    public float getAmount() { return amount; }
    public float getValue() { return amount; }
    /** True when the amount adds to the total (items, shipping), false when it is taken off. */
    public boolean isAddition() { return addition; }
}
