/*
 * Click handler that closes the given dialog, shows the activity's progress dialog if it exists
 * and is not already on screen, then calls disconnectGroup(true) on the activity.
 */
package app.ads;

import android.app.AlertDialog;
import android.view.View;

import jalvovo.eallfiletra.nsferdata.activity.jzz_ReceivingActivityActual;

public class ReceiverDoneClickListener implements View.OnClickListener {

     public final jzz_ReceivingActivityActual activity;

     public final AlertDialog dialog;

     public ReceiverDoneClickListener(final jzz_ReceivingActivityActual activity, final AlertDialog dialog) {
          this.activity = activity;

          this.dialog = dialog;
     }


     @Override
     public void onClick(View v) {

          dialog.dismiss();

          // Shows the closing progress only when it exists and is not already on screen.
          if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
               activity.progressDialog.show();
          }

          // Called even when progressDialog is null, so the disconnect never depends on a progress
          // dialog being there.
          activity.disconnectGroup(true);
     }
}
