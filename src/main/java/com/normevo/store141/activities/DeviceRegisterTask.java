/*
 * Background task that registers this device with the backend at the stored base URL.
 * doInBackground reads base_url from the BaseUrlPreference preferences, builds identity and source
 * headers, and sends a form-encoded PUT to base_url plus register-device. onPostExecute parses the
 * JSON reply and marks the device registered in userStore only on HTTP 200 with error 0. An empty
 * base URL or any exception yields null, which the post step ignores.
 */
package com.normevo.store141.activities;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.normevo.store141.R;

import org.json.JSONObject;

import plobalapps.android.baselib.common.AppConfig;
import plobalapps.android.baselib.tasks.ErrorReportTask;
import plobalapps.android.baselib.models.ServerResponse;
import plobalapps.android.baselib.network.NetworkManager;

class DeviceRegisterTask extends AsyncTask {
    /**
     * Form field device_token; set only through the constructor, like macId.
     */
    private String deviceToken = "";
    private String macId="";
    private ServerResponse response;
    final SplashActivity activity;

    protected Object doInBackground(Object[] params) {
        // The params are passed on, but registerDevice reads only the token and mac id given to
        // the constructor.
        return registerDevice((String[])(String[])params);
    }

    protected void onPostExecute(Object obj) {
        handleRegisterResponse((ServerResponse)obj);
    }


    public DeviceRegisterTask(SplashActivity activity, String device_token, String mac_id) {
        this.activity = activity;
        this.deviceToken = device_token;
        this.macId = mac_id;
    }



    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    protected ServerResponse registerDevice(String params[])
    {
        try {
            SharedPreferences getPref = activity.getSharedPreferences("BaseUrlPreference", Context.MODE_PRIVATE);
            String baseUrl = getPref.getString("base_url", "");
            if(!TextUtils.isEmpty(baseUrl)) {
                // baseUrl is joined directly, e.g. a base ending in "/api/" yields
                // ".../api/register-device", so the stored value must end with a slash.
                String url = baseUrl+"register-device";
                ContentValues headers = new ContentValues();
                headers.put("App-Id", activity.featureManager.getAppId().toString());
                headers.put("Platform", "ANDROID");
                headers.put("Code-Version", AppConfig.instance.getCodeVersion());
                headers.put("Api-Key", activity.featureManager.getApiKey().toString());
                // The installer package decides the Source header: a match with
                // installed_from_google sends source_store, while any other installer, or null for
                // a sideloaded install, sends source_testing.
                String installer = activity.getApplicationContext().getPackageManager().getInstallerPackageName(activity.getApplicationContext().getPackageName().toString());
                if (installer != null && installer.equals(activity.getApplicationContext().getResources().getString(R.string.installed_from_google)))
                    headers.put("Source", activity.getApplicationContext().getResources().getString(R.string.source_store));
                else
                    headers.put("Source", activity.getApplicationContext().getResources().getString(R.string.source_testing));
                // Example: token "abc" and mac id "m1" give the body "device_token=abc&mac_id=m1".
                String body = "device_token=" + deviceToken + "&mac_id=" + macId;
                response = NetworkManager.getInstance(activity).request(url, "application/x-www-form-urlencoded", "PUT", "", body, headers);
                return response;
            }
        }catch (Exception e){
            new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), "").execute();
        }
        // Reached when the base URL is empty or an exception has already been reported.
        return null;
    }

    protected void handleRegisterResponse(ServerResponse result)
    {
        super.onPostExecute(result);
        // A null result or an empty body skips parsing and leaves the registered flag untouched.
        if(result != null && !TextUtils.isEmpty(result.getBody())) {
            try {
                JSONObject json = new JSONObject(result.getBody());
                // getInt and getString throw on a missing key, which sends the whole reply to the
                // error report without marking registration.
                int error = json.getInt("error");
                String msg = json.getString("message");
                int status = json.getInt("status");

                // Both checks are required, e.g. status 200 with error 1 leaves the device
                // unregistered.
                if(result.getStatusCode()==200 && error==0) {
                    activity.userStore.setDeviceRegistered(true);
                }
            } catch (Exception e) {
                new ErrorReportTask(activity, e, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), "").execute();
            }
        }
    }
}
