/*
 * Trampoline activity opened from the daily notification: it reads the alarm id extra (0 when
 * absent) and starts SplashActivity with it only when LifecycleHandler.isAppRunningNotif returns
 * true, then always finishes itself.
 */
package com.torlador.amazingsciencefacts.uniquefacts.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.torlador.amazingsciencefacts.uniquefacts.activites.SplashActivity;

public class AlarmNotification extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int alarm_id = getIntent().getIntExtra(Constants.ALARM_ID,0);

         if (LifecycleHandler.isAppRunningNotif(this)) {
            Intent startMain = new Intent(this, SplashActivity.class);
            startMain.putExtra(Constants.ALARM_ID,alarm_id);
            startActivity(startMain);
        }
        finish();
    }
}
