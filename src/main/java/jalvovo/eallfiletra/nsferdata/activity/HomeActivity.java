package jalvovo.eallfiletra.nsferdata.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.media.adapter.MoreAppsAdapter;
import app.share.transfer.MediaLoader;
import app.ads.support.AdPreferences;
import app.ads.support.BannerAdLoader;
import app.ads.support.LoadingDialog;
import app.ads.support.NetworkChecker;
import app.ads.support.RecyclerTouchListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.models.RadioModel;

// Show the initial welcome screen having Start Button
// Media data is loaded in the background before the main screen is opened
public class HomeActivity extends AppCompatActivity {

    public ImageView startButton, rateButton, shareButton;
    public Context context;

    public LoadingDialog progressHelper;
    public RecyclerView moreAppsList;

    public NetworkChecker connectionChecker;
    public LinearLayout topLayout;
    public BannerAdLoader bannerLoader;

    public ArrayList<RadioModel> radioList = new ArrayList<>();

    /**
     * Static, so it is shared by every HomeActivity instance and outlives a recreated activity;
     * goToMain opens MainActivity only when it is already true.
     */
    public static boolean isDataReady;

    /**
     * True only between a Start tap and goToMain; ad error callbacks check it so a failed
     * background preload never opens the next screen by itself.
     */
    public boolean waitingForAd = false;
    public InterstitialAd googleInterstitial;
    public com.facebook.ads.InterstitialAd fbInterstitial;
    public AdRequest adRequest;
    public AdPreferences adConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        context = this;
        startButton = findViewById(R.id.start_btn);
        moreAppsList = findViewById(R.id.moreapprec);
        rateButton = findViewById(R.id.imgrate);
        shareButton = findViewById(R.id.imgshare);
        progressHelper = new LoadingDialog(context);

        // Prepare an object for check Connectivity before loading Ads
        connectionChecker = new NetworkChecker(context);

        adConfig = new AdPreferences(context);

        bannerLoader = new BannerAdLoader(context);

        topLayout = findViewById(R.id.hometop);

        // If the user is online then load an Advertisement banner in top layout
        if (connectionChecker.isNetworkAvailable()) {
            bannerLoader.loadBanner(topLayout);
        }


        // Check - Is permission granted by user or not
        int writePer = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPer = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions exist from Android 6.0 (M); the request goes out only when both
            // storage permissions are denied, and code 1001 is the case handled in
            // onRequestPermissionsResult.
            if (writePer != PackageManager.PERMISSION_GRANTED && readPer != PackageManager.PERMISSION_GRANTED) {
                // Show permission windows
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1001);
            }
        }



        // Check if Facebook Interstitial Ad to be used or not

        if (adConfig.getDisplayAdType().equalsIgnoreCase("0")) {
            // fbInterstitial is created only when adConfig.getDisplayAdType() is "0" and adConfig.getFbInterstitialId() is
            // non-empty; the Start handler and loadFacebookAd test the same conditions before
            // using it, so it is never null there.
            if (!adConfig.getFbInterstitialId().equalsIgnoreCase("")) {

                // Prepare the Facebook interstitial ad
                fbInterstitial = new com.facebook.ads.InterstitialAd(this, adConfig.getFbInterstitialId());


                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        continueAfterAd(HomeActivity.this);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        if (waitingForAd) {
                            // A load failure navigates only if the user already tapped Start.
                            goToMain();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback

                    }
                });

                // Load the Ad
                loadFacebookAd();
            }
        }



        // googleInterstitial is created only when adConfig.getDisplayAdType() is "1" and adConfig.getInterstitialAdsId() is
        // non-empty, matching the checks in the Start handler and loadGoogleAd.
        if(adConfig.getDisplayAdType().equalsIgnoreCase("1")){
            if(!adConfig.getInterstitialAdsId().equalsIgnoreCase("")) {
                googleInterstitial = new InterstitialAd(this);
                googleInterstitial.setAdUnitId(adConfig.getInterstitialAdsId());

                googleInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        continueAfterAd(HomeActivity.this);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        if (waitingForAd) {
                            goToMain();
                        }
                    }


                });
                loadGoogleAd();
            }
        }

        // For starting File Transfer session
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Set before the checks below, so each inner waitingForAd check in this
                // handler is true and every fallback reaches goToMain.
                waitingForAd = true;

                if (adConfig.getDisplayAdType().equalsIgnoreCase("0")) {
                    if (!adConfig.getFbInterstitialId().equalsIgnoreCase("")) {
                        // Showing the ad moves navigation to the dismiss callback; if it is
                        // not loaded yet, the user goes on without waiting for it.
                        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                            fbInterstitial.show(); // if fb Ad loaded
                        } else {
                            if (waitingForAd) {    // if fb Ad not loaded
                                goToMain();
                            }

                        }
                    } else {
                        if (waitingForAd) {   // if fb Ad id is empty
                            goToMain();
                        }
                    }
                } else if (adConfig.getDisplayAdType().equalsIgnoreCase("1")) {
                    if (!adConfig.getInterstitialAdsId().equalsIgnoreCase("")) {
                        if (googleInterstitial != null && googleInterstitial.isLoaded()) {
                            googleInterstitial.show();
                        } else {            // if google Ad not loaded
                            if (waitingForAd) {
                                goToMain();
                            }

                        }
                    } else {                    //if google ad id is empty
                        if (waitingForAd) {
                            goToMain();
                        }
                    }
                } else {    //No interstitial ad configured
                    // Any adConfig.getDisplayAdType() value other than "0" or "1" skips interstitials.
                    goToMain();
                }
                }




        });

        // For sharing this app to others
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent in=new Intent();
                in.setAction(Intent.ACTION_SEND);
                in.putExtra(Intent.EXTRA_TEXT, "Share All : File Transfer & Share Files" + "\n" + "This App is easy and fast to transfer any files,photos,videos,music,documents and Apps without the need for a cable.  Check below link"+"\n"+" http://play.google.com/store/apps/details?id=" + getPackageName());
                in.setType("text/plain");
                startActivity(Intent.createChooser( in, "share" ));
            }
        });

        // For rating this app
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // The market: scheme needs a store app; without one, ActivityNotFoundException
                    // leads to the web listing instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch( ActivityNotFoundException anfe ) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });

        // When user taps on a RadioModel row in list
        moreAppsList.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), new RecyclerTouchListener.OnItemTapListener() {
            @Override
            public void onItemTapped(View view, int position) {

                // position indexes radioList directly, so it must hold the same rows the adapter
                // shows.
                if (!radioList.get(position).app_link.equalsIgnoreCase("") && radioList.get(position).app_link != null) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(radioList.get(position).app_link)));
                    } catch(ActivityNotFoundException anfe ) {
                        // No installed app opens this link, so the tap does nothing.
                    }
                }
            }
        }));

        // If the online access is allowed
        if (connectionChecker.isNetworkAvailable()) {

            // If list is not loaded yet
            if (radioList.size() == 0) {
                // Dismissed in LoadRadioTask.onPostExecute once parsing ends.
                progressHelper.show();
                new LoadRadioTask().execute();
            } else {
                setupRecyclerView();
            }
        }


    }

    // For handle permission callbacks for checking enabled or disabled
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001:
            {
                // Check - Is permission granted by user or not
                int writePer = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int readPer = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);

                // Asks again while both storage permissions are still denied after the dialog closes.
                if (writePer != PackageManager.PERMISSION_GRANTED && readPer != PackageManager.PERMISSION_GRANTED) {

                    // Show permission windows
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},1001);

                }
            }

            break;

            default:

            break;
        }
    }

    // Continue to the main screen once an interstitial has been closed
    public static void continueAfterAd(HomeActivity activity) {
        // Called by both interstitial listeners once the ad is closed.
        activity.goToMain();
    }

    public final void setupRecyclerView() {
        // Three columns, scrolling vertically.
        moreAppsList.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        MoreAppsAdapter adapter = new MoreAppsAdapter(context,radioList);
        moreAppsList.setAdapter(adapter);
    }

    // To load google interstitial
    public void loadGoogleAd() {
        if (!adConfig.getInterstitialAdsId().equalsIgnoreCase("")) {
            // Skips a new request while one is in flight or an ad is ready, since goToMain calls
            // this after every tap.
            if (!googleInterstitial.isLoading() && !googleInterstitial.isLoaded()) {
                adRequest = new AdRequest.Builder().build();
                googleInterstitial.loadAd(adRequest);
            }
        }
    }

    // To load Facebook interstitial
    public void loadFacebookAd(){
        if (!adConfig.getFbInterstitialId().equalsIgnoreCase("")) {
            if (!fbInterstitial.isAdLoaded()) {
                fbInterstitial.loadAd();
            }
        }
    }

    // Preload media files before moving into the next screen

    public final void goToMain() {

        // Cleared first so that errors from the reload below, which is not a tap, are ignored by
        // the ad listeners.
        waitingForAd = false;

        // Pre-load ad if is allowed
        if (adConfig.getDisplayAdType().equalsIgnoreCase("0")) {
            // Preloads the next interstitial, since the current one was just shown or failed.
            loadFacebookAd();
        }else if(adConfig.getDisplayAdType().equalsIgnoreCase("1")){
            loadGoogleAd();
        }

        // For preparing media files in background
        if (!isDataReady) {
            // Dismissed only in the isDataReady branch below or by LoadRadioTask.
            progressHelper.show();
            // Check - Is permission granted by user or not
            int readPer = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePer = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // MediaLoader reads storage only, so it starts with both storage permissions
            // granted; fine location is asked for by MainActivity before a send or receive.
            if (readPer == PackageManager.PERMISSION_GRANTED && writePer == PackageManager.PERMISSION_GRANTED) {

                // Prepare an object for performing all media loading
                new MediaLoader(getApplicationContext(), getContentResolver()).loadAll();
            }
        }

        // Read again after the loader call; if still false, this call opens nothing and the
        // loading dialog stays shown.
        if (isDataReady) {
            progressHelper.dialog.dismiss();
            startActivity(new Intent(context, MainActivity.class));
        }


    }

    @Override

    public void onBackPressed() {

        // finish() takes HomeActivity off the back stack, so Back from More_Activity does not
        // return here.
        startActivity(new Intent(context, More_Activity.class));

        // To close the HomeActivity screen
        finish();

    }



    // Load list data of RadioModel to show in MoreApps RecyclerView asynchronously
    public class LoadRadioTask extends AsyncTask<Void, Void, Void> {
        public String savedJson = "";

        public LoadRadioTask() {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {

            // Get the saved more list results
            savedJson = adConfig.preferences.getString(adConfig.moreResultKey,"");
            try {
                // An absent or empty saved value leaves radioList empty; the grid is still set up
                // with no rows.
                if (savedJson != null && !savedJson.equalsIgnoreCase("")) {
                    // Fill the list from the JSON Array String
                    JSONArray array = new JSONArray(savedJson);
                    for (int i = 0; i < array.length(); i++) {
                        // Each element needs app_name, app_link, package_name and app_logo; a
                        // missing key or bad JSON throws, ending the loop and keeping the rows
                        // already added.
                        JSONObject app = array.getJSONObject(i);
                        RadioModel radio = new RadioModel();
                        radio.app_name=app.getString("app_name");
                        radio.app_link=app.getString("app_link");
                        radio.package_name=app.getString("package_name");
                        radio.logo=app.getString("app_logo");
                        // The list is filled on the background thread and handed to the adapter
                        // only in onPostExecute, after this loop has finished.
                        radioList.add(radio);
                    }
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            progressHelper.dialog.dismiss();
            setupRecyclerView();
        }
    }
}
