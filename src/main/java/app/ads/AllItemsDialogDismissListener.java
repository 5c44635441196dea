/*
 * Dialog button handler that only cancels the dialog it belongs to. The stored activity is kept
 * but never read by the handler.
 */
package app.ads;

import android.content.DialogInterface;

import jalvovo.eallfiletra.nsferdata.activity.jzz_AllItemsActivity;

public class AllItemsDialogDismissListener implements DialogInterface.OnClickListener {
    public final jzz_AllItemsActivity activity;

    public AllItemsDialogDismissListener(jzz_AllItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
