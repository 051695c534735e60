// Stand-in for the maker library's common part of the feature screens: finds the screen's feature (its
// main-menu page in the stored app details, else the screen's own id), loads {base_url}features/{id} from
// the back end on a background thread and, on the main thread, lets the screen show its elements in a
// scrolling column built in code (texts, images, item cards, a form, a post box); posts go the same way.
package plobalapps.android.baselib;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.normevo.store141.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plobalapps.android.baselib.models.ServerResponse;
import plobalapps.android.baselib.network.NetworkManager;

public abstract class FeatureFragment extends BaseFragment {
    private final String defaultId;
    protected String featureId;
    /** The content, and the line above it that shows loading, errors and the back end's replies. */
    protected LinearLayout column;
    protected TextView status;
    /** The fields of the form or post box, emptied once the back end took them. */
    protected final List<EditText> inputs = new ArrayList<>();

    protected FeatureFragment(String defaultId) {
        this.defaultId = defaultId;
    }

    /** Shows the feature's elements_json in the column. */
    protected abstract void show(JSONObject elements) throws JSONException;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(context);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(dp(16), dp(8), dp(16), dp(16));
        scroll.addView(page);
        status = text(page, "", 15, true);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        page.addView(column);
        featureId = featureId();
        call("GET", "features/" + featureId, null);
        return scroll;
    }

    /** The id of the feature on this page of the main menu, else the screen's own. */
    private String featureId() {
        try {
            String details = context.getSharedPreferences(context.getPackageName(), 0)
                    .getString(getString(R.string.review_client_details), "");
            return new JSONObject(details).getJSONObject("app").getJSONArray("features")
                    .getJSONObject(getArguments().getInt("page_position", -1)).getString("feature_id");
        } catch (Exception e) {
            return defaultId;
        }
    }

    /** Sends a request to {base_url}path off the main thread; the reply is handled on the main thread. */
    protected void call(final String method, final String path, final JSONObject body) {
        say(getString(R.string.feature_loading));
        final Context app = context.getApplicationContext();
        final String url = app.getSharedPreferences("BaseUrlPreference", 0).getString("base_url", "") + path;
        final ContentValues headers = new ContentValues();
        if (session.getUserTag().length() > 0) headers.put("Session-Id", session.getUserTag());
        new Thread(() -> {
            JSONObject reply = null;
            String error;
            try {
                ServerResponse r = NetworkManager.getInstance(app).request(url, "application/json", method, "",
                        body == null ? null : body.toString(), headers);
                reply = new JSONObject(r.getBody());
                error = r.getStatusCode() == 200 && reply.optInt("error") == 0 ? null : reply.optString("message");
            } catch (Exception e) {
                error = app.getString(R.string.feature_unreachable);
            }
            final JSONObject done = reply;
            final String failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (getView() != null) onReply(method, done, failure);
            });
        }).start();
    }

    /** Shows the error or message; a reply carrying the feature (loaded or posted to) is shown anew. */
    protected void onReply(String method, JSONObject reply, String error) {
        say(error != null ? error : method.equals("GET") ? "" : reply.optString("message"));
        if (error != null) return;
        for (EditText e : inputs) e.setText("");
        try {
            if (reply.has("feature")) {
                column.removeAllViews();
                inputs.clear();
                show(reply.getJSONObject("feature").getJSONObject("elements_json"));
            }
        } catch (JSONException e) {
            say(e.getMessage());
        }
    }

    protected void say(CharSequence message) {
        status.setText(message);
        status.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    protected int dp(int n) {
        return Math.round(n * context.getResources().getDisplayMetrics().density);
    }

    /** Adds a line of text to the group (hidden when empty). */
    protected TextView text(ViewGroup group, CharSequence s, int sp, boolean bold) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextSize(sp);
        t.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        t.setPadding(0, dp(4), 0, dp(4));
        t.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        group.addView(t);
        return t;
    }

    /** Adds a full-width image loaded from the url, if there is one. */
    protected void image(ViewGroup group, String url) {
        if (TextUtils.isEmpty(url)) return;
        ImageView v = new ImageView(context);
        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, dp(180));
        lp.bottomMargin = dp(8);
        group.addView(v, lp);
        Picasso.with(context).load(url).into(v);
    }

    protected Button button(CharSequence label, View.OnClickListener listener) {
        Button b = new Button(context);
        b.setText(label);
        b.setOnClickListener(listener);
        column.addView(b);
        return b;
    }

    protected EditText input(CharSequence hint, int type) {
        EditText e = new EditText(context);
        e.setHint(hint);
        e.setInputType(type);
        column.addView(e);
        inputs.add(e);
        return e;
    }

    /** Opens the link (web page, map, phone) in the app that handles it. */
    protected void open(String uri) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (Exception e) {
            showMessage(e.getMessage());
        }
    }

    /** A card per entry of "items": title, author, rating, text, image and date; one with a url opens it. */
    protected void items(JSONObject el) throws JSONException {
        JSONArray items = el.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            final JSONObject it = items.getJSONObject(i);
            LinearLayout card = new LinearLayout(context);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setPadding(dp(12), dp(6), dp(12), dp(6));
            card.setBackgroundColor(0xFFF1F1F1);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            lp.bottomMargin = dp(8);
            column.addView(card, lp);
            text(card, it.optString("title"), 17, true);
            text(card, it.optString("author"), 15, true);
            text(card, "★★★★★".substring(0, Math.max(0, Math.min(5, it.optInt("rating")))), 15, false);
            text(card, it.optString("text", it.optString("body")), 15, false);
            image(card, it.optString("image"));
            text(card, it.optString("date"), 12, false);
            if (it.has("url")) card.setOnClickListener(v -> open(it.optString("url")));
        }
    }

    /** The form's fields and a Send button: an empty required field is named and nothing is sent. */
    protected void form(final JSONObject el) throws JSONException {
        final JSONArray fields = el.getJSONArray("fields");
        for (int i = 0; i < fields.length(); i++) {
            String t = fields.getJSONObject(i).optString("type");
            input(fields.getJSONObject(i).optString("label"), t.equals("email") ? InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS : t.equals("phone") ? InputType.TYPE_CLASS_PHONE
                    : t.equals("number") ? InputType.TYPE_CLASS_NUMBER : t.equals("textarea") ? InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE : InputType.TYPE_CLASS_TEXT);
        }
        button(getString(R.string.feature_send), v -> {
            Map<String, String> values = new HashMap<>();
            for (int i = 0; i < fields.length(); i++) {
                JSONObject f = fields.optJSONObject(i);
                String s = inputs.get(i).getText().toString().trim();
                if (s.isEmpty() && f.optBoolean("required")) {
                    say(getString(R.string.feature_required, f.optString("label")));
                    inputs.get(i).requestFocus();
                    return;
                }
                values.put(f.optString("name"), s);
            }
            call("POST", "forms/" + el.optString("form"), new JSONObject(values));
        });
    }

    /** A post box (text, and a rating when rated) whose Post button adds an item to this feature. */
    protected void postBox(boolean rated) {
        final EditText text = input(getString(R.string.feature_write), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        final EditText rating = rated ? input(getString(R.string.feature_rating), InputType.TYPE_CLASS_NUMBER) : null;
        button(getString(R.string.feature_post), v -> {
            Map<String, String> values = new HashMap<>();
            values.put("text", text.getText().toString());
            if (rating != null) values.put("rating", rating.getText().toString());
            call("POST", "features/" + featureId + "/items", new JSONObject(values));
        });
    }
}
