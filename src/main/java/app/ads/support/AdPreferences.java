package app.ads.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the app's private SharedPreferences file, which is named after the package. The key fields
 * are the stored key strings, so renaming one loses values already saved under it.
 */
public class AdPreferences {

    public SharedPreferences preferences;

    public String isFirstRunKey = "isfirst";
    public String decryptedKey = "decrypted";
    public String displayAdTypeKey = "display_ad_type";
    public String adsIdKey = "ads_id";
    public String videoCodeKey = "video_code";
    public String interstitialAdsKey = "Interstialads_id";
    public String bannerAdsKey = "Bannerads_code";
    public String moreResultKey = "mymoreresult";
    public String nativeAdKey = "nativead";
    public String fbInterstitialKey = "fb_inr";
    public String fbBannerKey = "fb_bnr";
    public String fbNativeKey = "fb_ntv";
    public String fbVideoKey = "fb_vdo";
    public String fbNativeBannerKey = "fb_ntvbnr";
    public String privacyPolicyLinkKey = "privacy_policy_link";
    public String isVisibleKey = "is_visible";
    public String isFullKey = "is_full";


    public AdPreferences(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Returns an empty string when nothing is stored. The banner loader treats that as no ad type.
     */
    public String getDisplayAdType() {
        return preferences.getString(displayAdTypeKey, "" );
    }


    public String getFbInterstitialId(){

        return  preferences.getString(fbInterstitialKey, "");
    }
    public String getInterstitialAdsId(){

        return  preferences.getString(interstitialAdsKey, "");
    }


}
