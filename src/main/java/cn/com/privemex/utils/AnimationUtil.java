package cn.com.privemex.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a bottom bar out of view and back.
 */
public class AnimationUtil {

    private static final AnimationUtil INSTANCE = new AnimationUtil();

    public static AnimationUtil with() {
        return INSTANCE;
    }

    /**
     * Slides a shown view down by its own height, then hides it (GONE).
     */
    public void moveToViewBottom(final View view, long duration) {
        if (view.getVisibility() != View.VISIBLE) return;
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(duration);
        view.setVisibility(View.GONE);
        view.startAnimation(animation);
    }

    /**
     * Shows a hidden view and slides it up from below into its place.
     */
    public void bottomMoveToViewLocation(View view, long duration) {
        if (view.getVisibility() == View.VISIBLE) return;
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }
}
