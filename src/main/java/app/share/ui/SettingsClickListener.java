/*
 * Dialog button handler that opens the device's main Settings screen with the
 * Settings.ACTION_SETTINGS action string, started from the activity it was built with.
 */
package app.share.ui;

import android.content.DialogInterface;
import android.content.Intent;

import jalvovo.eallfiletra.nsferdata.service.WebServerActivity;

public class SettingsClickListener implements DialogInterface.OnClickListener {

    public final WebServerActivity activity;

    public SettingsClickListener(WebServerActivity webServerActivity) {
        this.activity = webServerActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.startActivity(new Intent("android.settings.SETTINGS"));
    }
}
