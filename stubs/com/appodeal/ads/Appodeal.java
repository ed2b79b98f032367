// Stand-in for the Appodeal ad SDK, which no registry here serves: no ad network can be reached, so
// each call only logs what it was asked (tag "Appodeal") and show() displays nothing.
package com.appodeal.ads;

import android.app.Activity;
import android.util.Log;

public class Appodeal {

    private static final String TAG = "Appodeal";

    public static void initialize(Activity activity, String appKey, int adTypes) {
        Log.i(TAG, "initialize " + appKey + " " + adTypes);
    }

    /**
     * Always false here; the real SDK returns true when it shows an ad.
     */
    public static boolean show(Activity activity, int adTypes) {
        Log.i(TAG, "show " + adTypes);
        return false;
    }

    public static void setBannerViewId(int bannerViewId) {
        Log.i(TAG, "setBannerViewId " + bannerViewId);
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        Log.i(TAG, "setBannerCallbacks");
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        Log.i(TAG, "setInterstitialCallbacks");
    }

    public static void setNonSkippableVideoCallbacks(NonSkippableVideoCallbacks callbacks) {
        Log.i(TAG, "setNonSkippableVideoCallbacks");
    }
}
