/*
 * Update button of the update dialog. It opens this app's store page through a market URI. When no
 * installed app can handle that URI, the resulting ActivityNotFoundException falls back to
 * play_store_base_url plus the package name.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.normevo.store141.R;

class OpenMarketClickListener implements View.OnClickListener {

    final UpdateDialogShowListener parent;

    OpenMarketClickListener(UpdateDialogShowListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        final String appPackageName = parent.activity.getPackageName();
        try {
            parent.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            parent.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(parent.activity.getString(R.string.play_store_base_url) + appPackageName)));
        }
    }
}
