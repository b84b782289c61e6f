/*
 * Installs MultiDex as the base context is attached, and holds one static broadcast-receiver slot
 * that any code can read or set.
 */
package com.telrirex.techno.apps.gps.route.finder.map.Application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.multidex.MultiDex;

public class App extends Application {

    public static BroadcastReceiver alertSms;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

}
