/*
 * Settings screen whose only action is the edit-profile row, handled by
 * OpenEditProfileClickListener. The service connection callback does nothing, and the options menu
 * comes from R.menu.main.
 */
package com.normevo.store141.activities;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.widget.RelativeLayout;

import com.normevo.store141.R;

public class SettingsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		RelativeLayout editProfileLayout = (RelativeLayout) findViewById(R.id.layout_edit_profile);
		editProfileLayout.setOnClickListener(new OpenEditProfileClickListener(this));
	}

	@Override
	protected void onServiceConnected(ComponentName className, IBinder service) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
