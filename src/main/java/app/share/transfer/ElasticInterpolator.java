/*
 * Returns a damped oscillation that starts at 0 and settles toward 1, overshooting it on the way.
 */
package app.share.transfer;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    public double decay = 1.0d;
    public double frequency = 10.0d;

    public ElasticInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }

    // Damped oscillation: 1 - e^(-input / decay) * cos(frequency * input)
    public float getInterpolation(float input) {
        // With decay 1 and frequency 10, input 1 gives 1 - 0.368 * cos(10) ≈ 1.309; input 0 gives
        // exactly 0.
        double envelope = -Math.pow(Math.E, -input / this.decay);
        return (float) (Math.cos(this.frequency * input) * envelope + 1.0d);
    }
}
