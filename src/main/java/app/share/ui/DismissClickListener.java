/*
 * Dialog button handler that closes the dialog it was clicked in and leaves the activity's
 * connection state untouched.
 */
package app.share.ui;

import android.content.DialogInterface;

import jalvovo.eallfiletra.nsferdata.service.WebServerActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public final WebServerActivity activity;

    public DismissClickListener(WebServerActivity webServerActivity) {
        this.activity = webServerActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
