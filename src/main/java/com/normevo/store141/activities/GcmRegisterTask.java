/*
 * Background task that obtains a Google Cloud Messaging registration id for the gcm_id sender. It
 * stores the id on the splash activity and saves it through its userStore. An IOException is
 * logged and reported, and the returned status text then carries its message. The post step hands
 * that text only to the base class.
 */
package com.normevo.store141.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.normevo.store141.R;

import java.io.IOException;

import plobalapps.android.baselib.tasks.ErrorReportTask;

class GcmRegisterTask extends AsyncTask {
    final SplashActivity activity;

    protected Object doInBackground(Object[] params) {
        return registerDevice((String[]) params);
    }

    protected void onPostExecute(Object obj) {
        showRegistrationResult((String) obj);
    }

    public GcmRegisterTask(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String registerDevice(String params[]) {
        String msg = "";
        try {
            // Created once and kept on the activity, so a later run reuses the same client.
            if (activity.gcmClient == null) {
                activity.gcmClient = GoogleCloudMessaging.getInstance(activity.getApplicationContext());
            }
            activity.registrationId = activity.gcmClient.register(activity.getResources().getString(R.string.gcm_id));
            Log.d("RegisterActivity", "registerInBackground - regId: " + activity.registrationId);
            msg = "Device registered, registration ID=" + activity.registrationId;
            activity.userStore.saveGcmRegistrationId(activity.registrationId);
        } catch (IOException ex) {
            // Only IOException is caught here; e.g. a network failure yields "Error :" followed by
            // the exception message.
            msg = "Error :" + ex.getMessage();
            Log.d("RegisterActivity", "Error: " + msg);
            new ErrorReportTask(activity, ex, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), "").execute();
        }
        Log.d("RegisterActivity", "AsyncTask completed: " + msg);
        return msg;
    }

    protected void showRegistrationResult(String msg)
    {
       super.onPostExecute(msg);
    }

}
