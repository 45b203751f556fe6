/*
 * Animation curve that starts at 0 and oscillates around 1 with shrinking swings.
 */
package app.helpers;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator {

    public double decay = 1, frequency = 10;

    public DampedCosineInterpolator(double aDecay, double aFrequency) {
        this.decay = aDecay;
        this.frequency = aFrequency;
    }

    @Override
    public float getInterpolation(float t) {
        // Computes 1 − e^(−t/decay)·cos(frequency·t); with decay 1, frequency 10 and t=1 it gives
        // about 1.309, an overshoot.
        return (float) (1 + ((-1) * Math.pow(Math.E, ((-1) * t) / decay) *
                Math.cos(frequency * t) * 1));
    }
}
