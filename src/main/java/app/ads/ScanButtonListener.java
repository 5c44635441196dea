/*
 * Starts the sender screen's search for receivers over Wi-Fi Direct after checking that GPS
 * location and Wi-Fi are on. When location is off, it shows a prompt whose Yes button opens
 * location settings and whose No button cancels, and a toast asks the user to turn location on.
 * With location on, it starts the radar animation, hides the retry controls and shows the
 * searching text. It then asks WifiP2pManager to discover peers, and the discovery result
 * callbacks do nothing.
 */
package app.ads;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_SenderActivity;

public class ScanButtonListener implements View.OnClickListener {
    public final jzz_SenderActivity activity;

    public ScanButtonListener(jzz_SenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean turnedOn;
        try {
            // If the location check throws, turnedOn is forced to true, so the scan still goes
            // ahead instead of blocking the user.
            turnedOn = ((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
            // When location is off, the prompt and the toast at the end both appear for the same
            // click.
            if (!turnedOn) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Requires device location turned ON to find receiver. Want to turn on location?");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes", new LocationSettingsDialogListener(activity));
                builder.setNegativeButton("No", new DialogDismissListener(activity));
                builder.create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            turnedOn = true;
        }
        if (turnedOn) {
            try {
                // Q, API level 29, is Android 10. The two branches differ only in what happens
                // when Wi-Fi is off.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    boolean isWifiEnabled;
                    try {
                        // A failing Wi-Fi state query counts as Wi-Fi being off.
                        isWifiEnabled = activity.wifiManager.isWifiEnabled();
                    } catch (Exception e) {
                        e.printStackTrace();
                        isWifiEnabled = false;
                    }
                    // Below Android 10 the app may switch Wi-Fi on itself
                    if (!isWifiEnabled) {
                        // The scan continues right after this request without waiting for Wi-Fi to
                        // come up.
                        activity.wifiManager.setWifiEnabled(true);
                    }
                    activity.radarView.setVisibility(View.VISIBLE);
                    activity.radarView.playAnimation();
                    activity.retryButton.setVisibility(View.INVISIBLE);
                    activity.retryText.setVisibility(View.INVISIBLE);
                    activity.searchingReceivers.setText(R.string.searching);
                    // A missing manager or channel leaves the radar running with no discovery
                    // request sent.
                    if (activity.wifiP2pManager != null && activity.channel != null) {
                        activity.wifiP2pManager.discoverPeers(activity.channel, new WifiP2pManager.ActionListener() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFailure(int reason) {
                            }
                        });
                    }
                } else {
                    boolean isWifiEnabled;
                    try {
                        isWifiEnabled = activity.wifiManager.isWifiEnabled();
                    } catch (Exception e) {
                        e.printStackTrace();
                        isWifiEnabled = false;
                    }
                    // Here the user must turn Wi-Fi on. Only a toast is shown, and the radar and
                    // retry controls stay as they were.
                    if (!isWifiEnabled) {
                        Toast.makeText(activity.getApplicationContext(), "Please turn on your wifi first.", Toast.LENGTH_LONG).show();
                    } else {
                        activity.radarView.setVisibility(View.VISIBLE);
                        activity.radarView.playAnimation();
                        activity.retryButton.setVisibility(View.INVISIBLE);
                        activity.retryText.setVisibility(View.INVISIBLE);
                        activity.searchingReceivers.setText(R.string.searching);
                        // Returning here leaves the radar visible with no discovery request, the
                        // same result as the older-version path.
                        if (activity.wifiP2pManager == null || activity.channel == null) {
                            return;
                        }
                        activity.wifiP2pManager.discoverPeers(activity.channel, new WifiP2pManager.ActionListener() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFailure(int reason) {
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Any other failure, such as one from setWifiEnabled or the views, is printed and
                // the click ends silently.
                e.printStackTrace();
            }
        } else {
            // Reached when GPS is reported off. The message tells the user why no scan started.
            Toast.makeText(activity.getApplicationContext(), "Please turn on device location to start scan.", Toast.LENGTH_LONG).show();
        }
    }
}
