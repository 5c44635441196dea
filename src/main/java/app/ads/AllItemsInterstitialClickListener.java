/*
 * Click handler on the all-items screen that may show an interstitial before a transfer, choosing
 * the ad network by the configured display type. It marks the activity as waiting for an ad. It
 * then shows the Facebook ad for "0" or the AdMob ad for "1" when that ad is loaded, and otherwise
 * calls proceedWithTransfer directly.
 */
package app.ads;

import android.view.View;

import jalvovo.eallfiletra.nsferdata.activity.jzz_AllItemsActivity;

public class AllItemsInterstitialClickListener implements View.OnClickListener {
    public final jzz_AllItemsActivity activity;

    public AllItemsInterstitialClickListener(jzz_AllItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.adShowPending = true;
        if (activity.adConfig.getDisplayAdType().equalsIgnoreCase("0")) {
            if (!activity.adConfig.getFbInterstitialId().equalsIgnoreCase("")) {
                // An empty ad id, a null ad or an ad not yet loaded all fall through to the
                // transfer, so the click still leads somewhere while ads are unavailable.
                if (activity.facebookInterstitial != null && activity.facebookInterstitial.isAdLoaded()) {
                    activity.facebookInterstitial.show();
                } else if (activity.adShowPending) {
                    activity.proceedWithTransfer();
                }
            } else if (activity.adShowPending) {
                activity.proceedWithTransfer();
            }
        } else if (activity.adConfig.getDisplayAdType().equalsIgnoreCase("1")) {
            if (!activity.adConfig.getInterstitialAdsId().equalsIgnoreCase("")) {
                if (activity.adMobInterstitial != null && activity.adMobInterstitial.isLoaded()) {
                    activity.adMobInterstitial.show();
                } else if (activity.adShowPending) {
                    activity.proceedWithTransfer();
                }
            } else if (activity.adShowPending) {
                activity.proceedWithTransfer();
            }
        } else {
            // Any other display type skips ads entirely. For example, "2" goes straight to the
            // transfer.
            activity.proceedWithTransfer();
        }
    }
}
