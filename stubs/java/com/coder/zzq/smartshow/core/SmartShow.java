// Stand-in for SmartShow 2.x (com.coder.zzq.smartshow): not served by any registry.
package com.coder.zzq.smartshow.core;

import android.app.Application;
import android.content.Context;

public final class SmartShow {

    private static Application application;

    private SmartShow() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
