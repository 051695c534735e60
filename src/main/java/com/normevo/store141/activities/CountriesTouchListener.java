/*
 * Touch listener that loads the country list on demand. When a touch lifts and countries is still
 * empty, it shows a progress dialog and sends message code 22 tagged with the countries string.
 */
package com.normevo.store141.activities;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.normevo.store141.R;

class CountriesTouchListener implements View.OnTouchListener{

    final EditAddressActivity activity;

    CountriesTouchListener(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP && activity.countries.size() == 0){

            activity.progressDialog.setMessage(activity.getResources().getString(R.string.please_wait_msg));
            activity.progressDialog.show();
            Bundle msgBundle = new Bundle();
            msgBundle.putString("TAG", activity.getString(R.string.countries));
            activity.sendRequest(22, msgBundle);
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still runs
        // afterwards.
        return false;
    }
}
