package app.share.transfer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/**
 * Restarts the animator whenever an animation ends, so it loops until this listener is removed.
 */
public class LoopAnimatorListener extends AnimatorListenerAdapter {
    public final ObjectAnimator animator;

    public LoopAnimatorListener(FileSender2.SendTask sendTask, ObjectAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        animator.start();
    }
}
