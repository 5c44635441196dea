/*
 * Keeps ad-network unit ids, display settings and server-supplied strings in one private
 * SharedPreferences file named after the app's package, each under a fixed string key. Setters
 * write with apply(), so readers of the same file see the new value in memory at once while the
 * disk write happens in the background. String getters return an empty string for a key that was
 * never stored. BannerAdLoader reads this file both through the getters and directly through the
 * preferences field together with the key fields.
 */
package app.ads.support;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPreferences {

    /**
     * Public so callers can read keys that have no getter, such as fbBannerKey and bannerAdsKey,
     * straight from the file.
     */
    public SharedPreferences preferences;

    /**
     * These strings are the names values are saved under; changing one leaves any value already
     * stored under the old name unreachable.
     */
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
    public String appUrlKey = "app_url";


    public AdPreferences(Context context) {
        // Every instance opens the same file, whichever Context of the app builds it, so all
        // instances share state.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String getDisplayAdType() {
        // An empty result means no type has been stored; BannerAdLoader then adds no banner, since
        // it acts only on "0" or "1".
        return preferences.getString(displayAdTypeKey, "" );
    }


    public String getFbInterstitialId(){

        return  preferences.getString(fbInterstitialKey, "");
    }
    public String getInterstitialAdsId(){

        return  preferences.getString(interstitialAdsKey, "");
    }

    /**
     * True until PermissionActivity stores isFirstRunKey as false.
     */
    public boolean isFirstRun() {
        // Defaults to true, so a fresh install counts as a first run.
        return preferences.getBoolean(isFirstRunKey, true);
    }

    public String getIsFull() {
        // Same empty-string default as the other getters; setIsFull writes the matching key.
        return preferences.getString(isFullKey, "");
    }

    public void setAppUrl(String value) {
        preferences.edit().putString(appUrlKey, value).apply();
    }

    /**
     * Stores the server's more-apps array under moreResultKey, where HomeActivity and
     * More_Activity read it.
     */
    public void setJsArray(String value) {
        preferences.edit().putString(moreResultKey, value).apply();
    }

    public void setInterstitialAdsKey(String value) {
        preferences.edit().putString(interstitialAdsKey, value).apply();
    }

    public void setBannerAdsKey(String value) {
        preferences.edit().putString(bannerAdsKey, value).apply();
    }

    public void setVideoCodeKey(String value) {
        preferences.edit().putString(videoCodeKey, value).apply();
    }

    public void setIsVisibleKey(String value) {
        preferences.edit().putString(isVisibleKey, value).apply();
    }

    /**
     * Writes under adsIdKey; nothing here reads that key back.
     */
    public void setAppIdKey(String value) {
        preferences.edit().putString(adsIdKey, value).apply();
    }

    public void setNativeAdKey(String value) {
        preferences.edit().putString(nativeAdKey, value).apply();
    }

    public void setDisplayAdType(String value) {
        preferences.edit().putString(displayAdTypeKey, value).apply();
    }

    public void setPrivacyPolicy(String value) {
        preferences.edit().putString(privacyPolicyLinkKey, value).apply();
    }

    public void setFbInterstitialKey(String value) {
        preferences.edit().putString(fbInterstitialKey, value).apply();
    }

    public void setFbBannerKey(String value) {
        preferences.edit().putString(fbBannerKey, value).apply();
    }

    public void setFbNativeKey(String value) {
        preferences.edit().putString(fbNativeKey, value).apply();
    }

    public void setFbVideoKey(String value) {
        preferences.edit().putString(fbVideoKey, value).apply();
    }

    public void setFbNativeBannerKey(String value) {
        preferences.edit().putString(fbNativeBannerKey, value).apply();
    }

    public void setIsFull(String value) {
        preferences.edit().putString(isFullKey, value).apply();
    }

}
