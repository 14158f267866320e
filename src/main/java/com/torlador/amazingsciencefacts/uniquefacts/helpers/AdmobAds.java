package com.torlador.amazingsciencefacts.uniquefacts.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.torlador.amazingsciencefacts.uniquefacts.listners.InterAdListener;

/**
 * Wraps an optional banner AdView and one interstitial ad. While the device is offline or a banner
 * load fails, the banner retries every googleAdRefreshTime until stopAdsCall sets isBreakAd.
 */
public class AdmobAds {

    private static final String LOG_TAG = "Ads";
    private AdView adview;
    private Context context;

    /**
     * 15 * 1000 = 15000 ms between banner retries.
     */
    private int googleAdRefreshTime = 15 * 1000; // 15 seconds
    private boolean isNetworkConnected = false;
    private boolean showInterstitialAd = false;
    private boolean isBreakAd = false;
    private String adId;
    private Activity activity;
    public InterstitialAd mInterstitialAd ;

    private InterAdListener listener = null;
    /**
     * A no-argument Handler binds to the constructing thread's Looper, so build this object on a
     * thread that has one, such as the main thread.
     */
    private final Handler adsHandler = new Handler();


    /**
     * call this constructor when no banner view is used
     *
     * @param context _
     */
    public AdmobAds(final Context context) {
        this.context = context;
    }

    /**
     * call this constructor for a banner ad view
     *
     * @param context _
     * @param adview  ads view
     */
    public AdmobAds(final Context context, final AdView adview) {
        this.context = context;
        this.adview = adview;
        // The listener is attached before the first loadAd so that a failed first load also
        // schedules a retry.
        setAdsListener();//Listen for Ads

        // Create an ad request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();


        adview.loadAd(adRequestBuilder.build());

        // This cached flag lets startAdsCall skip a fresh connectivity check.
        isNetworkConnected = Constants.isNetworkConnected(context);
    }


    /**
     * Only stores the ad unit id and activity; nothing loads here. Call this before
     * callInterstitialAds and showInterstitialAds, because both read these fields.
     */
    public void initializeInterstitialAd(Activity activity,String adId) {
        this.adId = adId;
        this.activity = activity;

    }

    /**
     * The load is asynchronous. mInterstitialAd stays null until onAdLoaded runs, so an earlier
     * showInterstitialAds call takes the no-ad path.
     */
    public void callInterstitialAds(boolean showInterstitialAd) {
         AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(context,adId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // The content callback is attached before any show, so dismiss and
                        // show-failure events reach the listener.
                        interstitialListener();
                        Log.i("ContentValues", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("ContentValues", loadAdError.getMessage());
                        // A null ad makes showInterstitialAds report through the listener instead
                        // of showing.
                        mInterstitialAd = null;
                    }
                });
    }

    private void interstitialListener() {
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Log.d("TAG", "The ad was dismissed.");
                if(listener != null)
                    listener.adClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                Log.d("TAG", "The ad failed to show.");
                if(listener != null)
                    listener.adFailed();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                mInterstitialAd = null;
                Log.d("TAG", "The ad was shown.");
            }
        });
    }
    /**
     * splashView picks the callback used when no ad is ready: adFailed for the splash screen,
     * adClosed otherwise. Either way the caller gets a signal to continue.
     */
    public void showInterstitialAds(boolean splashView) {
        if (mInterstitialAd != null) {
            // The ad is not cleared here; onAdShowedFullScreenContent clears it after it appears.
            mInterstitialAd.show(activity);
        } else {
            Log.e("interstitial Ad", "No Ad");

            if (listener != null) {
                if(splashView) {
                    listener.adFailed();
                }else{
                    listener.adClosed();
                }
            }
        }

    }


    /**
     * Starting the Ads
     */
    public void startAdsCall() {
        // Does nothing for instances built without a banner view.
        if (adview != null) {
            Log.e(LOG_TAG, "Starts");
            // Clearing the break flag first lets the retry below be scheduled.
            isBreakAd = false;
            if (isNetworkConnected || Constants.isNetworkConnected(context)) {
                adview.resume();
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

                AdRequest adRequest = adRequestBuilder.build();
                adview.loadAd(adRequest);
            } else {
                isNetworkConnected = false;
                // Removing before posting keeps at most one pending retry.
                adsHandler.removeCallbacks(bannerRetryRunnable);
                if (!isBreakAd) {
                    adsHandler.postDelayed(bannerRetryRunnable, googleAdRefreshTime);
                }
            }
        }
    }

    /**
     * Stopping the Ad Loading  
     */
    public void stopAdsCall() {
        if (adview != null) {
            Log.e(LOG_TAG, "Pause");
            // With isBreakAd true, a queued run returns early and failed loads stop rescheduling.
            isBreakAd = true;
            adview.pause();
            adsHandler.removeCallbacks(bannerRetryRunnable);
        }
    }

    public void setInterstitialAdListener(InterAdListener listener) {
        this.listener = listener;
    }

    private Runnable bannerRetryRunnable = new Runnable() {

        @Override
        public void run() {
            Log.v(LOG_TAG, "Recall");
            // A stop was requested after this run was queued, so neither reload nor reschedule.
            if (isBreakAd) {
                return;
            }
            adsHandler.removeCallbacks(bannerRetryRunnable);
            updateUIAds();
        }
    };

    /**
     * If online, loads once; if offline, re-queues itself every 15 s until a connection appears or
     * stopAdsCall runs.
     */
    private final void updateUIAds() {
        if (Constants.isNetworkConnected(context)) {
            isNetworkConnected = true;
            adsHandler.removeCallbacks(bannerRetryRunnable);
            // Create an ad request.
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = adRequestBuilder.build();
            adview.loadAd(adRequest);
        } else {
            isNetworkConnected = false;
            adsHandler.removeCallbacks(bannerRetryRunnable);
            if (!isBreakAd) {
                adsHandler.postDelayed(bannerRetryRunnable, googleAdRefreshTime);
            }
        }
    }

    private void setAdsListener() {
        adview.setAdListener(new AdListener() {

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.d(LOG_TAG, "onAdClosed");

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d(LOG_TAG, "onAdFailedToLoad: " + getErrorReason(adError.getCode()));
                // Marks the device offline so the next startAdsCall re-checks connectivity instead
                // of trusting the cached flag.
                isNetworkConnected = false;
                adsHandler.removeCallbacks(bannerRetryRunnable);
                if (!isBreakAd) {
                    adsHandler.postDelayed(bannerRetryRunnable, googleAdRefreshTime);
                }
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay.
            }
        });
    }

    /**
     * gives the reason for failed to load ad.
     *
     * @param errorCode error code.
     * @return short error reason
     */
    private String getErrorReason(int errorCode) {
        // Codes not listed return an empty string.
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }


}
