// Stand-in for the Facebook Audience Network SDK: AdError, the error an ad callback receives.
package com.facebook.ads;

public class AdError {
    /** The only error the stand-ins report: no ad to serve. */
    public static final AdError NO_FILL = new AdError();
}
