/*
 * Runs the survey screen and turns a back press into the exit dialog. Its choice either opens a
 * store page or asks AdManager for the exit interstitial, and the Appodeal callbacks then finish
 * the activity. Each run that ends by finishing adds one to the stored run count.
 */
package com.eltefen.citomeddic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.NonSkippableVideoCallbacks;

import java.lang.ref.WeakReference;

/**
 * Launcher activity: shows the survey and the banner slot, offers the exit dialog on back and counts
 * each finished run.
 */
public class MainActivity extends FragmentActivity implements ExitDialogFragment.ExitDialogDelegate,
        BannerCallbacks, InterstitialCallbacks, NonSkippableVideoCallbacks {

    // Activity lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only on a fresh start. After recreation the fragment manager restores the
        // QuestionFragment, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new QuestionFragment()).commit();
        }

        AdManager.getInstance(getApplicationContext()).initializeAdBannerForActivity(this, this);
    }

    @Override
    public void onBackPressed() {
        // The dialog holds the activity only through a WeakReference. Once that reference is
        // cleared, a choice just closes the dialog, as MainActivityTest shows.
        ExitDialogFragment.newInstance(new WeakReference<ExitDialogFragment.ExitDialogDelegate>(this))
                .show(getSupportFragmentManager(), "exit");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // isFinishing tells a real exit from a configuration change, so rotating the screen does
        // not count as a run.
        if (isFinishing()) {
            AppPrefs appPrefs = new AppPrefs(this);
            appPrefs.setNumberOfRuns(appPrefs.numberOfRuns() + 1);
        }
    }

    // ExitDialogDelegate

    @Override
    public void itemAtIndexDidChosen(ExitDialogFragment exitDialogFragment, Integer index) {
        // Index 2 is the close row. Index 0 opens the other-apps link and index 1 the Play Market
        // page, and neither finishes the activity.
        if (index == 2) {
            AdManager.getInstance(getApplicationContext()).initializeExitInterstitialAd(this, this, this);
        } else {
            int link = index == 0 ? R.string.app_other_apps_link : R.string.app_play_market_link;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(link))));
        }
    }

    @Override
    public void onNonSkippableVideoClosed() {
        // Closing waits for the ad: the activity finishes only once the video is closed or, below,
        // the interstitial fails to load.
        finish();
    }

    // InterstitialCallbacks

    @Override
    public void onInterstitialFailedToLoad() {
        finish();
    }
}
