/*
 * View click handler that routes a tap straight to the sender activity's back handling, so it
 * behaves like the system back key.
 */
package app.ads;

import android.view.View;

import jalvovo.eallfiletra.nsferdata.activity.jzz_SenderActivity;

public class SenderBackClickListener implements View.OnClickListener {

     public final jzz_SenderActivity activity;

     public SenderBackClickListener(final jzz_SenderActivity activity) {
          this.activity = activity;
     }

     @Override
     public void onClick(View v) {
          activity.onBackPressed();
     }
}
