// Stand-in for the Google Mobile Ads SDK: AdView, a banner that stays an empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No banner is ever served; the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
