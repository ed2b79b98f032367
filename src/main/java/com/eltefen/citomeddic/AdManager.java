/*
 * Holds one shared instance that sends Google Analytics screen views and UI events and decides
 * when Appodeal banner and interstitial ads may be shown. Each ad decision reads the stored run
 * count through AppPrefs. The plain interstitial also depends on a back-press counter kept in the
 * instance, which callers raise with registerBackButtonPress and reset with cleanAdFlags. The
 * Context captured by the first getInstance call is used for analytics, preferences and
 * connectivity checks.
 */
package com.eltefen.citomeddic;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.NonSkippableVideoCallbacks;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AdManager {
    // Static

    private static final String APP_KEY = "YOUR_APPODEAL_APP_KEY";

    /**
     * Set only when the instance is first created; contexts passed to later getInstance calls are
     * ignored.
     */
    private static Context mContext;
    private static volatile AdManager instance = null;
    /**
     * Run-count thresholds compared with AppPrefs.numberOfRuns(). That value defaults to 1 on a
     * fresh install, so neither ad type qualifies until the stored count reaches 2.
     */
    private static Integer COUNT_TO_SHOW_INTERSTITIAL_AD = 2;
    private static Integer COUNT_TO_SHOW_BANNER = 2;

    // Properties

    private Integer mCountOfBackButtonPress = 0;
    private Tracker mTracker;

    // Public SharedInstance access

    public static AdManager getInstance(Context context) {
        // Double-checked locking: the volatile field is read once outside the lock, then read
        // again inside it, so two threads racing past the first null check create only one
        // instance.
        AdManager localInstance = instance;

        if (localInstance == null) {
            synchronized (AdManager.class) {
                localInstance = instance;

                if (localInstance == null) {
                    instance = localInstance = new AdManager();
                    mContext = context;
                }
            }
        }

        return localInstance;
    }

    // Public GA event methods


    public synchronized Tracker getTracker() {
        // Built lazily on first use; the method is synchronized so concurrent callers share a
        // single tracker.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);

            // Hits are batched locally and dispatched every 1800 seconds.
            analytics.setLocalDispatchPeriod(1800);

            mTracker = analytics.newTracker(R.xml.app_tracker);
            mTracker.enableExceptionReporting(true);
            mTracker.enableAdvertisingIdCollection(true);
        }

        return mTracker;
    }

    /**
     * When a term is given, the screen name becomes "screen: term" and a screen view hit is sent
     * carrying the term in a custom "Term" field. With a null term the name is set but no hit is
     * sent.
     */
    public void sendScreen(String screenName, String termName) {
        // Screen view tracking
        getTracker().setScreenName(screenName + (termName != null ? ": " + termName : ""));

        if (termName != null) {
            getTracker().setScreenName(screenName + ": " + termName);
            getTracker().send(new HitBuilders.ScreenViewBuilder()
                    .set("Term", termName)
                    .build());
        } else {
            getTracker().setScreenName(screenName);
        }
    }

    public void sendButtonEvent(String label) {
        // The label appears twice: in the action, prefixed with "Button press: ", and as the event
        // label.
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("UI")
                .setAction("Button press: " + label)
                .setLabel(label)
               .build());
    }

    public void sendUIEvent(String action, String label) {
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("UI")
                .setAction(action +  ": " + label)
                .setLabel(label)
                .build());
    }

    // Initialize and Show Appodeal ads

    public void showInterstitialAd(Activity activity) {
        // Shows only when the back-press counter is exactly 1. The register call afterwards moves
        // it to 2, so later calls show nothing until cleanAdFlags resets it.
        if (isAbleToShowInterstitialAd()) {
            Appodeal.initialize(activity, APP_KEY, 129);
            Appodeal.show(activity, 129);
            registerBackButtonPress();
        }
    }

    public void initializeAdBannerForActivity(Activity activity, BannerCallbacks bannerCallbacks) {
        if (isAbleToShowBannerAd()) {
            // The banner view id is set before initialize and show so the ad is placed in that
            // view.
            Appodeal.setBannerViewId(R.id.bannerAd);
            Appodeal.initialize(activity, APP_KEY, 64);
            Appodeal.show(activity, 64);
            Appodeal.setBannerCallbacks(bannerCallbacks);
        }
    }

    public void initializeExitInterstitialAd(Activity activity, InterstitialCallbacks interstitialCallbacks,
                                             NonSkippableVideoCallbacks nonSkippableVideoCallbacks) {
        // The failure callback is invoked when the run count is too low, when there is no network,
        // and when show returns false, so interstitialCallbacks must be non-null.
        if (isAbleToShowExitInterstitialAd() && isOnline()) {
            Appodeal.initialize(activity, APP_KEY, 129);
            Appodeal.setInterstitialCallbacks(interstitialCallbacks);
            Appodeal.setNonSkippableVideoCallbacks(nonSkippableVideoCallbacks);

            if (!Appodeal.show(activity, 129))
                interstitialCallbacks.onInterstitialFailedToLoad();

             // Counted whenever this branch runs, whether or not show succeeded.
             registerBackButtonPress();

        } else
            interstitialCallbacks.onInterstitialFailedToLoad();
    }

    // Private

    private boolean isAbleToShowExitInterstitialAd() {
        AppPrefs appPrefs = new AppPrefs(mContext);

        return appPrefs.numberOfRuns() >= COUNT_TO_SHOW_INTERSTITIAL_AD;
    }

    private boolean isAbleToShowBannerAd() {
        AppPrefs appPrefs = new AppPrefs(mContext);

        return appPrefs.numberOfRuns() >= COUNT_TO_SHOW_BANNER;
    }

    private boolean isAbleToShowInterstitialAd() {
        AppPrefs appPrefs = new AppPrefs(mContext);

        // Example: with 3 stored runs, a call after cleanAdFlags and one registerBackButtonPress
        // passes. With the counter at 0 or 2 it fails.
        return appPrefs.numberOfRuns() >= COUNT_TO_SHOW_INTERSTITIAL_AD && mCountOfBackButtonPress == 1;
    }

    // Public

    public void cleanAdFlags() {
        mCountOfBackButtonPress = 0;
    }

    public void registerBackButtonPress() {
        mCountOfBackButtonPress++;
    }

    // Utilities

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, so the result is false; a
        // connection still being set up counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
