// Stand-in for the maker library's app-details loader: fetches the app details from the back end
// in the background, keeps the base URL and the reply in SharedPreferences, and reports to the
// callback on the main thread.
package plobalapps.android.baselib.helper;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.normevo.store141.R;

import org.json.JSONObject;

import java.net.URLEncoder;

import plobalapps.android.baselib.callback.ResponseCallback;
import plobalapps.android.baselib.models.ServerResponse;
import plobalapps.android.baselib.network.NetworkManager;

public class AppDetailsTask extends AsyncTask<Void, Void, Object[]> {
    private final Context context;
    private final String appId, apiVersion;
    private final ResponseCallback callback;

    public AppDetailsTask(Context context, String appId, String apiVersion, ResponseCallback callback) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.apiVersion = apiVersion;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    /** Returns {true, body} on success, {false, message} otherwise. */
    @Override
    protected Object[] doInBackground(Void... params) {
        try {
            String url = System.getProperty("backend.url", context.getString(R.string.backend_url)) + "app-details?app_id="
                    + URLEncoder.encode(appId, "UTF-8") + "&api_version=" + URLEncoder.encode(apiVersion, "UTF-8");
            ServerResponse response = NetworkManager.getInstance(context).request(url, null, "GET", "", null, new ContentValues());
            if (response.getStatusCode() != 200) {
                return new Object[]{false, "HTTP " + response.getStatusCode()};
            }
            String body = response.getBody();
            JSONObject json = new JSONObject(body);
            context.getSharedPreferences("BaseUrlPreference", 0).edit()
                    .putString("base_url", json.optString("base_url")).commit();
            context.getSharedPreferences(context.getPackageName(), 0).edit()
                    .putString(context.getString(R.string.review_client_details), body).commit();
            return new Object[]{true, body};
        } catch (Exception e) {
            return new Object[]{false, String.valueOf(e.getMessage())};
        }
    }

    @Override
    protected void onPostExecute(Object[] result) {
        if ((Boolean) result[0]) {
            callback.onSuccess(result[1]);
        } else {
            callback.onFailure(result[1]);
        }
    }
}
