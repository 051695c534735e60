// Stand-in for the maker library's HTTP response model: the status code and body text of one
// request.
// JSON: {"status_code", "body"}.
package plobalapps.android.baselib.models;

import org.json.JSONObject;

public class ServerResponse extends JsonModel {
    private int statusCode;
    private String body;

    public ServerResponse() {
    }

    public ServerResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public ServerResponse(JSONObject o) {
        this(o.optInt("status_code"), str(o, "body"));
    }

    @Override
    public JSONObject toJson() {
        return obj("status_code", statusCode, "body", body);
    }

    public int getStatusCode() { return statusCode; }
    public String getBody() { return body; }
}
