/*
 * Reports whether the active network is Wi-Fi or mobile data that is connected or connecting, and
 * also keeps that answer in the connected field.
 */
package app.ads.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker{
	public Context context;
	public boolean connected = false;
	public ConnectivityManager connectivityManager;

 	public NetworkChecker(Context context) {
		this.context = context;
	}

	public boolean isNetworkAvailable() {

 		try {

            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetwork = connectivityManager
                    .getActiveNetworkInfo();

            // Reset before each check so an earlier true does not carry over when the active
            // network is another type, such as Ethernet, which this method counts as not
            // connected.
            connected = false;

            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI
                        && activeNetwork.isConnectedOrConnecting()) {
                    connected = true;
                }
                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE
                        && activeNetwork.isConnectedOrConnecting()) {
                    connected = true;
                }
            } else {
                connected = false;
            }
        } catch (final Exception e) {

        }
        // If getting the service or the network info throws, the value left from the previous call
        // is returned, false on first use.
        return connected;
    }
}
