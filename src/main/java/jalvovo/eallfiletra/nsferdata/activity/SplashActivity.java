/*
 * Runs the launch screen. It loads media when location and storage permissions are already
 * granted, makes sure a SHAREALL folder exists, and fetches app settings before moving on. With a
 * network, AppDetailTask posts the package name in the background and stores the returned ad keys
 * and flags in AdPreferences. Back on the UI thread it starts a Facebook or AdMob interstitial
 * load chosen by those stored flags, then posts SplashResponseHandler two seconds later. Without a
 * network openNextScreen runs at once.
 */
package jalvovo.eallfiletra.nsferdata.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

import app.ads.FacebookAdListener;
import app.ads.SplashAdListener;
import app.ads.SplashResponseHandler;
import app.ads.support.AdPreferences;
import app.ads.support.LoadingDialog;
import app.ads.support.NetworkChecker;
import app.ads.support.VpnDetector;
import app.share.transfer.MediaLoader;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import jalvovo.eallfiletra.nsferdata.R;

public class SplashActivity extends AppCompatActivity {
    public Context context;
    /**
     * openNextScreen sets this back to false each time it leaves the splash.
     */
    public boolean launched = false;
    public String baseUrl, packageName;
    public VpnDetector apiClient;
    public AdPreferences prefs;
    public LoadingDialog loadingDialog;
    public NetworkChecker connectionHelper;
    public InterstitialAd facebookInterstitial;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public AdRequest adRequest;

    /**
     * Static entry that forwards to openNextScreen, so code holding only the activity reference
     * can trigger navigation.
     */
    public static void proceedToNext(SplashActivity activity) {
        activity.openNextScreen();
    }

    /**
     * A true first-run flag opens PermissionActivity, otherwise HomeActivity opens; finish follows
     * either start so Back from the next screen does not return here.
     */
    public final void openNextScreen() {
        launched = false;
        boolean isFirstRun = prefs.isFirstRun();
        if (isFirstRun) {
            startActivity(new Intent(context, PermissionActivity.class));
            finish();
        } else {
            startActivity(new Intent(context, HomeActivity.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = SplashActivity.this;
        prefs = new AdPreferences(this);

        // Media loading runs only when all three permissions are already granted; if any one is
        // missing it is skipped.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            new MediaLoader(getApplicationContext(), getContentResolver()).loadAll();
        }

        // mkdirs also creates missing parents; its boolean result is ignored.
        File sharealldir = new File(Environment.getExternalStorageDirectory(), "SHAREALL");
        if (!sharealldir.exists()) {
            sharealldir.mkdirs();
        }

        connectionHelper = new NetworkChecker(context);
        loadingDialog = new LoadingDialog(context);
        apiClient = new VpnDetector(context);
        packageName = getPackageName();
        // A run can point the settings request elsewhere (e.g. a local stand-in) with -Dapp.base.url.
        baseUrl = System.getProperty("app.base.url", "https://www.appbackend.example/api/");
        // The URL is stored before any request starts, whether or not the request later succeeds.
        prefs.setAppUrl(baseUrl);
        // Without a network a toast is shown and the next screen opens at once, with the settings
        // stored on an earlier run.
        if (connectionHelper.isNetworkAvailable()) {
            loadingDialog.show();
            new AppDetailTask().execute();
        } else {
            Toast.makeText(SplashActivity.this, "network is not available", Toast.LENGTH_LONG).show();
            openNextScreen();
        }
    }

    /**
     * Runs the settings request off the UI thread; as an inner class it reads packageName,
     * baseUrl, apiClient and prefs from the enclosing activity.
     */
    public class AppDetailTask extends AsyncTask<Void, Void, Void> {
        public String response = "";
        public SplashActivity splashActivity = SplashActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // The lists are parallel: the name at index i pairs with the value at index i, so the
            // single field pname carries the package name.
            ArrayList<String> namelist = new ArrayList<>();
            ArrayList<String> valuelist = new ArrayList<>();
            namelist.add("pname");
            valuelist.add(packageName);

            // A null or empty response skips parsing and leaves every stored setting unchanged.
            response = apiClient.postData(baseUrl + "app_detail.php", namelist, valuelist);
            try {
                if (response != null && !response.equalsIgnoreCase("")) {
                    JSONObject jobj = new JSONObject(response);
                    // Compared without case, so True, true and TRUE all pass; any other value
                    // saves nothing.
                    if (jobj.getString("Success").equalsIgnoreCase("True")) {
                        prefs.setJsArray(jobj.getJSONArray("data").toString());

                        // Each getString throws on a missing key, so saving stops at the first
                        // absent one: if fb_inr were missing, everything through privacy_link is
                        // saved and the later keys keep their earlier values.
                        prefs.setInterstitialAdsKey(jobj.getString("interstitial_ad"));
                        prefs.setBannerAdsKey(jobj.getString("banner_ad"));
                        prefs.setVideoCodeKey(jobj.getString("video_ad"));
                        prefs.setIsVisibleKey(jobj.getString("is_visible"));
                        prefs.setAppIdKey(jobj.getString("app_id"));
                        prefs.setNativeAdKey(jobj.getString("native_id"));
                        prefs.setDisplayAdType(jobj.getString("display_ad_type"));
                        prefs.setPrivacyPolicy(jobj.getString("privacy_link"));

                        prefs.setFbInterstitialKey(jobj.getString("fb_inr"));
                        prefs.setFbBannerKey(jobj.getString("fb_bnr"));
                        prefs.setFbNativeKey(jobj.getString("fb_ntv"));
                        prefs.setFbVideoKey(jobj.getString("fb_vdo"));
                        prefs.setFbNativeBannerKey(jobj.getString("native_banner_ad"));
                        prefs.setIsFull(jobj.getString("is_full"));

                    }
                }
            } catch (Exception e) {
                // Parse errors are only printed; onPostExecute still runs and works from whatever
                // prefs hold.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Reads prefs rather than the response, so a failed request falls back to values from
            // an earlier run; interstitials load only when is_full is 0.
            if (prefs.getIsFull().equalsIgnoreCase("0")) {
                // display_ad_type 0 picks the Facebook interstitial and 1 picks AdMob; any other
                // value loads neither, yet the delayed post below still happens.
                if (prefs.getDisplayAdType().equalsIgnoreCase("0")) {
                    if (!prefs.getFbInterstitialId().equalsIgnoreCase("")) {
                        // initialize the facebook interstitial ad and load
                        facebookInterstitial = new InterstitialAd(SplashActivity.this,
                                prefs.getFbInterstitialId());
                        facebookInterstitial.setAdListener(new FacebookAdListener(SplashActivity.this));
                        if (!prefs.getFbInterstitialId().equalsIgnoreCase("") &&
                                !facebookInterstitial.isAdLoaded()) {
                            facebookInterstitial.loadAd();
                        }
                    }
                }

                if (prefs.getDisplayAdType().equalsIgnoreCase("1")) {
                    if (!prefs.getInterstitialAdsId().equalsIgnoreCase("")) {
                        // initialize the AdMob interstitial ad and load
                        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(
                                SplashActivity.this);
                        adMobInterstitial.setAdUnitId(prefs.getInterstitialAdsId());
                        adMobInterstitial.setAdListener(new SplashAdListener(SplashActivity.this));
                        if (!prefs.getInterstitialAdsId().equalsIgnoreCase("") &&
                                !adMobInterstitial.isLoading() && !adMobInterstitial.isLoaded()) {
                            // A new AdRequest is built and kept in the field only when a load
                            // actually starts.
                            adRequest = new AdRequest.Builder().build();
                            adMobInterstitial.loadAd(adRequest);
                        }
                    }
                }
            }

            // Posted whether or not an ad load began; the no-argument Handler binds to the UI
            // thread's looper because onPostExecute runs there, and the runnable receives this
            // task.
            new android.os.Handler().postDelayed(new SplashResponseHandler(this), 2000);
        }
    }

}
