/*
 * Handles the app-details server response on the splash screen after the background task finishes.
 * It dismisses the loading dialog and parses the JSON. When Success is True, it marks the activity
 * launched and decides whether to show an interstitial first. A stored isFull value of "0" goes
 * through the Facebook-or-AdMob choice; any other value opens the next screen directly.
 */
package app.ads;

import android.widget.Toast;

import org.json.JSONObject;

import app.ads.support.AdPreferences;
import jalvovo.eallfiletra.nsferdata.activity.SplashActivity;

public class SplashResponseHandler implements Runnable {
    public final SplashActivity.AppDetailTask task;

    public SplashResponseHandler(SplashActivity.AppDetailTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The dialog is dismissed first, so it closes on every outcome, including parse errors.
        task.splashActivity.loadingDialog.dialog.dismiss();
        // A null or empty response and bad JSON or a missing key show the same toast and go on
        // with the settings stored on an earlier run.
        if (task.response != null) {
            if (!task.response.equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObject = new JSONObject(task.response);
                    String success = jsonObject.getString("Success");
                    // Only "Success" equal to "True" in any case leads on. Other values end with no
                    // navigation and no message.
                    if (success.equalsIgnoreCase("True")) {
                        // launched must be set before the ad logic, because the fallback branches
                        // below and SplashAdListener open the next screen only when it is true.
                        task.splashActivity.launched = true;
                        AdPreferences prefs = task.splashActivity.prefs;
                        // A missing isFull value reads as the empty string, which is not "0", so
                        // the user goes on with no ad.
                        if (prefs.preferences.getString(prefs.isFullKey, "").equalsIgnoreCase("0")) {
                            if (task.splashActivity.prefs.getDisplayAdType().equalsIgnoreCase("0")) {
                                SplashActivity activity = task.splashActivity;
                                if (!activity.prefs.getFbInterstitialId().equalsIgnoreCase("")) {
                                    // Once a Facebook ad is shown, navigation is left to that ad's
                                    // callbacks. An empty ad id or an unloaded ad opens the next
                                    // screen here instead.
                                    if (activity.facebookInterstitial != null && activity.facebookInterstitial.isAdLoaded()) {
                                        activity.facebookInterstitial.show();
                                    } else if (activity.launched) {
                                        activity.openNextScreen();
                                    }
                                } else if (activity.launched) {
                                    activity.openNextScreen();
                                }
                            } else if (task.splashActivity.prefs.getDisplayAdType().equalsIgnoreCase("1")) {
                                SplashActivity activity = task.splashActivity;
                                if (!activity.prefs.getInterstitialAdsId().equalsIgnoreCase("")) {
                                    // This follows the same pattern for AdMob: after show(),
                                    // navigation is left to the ad's listener.
                                    if (activity.adMobInterstitial != null && activity.adMobInterstitial.isLoaded()) {
                                        activity.adMobInterstitial.show();
                                    } else if (activity.launched) {
                                        activity.openNextScreen();
                                    }
                                } else if (activity.launched) {
                                    activity.openNextScreen();
                                }
                            } else {
                                // A display type other than "0" or "1" skips the ad. For example,
                                // "2" opens the next screen at once.
                                task.splashActivity.openNextScreen();
                            }
                        } else {
                            task.splashActivity.openNextScreen();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(task.splashActivity, "Something wrong", Toast.LENGTH_LONG).show();
                    task.splashActivity.openNextScreen();
                }
            } else {
                Toast.makeText(task.splashActivity, "Something wrong", Toast.LENGTH_LONG).show();
                task.splashActivity.openNextScreen();
            }
        } else {
            Toast.makeText(task.splashActivity, "Something wrong", Toast.LENGTH_LONG).show();
            task.splashActivity.openNextScreen();
        }
    }
}
