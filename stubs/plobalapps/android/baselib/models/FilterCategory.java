// Stand-in for the maker library's filter group model (also its field group and filter model): a
// filter such as "Colour" with the values the user can tick.
// JSON: {"id", "name", "items": [FieldModel]}, each item carrying its "selected" flag, so the list
//   sent back with a product request holds the user's choices; also read: "values" for "items".
package plobalapps.android.baselib.models;

import java.util.ArrayList;

import org.json.JSONObject;

public class FilterCategory extends JsonModel {
    private String id, name;
    private ArrayList<FieldModel> items = new ArrayList<FieldModel>();

    public FilterCategory() {
    }

    public FilterCategory(JSONObject o) {
        id = str(o, "id");
        name = str(o, "name");
        items = list(o, FieldModel.class, "items", "values");
    }

    @Override
    public JSONObject toJson() {
        return obj("id", id, "name", name, "items", items);
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public ArrayList<FieldModel> getItems() { return items; }

    /** How many of the values are ticked. */
    public int getSelectedCount() {
        int count = 0;
        for (FieldModel item : items)
            if (item.isSelected())
                count++;
        return count;
    }
}
