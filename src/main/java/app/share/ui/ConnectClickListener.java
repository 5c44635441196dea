/*
 * Dialog button handler that puts the activity into its connecting state, shows the connecting
 * hint and then starts the connection. The flag and the hint are set before startConnection runs.
 */
package app.share.ui;

import android.content.DialogInterface;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.service.WebServerActivity;

public class ConnectClickListener implements DialogInterface.OnClickListener {

    public final WebServerActivity activity;

    public ConnectClickListener(WebServerActivity webServerActivity) {
        this.activity = webServerActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.setConnecting(true);
        this.activity.hintText.setText(this.activity.getString(R.string.p2p_sender_hint_connecting));
        this.activity.startConnection();
    }
}
