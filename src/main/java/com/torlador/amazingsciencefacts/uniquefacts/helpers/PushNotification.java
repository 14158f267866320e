/*
 * A short-lived activity that passes a non-empty "LINK" intent extra to Constants.openStore and
 * finishes itself once paused.
 */
package com.torlador.amazingsciencefacts.uniquefacts.helpers;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

public class PushNotification extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String link = getIntent().getStringExtra("LINK");
        // A missing or empty extra skips the call, and the activity stays until it is paused.
        if (!TextUtils.isEmpty(link))
            Constants.openStore(PushNotification.this, link);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing here keeps it off the back stack once another screen takes over.
        finish();
    }
}
