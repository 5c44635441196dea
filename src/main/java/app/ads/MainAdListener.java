/*
 * AdMob listener for the main screen that overrides only load failure. There it defers to the base
 * class and does nothing else.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

import jalvovo.eallfiletra.nsferdata.activity.MainActivity;

public class MainAdListener extends AdListener {
    public final MainActivity activity;

    public MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }
}
