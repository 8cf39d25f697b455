/*
 * Zooms and pans an image by editing its image matrix. The scale detector multiplies the matrix
 * around the pinch focus and keeps the running zoom in scale between 1 and 4. The gesture detector
 * pans only while zoomed, and a double tap returns to fit-center display. onTouchEvent feeds every
 * event to both detectors and, while zoomed, stops the parent from taking the drag.
 */
package cn.com.jalnenor.neutal.ui.widgets.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that can be zoomed with two fingers (1x to 4x) and moved while zoomed; a double tap
 * goes back to the whole image, a single tap goes to the OnMyClickListener.
 */
public class ScaleImageView extends AppCompatImageView {

    public interface OnMyClickListener {
        void onMyClick(View v);
    }

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float scale = 1f;
    private OnMyClickListener listener;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the new zoom and recomputes the applied factor from it: at 3.5 a factor
                // of 1.5 would give 5.25, so the factor becomes 4/3.5, about 1.14, keeping matrix
                // and scale in step.
                float next = Math.max(1f, Math.min(scale * factor, MAX_SCALE));
                factor = next / scale;
                scale = next;
                // Must run before postScale so the pinch starts from the matrix currently shown
                // and the picture does not jump.
                startMatrix();
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onMyClick(ScaleImageView.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                reset();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // Scroll distances are old position minus new, so negating them moves the
                    // image with the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnMyClickListener(OnMyClickListener listener) {
        this.listener = listener;
    }

    private void startMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            // Copies the displayed matrix only when the view is not yet in MATRIX mode, as after
            // reset, so the fit-center layout becomes the starting point.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    private void reset() {
        scale = 1f;
        matrix.reset();
        // FIT_CENTER makes the view lay out the whole image again, and the cleared matrix waits
        // unused until the next pinch.
        setScaleType(ScaleType.FIT_CENTER);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        // The gesture detector is written first in the expression so it still sees every event
        // when the scale detector has already handled it.
        handled = gestureDetector.onTouchEvent(event) || handled;
        if (scale > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }
}
