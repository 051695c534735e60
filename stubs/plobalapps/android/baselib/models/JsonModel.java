// Stand-in for the maker library's model base: every model is Serializable (it travels in Bundles
// and Intents) and converts to and from the back end's JSON. The helpers read fields with fallback
// keys and write nested models and lists.
package plobalapps.android.baselib.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonModel implements Serializable {

    /** The JSON form that the model's JSONObject constructor reads back. */
    public abstract JSONObject toJson();

    /** Object from key/value pairs: models become objects, lists arrays; null values are left out. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2)
                o.putOpt((String) kv[i], wrap(kv[i + 1]));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    private static Object wrap(Object v) {
        if (v instanceof JsonModel)
            return ((JsonModel) v).toJson();
        if (v instanceof List) {
            JSONArray a = new JSONArray();
            for (Object x : (List<?>) v)
                a.put(wrap(x));
            return a;
        }
        return v;
    }

    /** Text of the first key present and not null; "" when there is none. */
    static String str(JSONObject o, String... keys) {
        for (String k : keys)
            if (!o.isNull(k))
                return o.optString(k);
        return "";
    }

    /** Number (or numeric text) of the first key present and not null; 0 when there is none. */
    static float num(JSONObject o, String... keys) {
        for (String k : keys)
            if (!o.isNull(k))
                return (float) o.optDouble(k, 0);
        return 0;
    }

    /** Model built from the object under the first key that holds one; null when none does. */
    static <T> T one(JSONObject o, Class<T> type, String... keys) {
        for (String k : keys)
            if (o.optJSONObject(k) != null)
                return make(type, o.opt(k));
        return null;
    }

    /** Array under the first key that holds one, as strings or as models built from its objects. */
    static <T> ArrayList<T> list(JSONObject o, Class<T> type, String... keys) {
        ArrayList<T> list = new ArrayList<T>();
        JSONArray a = null;
        for (int i = 0; a == null && i < keys.length; i++)
            a = o.optJSONArray(keys[i]);
        for (int i = 0; a != null && i < a.length(); i++) {
            T item = make(type, a.opt(i));
            if (item != null)
                list.add(item);
        }
        return list;
    }

    /** A string, or a model from its JSONObject constructor; null for an item of another shape. */
    private static <T> T make(Class<T> type, Object x) {
        try {
            return type == String.class ? type.cast(String.valueOf(x))
                    : type.getConstructor(JSONObject.class).newInstance(x);
        } catch (Exception e) {
            return null;
        }
    }
}
