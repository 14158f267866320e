package com.torlador.amazingsciencefacts.uniquefacts.helpers;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.torlador.amazingsciencefacts.uniquefacts.R;

/**
 * Builds one adaptive banner sized to the width of the given container.
 */
public class MyAdaptiveBanner {
    Activity mContext;
    FrameLayout adContainerView;
    private AdView adView;

    public MyAdaptiveBanner(Activity mContext, FrameLayout mFrameLayout) {

        this.mContext = mContext;
        this.adContainerView = mFrameLayout;

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(mContext, initializationStatus -> {
        });

        // Posting to the container defers loading until after layout, so getWidth returns the
        // laid-out width.
        adContainerView.post(() -> loadBanner());
    }

    private void loadBanner() {
        // Create a new banner ad object.
        adView = new AdView(mContext);
        adView.setAdUnitId(mContext.getString(R.string.admob_banner_id));
        // Clears earlier children so the container holds only this banner.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);


        // Since we're loading the banner based on the adContainerView size, we need
        // to wait until this view is laid out before we can get the width.

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }


    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = mContext.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts px to dp. For example, 1080 px at density 2.75 gives 392 dp; the int cast
        // truncates the fraction.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth);
    }


}
