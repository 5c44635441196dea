/*
 * Picks one banner network from the stored display ad type and adds a loading banner view to the
 * given container. Type "0" uses an Audience Network banner with the stored fb banner id, and "1"
 * uses a Google Mobile Ads banner with the stored banner unit id. Any other type, or an empty id,
 * adds nothing.
 */
package app.ads.support;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class BannerAdLoader {

    public AdPreferences preferences;
    public Context context;

    public BannerAdLoader(Context context) {
        this.context = context;
        preferences = new AdPreferences(context);
    }


    public void loadBanner(LinearLayout ads_container) {

        if(preferences.getDisplayAdType().equalsIgnoreCase("0"))
        {

            // An empty stored id means no unit is set up, so no view is added and the container
            // stays as it was.
            if( ! preferences.preferences.getString(preferences.fbBannerKey, "").equalsIgnoreCase("") ) {


                AdView adView = new AdView(context, preferences.preferences.getString(preferences.fbBannerKey, ""), AdSize.BANNER_HEIGHT_50);
                ads_container.addView(adView);

                // Request an ad
                adView.loadAd();

            }


        }
        else if(preferences.getDisplayAdType().equalsIgnoreCase("1"))
        {

            if( ! preferences.preferences.getString(preferences.bannerAdsKey, "").equalsIgnoreCase("") ) {
                com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(context);
                mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                // Size and unit id are set before loadAd, because the Google SDK needs both before
                // a request.
                mAdView.setAdUnitId(preferences.preferences.getString(preferences.bannerAdsKey, ""));
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                ads_container.addView(mAdView);
            }



        }



    }
}
