/*
 * Renders a loaded AdMob native content ad into the main screen's startnative frame. The handler
 * inflates the ad_content layout and registers each asset view with the NativeContentAdView. It
 * then fills those views from the ad, attaches the ad, and finally replaces whatever the frame
 * held.
 */
package app.ads;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.MainActivity;

public class NativeContentAdLoadedListener implements NativeContentAd.OnContentAdLoadedListener {

    public final MainActivity activity;

    public NativeContentAdLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        FrameLayout frameLayout = (FrameLayout) activity.findViewById(R.id.startnative);
        NativeContentAdView adView = (NativeContentAdView) activity.getLayoutInflater()
                .inflate(R.layout.ad_content, null);

        // Asset views must be registered before the text is set, because the casts below read them
        // back through these getters.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
        List<NativeAd.Image> images = ad.getImages();
        // Only the first image is shown. An empty list leaves the image view as it was inflated.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        // A missing logo is hidden with INVISIBLE, so the layout keeps its space.
        if (ad.getLogo() == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView())
                    .setImageDrawable(ad.getLogo().getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        // setNativeAd ties the view to this ad so the SDK can track clicks and impressions on the
        // registered asset views.
        adView.setNativeAd(ad);

        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
