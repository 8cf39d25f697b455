/*
 * A text view that resizes its compound drawables to sizes read from layout attributes and can
 * show an animated arrow drawable. init reads eight pixel sizes, a tint and a drawable id, then
 * setDrawablesSize applies those sizes to the drawables the superclass constructor already loaded.
 * showRotateArrow, setDrawableLeft and setDrawableTop each build a drawable, size it through
 * setDrawableBounds and install it on the view they are given, which need not be this one.
 * showRotateArrow keeps its animator in a field so that cancelAnimation can stop it later.
 */
package cn.com.jalnenor.neutal.ui.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import cn.com.jalnenor.neutal.R;

public class TextImageView extends AppCompatTextView {

    // 左边的drawable的大小.
    private int mLeftWidth;
    private int mLeftHeight;

    // 顶部的drawable的大小.
    private int mTopWidth;
    private int mTopHeight;

    // 右边的drawable的大小 .
    private int mRightWidth;
    private int mRightHeight;

    // 底部的drawable的大小 .
    private int mBottomWidth;
    private int mBottomHeight;
    /**
     * Drawable id used by showRotateArrow. When it is 0, initArrowDrawable returns null.
     */
    private int arrowDrawableResId;

    /**
     * Colour applied to the arrow. initArrowDrawable skips tinting when this is 0 or
     * Integer.MAX_VALUE.
     */
    private int arrowDrawableTint;
    /**
     * Top of the 0..10000 range that Drawable.setLevel uses. The arrow animation runs across this
     * full range.
     */
    private static final int MAX_LEVEL = 10000;
    /**
     * Holds only the animator from the latest showRotateArrow call, and is null until the first
     * call.
     */
    private ObjectAnimator arrowAnimator = null;

    /**
     * Does not call init, so the size fields and the arrow id stay 0 unless init is called later.
     */
    public TextImageView(Context context) {
        super(context);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    /**
     * Must run after the superclass constructor, because setDrawablesSize resizes the compound
     * drawables that constructor has already set. Attributes are read by their position in the
     * styleable array. A size that is missing reads as 0, which setDrawableBounds fills in from
     * the other side, or skips when both sides are 0.
     */
    public void init(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextImageView);
        mLeftWidth = typedArray.getDimensionPixelOffset(5, 0);
        mLeftHeight = typedArray.getDimensionPixelOffset(4, 0);

        mTopWidth = typedArray.getDimensionPixelOffset(9, 0);
        mTopHeight = typedArray.getDimensionPixelOffset(8, 0);

        mRightWidth = typedArray.getDimensionPixelOffset(7, 0);
        mRightHeight = typedArray.getDimensionPixelOffset(6, 0);

        mBottomWidth = typedArray.getDimensionPixelOffset(3, 0);
        mBottomHeight = typedArray.getDimensionPixelOffset(2, 0);

        // Falls back to the white colour resource and the default arrow drawable when these
        // attributes are absent.
        arrowDrawableTint = typedArray.getColor(1, getResources().getColor(R.color.white));
        arrowDrawableResId = typedArray.getResourceId(0, R.drawable.domestic_rotate_triangle_d_to_u);

        // Hands the TypedArray back for reuse, so it must not be read after this.
        typedArray.recycle();

        setDrawablesSize();

    }

    /**
     * Cancels only the animator from the most recent showRotateArrow call. Does nothing if none
     * was started.
     */
    public void cancelAnimation() {
        if (arrowAnimator != null) {
            arrowAnimator.cancel();
        }
    }

    /**
     * Builds a freshly tinted arrow and sizes it with the dp_28 dimension on both sides. It
     * becomes tvArrow's only compound drawable, on the right, replacing any others. The level
     * animates from 0 to 10000 when isShow is true and from 10000 to 0 when it is false.
     */
    public void showRotateArrow(Context context, TextImageView tvArrow, boolean isShow) {
        Drawable drawable = initArrowDrawable(context, arrowDrawableTint);
        setDrawableBounds(drawable, getResources().getDimensionPixelOffset(R.dimen.dp_28), getResources().getDimensionPixelOffset(R.dimen.dp_28));
        tvArrow.setCompoundDrawables(null, null, drawable, null);
        // ObjectAnimator reaches Drawable.setLevel by reflection through the "level" property
        // name, so this string must match that setter.
        arrowAnimator = ObjectAnimator.ofInt(drawable, "level", isShow ? 0 : MAX_LEVEL, isShow ? MAX_LEVEL : 0);
        arrowAnimator.setInterpolator(new LinearOutSlowInInterpolator());
        arrowAnimator.start();
    }

    /**
     * Returns null when no arrow id is set or the resource cannot be loaded.
     */
    private Drawable initArrowDrawable(Context context, int drawableTint) {
        if (arrowDrawableResId == 0) return null;
        Drawable drawable = ContextCompat.getDrawable(context, arrowDrawableResId);
        if (drawable != null) {
            // Wrapping and mutating gives this drawable its own state. Tinting it therefore does
            // not change other drawables loaded from the same resource.
            drawable = DrawableCompat.wrap(drawable).mutate();
            if (drawableTint != Integer.MAX_VALUE && drawableTint != 0) {
                DrawableCompat.setTint(drawable, drawableTint);
            }
        }
        return drawable;
    }

    /**
     * Looks up a fixed size for each known icon id and installs the drawable on the left of view,
     * clearing the other three sides. An id that is not listed leaves both sizes 0, so
     * setDrawableBounds returns early and the drawable keeps the bounds it was loaded with. Sizes
     * come from this view's resources, not from view's.
     */
    public void setDrawableLeft(TextImageView view, @DrawableRes int resId) {
        if (view == null || resId == 0) return;
        Drawable drawable = getResources().getDrawable(resId, null);
        int drawableW = 0, drawableH = 0;
        switch (resId) {
            case R.mipmap.devices_live_img_cap_unable://拍照
                drawableW = getResources().getDimensionPixelOffset(R.dimen.dp_18);
                drawableH = getResources().getDimensionPixelOffset(R.dimen.dp_15);
                break;
            case R.mipmap.devices_live_mic_off:
            case R.mipmap.devices_live_mic_on:
                drawableW = getResources().getDimensionPixelOffset(R.dimen.dp_15);
                drawableH = getResources().getDimensionPixelOffset(R.dimen.dp_19);
                break;
            case R.mipmap.devices_live_ime_sd://备份到手机按钮
                drawableW = getResources().getDimensionPixelOffset(R.dimen.dp_18);
                drawableH = getResources().getDimensionPixelOffset(R.dimen.dp_15);
                break;

            case R.mipmap.domestic_live_start_video:
                drawableW = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                drawableH = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                break;
            case R.mipmap.domestic_live_stop_video:
                drawableW = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                drawableH = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                break;
            case R.mipmap.domestic_live_no_sd:
                drawableW = getResources().getDimensionPixelOffset(R.dimen.dp_18);
                drawableH = getResources().getDimensionPixelOffset(R.dimen.dp_15);
                break;

        }

        setDrawableBounds(drawable, drawableW, drawableH);
        view.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Works like setDrawableLeft but for the top side, with its own table of sizes. An unlisted id
     * gets no size, and the other three sides are cleared.
     */
    public void setDrawableTop(TextImageView view, @DrawableRes int resId) {
        if (view == null || resId == 0) return;
        Drawable drawable = getResources().getDrawable(resId, null);
        int drawableW = 0, drawableH = 0;
        switch (resId) {
            case R.mipmap.devices_live_mic_off_g:
                drawableW = getResources().getDimensionPixelOffset(R.dimen.dp_22);
                drawableH = getResources().getDimensionPixelOffset(R.dimen.dp_30);
                break;
            case R.mipmap.devices_live_mic_on_r:
                drawableW = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                drawableH = getResources().getDimensionPixelOffset(R.dimen.dp_30);
                break;
            case R.mipmap.devices_live_cam_f_gray:
                drawableW = getResources().getDimensionPixelOffset(R.dimen.dp_28);
                drawableH = getResources().getDimensionPixelOffset(R.dimen.dp_26);
                break;
            case R.mipmap.devices_live_cam_r_gray:
                drawableW = getResources().getDimensionPixelOffset(R.dimen.dp_28);
                drawableH = getResources().getDimensionPixelOffset(R.dimen.dp_26);
                break;
            case R.mipmap.devices_live_img_play_v:
                drawableW = getResources().getDimensionPixelOffset(R.dimen.dp_26);
                drawableH = getResources().getDimensionPixelOffset(R.dimen.dp_26);
                break;
            case R.mipmap.devices_live_img_stop_v:
                drawableW = getResources().getDimensionPixelOffset(R.dimen.dp_26);
                drawableH = getResources().getDimensionPixelOffset(R.dimen.dp_26);
                break;
            case R.mipmap.devices_live_mic_off:
                drawableW = getResources().getDimensionPixelOffset(R.dimen.dp_28);
                drawableH = getResources().getDimensionPixelOffset(R.dimen.dp_26);
                break;

            case R.mipmap.domestic_live_camera_f://国内前后摄像
                drawableW = getResources().getDimensionPixelOffset(R.dimen.dp_26);
                drawableH = getResources().getDimensionPixelOffset(R.dimen.dp_21);
                break;
            case R.mipmap.domestic_live_camera_r:
                drawableW = getResources().getDimensionPixelOffset(R.dimen.dp_26);
                drawableH = getResources().getDimensionPixelOffset(R.dimen.dp_21);
                break;
            case R.mipmap.domestic_live_start_video://开始录像
                drawableW = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                drawableH = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                break;
            case R.mipmap.domestic_live_stop_video:
                drawableW = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                drawableH = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                break;
            case R.mipmap.domestic_live_mic_off_w://国内静音
            case R.mipmap.domestic_live_mic_on_w:
                drawableW = getResources().getDimensionPixelOffset(R.dimen.dp_13);
                drawableH = getResources().getDimensionPixelOffset(R.dimen.dp_23);
                break;
            case R.mipmap.domestic_live_switch_photo://切换拍照
            case R.mipmap.domestic_live_switch_mode:
                drawableW = getResources().getDimensionPixelOffset(R.dimen.dp_28);
                drawableH = getResources().getDimensionPixelOffset(R.dimen.dp_25);
                break;
            case R.mipmap.domestic_live_resolution:
                drawableW = getResources().getDimensionPixelOffset(R.dimen.dp_36);
                drawableH = getResources().getDimensionPixelOffset(R.dimen.dp_24);
                break;

        }
        setDrawableBounds(drawable, drawableW, drawableH);
        view.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * getCompoundDrawables returns four entries in left, top, right, bottom order, so each index
     * maps to one side's size pair. Null entries are skipped by setDrawableBounds.
     */
    private void setDrawablesSize() {
        Drawable[] drawables = getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            switch (i) {
                case 0:
                    setDrawableBounds(drawables[0], mLeftWidth, mLeftHeight);
                    break;
                case 1:
                    setDrawableBounds(drawables[1], mTopWidth, mTopHeight);
                    break;
                case 2:
                    setDrawableBounds(drawables[2], mRightWidth, mRightHeight);
                    break;
                case 3:
                    setDrawableBounds(drawables[3], mBottomWidth, mBottomHeight);
                    break;
                default:
                    break;
            }
        }

        // Reinstalling the array makes the view lay out again with the new bounds.
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);

    }

    /**
     * With both sizes given, the drawable gets exactly width by height. With one of them 0, the
     * missing side is derived from the intrinsic height/width ratio. For a 40x20 drawable (ratio
     * 0.5), width 0 and height 30 give right = 30 / 0.5 = 60, while width 80 and height 0 give
     * bottom = 80 * 0.5 = 40. The cast to int drops any fraction.
     */
    private void setDrawableBounds(final Drawable drawable, int width, int height) {

        if (drawable == null) {
            return;
        }
        double aspectRatio = (double) drawable.getIntrinsicHeight() / (double) drawable.getIntrinsicWidth();
        // When both sides are 0, the drawable keeps its current bounds.
        if (width == 0 && height == 0) return;
        drawable.setBounds(0, 0, width, height);
        Rect bounds = drawable.getBounds();
        if (bounds.right == 0 && bounds.bottom == 0) {
            return;
        }

        if (bounds.right == 0) {
            bounds.right = (int) (bounds.bottom / aspectRatio);
            drawable.setBounds(bounds);
        }

        if (bounds.bottom == 0) {
            bounds.bottom = (int) (bounds.right * aspectRatio);
            drawable.setBounds(bounds);
        }
    }


}
