/*
 * Shared base for the app's screens. onCreate installs the crash handler, fetches the AppHelper
 * and ConnectivityChecker singletons, and starts and binds ShopifyService. onStart colours and
 * wires the toolbar, and onDestroy unbinds. Subclasses reach the service through sendToService,
 * which wraps a type code and a Bundle in a Message with a reply Messenger. They can override the
 * empty onServiceConnected and onServiceDisconnected hooks.
 */
package com.normevo.store141.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.normevo.store141.MainMenuTypeThree;
import com.normevo.store141.R;
import com.normevo.store141.services.ShopifyService;

import plobalapps.android.baselib.helpers.AppHelper;
import plobalapps.android.baselib.network.ConnectivityChecker;
import plobalapps.android.uncaughtexception.CrashHandler;

public class BaseActivity extends AppCompatActivity {

    protected AppHelper appSettings;
    protected ConnectivityChecker dataStore;

    /**
     * serviceConnection is non-null once bindShopifyService has run; sendToService treats it as
     * the sign that binding has started.
     */
    Messenger serviceMessenger = null;
    ServiceConnection serviceConnection = null;

    protected Toolbar toolbar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instanceof check stops a later activity from replacing an installed CrashHandler
        // with a new one.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread
                    .setDefaultUncaughtExceptionHandler(new CrashHandler(this,
                            getResources().getString(R.string.app_id)));
        }

        appSettings = AppHelper.getInstance(this);
        dataStore = ConnectivityChecker.getInstance(this);

        bindShopifyService();
    }

    @Override
    protected void onStart() {
        super.onStart();

        setupToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the connection this activity created in onCreate.
        unbindService(serviceConnection);
    }

    private void setupToolbar() {
        int defaultMainColor = appSettings.getMainColor();
        int bgColor = defaultMainColor;
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white, used for the title text.
        int txtColor = -1;

        // setStatusBarColor exists from API 21, so older devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().setStatusBarColor(bgColor);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitleTextColor(txtColor);
            toolbar.setBackgroundColor(bgColor);
            setSupportActionBar(toolbar);
        }

        if (toolbar != null) {
            // MainMenuTypeThree gets no back arrow, but the navigation click listener is still
            // attached below.
            if (!MainMenuTypeThree.class.isInstance(this)) {
                toolbar.setNavigationIcon(R.drawable.back_arrow);
            }
            toolbar.setNavigationOnClickListener(new BackClickListener(this));
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem gridItem = menu.findItem(R.id.action_product_grid_list_view);
        if (gridItem != null) {
            gridItem.setVisible(false);
        }
        // Returning true keeps the menu shown after the grid/list item is hidden.
        return true;
    }

    /**
     * Needs onStart to have found a toolbar in the layout; toolbar stays null until then.
     */
    public void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);

        menu.findItem(R.id.action_search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, SearchProductActivity.class));
            overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);
        }
        // The superclass result is returned for every item, search included.
        return super.onOptionsItemSelected(item);
    }

    public void sendToService(int type, Bundle data, Messenger replyTo) {
        // Nothing is sent before binding starts. Any exception from send, including one while
        // serviceMessenger is still null, is printed and the message is dropped.
        if (serviceConnection != null) {
            Message msg = new Message();
            msg.what = type;
            msg.setData(data);
            msg.replyTo = replyTo;

            try {
                serviceMessenger.send(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void bindShopifyService() {
        if (serviceConnection == null) {
            // binding
            startService(new Intent(this, ShopifyService.class));
            serviceConnection = new ActivityServiceConnection(this);

            // With flags 0, bindService does not create the service itself, which is why
            // startService runs first.
            this.bindService(new Intent(this, ShopifyService.class),
                    serviceConnection, 0);
        }
    }

    protected void onServiceConnected(ComponentName name, IBinder service) {
    }

    protected void onServiceDisconnected(ComponentName name) {
    }

    void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
