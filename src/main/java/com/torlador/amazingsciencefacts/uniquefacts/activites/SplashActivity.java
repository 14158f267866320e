/*
 * Launching waits on two flags: mDbOptComplete, set when the background DbManager.createDataBase
 * task ends, and mTimeUp, set when the delayed runnable fires. Whichever finishes second calls
 * startMainActivity, which also finishes the splash. Pausing cancels the timer, and resuming
 * restarts the full delay.
 */
package com.torlador.amazingsciencefacts.uniquefacts.activites;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.torlador.amazingsciencefacts.uniquefacts.R;
import com.torlador.amazingsciencefacts.uniquefacts.db.DbManager;

import java.io.IOException;

/**
 * Splash screen. It prepares the database in the background and opens MainActivity after
 * mTimePassed milliseconds in the foreground, or later when the database is not ready by then.
 */
public class SplashActivity extends BaseActivity {


    private long mTimePassed = 2000;
    private int mAdFailCount = 0, mAlarmId;
    private boolean mAdInitialize = false,   activityClosed = false, mDbOptComplete= false, mTimeUp = false;

    /**
     * Created on the main thread with the activity, so the runnable also runs on the main thread.
     */
    private final Handler handler = new Handler();

    private Runnable launchMainRunnable = new Runnable() {
        public void run() {
            // MainActivity queries the database at once, so it waits for the copy to end.
            mTimeUp = true;
            if (mDbOptComplete) {
                startMainActivity();
            }
        }
    };


    @Override
    protected int getLayoutResource() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        return R.layout.activity_splash;
    }

    @Override
    protected void initializeData(Bundle savedInstanceState) {
        mContext = this;
    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        // Starts the database task. Its end only sets a flag and may launch MainActivity.
        startAsyncTask();
    }

    private void startMainActivity() {
        startActivity(MainActivity.class);
        finish();
    }


    @Override
    protected void onResume() {
        activityClosed = false;
        // Removing any pending run before posting keeps repeated resumes from stacking runnables;
        // each resume waits the full 2000 ms again.
        handler.removeCallbacks(launchMainRunnable);
        handler.postDelayed(launchMainRunnable, mTimePassed);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // While paused, onPostExecute does not launch. The launch then happens from the runnable
        // once the screen resumes.
        activityClosed = true;
        handler.removeCallbacks(launchMainRunnable);
        super.onPause();
    }


    @Override
    public void onBackPressed() {
    }

    private class AsyncTaskHandler extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... param) {

            // Failures are only printed. MainActivity opens once this task and the timer both end.
            try {
                try {
                    DbManager.getInstance(SplashActivity.this).createDataBase();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            return "";
        }


        @Override
        protected void onPostExecute(String result) {
            mDbOptComplete = true;
            // Example: the copy ends at 1500 ms, before the 2000 ms timer, so only the flag is set
            // here and the runnable launches at 2000 ms.
            if (mTimeUp && !activityClosed) {
                startMainActivity();
            }
        }
    }

    public void startAsyncTask() {
        AsyncTaskHandler asyncTaskHandler = new AsyncTaskHandler();
        asyncTaskHandler.execute("");
    }
}
