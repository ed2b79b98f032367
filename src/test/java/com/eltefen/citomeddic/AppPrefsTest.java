/*
 * Checks AppPrefs over Robolectric's application: the defaults with nothing stored, the cap on the
 * stored run count, the three-valued first-run flag, and that AppPrefs writes the same preferences
 * CitoApplication hands out.
 */
package com.eltefen.citomeddic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

    private final AppPrefs appPrefs = new AppPrefs(RuntimeEnvironment.getApplication());

    @Test
    public void nothingStoredIsTheFirstRun() {
        // An empty store reads as run 1, so the very first launch is the first run.
        assertEquals(1, (int) appPrefs.numberOfRuns());
        assertTrue(appPrefs.isFirstRun());
    }

    @Test
    public void runCountIsStoredOnlyBelowTheMaximum() {
        appPrefs.setNumberOfRuns(AppPrefs.MAX_NEEDED_COUNT_OF_RUNS - 1);
        // A value equal to MAX_NEEDED_COUNT_OF_RUNS is not stored and the earlier MAX - 1 stays.
        appPrefs.setNumberOfRuns(AppPrefs.MAX_NEEDED_COUNT_OF_RUNS);

        assertEquals(AppPrefs.MAX_NEEDED_COUNT_OF_RUNS - 1, (int) appPrefs.numberOfRuns());
        assertFalse(appPrefs.isFirstRun());
    }

    @Test
    public void firstRunFlagHasThreeStates() {
        // An unset flag reads FIRST_RUN_FLAG_NULL, which is kept apart from FALSE.
        assertEquals(AppPrefs.FIRST_RUN_FLAG_NULL, appPrefs.firstRunFlag());
        appPrefs.setFirstRunFlag(AppPrefs.FIRST_RUN_FLAG_FALSE);
        assertEquals(AppPrefs.FIRST_RUN_FLAG_FALSE, appPrefs.firstRunFlag());
        appPrefs.setFirstRunFlag(AppPrefs.FIRST_RUN_FLAG_TRUE);
        assertEquals(AppPrefs.FIRST_RUN_FLAG_TRUE, appPrefs.firstRunFlag());
    }

    @Test
    public void applicationPreferencesAreTheFileOfAppPrefs() {
        appPrefs.setNumberOfRuns(3);

        // Robolectric builds the manifest's CitoApplication, so its getInstance is the running
        // application.
        assertEquals(RuntimeEnvironment.getApplication(), CitoApplication.getInstance());
        assertEquals(3, CitoApplication.getSharedPreferences().getInt(AppPrefs.SP_KEY_NUMBER_OF_RUNS, 0));
    }
}
