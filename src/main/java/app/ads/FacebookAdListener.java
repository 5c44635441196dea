/*
 * Moves the splash screen on once its interstitial ad ends. A dismissal hands the held activity to
 * SplashActivity.proceedToNext, and an error opens the next screen only when the activity's
 * launched flag is set. The other callbacks do nothing.
 */
package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import jalvovo.eallfiletra.nsferdata.activity.SplashActivity;

/**
 * Facebook twin of SplashAdListener for the splash interstitial.
 */
public class FacebookAdListener implements InterstitialAdListener {
    public final SplashActivity activity;

    public FacebookAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        SplashActivity.proceedToNext(activity);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The InterstitialAd here always reports onError(NO_FILL) from loadAd, posted to the main
        // looper, so this branch is the usual path. While launched is false, the error is ignored.
        if (activity.launched) {
            activity.openNextScreen();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
