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
    private static String alias;

    public static synchronized void addPushReceiver(MobPushReceiver receiver) {
        receivers.add(receiver);
    }

    public static synchronized void removePushReceiver(MobPushReceiver receiver) {
        receivers.remove(receiver);
    }

    public static synchronized void setAlias(String newAlias) {
        alias = newAlias;
    }

    public static synchronized void deleteAlias() {
        alias = null;
    }

    /** Stand-in only: the alias bound by setAlias, null after deleteAlias. */
    public static synchronized String getAlias() {
        return alias;
    }

    /** Stand-in only: the user taps a notification; the registered receivers are told on the main thread. */
    public static void simulateNotifyMessageOpened(final Context context, final MobPushNotifyMessage message) {
        final List<MobPushReceiver> targets;
        synchronized (MobPush.class) {
            targets = new ArrayList<>(receivers);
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
