/*
 * Dialog button handler that closes the dialog and opens the system location settings screen so
 * the user can turn location on.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import jalvovo.eallfiletra.nsferdata.activity.jzz_AllItemsActivity;

public class AllItemsLocationSettingsListener implements DialogInterface.OnClickListener {
    public final jzz_AllItemsActivity activity;

    public AllItemsLocationSettingsListener(jzz_AllItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Any exception, for example when no activity handles the settings intent, is printed and
        // swallowed so the click cannot crash the screen.
        try {
            dialogInterface.cancel();
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
