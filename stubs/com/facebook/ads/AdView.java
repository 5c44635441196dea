// Stand-in for the Facebook Audience Network SDK: AdView, a banner that stays an empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** No banner is ever served; the view stays empty. */
    public void loadAd() {
    }
}
