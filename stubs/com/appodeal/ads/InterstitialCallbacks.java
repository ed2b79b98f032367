// Stand-in for the Appodeal ad SDK's interstitial callbacks, with the one that the app calls.
package com.appodeal.ads;

public interface InterstitialCallbacks {
    void onInterstitialFailedToLoad();
}
