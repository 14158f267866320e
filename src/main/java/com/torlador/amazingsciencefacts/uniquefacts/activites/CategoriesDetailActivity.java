/*
 * Shows one category's facts in a list and opens the fact pager on a tap, passing state through
 * static Constants fields rather than Intent extras. onCreate loads the list from DbManager into
 * both catList and Constants.factsList, adds a banner and prepares an interstitial with this
 * activity as its listener. A tap writes the position, fact id and activityNumber 1 into Constants
 * before FactsDetailActivity starts. When an interstitial is shown, mOpenActivity holds the
 * pending navigation until adClosed or adFailed, and both callbacks request a new ad when the
 * current one is null.
 */
package com.torlador.amazingsciencefacts.uniquefacts.activites;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlador.amazingsciencefacts.uniquefacts.R;
import com.torlador.amazingsciencefacts.uniquefacts.adapters.CatDetailAdapter;
import com.torlador.amazingsciencefacts.uniquefacts.db.DbManager;
import com.torlador.amazingsciencefacts.uniquefacts.helpers.AdmobAds;
import com.torlador.amazingsciencefacts.uniquefacts.helpers.Constants;
import com.torlador.amazingsciencefacts.uniquefacts.helpers.MyAdaptiveBanner;
import com.torlador.amazingsciencefacts.uniquefacts.listners.InterAdListener;
import com.torlador.amazingsciencefacts.uniquefacts.listners.ItemClickListner;
import com.torlador.amazingsciencefacts.uniquefacts.model.FactsModel;

import java.util.ArrayList;

/**
 * Lists the facts of the category in Constants.catName. Each tap opens FactsDetailActivity, and
 * every third tap shows an interstitial first.
 */
public class CategoriesDetailActivity extends AppCompatActivity implements InterAdListener, ItemClickListner {
    RecyclerView catRecyclerView;
    ArrayList<FactsModel> catList;
    Toolbar mToolBar;
    FrameLayout adsLayout;
    CatDetailAdapter mCatDetailAdapter;
    private AdmobAds mAdmobAds;
    /**
     * Set only by showAd. It tells adClosed and adFailed that a detail screen must open after the
     * ad, and is cleared afterwards so a later ad event does not open it again.
     */
    private boolean mOpenActivity = false;
    private boolean mIsBreakAd = false;
    /**
     * Counts taps since the last interstitial and is reset to 0 once one is shown.
     */
    int adCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        setContentView(R.layout.activity_categories);
        catRecyclerView=findViewById(R.id.cat_detail_rv);
        adsLayout = findViewById(R.id.ads_layout);
        mToolBar = findViewById(R.id.toolbar) ;
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);
            // The title is taken from the static category name, so Constants.catName must be set
            // before this activity starts.
            mToolBar.setTitle(Constants.catName);
            mToolBar.setNavigationIcon(R.drawable.ic_arrow);
            mToolBar.setNavigationOnClickListener(view -> onBackPressed());
        }
        setAdapter();
        setAdapter();
        new MyAdaptiveBanner(this, adsLayout);
        mAdmobAds = new AdmobAds(this);
        mAdmobAds.initializeInterstitialAd(this, getString(R.string.admob_interstitial_id));
        mAdmobAds.setInterstitialAdListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsBreakAd = false;
        if (mAdmobAds!=null) {
            // A null mInterstitialAd is treated as no ad being held, so a new one is requested
            // each time the screen returns to the foreground until one is held.
            if (mAdmobAds.mInterstitialAd == null)
                mAdmobAds.callInterstitialAds(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsBreakAd = true;
    }

    @Override
    public void adClosed() {
        // The pending detail screen opens first, then a new interstitial is requested if the shown
        // one is no longer held.
        if (mOpenActivity){
            startActivity(new Intent(CategoriesDetailActivity.this,FactsDetailActivity.class));
            mOpenActivity = false;
        }
        if (mAdmobAds.mInterstitialAd==null){
            mAdmobAds.callInterstitialAds(false);
        }
    }

    @Override
    public void adFailed() {
        if (mAdmobAds.mInterstitialAd==null){
            mAdmobAds.callInterstitialAds(false);
        }
        // The order is the reverse of adClosed: the ad request comes first, then the pending
        // screen opens, so a failed ad still lets the tap through.
        if (mOpenActivity){
            startActivity(new Intent(CategoriesDetailActivity.this,FactsDetailActivity.class));
            mOpenActivity = false;
        }
    }

    @Override
    public void adLoaded() {

    }

    private void setAdapter() {
        catList=DbManager.getInstance(getApplicationContext()).getFactsListByCat(Constants.catName);
        // This is a second query rather than a shared reference to catList. FactsDetailActivity
        // pages through this list, and onClick relies on both lists having the same order.
        Constants.factsList=DbManager.getInstance(getApplicationContext()).getFactsListByCat(Constants.catName);
        mCatDetailAdapter = new CatDetailAdapter(getApplicationContext(), catList);
        catRecyclerView.setLayoutManager(new LinearLayoutManager(CategoriesDetailActivity.this));
        catRecyclerView.setAdapter(mCatDetailAdapter);
        mCatDetailAdapter.setClickListener(this);
    }

    private void showAd() {
    // Opening the detail screen is deferred to adClosed or adFailed. The Constants values set in
    // onClick must stay unchanged until one of those callbacks runs.
    mOpenActivity = true;
        mAdmobAds.showInterstitialAds(false);
    }

    @Override
    public void onClick(View view, int pos, boolean isLongClick, int type) {
        Constants.factName=catList.get(pos).getCategory();
        // The name comes from catList but the id comes from Constants.factsList. setAdapter fills
        // both with the same query on Constants.catName, so pos must index the same row in each.
        Constants.factId=Constants.factsList.get(pos).getCount();
        Constants.factNumber=pos;
        Constants.activityNumber=1;

        // Every third click shows an interstitial before opening the detail screen
        adCount++;
        // Trace: taps 1 and 2 open the detail screen directly with adCount at 1 and 2. Tap 3 makes
        // it 3, shows the ad and resets the count to 0.
        if (adCount > 2) {
            showAd();
            adCount = 0;
        } else {
            startActivity(new Intent(CategoriesDetailActivity.this, FactsDetailActivity.class));

        }
    }
}
