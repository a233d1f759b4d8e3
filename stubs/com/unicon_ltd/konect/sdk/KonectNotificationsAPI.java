// Stand-in for the notification SDK's entry point: the real SDK and its push server can't be had
// here. It keeps what the app hands it and reports ready when notifications are set up enabled;
// no notification ever arrives.
package com.unicon_ltd.konect.sdk;

import android.content.Context;

public final class KonectNotificationsAPI {

    private static Context context;

    private static IKonectNotificationsCallback callback;

    private static boolean notificationsEnabled;

    private KonectNotificationsAPI() {
    }

    public static void initialize(Context context, IKonectNotificationsCallback callback) {
        KonectNotificationsAPI.context = context;
        KonectNotificationsAPI.callback = callback;
    }

    public static void setNotificationsEnabled(boolean enabled) {
        notificationsEnabled = enabled;
    }

    public static void setupNotifications() {
        if (notificationsEnabled && (null != context) && (null != callback)) {
            callback.onReady();
        }
    }
}
