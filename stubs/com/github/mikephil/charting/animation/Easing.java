// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): easing curves for the chart animations.
package com.github.mikephil.charting.animation;

/**
 * Only seven curves exist here, while the library also offers others such as cubic, bounce and
 * elastic ones.
 */
public enum Easing {
    Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad, EaseInSine, EaseOutSine, EaseInOutSine;

    public float getInterpolation(float t) {
        switch (this) {
            case EaseInQuad: return t * t;
            case EaseOutQuad: return -t * (t - 2f);
            case EaseInOutQuad: return t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
            case EaseInSine: return 1f - (float) Math.cos(t * Math.PI / 2);
            case EaseOutSine: return (float) Math.sin(t * Math.PI / 2);
            case EaseInOutSine: return -0.5f * ((float) Math.cos(Math.PI * t) - 1f);
            default: return t;
        }
    }
}
