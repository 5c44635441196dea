// Stand-in for the Google Mobile Ads SDK: formats.NativeAd, the native ad type (none is ever made).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
