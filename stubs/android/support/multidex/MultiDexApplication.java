// Stand-in for com.android.support:multidex, which no registry here serves: the app runs as one dex,
// so there is nothing to install and this is a plain Application.
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
