/*
 * Shows a non-cancelable, title-less dialog with the loading layout on a transparent style; each
 * show() builds a new Dialog into the dialog field, so dismiss it through that field.
 */
package app.ads.support;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import jalvovo.eallfiletra.nsferdata.R;

public class LoadingDialog {



    public Context context;
    public Dialog dialog;

    public LoadingDialog(Context context) {

        this.context = context;
    }

    public void show() {

        dialog   = new Dialog(context,R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_dialog_loading);

        dialog.setCancelable(false);

        dialog.show();



    }



}
