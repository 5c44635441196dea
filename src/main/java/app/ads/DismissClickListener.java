/*
 * Dialog button handler that only closes the dialog it belongs to; the activity passed in is
 * stored but onClick never reads it.
 */
package app.ads;

import android.content.DialogInterface;

import jalvovo.eallfiletra.nsferdata.activity.jzz_ReceivingActivityActual;

public class DismissClickListener implements DialogInterface.OnClickListener {

     public final jzz_ReceivingActivityActual activity;

     public DismissClickListener(final jzz_ReceivingActivityActual activity) {
          this.activity = activity;
     }

     @Override
     public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
     }
}
