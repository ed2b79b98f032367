package com.eltefen.citomeddic;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;

/**
 * Holds a static reference to itself so code without a Context can reach the application.
 */
public class CitoApplication extends MultiDexApplication {

    // Static

    private static CitoApplication mInstance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    // Public

    public static CitoApplication getInstance(){
        // Null until onCreate has run.
        return mInstance;
    }

    public static SharedPreferences getSharedPreferences() {
        // The same file as AppPrefs, so both read and write the same preferences.
        return getInstance().getSharedPreferences(AppPrefs.SP_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
