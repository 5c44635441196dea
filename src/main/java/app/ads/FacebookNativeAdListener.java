/*
 * Fills the main screen's native ad slot once the Facebook native ad stored on the activity has
 * loaded. onAdLoaded detaches that ad from any earlier view, inflates the native_ad layout and
 * adds it to the container. It then copies the advertiser name, body, social context, call to
 * action and sponsored label into the layout's views. Only the title and the call-to-action button
 * are registered as clickable; the media and icon views are passed separately to the SDK. The
 * other callbacks ignore errors, impressions, clicks and media downloads.
 */
package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.MainActivity;

public class FacebookNativeAdListener implements NativeAdListener {
    public final MainActivity activity;

    public FacebookNativeAdListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Binds activity.fbNativeAd into a newly inflated view. The ad argument itself is never read.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        // Unregister last ad
        this.activity.fbNativeAd.unregisterView();
        // Add the Ad view into the ad container.
        this.activity.fbNativeAdLayout = (NativeAdLayout) activity.findViewById(R.id.native_ad_container);
        // The layout is inflated with attachToRoot false, so the explicit addView below is the one
        // place where it joins the container.
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // Inflate the Ad view.
        RelativeLayout adView = (RelativeLayout) inflater.inflate(R.layout.native_ad, this.activity.fbNativeAdLayout, false);
        this.activity.fbNativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer =
                (LinearLayout) adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView =
                new AdOptionsView(this.activity, this.activity.fbNativeAd, this.activity.fbNativeAdLayout);
        // Clearing the choices container before adding keeps a single AdOptionsView in it.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(this.activity.fbNativeAd.getAdvertiserName());
        nativeAdBody.setText(this.activity.fbNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(this.activity.fbNativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(this.activity.fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(this.activity.fbNativeAd.getAdCallToAction());
        sponsoredLabel.setText(this.activity.fbNativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only these two views respond to taps. The body, social context and sponsored label stay
        // inert.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        this.activity.fbNativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Load errors are ignored, so the container gets no new ad view.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
