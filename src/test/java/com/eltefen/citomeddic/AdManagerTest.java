/*
 * Robolectric tests of AdManager against the logging stubs, read back through ShadowLog under the
 * tags "Appodeal" and "Tracker". They check that ads are asked for only from the second run and
 * only online. They check that the back-press interstitial shows once per registered press until
 * the flags are cleaned. They also check the exact analytics hits the tracker receives.
 */
package com.eltefen.citomeddic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private AdManager adManager;
    /**
     * Counts onInterstitialFailedToLoad calls made through the lambda in exitInterstitial.
     */
    private int failedToLoad;

    @Before
    public void setUp() {
        // The singleton outlives a test; each test starts it with its own application.
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
        adManager = AdManager.getInstance(context);
    }

    /**
     * Collects the message text of each log entry under the tag, in logging order;
     * MainActivityTest reuses it.
     */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private void exitInterstitial() {
        // The lambda serves as InterstitialCallbacks because that interface has one method; no
        // video callbacks are passed.
        adManager.initializeExitInterstitialAd(activity, () -> failedToLoad++, null);
    }

    @Test
    public void adsAreAskedOnlyFromTheSecondRun() {
        // With nothing stored the run count reads 1, the first run, so none of these four calls
        // reaches Appodeal. The exit interstitial instead goes straight to the failure callback,
        // so the caller can still finish.
        adManager.initializeAdBannerForActivity(activity, null);
        adManager.registerBackButtonPress();
        adManager.showInterstitialAd(activity);
        exitInterstitial();
        assertEquals(List.of(), logs("Appodeal"));
        assertEquals(1, failedToLoad);

        // The same AdManager instance now asks for the banner, so the run count is read on each
        // call and not fixed at getInstance.
        new AppPrefs(context).setNumberOfRuns(2);
        adManager.initializeAdBannerForActivity(activity, null);
        assertTrue(logs("Appodeal").contains("setBannerViewId " + R.id.bannerAd));

        // Appodeal shows nothing here, so the exit interstitial ends in the failure callback.
        exitInterstitial();
        assertTrue(logs("Appodeal").contains("setInterstitialCallbacks"));
        // The count reaches 2 because the stub's show returns false and the failure callback runs
        // again.
        assertEquals(2, failedToLoad);
    }

    @Test
    public void backPressInterstitialShowsOnlyOnTheFirstCountedPress() {
        new AppPrefs(context).setNumberOfRuns(2);

        adManager.showInterstitialAd(activity);
        // Without a registered back press no interstitial is shown.
        assertFalse(logs("Appodeal").contains("show 129"));

        adManager.registerBackButtonPress();
        adManager.showInterstitialAd(activity);
        // The second show adds nothing, because one registered press allows one show.
        adManager.showInterstitialAd(activity);
        assertEquals(1, logs("Appodeal").stream().filter("show 129"::equals).count());

        // cleanAdFlags resets that state, so the next press counts again and the total reaches 2.
        adManager.cleanAdFlags();
        adManager.registerBackButtonPress();
        adManager.showInterstitialAd(activity);
        assertEquals(2, logs("Appodeal").stream().filter("show 129"::equals).count());
    }

    @Test
    public void isOnlineFollowsTheActiveNetwork() {
        // Robolectric starts with a connected active network.
        assertTrue(adManager.isOnline());

        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertFalse(adManager.isOnline());

        // Offline, the exit interstitial is not asked for at all.
        new AppPrefs(context).setNumberOfRuns(2);
        exitInterstitial();
        assertEquals(List.of(), logs("Appodeal"));
        // Offline, the failure callback runs without a single Appodeal call.
        assertEquals(1, failedToLoad);
    }

    @Test
    public void analyticsHitsGoThroughTheTrackerFromItsSettings() {
        // Five calls give four hits. sendUIEvent puts "name: value" in the action and the value in
        // the label, and sendButtonEvent uses "Button press: " plus the label. sendScreen("Term",
        // "Aorta") sends field Term=Aorta and sets the screen to "Term: Aorta".
        // sendScreen("Search", null) sends no hit but sets the screen, which is why the final
        // Close hit shows screen=Search.
        adManager.sendUIEvent("Will filter useful", "YES");
        adManager.sendButtonEvent("Share");
        adManager.sendScreen("Term", "Aorta");
        adManager.sendScreen("Search", null);
        adManager.sendButtonEvent("Close");

        assertEquals(List.of(
                "YOUR_GA_TRACKING_ID {category=UI, action=Will filter useful: YES, label=YES} screen=null",
                "YOUR_GA_TRACKING_ID {category=UI, action=Button press: Share, label=Share} screen=null",
                "YOUR_GA_TRACKING_ID {Term=Aorta} screen=Term: Aorta",
                "YOUR_GA_TRACKING_ID {category=UI, action=Button press: Close, label=Close} screen=Search"),
                logs("Tracker"));
    }
}
