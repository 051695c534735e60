/*
 * Shows the about-us layout, fills the options menu from R.menu.main, and leaves the
 * service-connection callback empty.
 */
package com.normevo.store141.activities;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;

import com.normevo.store141.R;

public class AboutUsActivity extends BaseActivity  {
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on first creation, so returning to this screen reports it
		// again.
		appSettings.trackScreen(getString(R.string.about_us_screen));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
	}

	@Override
	protected void onServiceConnected(ComponentName arg0, IBinder arg1) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
