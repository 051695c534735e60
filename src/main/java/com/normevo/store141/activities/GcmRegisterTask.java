package com.normevo.store141.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.normevo.store141.R;

import java.io.IOException;

import plobalapps.android.baselib.tasks.ErrorReportTask;

/**
 * Registers for push messages off the main thread. It saves the registration id in userStore and
 * returns a status text for logging.
 */
class GcmRegisterTask extends AsyncTask {
  final SplashActivity activity;

protected Object doInBackground(Object[] params) {
return registerDevice((String[])(String[])params);
}

protected void onPostExecute(Object obj) {
showRegistrationResult((String)obj);
}

public GcmRegisterTask(SplashActivity activity)
{
super();
this.activity =  activity;
}

protected void onPreExecute()
{
super.onPreExecute();
}

protected String registerDevice(String params[])
{
String msg = "";
try
{
    // The client is created once and kept on the activity for later runs.
    if (activity.gcmClient == null)
    {
        activity.gcmClient = GoogleCloudMessaging.getInstance(activity.getApplicationContext());
    }
    // Only an IOException is caught. The id is saved only when this call returns without one.
    activity.registrationId = activity.gcmClient.register(activity.getResources().getString(R.string.gcm_id));
    String s = "RegisterActivity";String s1 = "registerInBackground - regId: ";
    Log.d(s, (new StringBuilder()).append(s1).append(activity.registrationId).toString());
    s = "Device registered, registration ID=";
    msg = (new StringBuilder()).append(s).append(activity.registrationId).toString();
    String s2 = activity.registrationId;
    activity.userStore.saveGcmRegistrationId(s2);
}
catch (IOException ex)
{
    // On failure msg begins with "Error :", the id is not saved, and the error is reported.
    String s3 = "Error :";
    msg = (new StringBuilder()).append(s3).append(ex.getMessage()).toString();
    String s4 = "RegisterActivity";
    String s5 = (new StringBuilder()).append("Error: ").append(msg).toString();
    Log.d(s4, s5);
    IOException exception = ex;
    new ErrorReportTask(activity, exception, activity.getResources().getString(R.string.app_id), activity.getResources().getString(R.string.api_key), "").execute(new String[0]);
}
String s6 = "RegisterActivity";
String s7 = (new StringBuilder()).append("AsyncTask completed: ").append(msg).toString();
Log.d(s6, s7);
return msg;
}

    /**
     * Only forwards to the base onPostExecute. The result text is not shown to the user.
     */
    protected void showRegistrationResult(String msg)
    {
       super.onPostExecute(msg);
    }

}
