/*
 * Dialog button handler that cancels the dialog, which also fires any cancel listener set on it,
 * and leaves the sender activity untouched.
 */
package app.ads;

import android.content.DialogInterface;

import jalvovo.eallfiletra.nsferdata.activity.jzz_SenderActivity;

public class SenderCancelListener implements DialogInterface.OnClickListener {

     public final jzz_SenderActivity activity;

     public SenderCancelListener (final jzz_SenderActivity activity) {
          this.activity = activity;
     }

     @Override
     public void onClick(DialogInterface dialog, int which) {
          dialog.cancel();
     }
}
