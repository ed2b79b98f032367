/*
 * Robolectric tests that start MainActivity fully and drive it like a user: the survey buttons,
 * the exit dialog and its three choices, the weak delegate and the run count written on finish.
 * AdManager's singleton is cleared before each test so it binds to that test's application. Ad and
 * analytics effects are read from the stub logs through AdManagerTest.logs.
 */
package com.eltefen.citomeddic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // The singleton outlives a test; each test starts it with its own application.
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
        start();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private ListView openExitDialog() {
        activity.onBackPressed();
        // show commits its transaction asynchronously, so the main looper must run before the
        // "exit" tag can be found.
        shadowOf(Looper.getMainLooper()).idle();
        ExitDialogFragment dialog = (ExitDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("exit");
        return dialog.getView().findViewById(R.id.listViewChoices);
    }

    private void choose(int index) {
        openExitDialog().getChildAt(index).performClick();
        // Idling again lets the click's dismissal and any started activity take effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertOpened(int link) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(link), intent.getDataString());
        // Each store choice also dismisses the dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("exit"));
    }

    @Test
    public void mainScreenShowsTheSurveyAndTheBannerSlot() {
        assertTrue(activity.findViewById(R.id.button_yes).isShown());
        assertTrue(activity.findViewById(R.id.button_no).isShown());
        assertNotNull(activity.findViewById(R.id.bannerAd));
    }

    @Test
    public void surveyAnswerIsSentOnce() {
        activity.findViewById(R.id.button_yes).performClick();
        // The second answer adds no hit: only the first tap is sent, and it is YES.
        activity.findViewById(R.id.button_no).performClick();

        List<String> hits = AdManagerTest.logs("Tracker");
        assertEquals(1, hits.size());
        assertTrue(hits.get(0).contains("action=Will filter useful: YES"));
    }

    @Test
    public void backOpensTheExitDialogWithThreeChoices() {
        ListView choices = openExitDialog();

        assertEquals(3, choices.getAdapter().getCount());
        // The third item is the close text, which matches index 2 in MainActivity.
        assertEquals(activity.getString(R.string.cito_exit_choice_close), choices.getAdapter().getItem(2));
    }

    @Test
    public void firstChoicesOpenTheStorePages() {
        choose(0);
        assertOpened(R.string.app_other_apps_link);
        choose(1);
        assertOpened(R.string.app_play_market_link);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void closeInTheFirstRunFinishes() {
        // The first run asks Appodeal for nothing, yet the failure callback still finishes the
        // activity.
        choose(2);

        assertTrue(activity.isFinishing());
        assertEquals(List.of(), AdManagerTest.logs("Appodeal"));
    }

    @Test
    public void choiceAfterTheDelegateIsCollectedOnlyCloses() {
        ListView choices = openExitDialog();
        ((ExitDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("exit")).setDelegate(new WeakReference<>(null));
        choices.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("exit"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void finishedRunIsCountedAndTheNextShowsTheBanner() {
        // finish comes before destroy so that isFinishing holds in onDestroy and the count goes
        // from 1 to 2.
        activity.finish();
        controller.destroy();
        assertEquals(2, (int) new AppPrefs(activity).numberOfRuns());

        // The singleton is not reset here, and with a count of 2 the new activity sets the banner
        // view id.
        start();
        assertTrue(AdManagerTest.logs("Appodeal").contains("setBannerViewId " + R.id.bannerAd));
    }

    @Test
    public void recycledChoiceRowReportsItsNewPosition() {
        List<Integer> chosen = new ArrayList<>();
        ExitChoicesAdapter adapter = new ExitChoicesAdapter(activity, new String[] {"a", "b", "c"}, chosen::add);

        View row = adapter.getView(0, null, null);
        // The row built for position 0 is reused as convertView for position 2. The click must
        // report 2, so the adapter has to rebind the row's position, not keep the one it was
        // created with.
        adapter.getView(2, row, null).performClick();

        assertEquals(List.of(2), chosen);
    }
}
