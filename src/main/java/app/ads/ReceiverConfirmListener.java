/*
 * Confirm handler for the main screen's receive prompt. It dismisses the dialog and disables both
 * the send and receive buttons so a second flow cannot start. It then opens the receiving activity
 * with isSender set to false.
 */
package app.ads;

import android.content.Intent;

import jalvovo.eallfiletra.nsferdata.activity.MainActivity;
import jalvovo.eallfiletra.nsferdata.activity.jzz_ReceivingActivityActual;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class ReceiverConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    public final MainActivity activity;

    public ReceiverConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        this.activity.receiveButton.setEnabled(false);
        this.activity.sendButton.setEnabled(false);
        Intent intent = new Intent(this.activity.context, jzz_ReceivingActivityActual.class);
        intent.putExtra("isSender", false);
        this.activity.startActivity(intent);
    }
}
