/*
 * Home screen that lists fact categories read from the database, with a navigation drawer, an
 * options menu for the daily reminder, and interstitial and banner ads. A category tap stores the
 * category name in the static Constants.catName and asks AdmobAds to show an interstitial. The
 * detail screen is started only from the adClosed or adFailed callback, guarded by mOpenActivity.
 * After each close or failure, and on every resume, a new interstitial is requested when AdmobAds
 * holds none. Back presses go through a rating dialog until the user chooses to rate, which is
 * recorded in SharedPref under is_rateus_shown.
 */
package com.torlador.amazingsciencefacts.uniquefacts.activites;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.torlador.amazingsciencefacts.uniquefacts.R;
import com.torlador.amazingsciencefacts.uniquefacts.adapters.CatAdapter;
import com.torlador.amazingsciencefacts.uniquefacts.db.DbManager;
import com.torlador.amazingsciencefacts.uniquefacts.helpers.AdmobAds;
import com.torlador.amazingsciencefacts.uniquefacts.helpers.AppExceptionHandle;
import com.torlador.amazingsciencefacts.uniquefacts.helpers.Constants;
import com.torlador.amazingsciencefacts.uniquefacts.helpers.MyAdaptiveBanner;
import com.torlador.amazingsciencefacts.uniquefacts.helpers.SharedPref;
import com.torlador.amazingsciencefacts.uniquefacts.listners.DialogClickListener;
import com.torlador.amazingsciencefacts.uniquefacts.listners.InterAdListener;
import com.torlador.amazingsciencefacts.uniquefacts.listners.ItemClickListner;
import com.torlador.amazingsciencefacts.uniquefacts.listners.OptionDialogClickListener;
import com.torlador.amazingsciencefacts.uniquefacts.model.FactsModel;

import java.util.ArrayList;

/**
 * Serves as its own listener for the drawer, the rating dialog, ad events and category taps, so
 * all these callbacks share the fields below.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, DialogClickListener, InterAdListener, ItemClickListner {

    Toolbar toolbar;
    NavigationView mNavigationView;
    DrawerLayout mDrawer;
    RecyclerView catRv;

    private CatAdapter mCatAdapter;
    ArrayList<FactsModel> catList;
    FrameLayout adsLayout;
    AdmobAds mAdmobAds;
    /**
     * Set when a category is tapped. The next adClosed or adFailed callback opens the detail
     * screen and clears this flag, so each tap opens it at most once.
     */
    private boolean mOpenActivity = false;

    /**
     * Set true in onPause and false in onResume, so it tracks whether this screen is in the
     * foreground.
     */
    private boolean mIsBreakAd = false;
    int mFirstCheck = 0;
    int adcheck = 0;
    /**
     * Working copy of the is_daily setting: the option dialog changes it, okClick stores it, and
     * cancelClick reloads it from the stored value.
     */
    private boolean mIsDailyAlarm;
    private int[] mImagesName = {R.drawable.animal, R.drawable.word, R.drawable.computer, R.drawable.body,
            R.drawable.phy, R.drawable.science, R.drawable.universe, R.drawable.weather};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        catRv = findViewById(R.id.cat_rv);
        adsLayout = findViewById(R.id.ads_layout);

        toolbar = findViewById(R.id.toolbar);
        mNavigationView = findViewById(R.id.nav_view);
        mDrawer = findViewById(R.id.drawer_layout);
        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer.addDrawerListener(toggle);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        // Called after the listener is added so the toolbar icon matches the drawer's current open
        // or closed state.
        toggle.syncState();
        mNavigationView.setNavigationItemSelectedListener(this);
        // Read on the main thread; SplashActivity starts this screen only after its database
        // preparation task has ended.
        catList = DbManager.getInstance(getApplicationContext()).getCatList();
        mCatAdapter = new CatAdapter(getApplicationContext(), catList, mImagesName);
        // A span count of 1 lays the categories out as a single column.
        catRv.setLayoutManager(new GridLayoutManager(this, 1));
        catRv.setAdapter(mCatAdapter);
        mCatAdapter.setClickListener(this);

        mAdmobAds = new AdmobAds(this);
        mAdmobAds.initializeInterstitialAd(this, getString(R.string.admob_interstitial_id));
        // The detail screen opens only from the adClosed and adFailed callbacks, so this listener
        // must be registered for taps to lead anywhere.
        mAdmobAds.setInterstitialAdListener(this);
        // The banner object is not kept; only its constructor is called with adsLayout.
        new MyAdaptiveBanner(this, adsLayout);

        // The default is true, so a fresh install schedules the daily alarm on its first launch.
        // This runs in every onCreate, so the alarm is scheduled again each time the screen is
        // created.
        mIsDailyAlarm = SharedPref.getInstance(getApplicationContext()).getBooleanPref("is_daily", true);
        if (mIsDailyAlarm) {
            Constants.setAlarmEveryDay(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Every action-bar item, whatever its id, opens the daily alarm option dialog.
        showOptionDialog();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.rate_us:
                rateUs();
                break;
            case R.id.nav_more:
                moreApps();
                break;
            case R.id.nav_fav:
                startActivity(new Intent(this, FavActivity.class));
                break;
            case R.id.nav_share:
                shareApp();
                break;
            case R.id.nav_privacy:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
        }
        // Runs after the switch, so the drawer also closes for item ids the switch does not
        // handle.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsBreakAd = false;

        // Requests a new interstitial when none is held, so one can be ready for the next category
        // tap.
        if (mAdmobAds != null) {
            if(mAdmobAds.mInterstitialAd == null){
                mAdmobAds.callInterstitialAds(false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsBreakAd = true;
    }

    @Override
    public void cancelClick() {
        // Cancelling the rating dialog shown by onBackPressed closes the screen without saving
        // is_rateus_shown, so the dialog appears again on the next back press.
        finish();
    }

    @Override
    public void okClick() {

    }

    @Override
    public void rateUsClick() {
        // Once this is saved, later back presses skip the dialog and leave directly.
        SharedPref.getInstance(getApplicationContext()).savePref("is_rateus_shown", true);
        rateUs();
    }

    @Override
    public void adClosed() {
        if (mOpenActivity) {
            startActivity(new Intent(this, CategoriesDetailActivity.class));
            mOpenActivity = false;
        }
        // Requests the next interstitial once the shown one has closed.
        if(mAdmobAds.mInterstitialAd == null) {
            mAdmobAds.callInterstitialAds(false);
        }
    }

    @Override
    public void adFailed() {
        // Handled the same way as adClosed: a failed ad still has to open the detail screen, or
        // the tap would do nothing.
        if (mOpenActivity) {
            startActivity(new Intent(this, CategoriesDetailActivity.class));
            mOpenActivity = false;
        }
        if(mAdmobAds.mInterstitialAd == null) {
            mAdmobAds.callInterstitialAds(false);
        }
    }

    @Override
    public void adLoaded() {

    }

    @Override
    public void onClick(View view, int pos, boolean isLongClick, int type) {
        // pos indexes catList. The category name is handed on through the static
        // Constants.catName, so it must be set before the ad callback starts the detail screen.
        Constants.catName = catList.get(pos).getCategory();
        showAd();
    }

    private void showAd() {
        // The flag must be set before the show call so that whichever callback follows, closed or
        // failed, opens the detail screen.
        mOpenActivity = true;
        mAdmobAds.showInterstitialAds(false);
    }

    @Override
    public void onBackPressed() {
        if (mDrawer.isDrawerOpen(mNavigationView)) {
            mDrawer.closeDrawer(mNavigationView);
        } else {
            // Until the user picks rate in the dialog, back shows the rating dialog instead of
            // leaving.
            if (SharedPref.getInstance(getApplicationContext()).getBooleanPref("is_rateus_shown", false)) {
                super.onBackPressed();
            } else {
                AppExceptionHandle appExceptionHandle = new AppExceptionHandle(this, this);
                appExceptionHandle.showAlertDialog("Rating & Feedback", "please give us your feedback, so that we can make quality products for you!");

            }
        }
    }

    /**
     * Position 0 means the daily alarm is on. The dialog is preselected from mIsDailyAlarm, which
     * onCreate reads from the stored setting.
     */
    public void showOptionDialog() {
        AppExceptionHandle instance = new AppExceptionHandle(this, new OptionDialogClickListener() {
            @Override
            public void optionSelect(int position) {
                if (position == 0) {
                    mIsDailyAlarm = true;
                } else {
                    mIsDailyAlarm = false;
                }
            }

            @Override
            public void okClick() {
                // Compares with the stored value, so pressing OK without a change does nothing.
                // Example: stored true, user picks position 1, so mIsDailyAlarm is false, the pref
                // becomes false and the alarm is cancelled.
                if (SharedPref.getInstance(getApplicationContext()).getBooleanPref("is_daily", true) != mIsDailyAlarm) {
                    SharedPref.getInstance(getApplicationContext()).savePref("is_daily", mIsDailyAlarm);
                    if (mIsDailyAlarm) {
                        // Cancels any existing alarm before scheduling a new one.
                        Constants.cancelAlarm(getApplicationContext());
                        Constants.setAlarmEveryDay(MainActivity.this);
                    } else {
                        Constants.cancelAlarm(MainActivity.this);

                    }
                }
            }

            @Override
            public void cancelClick() {
                // Discards the choice made in optionSelect by reloading the stored value.
                mIsDailyAlarm = SharedPref.getInstance(getApplicationContext()).getBooleanPref("is_daily", true);
            }
        });
        instance.showAlarmOptionDialog(mIsDailyAlarm);
    }

    /**
     * Opens the system chooser with a plain-text subject and a body that includes the store link.
     */
    public void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Science Facts";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + " \n Download Free Now \n https://play.google.com/store/apps/details?id=com.torlador.amazingsciencefacts.uniquefacts");
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    public void moreApps() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=example+dev")));
    }

    /**
     * Opens the app's store page with a view intent.
     */
    private void rateUs() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.torlador.amazingsciencefacts.uniquefacts")));
        } catch (ActivityNotFoundException anfe2) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.torlador.amazingsciencefacts.uniquefacts")));
        }

    }
}
