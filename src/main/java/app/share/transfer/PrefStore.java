/*
 * Reads a list of strings back from the app's default SharedPreferences, where it is kept as one
 * joined string.
 */
package app.share.transfer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class PrefStore {

    public SharedPreferences prefs;

    public PrefStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public ArrayList<String> getStringList(String key) {
        final String result = prefs.getString(key, "");
        // The stored text is cut at the separator and copied into a new ArrayList that callers may
        // change.
        return new ArrayList<>(Arrays.asList(TextUtils.split(result, "‚‗‚")));
    }

}
