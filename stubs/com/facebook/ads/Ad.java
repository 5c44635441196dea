// Stand-in for the Facebook Audience Network SDK: Ad, the type every ad callback receives.
package com.facebook.ads;

public interface Ad {
}
