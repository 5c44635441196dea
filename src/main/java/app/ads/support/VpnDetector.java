/*
 * Offers two network helpers bound to a Context. isVpnActive looks through the device's connected
 * networks for a VPN, and postData sends a form-encoded POST and returns the reply body as text.
 * Both swallow every exception, so isVpnActive falls back to false and postData to null. postData
 * does blocking network I/O, so on Android it must run off the main thread.
 */
package app.ads.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VpnDetector {
    public Context context;

    public VpnDetector(Context context) {
        this.context = context;
    }
    public final boolean isVpnActive() {
        boolean vpnActive = false;
        try
        {
            List<NetworkInfo> activeNetworkInfos = new ArrayList<>();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // From Lollipop on, each Network is asked for its NetworkInfo; older releases use the
            // getAllNetworkInfo list instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (final Network network : connectivityManager.getAllNetworks()) {
                    final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    // A network gone since getAllNetworks has no NetworkInfo and is skipped.
                    if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                        activeNetworkInfos.add(networkInfo);
                    }
                }
            } else {
                for (final NetworkInfo networkInfo : connectivityManager.getAllNetworkInfo()) {
                    if (networkInfo.isConnectedOrConnecting()) {
                        activeNetworkInfos.add(networkInfo);
                    }
                }
            }
            // On Lollipop and later a VPN appears as a network of TYPE_VPN; the |= keeps true once
            // any active network matches, e.g. Wi-Fi then VPN gives false then true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (final NetworkInfo networkInfo : activeNetworkInfos) {
                    vpnActive |= networkInfo.getType() == ConnectivityManager.TYPE_VPN;
                }
            } else {
                // Before Lollipop a VPN is inferred only from an interface that is up and named
                // exactly "tun0"; other tunnel names do not match.
                List<String> networkInterfaceList = new ArrayList<>();
                // If the interfaces cannot be listed, the list stays empty and the answer is
                // false.
                try {
                    for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        if (networkInterface.isUp()) {
                            networkInterfaceList.add(networkInterface.getName());
                        }
                    }
                } catch (Exception ignored) {
                }

                vpnActive = networkInterfaceList.contains("tun0");
            }
        }
        catch(Exception e)
        {

        }
        // Return result
        return vpnActive;
    }

    /**
     * Posts the name/value pairs as a URL-encoded form to the given URL and returns the response
     * body. Any failure returns null, which callers treat like an empty answer.
     */
    public String postData(String url, ArrayList<String> names, ArrayList<String> values) {
        try {
            StringBuilder form = new StringBuilder();
            // names and values are paired by index, so values needs at least as many entries as
            // names; e.g. names [a, b] with values [1, "x y"] gives "a=1&b=x+y".
            for (int i = 0; i < names.size(); i++) {
                if (i > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(names.get(i), "UTF-8")).append('=')
                        .append(URLEncoder.encode(values.get(i), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The 15-second connect and read timeouts bound how long a caller waits before getting
            // null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // getInputStream throws for an HTTP error status such as 404, so those replies also
            // end in null instead of their error body.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            connection.disconnect();
            // The whole body is buffered in memory and decoded as UTF-8, whatever charset the
            // response declares.
            return body.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
