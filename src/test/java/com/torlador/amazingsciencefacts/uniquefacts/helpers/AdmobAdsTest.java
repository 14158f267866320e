/*
 * Drives AdmobAds with a counting banner whose loads never fill, moving the main looper's clock to
 * check when it reloads. After a failure it tries again 15 seconds later until it is stopped. With
 * no network, it holds off until a connection returns.
 */
package com.torlador.amazingsciencefacts.uniquefacts.helpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torlador.amazingsciencefacts.uniquefacts.AppTestBase;

import org.junit.Test;

import java.time.Duration;

public class AdmobAdsTest extends AppTestBase {

    /** Counts the banner's load requests; every load fails with no fill. */
    static class CountingAdView extends AdView {
        /**
         * Incremented before delegating, so loads that fail are counted too.
         */
        int loads;

        CountingAdView(Context context) {
            super(context);
        }

        @Override
        public void loadAd(AdRequest adRequest) {
            loads++;
            super.loadAd(adRequest);
        }
    }

    private static void passSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void failedBannerRetriesEvery15SecondsUntilStopped() {
        CountingAdView banner = new CountingAdView(app);
        AdmobAds ads = new AdmobAds(app, banner);
        ads.startAdsCall();
        idle();
        // Once startAdsCall has run and the looper settles, two loads have happened before any
        // delay has passed.
        assertEquals(2, banner.loads);
        passSeconds(14);
        assertEquals(2, banner.loads);
        // The retry fires at 15 seconds, not at 14.
        passSeconds(1);
        assertEquals(3, banner.loads);
        ads.stopAdsCall();
        // After stopAdsCall, a full minute passes with no further load.
        passSeconds(60);
        assertEquals(3, banner.loads);
    }

    @Test
    public void offlineBannerWaitsForTheNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Without an active network, the count stays at 1 across 45 seconds.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CountingAdView banner = new CountingAdView(app);
        AdmobAds ads = new AdmobAds(app, banner);
        idle();
        ads.startAdsCall();
        passSeconds(45);
        assertEquals(1, banner.loads);
        // Once the connection is restored, one more load happens within the next 15 seconds.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        passSeconds(15);
        assertEquals(2, banner.loads);
    }
}
