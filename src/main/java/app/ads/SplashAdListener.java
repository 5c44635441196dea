/*
 * AdMob interstitial listener for the splash screen. Closing the ad moves on through
 * proceedToNext. A load failure opens the next screen, but only once the app details have marked
 * the splash as launched.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

import jalvovo.eallfiletra.nsferdata.activity.SplashActivity;

public class SplashAdListener extends AdListener {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        SplashActivity.proceedToNext(activity);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if (activity.launched) {
            activity.openNextScreen();
        }
    }
}
