// Stand-in for the maker library's address model: a delivery address of the user.
// JSON: {"id", "name", "address" (street lines), "city", "state", "country", "pincode", "mobile"};
//   also read: "mobile_number" for "mobile".
package plobalapps.android.baselib.models;

import org.json.JSONObject;

public class AddressModel extends JsonModel {
    private String id, name, address, city, state, country, pincode, mobile;

    public AddressModel() {
    }

    public AddressModel(JSONObject o) {
        id = str(o, "id");
        name = str(o, "name");
        address = str(o, "address");
        city = str(o, "city");
        state = str(o, "state");
        country = str(o, "country");
        pincode = str(o, "pincode");
        mobile = str(o, "mobile", "mobile_number");
    }

    @Override
    public JSONObject toJson() {
        return obj("id", id, "name", name, "address", address, "city", city, "state", state,
                "country", country, "pincode", pincode, "mobile", mobile);
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getAddress() { return address; }
    public String getCity() { return city; }
    public String getState() { return state; }
    public String getCountry() { return country; }
    public String getPincode() { return pincode; }
    public String getMobile() { return mobile; }
    public String getMobileNumber() { return mobile; }

    /** The address as display lines: name, street, city and state, country. */
    public String getAddressLine1() { return name; }
    public String getAddressLine2() { return address; }
    public String getAddressLine3() { return city + ", " + state; }
    public String getAddressLine4() { return country; }
}
