/*
 * Home button on the thank-you screen. finishAffinity closes this activity and those below it in
 * the task. MainMenuTypeThree is then started fresh with a slide transition.
 */
package com.normevo.store141.activities;

import android.content.Intent;
import android.view.View;

import com.normevo.store141.MainMenuTypeThree;
import com.normevo.store141.R;

class ThankYouHomeClickListener implements View.OnClickListener {
    final ThankYouActivity activity;

    ThankYouHomeClickListener(ThankYouActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finishAffinity();
        Intent mainMenuIntent = new Intent(activity.getApplicationContext(), MainMenuTypeThree.class);
        activity.startActivity(mainMenuIntent);
        activity.overridePendingTransition(R.anim.shopify_right_in, R.anim.shopify_left_out);
    }
}
