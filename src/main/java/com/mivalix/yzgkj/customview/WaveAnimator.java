/*
 * Drives a WaveView with three ObjectAnimators played together: a looping horizontal shift, a
 * single rise of the water level and a looping swell of the amplitude. initAnimation must run
 * before start, because start only turns the wave on and plays the set if one exists. cancel stops
 * the set.
 */
package com.mivalix.yzgkj.customview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class WaveAnimator {

    public WaveView mWaveView;
    private float waveProgress;

    private AnimatorSet animatorSet;

    public float getWaveProgress() {
        return waveProgress;
    }

    public void setWaveProgress(float waveProgress) {
        this.waveProgress = waveProgress;
    }

    public WaveAnimator(WaveView mWaveView) {
        this.mWaveView = mWaveView;
    }

    public void start() {
        mWaveView.setShowWave(true);
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    public void initAnimation(float startWaterLevelRatio) {

        List<Animator> animators = new ArrayList<Animator>();

        // Each animator reaches the view through its setter by property name. Going from 0 to 1
        // each second moves the wave one full width per loop, so the repeat is seamless.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
		waveShiftAnim.setDuration (1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        // Runs once over 10 s and slows near the target; e.g. 0.6 fills the circle to 60% of its
        // height.
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", 0f, startWaterLevelRatio);
		waterLevelAnim.setDuration (10000);						   
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animators.add(waterLevelAnim);

        // Reverses after each 5 s pass, so the amplitude swells to 0.05 and sinks back to 0.
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(mWaveView, "amplitudeRatio", 0f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
		amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
