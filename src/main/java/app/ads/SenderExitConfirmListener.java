/*
 * Confirm handler for leaving a send: it cancels the dialog, sets the shared FileBatchSender flags
 * to destroyed and not sending, marks the activity's dialog shown and its send unfinished, then
 * triggers back navigation.
 */
package app.ads;

import android.content.DialogInterface;

import app.share.transfer.FileBatchSender;

import jalvovo.eallfiletra.nsferdata.activity.jzz_SenderActivity;

public class SenderExitConfirmListener implements DialogInterface.OnClickListener {

     public final jzz_SenderActivity activity;

     public SenderExitConfirmListener(final jzz_SenderActivity activity) {
          this.activity = activity;
     }

     @Override
     public void onClick(DialogInterface dialog, int which) {
          dialog.cancel();

          FileBatchSender.destroyed = true;
          activity.dialogShown = true;
          FileBatchSender.sending = false;
          activity.sendFinished = false;
          activity.onBackPressed();
     }
}
