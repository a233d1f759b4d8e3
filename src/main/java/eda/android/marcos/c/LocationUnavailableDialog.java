/*
 * Builds and immediately shows an untitled alert saying the device has no location feature. Its
 * single OK button just closes it, and the activity serves only as the dialog's context.
 */
package eda.android.marcos.c;

import android.app.Activity;
import android.app.AlertDialog;

public class LocationUnavailableDialog {

    public LocationUnavailableDialog(Activity activity) {

        this.activity = activity;

        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(null);
        builder.setMessage("位置情報機能が搭載されていません");
        // 「OK」ボタン
        builder.setPositiveButton("OK", null);
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    // アクティビティ
    Activity activity;
}
