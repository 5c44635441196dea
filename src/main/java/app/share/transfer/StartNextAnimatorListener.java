package app.share.transfer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/**
 * Starts the given animator once the animation it listens to ends: the second half of the flip.
 */
public class StartNextAnimatorListener extends AnimatorListenerAdapter {
    public final ObjectAnimator animator;

    public StartNextAnimatorListener(ObjectAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        animator.start();
    }
}
