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
        this.activity.pendingAction = "historydata";
        this.activity.actionPending = true;
        // "0" runs the AdMob flow and "1" the Facebook flow. Any other value continues at once
        // with no ad.
        if (this.activity.adPreferences.getDisplayAdType().equalsIgnoreCase("0")) {
            MainActivity.showAdMobFlow(activity);
        } else if (this.activity.adPreferences.getDisplayAdType().equalsIgnoreCase("1")) {
            MainActivity.showFacebookFlow(activity);
        } else {
            this.activity.continueWithoutAd();
        }
    }
}
