// Stand-in for MobPush (com.mob.pushsdk): the SDK is native and only on Mob's own repository, so it
// cannot run on a JVM here. It keeps the alias and the registered receivers; no push service exists, so
// nothing is delivered except through simulateNotifyMessageOpened (stand-in only).
package com.mob.pushsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MobPush {
    private static final List<MobPushReceiver> receivers = new ArrayList<>();
    /** The application each receiver was registered from, at the same index as receivers. */
    private static final List<Object> owners = new ArrayList<>();
    private static String alias;

    public static synchronized void addPushReceiver(MobPushReceiver receiver) {
        receivers.add(receiver);
        owners.add(currentApplication());
    }

    /** The process's application; a test runner starts a new one per test in the same JVM. */
    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static synchronized void setAlias(String newAlias) {
        alias = newAlias;
    }

    public static synchronized void deleteAlias() {
        alias = null;
    }

    /**
     * Stand-in only: the user taps a notification; the receivers registered by the application of context are
     * told on the main thread (not those left by an earlier application in this JVM).
     */
    public static void simulateNotifyMessageOpened(final Context context, final MobPushNotifyMessage message) {
        final List<MobPushReceiver> targets = new ArrayList<>();
        Object app = context.getApplicationContext();
        synchronized (MobPush.class) {
            for (int i = 0; i < receivers.size(); i++) {
                if (owners.get(i) == null || owners.get(i) == app) {
                    targets.add(receivers.get(i));
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (MobPushReceiver receiver : targets) {
                    receiver.onNotifyMessageOpenedReceive(context, message);
                }
            }
        });
    }
}
