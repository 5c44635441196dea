/*
 * Dialog button handler for a warning. It stores a flag in the preferences file named after the
 * package, then takes the same connecting steps as ConnectClickListener: set the connecting state,
 * show the connecting hint, start the connection.
 */
package app.share.ui;

import android.content.Context;
import android.content.DialogInterface;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.service.WebServerActivity;

public class WarningClickListener implements DialogInterface.OnClickListener {

    public final WebServerActivity activity;

    public WarningClickListener(WebServerActivity webServerActivity) {
        this.activity = webServerActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Do not show this warning again
        this.activity.getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("sharethem_data_warning_skip", true).apply();
        this.activity.setConnecting(true);
        this.activity.hintText.setText(this.activity.getString(R.string.p2p_sender_hint_connecting));
        this.activity.startConnection();
    }
}
