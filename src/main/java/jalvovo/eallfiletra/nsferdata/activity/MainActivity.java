/*
 * Home screen that sends the send, receive, history and guide buttons through an optional
 * interstitial ad before opening the matching screen. onCreate reads AdPreferences to choose a
 * Facebook path (display type "0") or an AdMob path ("1"). When online it loads a native ad, it
 * preloads an interstitial, and it passes this activity to each button listener. Whichever route
 * ends the ad step calls proceedAfterAd, which reloads the interstitial and branches on
 * clickAction. Send and receive must pass location, runtime permission and Wi-Fi checks, and
 * receive also needs enough free space. permissionCode remembers which flow asked for permissions
 * so onRequestPermissionsResult can resume it, and onResume re-enables the buttons a started flow
 * disabled.
 */
package jalvovo.eallfiletra.nsferdata.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.ads.ReceiveButtonListener;
import app.ads.ReceiverConfirmListener;
import app.ads.FacebookNativeAdListener;
import app.ads.NativeContentAdLoadedListener;
import app.ads.MainAdListener;
import app.ads.SendButtonListener;
import app.ads.HistoryButtonListener;
import app.ads.GuideButtonListener;
import app.ads.support.NetworkChecker;
import app.ads.support.AdPreferences;

import java.io.File;

import jalvovo.eallfiletra.nsferdata.R;

public class MainActivity extends AppCompatActivity {
    /**
     * Private preference store; proceedAfterAd sets its sendRecClick flag to true just before the
     * send screen starts, and for receive before the free-space check.
     */
    public SharedPreferences preferences;

    public WifiManager wifiManager;
    public Context context;

    public NetworkChecker networkChecker;
    /**
     * Source of the display ad type and each ad unit id used here; an empty id turns that ad off.
     */
    public AdPreferences adConfig;

    //ads
    public InterstitialAd admobInterstitial;
    /**
     * Rebuilt on every AdMob interstitial load in loadAdmobInterstitial.
     */
    public AdRequest adRequest;
    public RelativeLayout nativeAdContainer;

    public NativeAd fbNativeAd;
    public NativeAdLayout fbNativeAdLayout;

    public com.facebook.ads.InterstitialAd fbInterstitial;

    public Button sendButton, receiveButton, historyButton, guideButton;
    public AlertDialog wiFiDialog;
    /**
     * 0 means no pending flow, 1 send, 2 receive. It is set before permissions are requested so
     * onRequestPermissionsResult knows which screen to open, and it is reset to 0 in onDestroy.
     */
    public int permissionCode = 0;
    /**
     * True for the last send attempt and false for receive; onActivityResult uses it to replay the
     * matching button click.
     */
    public boolean isSendedFile = true;

    /**
     * When set, an interstitial load failure continues the pending action. When clear, a failed
     * background preload does not open any screen. proceedAfterAd clears it.
     */
    public boolean waitingForAd = false;
    /**
     * Read by proceedAfterAd; an unmatched value, such as the initial empty string, only reloads
     * the interstitial.
     */
    public String clickAction = "";

    /**
     * Static entry point that resumes the pending action with the same effect as proceedAfterAd.
     */
    public static void continueAfterAd(MainActivity activity) {
        activity.proceedAfterAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        context = this;
        //initialize variables
        networkChecker = new NetworkChecker(this);
        adConfig = new AdPreferences(context);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        preferences = getSharedPreferences("SpeakCallerName", MODE_PRIVATE);

        //initialize ads widget

        nativeAdContainer = findViewById(R.id.nativeshow);

        //check internet connection

        if (networkChecker.isNetworkAvailable()) {

            // "0" selects the Facebook native ad and interstitial, and "1" the AdMob ones; any
            // other value loads no ads here. Native ads load only when the network is available
            // and their key is non-empty.
            if (adConfig.getDisplayAdType().equalsIgnoreCase("0")) {
                //load facebook native ad
                if (!adConfig.preferences.getString(adConfig.fbNativeKey, "").equalsIgnoreCase("")) {
                    nativeAdContainer.setVisibility(View.VISIBLE);
                    loadFacebookNativeAd();
                }
            } else if (adConfig.getDisplayAdType().equalsIgnoreCase("1")) {
                //load admob native ad
                if (!adConfig.preferences.getString(adConfig.nativeAdKey, "").equalsIgnoreCase("")) {
                    // On the AdMob path the container starts hidden, unlike the Facebook path
                    // above.
                    nativeAdContainer.setVisibility(View.GONE);
                    loadAdmobNativeAd();
                }
            }
        }

        //now load interstitial ad
        if (adConfig.getDisplayAdType().equalsIgnoreCase("0")) {
            //fb interstitial
            if (!adConfig.getFbInterstitialId().equalsIgnoreCase("")) {
                // Instantiate an InterstitialAd object.
                fbInterstitial = new com.facebook.ads.InterstitialAd(this, adConfig.getFbInterstitialId());
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Dismissal always resumes the pending action, while onError below resumes
                        // it only while a click is waiting.
                        proceedAfterAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if (waitingForAd) {
                            proceedAfterAd();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }
                });
                // Preloads now so an ad can already be loaded at the first click; proceedAfterAd
                // reloads after each use.
                loadFbInterstitial();

            }
        } else if (adConfig.getDisplayAdType().equalsIgnoreCase("1")) {

            //admob interstitial
            if (!adConfig.getInterstitialAdsId().equalsIgnoreCase("")) {
                // Instantiate an InterstitialAd object.
                admobInterstitial = new InterstitialAd(this);
                admobInterstitial.setAdUnitId(adConfig.getInterstitialAdsId());

                // Same rule as the Facebook listener: closing always resumes, and a load failure
                // resumes only while waitingForAd is set.
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        proceedAfterAd();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        if (waitingForAd) {
                            proceedAfterAd();
                        }
                    }
                });

                loadAdmobInterstitial();
            }
        }


        sendButton = findViewById(R.id.btn_send);
        receiveButton = findViewById(R.id.btn_receive);
        historyButton = findViewById(R.id.btn_history);
        guideButton = findViewById(R.id.btn_guide);


        sendButton.setOnClickListener(new SendButtonListener(this));


        receiveButton.setOnClickListener(new ReceiveButtonListener(this));

        historyButton.setOnClickListener(new HistoryButtonListener(this));


        guideButton.setOnClickListener(new GuideButtonListener(this));


    }

    /**
     * Clears waitingForAd and reloads the interstitial first, so the next click gets a fresh ad
     * even when a branch below returns early or throws inside its try. It then runs the action
     * named by clickAction. Example: "receivedata" on Android 10 with Wi-Fi on and 20 MB free
     * shows the low-space dialog instead of the receive screen.
     */
    public final void proceedAfterAd() {
        waitingForAd = false;
        //reload the interstitial for the next click
        if (adConfig.getDisplayAdType().equalsIgnoreCase("0")) {
            loadFbInterstitial();
        } else if (adConfig.getDisplayAdType().equalsIgnoreCase("1")) {
            loadAdmobInterstitial();
        }
        if (clickAction.equals("senddata")) {
            // Recorded before any check, so onActivityResult can replay the send click even when
            // location is off.
            isSendedFile = true;
            // ensureLocationEnabled shows its own prompt when GPS is off, so a false result simply
            // stops here.
            if (ensureLocationEnabled()) {
                try {
                    if (hasRequiredPermissions()) {
                        // From Android 10 (Q) an ordinary app cannot switch Wi-Fi on itself, so
                        // the user gets a dialog instead. Earlier versions turn Wi-Fi on directly
                        // in the else branch.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (!isWifiEnabled()) {
                                showWifiDialog();
                            } else {
                                preferences.edit().putBoolean("sendRecClick", true).apply();
                                permissionCode = 1;
                                // The other buttons are disabled so a second flow cannot start;
                                // onResume re-enables them.
                                receiveButton.setEnabled(false);
                                historyButton.setEnabled(false);
                                startActivity(new Intent(context, jzz_AllItemsActivity.class));
                            }
                        } else {
                            if (!isWifiEnabled()) {
                                wifiManager.setWifiEnabled(true);
                            }

                            preferences.edit().putBoolean("sendRecClick", true).apply();
                            permissionCode = 1;
                            receiveButton.setEnabled(false);
                            historyButton.setEnabled(false);
                            startActivity(new Intent(context, jzz_AllItemsActivity.class));
                        }
                    } else {
                        // Set before the request so onRequestPermissionsResult opens the send
                        // screen once everything is granted.
                        permissionCode = 1;
                        requestRequiredPermissions();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        } else if (clickAction.equals("receivedata")) {
            isSendedFile = false;
            if (ensureLocationEnabled()) {
                try {
                    if (hasRequiredPermissions()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (!isWifiEnabled()) {
                                showWifiDialog();
                            } else {
                                preferences.edit().putBoolean("sendRecClick", true).apply();
                                permissionCode = 2;
                                // Free space is measured on the volume that holds the app's
                                // external files directory.
                                File file = new File(getExternalFilesDir(null).toString());
                                long availableSpace = file.getFreeSpace();

                                // The threshold is 30 * 1024 * 1024 = 31,457,280 bytes. Below it
                                // the warning is shown, and its OK starts the receive screen.
                                if (availableSpace < 30 * 1024 * 1024) {
                                    String body = "Available Memory = " + Formatter.formatFileSize(context, availableSpace) + "  Kindly Relase Your Memory!";
                                    SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                                    messageDialog.setTitleText("Low Space... ");
                                    messageDialog.setContentText(body);
                                    messageDialog.setConfirmClickListener(new ReceiverConfirmListener(this));
                                    messageDialog.show();
                                    // Returning here leaves the send and history buttons enabled;
                                    // the dialog's confirm listener decides what happens next.
                                    return;
                                }
                                sendButton.setEnabled(false);
                                historyButton.setEnabled(false);
                                Intent intent = new Intent(context, jzz_ReceivingActivityActual.class);
                                // isSender false marks the receive side for the started screen.
                                intent.putExtra("isSender", false);
                                startActivity(intent);
                            }
                        } else {
                            // Before Q the receive path turns Wi-Fi on directly instead of showing
                            // the dialog.
                            if (!isWifiEnabled()) {
                                wifiManager.setWifiEnabled(true);
                            }
                            preferences.edit().putBoolean("sendRecClick", true).apply();
                            permissionCode = 2;
                            File file = new File(getExternalFilesDir(null).toString());
                            long availableSpace = file.getFreeSpace();
                            // Same 31,457,280-byte threshold as the Q branch.
                            if (availableSpace < 30 * 1024 * 1024) {

                                String body = "Available Memory = " + Formatter.formatFileSize(context, availableSpace) + "  Kindly Relase Your Memory!";
                                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                                messageDialog.setTitleText("Low Space... ");
                                messageDialog.setContentText(body);
                                messageDialog.setConfirmClickListener(new ReceiverConfirmListener(this));
                                messageDialog.show();
                                return;
                            }
                            sendButton.setEnabled(false);
                            historyButton.setEnabled(false);
                            Intent intent = new Intent(context, jzz_ReceivingActivityActual.class);
                            intent.putExtra("isSender", false);
                            startActivity(intent);
                        }

                    } else {
                        permissionCode = 2;
                        requestRequiredPermissions();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (clickAction.equals("historydata")) {
            //load history screen
            receiveButton.setEnabled(false);
            sendButton.setEnabled(false);
            // Unlike send and receive, history needs no location, permission or Wi-Fi check.
            Intent intent = new Intent(context, ReceiveActicityTabbed.class);
            startActivity(intent);
        } else if (clickAction.equals("guide")) {
            //start guide activity
            startActivity(new Intent(context, GuideActivity.class));
        }

    }


    /**
     * Returns true only when the GPS provider is on. Otherwise it shows a dialog offering the
     * location settings and returns false at once, without waiting for the answer. If the lookup
     * throws, it returns true, so a failure here does not block the flow.
     */
    public boolean ensureLocationEnabled() {
        try {
            final boolean isEnabled;

            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                isEnabled = false;
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);

                dialog.setMessage("Need location enabled to discover nearby devices and to perform functionality properly. Want to turn on?");
                dialog.setCancelable(true);
                dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface paramDialogInterface, final int paramInt) {
                        try {
                            paramDialogInterface.cancel();
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface paramDialogInterface, final int paramInt) {
                        paramDialogInterface.cancel();
                    }
                });
                AlertDialog alert = dialog.create();
                alert.show();

            } else {

                isEnabled = true;
            }
            return isEnabled;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Below Android 6 (M) permissions are granted at install, so it returns true. From M it needs
     * all three: fine location, read storage and write storage.
     */
    public boolean hasRequiredPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }

    }

    /**
     * Any exception from the manager counts as Wi-Fi off, which leads pre-Q callers to call
     * setWifiEnabled.
     */
    public boolean isWifiEnabled() {
        try {

            return wifiManager.isWifiEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Inflates wifi_dialog_layout into a dialog with a transparent window. The cross only closes
     * it, and the button opens the system Wi-Fi settings and then closes it. The dialog is kept in
     * wiFiDialog so onDestroy can dismiss it.
     */
    public void showWifiDialog() {


        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                final View view = layoutInflater.inflate(R.layout.wifi_dialog_layout, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                // Not cancelable, so back and outside taps leave it open; only the cross or the
                // button closes it.
                builder.setCancelable(false);
                if (view != null) {
                    try {

                        builder.setView(view);
                        wiFiDialog = builder.create();
                        if (wiFiDialog.getWindow() != null) {
                            wiFiDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }

                        Button turnWifiOn = view.findViewById(R.id.turnWifiOn);
                        ImageView wifiCross = view.findViewById(R.id.wifiCross);
                        wifiCross.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                wiFiDialog.dismiss();
                            }
                        });
                        turnWifiOn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                    wiFiDialog.dismiss();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                        });
                        wiFiDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing below M, where hasRequiredPermissions already returns true, so proceedAfterAd
     * never calls it there.
     */
    public void requestRequiredPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 323);
        }
    }

    /**
     * Ignores the request code and the grant array and checks all three permissions again
     * directly. When all are granted, it resumes the flow in permissionCode: 1 opens the send
     * screen, and 2 opens the receive screen with isSender false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (permissionCode == 1) {
                receiveButton.setEnabled(false);
                historyButton.setEnabled(false);
                Toast.makeText(this, "Please Wait", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(this, jzz_AllItemsActivity.class);
                startActivity(intent);
            } else if (permissionCode == 2) {
                sendButton.setEnabled(false);
                historyButton.setEnabled(false);

                Intent intent = new Intent(this, jzz_ReceivingActivityActual.class);
                intent.putExtra("isSender", false);
                startActivity(intent);
            }

        } else {

            Toast.makeText(getApplicationContext(), "Please allow all permissions to use this app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles only request code 10. If location is now on, it replays the last send or receive
     * click through performClick, which runs that button's listener again. Otherwise it shows a
     * toast, and ensureLocationEnabled shows its dialog again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 10) {
            return;
        }
        if (!ensureLocationEnabled()) {
            Toast.makeText(getApplicationContext(), "This permission is required .", Toast.LENGTH_LONG).show();
        } else {
            if (isSendedFile) {
                sendButton.performClick();
            } else {
                receiveButton.performClick();
            }
        }
    }


    @Override
    public void onDestroy() {

        // Dismissing a showing dialog here keeps its window from leaking when the activity is
        // destroyed.
        permissionCode = 0;
        if (wiFiDialog != null && wiFiDialog.isShowing()) {
            wiFiDialog.dismiss();

        }
        super.onDestroy();
    }


    /**
     * Runs on every return to this screen, so buttons disabled by a started flow are re-enabled
     * here; before Q it also switches Wi-Fi on.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }
        }
        sendButton.setEnabled(true);
        receiveButton.setEnabled(true);
        historyButton.setEnabled(true);
        // Deletes files whose names start with zHelo from the SHAREALL folder. If the folder is
        // missing, listFiles returns null and the resulting exception is caught and printed.
        File shareDir = new File(Environment.getExternalStorageDirectory() + "/SHAREALL");
        try {
            File[] files = shareDir.listFiles();

            for (int index = 0; index < files.length; ++index) {
                File file = files[index];
                if (file.getName().startsWith("zHelo")) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a content-format native ad for the nativeAdKey unit. NativeContentAdLoadedListener
     * receives the ad and MainAdListener receives the load events.
     */
    private void loadAdmobNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, adConfig.preferences.getString(adConfig.nativeAdKey, ""));
        builder.forContentAd(new NativeContentAdLoadedListener(this));
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder()
                .build()).build();

        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new MainAdListener(this)).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the Facebook interstitial if one is loaded. Otherwise, when a click is waiting, it
     * continues straight to the action, so a missing or unloaded ad does not hold the click. With
     * no click waiting it does nothing.
     */
    public static void showFbInterstitial(MainActivity activity) {
        if (!activity.adConfig.getFbInterstitialId().equalsIgnoreCase("")) {
            if (activity.fbInterstitial != null && activity.fbInterstitial.isAdLoaded()) {
                activity.fbInterstitial.show();
            } else {
                if (activity.waitingForAd) {
                    activity.proceedAfterAd();
                }
            }
        } else {
            if (activity.waitingForAd) {
                activity.proceedAfterAd();
            }
        }

    }

    /**
     * AdMob counterpart of showFbInterstitial, with the same fallbacks.
     */
    public static void showAdmobInterstitial(MainActivity activity) {
        if (!activity.adConfig.getInterstitialAdsId().equalsIgnoreCase("")) {
            if (activity.admobInterstitial != null && activity.admobInterstitial.isLoaded()) {
                activity.admobInterstitial.show();
            } else {
                if (activity.waitingForAd) {
                    activity.proceedAfterAd();
                }
            }
        } else {
            if (activity.waitingForAd) {
                activity.proceedAfterAd();
            }
        }
    }

    public void loadFbInterstitial() {
        if (!adConfig.getFbInterstitialId().equalsIgnoreCase("")) {
            // Skips the load when an ad is already loaded, so the repeated calls from
            // proceedAfterAd keep one cached ad.
            if (!fbInterstitial.isAdLoaded()) {
                fbInterstitial.loadAd();
            }
        }
    }

    public void loadAdmobInterstitial() {
        if (!adConfig.getInterstitialAdsId().equalsIgnoreCase("")) {
            // Also checks isLoading, so a call during a pending request does not start a second
            // one.
            if (!admobInterstitial.isLoading() && !admobInterstitial.isLoaded()) {

                adRequest = new AdRequest.Builder().build();
                admobInterstitial.loadAd(adRequest);
            }
        }
    }

    /**
     * Loads a Facebook native ad for the fbNativeKey unit, and FacebookNativeAdListener handles
     * the result; onCreate has already made nativeAdContainer visible.
     */
    private void loadFacebookNativeAd() {

        fbNativeAd = new NativeAd(this, adConfig.preferences.getString(adConfig.fbNativeKey, ""));

        fbNativeAd.setAdListener(new FacebookNativeAdListener(this));

        fbNativeAd.loadAd();
    }


}
