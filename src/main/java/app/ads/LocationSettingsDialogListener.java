/*
 * Handler for the "Yes" button of the sender screen's location prompt. It cancels the dialog, then
 * opens the system location settings. Failures such as a missing settings activity are printed and
 * ignored.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import jalvovo.eallfiletra.nsferdata.activity.jzz_SenderActivity;

public class LocationSettingsDialogListener implements DialogInterface.OnClickListener {
    public final jzz_SenderActivity activity;

    public LocationSettingsDialogListener(jzz_SenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            dialog.cancel();
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
