/*
 * Wraps the app's private SharedPreferences file to store a launch counter and a three-state
 * first-run flag. Reads fall back to defaults when nothing is stored, and writes use apply, so
 * they are saved asynchronously.
 */
package com.eltefen.citomeddic;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    // Static

    public static final String SP_NAME = "com.eltefen.citomeddic";
    public static final String SP_KEY_IS_FIRST_RUN = "SP_KEY_IS_FIRST_RUN";
    public static final String SP_KEY_NUMBER_OF_RUNS = "SP_KEY_NUMBER_OF_RUNS";
    /**
     * Returned by firstRunFlag when the flag was never written, which separates "unknown" from the
     * stored values 0 and 1.
     */
    public static final Integer FIRST_RUN_FLAG_NULL = 2;
    public static final Integer FIRST_RUN_FLAG_FALSE = 0;
    public static final Integer FIRST_RUN_FLAG_TRUE = 1;
    public static final Integer MAX_NEEDED_COUNT_OF_RUNS = 5;

    // Properties

    private Context mContext;
    private SharedPreferences mPreferences;

    // Constructor

    public AppPrefs(Context context) {
        mContext = context;
        mPreferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    // Public

    public Boolean isFirstRun() {
        // True both when 1 was stored and when no count exists yet, since numberOfRuns defaults to
        // 1.
        return (numberOfRuns() == 1);
    }

    public Integer firstRunFlag() {
        return mPreferences.getInt(SP_KEY_IS_FIRST_RUN, FIRST_RUN_FLAG_NULL);
    }

    public void setFirstRunFlag(Integer flag) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(SP_KEY_IS_FIRST_RUN, flag);
        editor.apply();
    }

    public Integer numberOfRuns(){
        return mPreferences.getInt(SP_KEY_NUMBER_OF_RUNS, 1);
    }

    public void setNumberOfRuns(Integer numberOfRuns) {
        // Only counts below the maximum are stored
        if (numberOfRuns < MAX_NEEDED_COUNT_OF_RUNS) {
            // With a maximum of 5, the stored value stops at 4: setNumberOfRuns(5) or larger
            // leaves 4 in place, which still meets the thresholds of 2 that AdManager uses.
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putInt(SP_KEY_NUMBER_OF_RUNS, numberOfRuns);
            editor.apply();
        }
    }
}
