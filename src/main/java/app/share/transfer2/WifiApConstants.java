/*
 * Holds the hotspot state codes, broadcast action and extra names, read from WifiManager by
 * reflection when the class loads. It also holds a hotspot name made of a fixed prefix and the
 * device model.
 */
package app.share.transfer2;

import android.net.wifi.WifiManager;
import android.os.Build;

public class WifiApConstants {
    public static int apStateDisabling;
    public static int apStateEnabled;
    public static int apStateEnabling;
    public static int apStateFailed;
    public static String apStateChangedAction;
    public static final String hotspotSsid = ("ShareAll_" + Build.MODEL);
    public static boolean initialized;
    public static String extraApState;
    public static String extraPreviousApState;

    static {
        // Hidden WifiManager hotspot constants are read by reflection
        try {
            // The fields are read in order inside one try, so if one is missing, it and every
            // later field keep their defaults of 0 or null. For static fields, getInt and get
            // ignore the object argument.
            WifiManager.class.getField("WIFI_AP_STATE_DISABLED").getInt(WifiManager.class);
            apStateDisabling = WifiManager.class.getField("WIFI_AP_STATE_DISABLING").getInt(WifiManager.class);
            apStateEnabled = WifiManager.class.getField("WIFI_AP_STATE_ENABLED").getInt(WifiManager.class);
            apStateEnabling = WifiManager.class.getField("WIFI_AP_STATE_ENABLING").getInt(WifiManager.class);
            apStateFailed = WifiManager.class.getField("WIFI_AP_STATE_FAILED").getInt(WifiManager.class);
            apStateChangedAction = (String) WifiManager.class.getField("WIFI_AP_STATE_CHANGED_ACTION").get(WifiManager.class);
            extraApState = (String) WifiManager.class.getField("EXTRA_WIFI_AP_STATE").get(WifiManager.class);
            extraPreviousApState = (String) WifiManager.class.getField("EXTRA_PREVIOUS_WIFI_AP_STATE").get(WifiManager.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
