/*
 * Builds and shows a location-services prompt as soon as it is constructed, and it cannot be
 * dismissed with the back key. Its settings button hands this object and the request code to
 * SettingsClickListener, which reads the activity field to open the system settings screen. The
 * cancel button runs whatever listener the caller supplies.
 */
package eda.android.marcos.c;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class LocationSettingsDialog {

    public LocationSettingsDialog(Activity activity, String message, DialogInterface.OnClickListener dialogCancelClickListener, int requestCode) {

        this.activity = activity;

        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(null);
        // A null or empty message falls back to the default text.
        if ((null == message) || (message.equals(""))) {
            message = "\"Acme\"で位置情報を利用できるようにするには、位置情報サービスをオンにしてください";
        }
        builder.setMessage(message);
        // 「設定」ボタン
        builder.setNegativeButton("設定", new SettingsClickListener(this, requestCode));
        // 「キャンセル」ボタン

        builder.setPositiveButton("キャンセル", dialogCancelClickListener);
        // 戻るキーなどでダイアログを閉じられないようにする
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    // アクティビティ
    Activity activity;
}
