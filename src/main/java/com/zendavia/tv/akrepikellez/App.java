/*
 * Stores the application's Resources in a static field at startup, for code that has no Context.
 */
package com.zendavia.tv.akrepikellez;

import android.app.Application;
import android.content.res.Resources;

public class App extends Application {

    public static Resources resources;

    @Override
    public final void onCreate() {
        super.onCreate();
        resources = getResources();
    }
}
