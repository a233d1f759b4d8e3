/*
 * Receives events from the imported notifications SDK and only writes them to the debug log. None
 * of the callbacks change any state or return anything to the SDK. The context is stored at
 * construction. Launch, ready and list-update events log fixed messages under the "notification"
 * tag. Received notifications log their ids, payload and flags.
 */
package eda.android.marcos.d;

import android.content.Context;
import android.util.Log;

import com.unicon_ltd.konect.sdk.IKonectNotificationsCallback;

import org.json.JSONObject;

public class NotificationCallback implements IKonectNotificationsCallback{


    Context context;

    public NotificationCallback(Context context){

        this.context = context;

    }

    @Override
    public void onLaunchFromMessage(String messageId,
                                    String adhocId, JSONObject extra) {
        // お知らせからの起動を検知した際に呼ばれます
        Log.d("notification", "お知らせからの起動を検知");
    }

    @Override
    public void onLaunchFromNotification(String messageId, String adhocId,
                                         JSONObject extra) {
        // 通知からの起動を検知した際に呼ばれます
        Log.d("notification", "通知からの起動を検知");

    }

    @Override
    public void onNotification(String messageId, String adhocId,
                               JSONObject extra, boolean isRemoteNotification,
                               boolean isBackground) {
        // One log line joins both ids, the extra JSON payload and the remote and background flags,
        // under a tag of its own rather than "notification".
        Log.d("AcmeNotificationsCallback",
                new StringBuffer().append("通知を受信しました ")
                        .append("id=").append(messageId).append(", message=")
                        .append(adhocId).append(", extra=").append(extra)
                        .append(", isRemoteNotification=")
                        .append(isRemoteNotification).append(", isBackground=")
                        .append(isBackground).toString());
    }

    @Override
    public void onReady() {
        // SDKの初期化・ユーザーの登録処理が完了した際に呼ばれます
        Log.d("notification", "SDK初期化・ユーザー登録処理が完了");

    }

    @Override
    public void onUpdateMessages() {
        // おしらせ一覧が更新された際に呼ばれます。
        Log.d("notification", "お知らせ一覧が更新完了");

    }
}
