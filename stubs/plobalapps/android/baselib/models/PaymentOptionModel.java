// Stand-in for the maker library's payment option model: a way to pay, possibly with sub-options
// (such as the banks of net banking).
// JSON: {"id", "title", "sub_options": [PaymentOptionModel]}.
package plobalapps.android.baselib.models;

import java.util.ArrayList;

import org.json.JSONObject;

public class PaymentOptionModel extends JsonModel {
    private String id, title;
    private ArrayList<PaymentOptionModel> subOptions = new ArrayList<PaymentOptionModel>();

    public PaymentOptionModel() {
    }

    public PaymentOptionModel(JSONObject o) {
        id = str(o, "id");
        title = str(o, "title");
        subOptions = list(o, PaymentOptionModel.class, "sub_options");
    }

    @Override
    public JSONObject toJson() {
        return obj("id", id, "title", title, "sub_options", subOptions);
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public ArrayList<PaymentOptionModel> getSubOptions() { return subOptions; }
}
