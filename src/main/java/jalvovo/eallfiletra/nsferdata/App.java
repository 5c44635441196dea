/*
 * Starts the Facebook Audience Network SDK once, when the application process is created.
 */
package jalvovo.eallfiletra.nsferdata;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;

public class App extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so the base setup is done first.
        AudienceNetworkAds.initialize(this);
    }
}
