// Stand-in for the maker library's error reporter: posts the exception as JSON to the back end's
// error-report call in the background; failures are only logged.
package plobalapps.android.baselib.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.normevo.store141.R;

import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;

import plobalapps.android.baselib.network.NetworkManager;

public class ErrorReportTask extends AsyncTask<String, Void, Void> {
    private final Context context;
    private final Throwable error;
    private final String appId, apiKey, caller;

    public ErrorReportTask(Context context, Throwable error, String appId, String apiKey, String caller) {
        this.context = context == null ? null : context.getApplicationContext();
        this.error = error;
        this.appId = appId;
        this.apiKey = apiKey;
        this.caller = caller;
    }

    @Override
    protected Void doInBackground(String... params) {
        send();
        return null;
    }

    /** Posts the report on the calling thread; returns whether the back end took it. */
    public boolean send() {
        try {
            Log.e("ErrorReportTask", "" + caller, error);
            String baseUrl = context.getSharedPreferences("BaseUrlPreference", 0).getString("base_url", "");
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = System.getProperty("backend.url", context.getString(R.string.backend_url));
            }
            StringWriter stack = new StringWriter();
            if (error != null) {
                error.printStackTrace(new PrintWriter(stack));
            }
            JSONObject report = new JSONObject();
            report.put("app_id", appId);
            report.put("api_key", apiKey);
            report.put("caller", caller);
            report.put("exception", String.valueOf(error));
            report.put("stack", stack.toString());
            int status = NetworkManager.getInstance(context).request(baseUrl + "error-report",
                    "application/json", "POST", "", report.toString(), new ContentValues()).getStatusCode();
            return status >= 200 && status < 300;
        } catch (Exception e) {
            Log.w("ErrorReportTask", "report not sent: " + e);
            return false;
        }
    }
}
