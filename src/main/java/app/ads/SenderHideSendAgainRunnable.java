/*
 * Runnable that sets the sender activity's send-again layout to GONE; because it touches a view,
 * it must be posted to the UI thread.
 */
package app.ads;

import android.view.View;

import jalvovo.eallfiletra.nsferdata.activity.jzz_SenderActivity;

public class SenderHideSendAgainRunnable implements Runnable {

     public final jzz_SenderActivity activity;

     public SenderHideSendAgainRunnable(final jzz_SenderActivity activity) {
          this.activity = activity;
     }

     @Override
     public void run() {
          activity.sendAgainLayout.setVisibility(View.GONE);
     }
}
