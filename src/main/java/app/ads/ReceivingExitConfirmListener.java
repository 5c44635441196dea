/*
 * Confirm handler for leaving a receive session: it closes the confirm dialog, shows the
 * activity's progress dialog if one exists, then asks the activity to disconnect its group,
 * passing true.
 */
package app.ads;

import android.content.DialogInterface;

import jalvovo.eallfiletra.nsferdata.activity.jzz_ReceivingActivityActual;

public class ReceivingExitConfirmListener implements DialogInterface.OnClickListener {

     public final jzz_ReceivingActivityActual activity;

     public ReceivingExitConfirmListener (final jzz_ReceivingActivityActual activity) {
          this.activity = activity;
     }

     @Override
     public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();

          if (activity.progressDialog != null) {
               activity.progressDialog.show();
          }

          activity.disconnectGroup(true);
     }
}
