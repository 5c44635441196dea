package app.ads;

import android.view.Window;

import com.airbnb.lottie.LottieAnimationView;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_ReceivingActivityActual;

/**
 * Runs the radar animation call on the view found in the given window. The window must contain
 * searchingradarView, since the lookup result is used without a null check.
 */
public class RadarStopRunnable implements Runnable {

     public final jzz_ReceivingActivityActual activity;

     public final Window window;

     public RadarStopRunnable(final jzz_ReceivingActivityActual activity, final Window window) {
          this.activity = activity;

          this.window = window;
     }


     @Override
     public void run() {
          final LottieAnimationView lottieAnimationView = (LottieAnimationView) window.findViewById(R.id.searchingradarView);
          lottieAnimationView.playAnimation();
     }
}
