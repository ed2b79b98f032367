// Stand-in for the Appodeal ad SDK's non-skippable video callbacks, with the one that the app uses.
package com.appodeal.ads;

public interface NonSkippableVideoCallbacks {
    void onNonSkippableVideoClosed();
}
