/*
 * Handles the settings button of LocationSettingsDialog. It opens the system location source
 * settings with startActivityForResult and the dialog's request code, so the owning activity gets
 * the outcome in onActivityResult. Afterwards it drops the owner's activity reference.
 */
package eda.android.marcos.c;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class SettingsClickListener implements DialogInterface.OnClickListener {
    final LocationSettingsDialog owner;
    private final int requestCode;

    SettingsClickListener(LocationSettingsDialog owner,final int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 位置情報設定画面に移行する
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        this.owner.activity.startActivityForResult(intent, requestCode);

        // アクティビティを開放する
        this.owner.activity = null;
    }
}
