/*
 * Handler for the "No" button of the sender screen's location prompt. It just cancels the dialog
 * and never reads the activity field.
 */
package app.ads;

import android.content.DialogInterface;

import jalvovo.eallfiletra.nsferdata.activity.jzz_SenderActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final jzz_SenderActivity activity;

    public DialogDismissListener(jzz_SenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
