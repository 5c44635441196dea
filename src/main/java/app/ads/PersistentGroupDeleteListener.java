/*
 * Result callback for deleting a Wi-Fi Direct persistent group on the sender screen. Success does
 * nothing, and failure only builds a message with the reason code.
 */
package app.ads;

import android.net.wifi.p2p.WifiP2pManager;

import jalvovo.eallfiletra.nsferdata.activity.jzz_SenderActivity;

public class PersistentGroupDeleteListener implements WifiP2pManager.ActionListener {
    public final jzz_SenderActivity activity;

    public PersistentGroupDeleteListener(jzz_SenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(int reason) {
        new StringBuilder().append("deletePersistentGroup failure: ").append(reason);
    }
}
