package app.ads;

import android.view.Window;

import com.airbnb.lottie.LottieAnimationView;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_ReceivingActivityActual;

/**
 * Plays the radar animation of the view found in the given window. The window must contain
 * searchingradarView, since the lookup result is used without a null check.
 */
public class RadarPlayRunnable implements Runnable {

     public final jzz_ReceivingActivityActual activity;

     public final Window window;

     public RadarPlayRunnable(final jzz_ReceivingActivityActual activity, final Window window) {
          this.activity = activity;

          this.window = window;
     }


     @Override
     public void run() {
          final LottieAnimationView lottieAnimationView = (LottieAnimationView) window.findViewById(R.id.searchingradarView);
          lottieAnimationView.playAnimation();
     }
}
