// Stand-in for EasyAndroidAnimations' BounceAnimation: bounces a view up and down on translationY.
package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

public class BounceAnimation {
    private final View view;
    private int bounceDistance = 20;
    private int numOfBounces = 2;
    private long duration = 500;

    public BounceAnimation(View view) {
        this.view = view;
    }

    /** Height of the first bounce in pixels; each later bounce is half as high. */
    public BounceAnimation setBounceDistance(int bounceDistance) {
        this.bounceDistance = bounceDistance;
        return this;
    }

    public BounceAnimation setNumOfBounces(int numOfBounces) {
        this.numOfBounces = numOfBounces;
        return this;
    }

    public BounceAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void animate() {
        int bounces = Math.max(1, numOfBounces);
        float[] values = new float[bounces * 2 + 1];
        float height = bounceDistance;
        for (int i = 0; i < bounces; i++) {
            values[i * 2 + 1] = -height;
            height /= 2;
        }
        ObjectAnimator.ofFloat(view, "translationY", values).setDuration(duration).start();
    }
}
