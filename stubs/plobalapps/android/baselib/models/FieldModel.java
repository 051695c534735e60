// Stand-in for the maker library's field model: one value of a filter group that can be ticked, or
// one field of a form the back end describes. JSON: {"id", "name", "selected", "label", "type", "value"}.
package plobalapps.android.baselib.models;

import org.json.JSONObject;

public class FieldModel extends JsonModel {
    private String id, name, label, type, value;
    private boolean selected;

    public FieldModel() {
    }

    public FieldModel(JSONObject o) {
        id = str(o, "id");
        name = str(o, "name");
        selected = o.optBoolean("selected");
        label = str(o, "label", "name");
        type = str(o, "type");
        value = str(o, "value");
    }

    @Override
    public JSONObject toJson() {
        return obj("id", id, "name", name, "selected", selected);
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public String getLabel() { return label; }
    public String getType() { return type; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
