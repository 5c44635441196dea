package jalvovo.eallfiletra.nsferdata;

import b.r.f_2;

import com.facebook.ads.AudienceNetworkAds;

public class App extends f_2 {
    @Override
    public void onCreate() {
        super.onCreate();
        // Initialise the Audience Network SDK before any screen builds Facebook ads.
        AudienceNetworkAds.initialize(this);
    }
}
