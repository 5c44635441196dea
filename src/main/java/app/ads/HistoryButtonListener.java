package app.ads;

import android.view.View;

import jalvovo.eallfiletra.nsferdata.activity.MainActivity;

public class HistoryButtonListener implements View.OnClickListener {
    public final MainActivity activity;

    public HistoryButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The action is stored on the activity before any ad flow starts, because the flows
        // receive only the activity.
        this.activity.clickAction = "historydata";
        this.activity.waitingForAd = true;
        // "0" runs the Facebook flow and "1" the AdMob flow. Any other value continues at once
        // with no ad.
        if (this.activity.adConfig.getDisplayAdType().equalsIgnoreCase("0")) {
            MainActivity.showFbInterstitial(activity);
        } else if (this.activity.adConfig.getDisplayAdType().equalsIgnoreCase("1")) {
            MainActivity.showAdmobInterstitial(activity);
        } else {
            this.activity.proceedAfterAd();
        }
    }
}
