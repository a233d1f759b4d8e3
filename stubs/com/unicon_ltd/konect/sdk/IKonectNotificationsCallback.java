// Stand-in for the notification SDK's callback type: the real SDK and its push server can't be
// had here. Only the members that the app implements.
package com.unicon_ltd.konect.sdk;

import org.json.JSONObject;

public interface IKonectNotificationsCallback {

    void onLaunchFromMessage(String messageId, String adhocId, JSONObject extra);

    void onLaunchFromNotification(String messageId, String adhocId, JSONObject extra);

    void onNotification(String messageId, String adhocId, JSONObject extra,
                        boolean isRemoteNotification, boolean isBackground);

    void onReady();

    void onUpdateMessages();
}
