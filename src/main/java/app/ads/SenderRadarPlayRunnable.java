package app.ads;

import android.view.Window;

import com.airbnb.lottie.LottieAnimationView;

import jalvovo.eallfiletra.nsferdata.R;
import jalvovo.eallfiletra.nsferdata.activity.jzz_SenderActivity;

/**
 * Plays the radar animation of the view found in the given window. The window must contain
 * searchingradarView, since the lookup result is used without a null check.
 */
public class SenderRadarPlayRunnable implements Runnable {

     public final jzz_SenderActivity activity;

     public final Window window;

     public SenderRadarPlayRunnable(final jzz_SenderActivity activity, final Window window) {
          this.activity = activity;

          this.window = window;
     }


     @Override
     public void run() {
          final LottieAnimationView lottieAnimationView = (LottieAnimationView) window.findViewById(R.id.searchingradarView);
          lottieAnimationView.playAnimation();
     }
}
