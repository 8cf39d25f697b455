/*
 * Lays a draggable range over a fixed span [absoluteMin, absoluteMax] in ms, mapped linearly
 * between padding and width minus padding. onTouchEvent picks the thumb near the touch, move turns
 * the finger x into a time with xToValue and clamps it against the span, the other thumb and
 * minShootTime, and notifyChange redraws and reports the range to the listener. The times written
 * over the thumbs come from setStartEndTime, not from the selection, so callers update them
 * themselves.
 */
package cn.com.jalnenor.neutal.ui.widgets.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.jalnenor.neutal.utils.edit.RxFFmpegUtil;

import java.util.Locale;

/**
 * The range bar of the clip editor, laid over the thumbnail strip: two thumbs choose a part of
 * the visible window [absoluteMin, absoluteMax] (ms); the part outside is dimmed, and the start
 * and end times are written above. The two thumbs stay at least minShootTime apart.
 */
public class RangeSeekBarView extends View {

    public enum Thumb {
        MIN, MAX
    }

    public interface OnRangeSeekBarChangeListener {
        /**
         * action is DOWN, MOVE (only with notifyWhileDragging) or UP, which also stands for
         * CANCEL; isMin repeats pressedThumb == MIN.
         */
        void onRangeSeekBarValuesChanged(RangeSeekBarView bar, long minValue, long maxValue, int action,
                                         boolean isMin, Thumb pressedThumb);
    }

    private final long absoluteMin;
    private final long absoluteMax;
    /**
     * The setters clamp to the span but keep neither min below max nor the minShootTime gap; only
     * dragging keeps those.
     */
    private long selectedMin;
    private long selectedMax;
    /**
     * Least gap in ms a drag keeps between the thumbs; 0 lets them meet.
     */
    private long minShootTime = 0;
    private long startTime;
    private long endTime;
    private boolean notifyWhileDragging = false;
    private Thumb pressedThumb;
    private OnRangeSeekBarChangeListener listener;

    /**
     * Horizontal inset on each side; times map into the width between the two insets.
     */
    private final int padding = RxFFmpegUtil.RECYCLER_VIEW_PADDING;
    private final float thumbWidth;
    private final int barHeight;
    private final Paint shadePaint = new Paint();
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBarView(Context context, long absoluteMin, long absoluteMax) {
        super(context);
        this.absoluteMin = absoluteMin;
        // Forces a span of at least 1 ms so valueToX never divides by zero; e.g. (5000, 5000)
        // becomes (5000, 5001).
        this.absoluteMax = Math.max(absoluteMax, absoluteMin + 1);
        this.selectedMin = absoluteMin;
        this.selectedMax = this.absoluteMax;
        float density = getResources().getDisplayMetrics().density;
        thumbWidth = 10 * density;
        // 70dp tall; the labels, shading and thumbs all fit in this height.
        barHeight = (int) (70 * density);
        shadePaint.setColor(0x99000000);
        thumbPaint.setColor(Color.WHITE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
    }

    public void setSelectedMinValue(long value) {
        selectedMin = clamp(value);
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        selectedMax = clamp(value);
        invalidate();
    }

    public long getSelectedMinValue() {
        return selectedMin;
    }

    public long getSelectedMaxValue() {
        return selectedMax;
    }

    /** The absolute times (ms) written over the thumbs. */
    public void setStartEndTime(long start, long end) {
        startTime = start;
        endTime = end;
        invalidate();
    }

    public void setMinShootTime(long minShootTime) {
        this.minShootTime = minShootTime;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height is barHeight unless the parent's spec limits it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(barHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A band of 1.5 text heights is left above for the time labels; 11dp text at density 2
        // gives 33px.
        float top = textPaint.getTextSize() * 1.5f;
        float bottom = getHeight();
        float left = valueToX(selectedMin);
        float right = valueToX(selectedMax);
        // Dims the parts outside the selection on both sides.
        canvas.drawRect(padding, top, left, bottom, shadePaint);
        canvas.drawRect(right, top, getWidth() - padding, bottom, shadePaint);
        canvas.drawLine(left, top, right, top, linePaint);
        canvas.drawLine(left, bottom - 1, right, bottom - 1, linePaint);
        // The min thumb sits left of its edge and the max thumb right of its edge, so the thumbs
        // frame the chosen part without covering it.
        canvas.drawRect(left - thumbWidth, top, left, bottom, thumbPaint);
        canvas.drawRect(right, top, right + thumbWidth, bottom, thumbPaint);
        canvas.drawText(format(startTime), left - thumbWidth, top * 0.8f, textPaint);
        String end = format(endTime);
        // The end label is right-aligned to the max thumb's outer edge.
        canvas.drawText(end, right + thumbWidth - textPaint.measureText(end), top * 0.8f, textPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Masking drops the pointer index bits, so the action compares against the plain
        // constants.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = thumbAt(event.getX());
                if (pressedThumb == null) {
                    // A touch away from both thumbs goes to the default View handling.
                    return super.onTouchEvent(event);
                }
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                move(event.getX());
                notifyChange(action);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    move(event.getX());
                    if (notifyWhileDragging) {
                        notifyChange(action);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != null) {
                    move(event.getX());
                    // CANCEL is reported as UP, so listeners see one ending action.
                    notifyChange(MotionEvent.ACTION_UP);
                    // Cleared only after notifying, since notifyChange reports only while a thumb
                    // is pressed.
                    pressedThumb = null;
                }
                return true;
            default:
                return true;
        }
    }

    private void notifyChange(int action) {
        invalidate();
        if (listener != null && pressedThumb != null) {
            listener.onRangeSeekBarValuesChanged(this, selectedMin, selectedMax, action,
                    pressedThumb == Thumb.MIN, pressedThumb);
        }
    }

    private void move(float x) {
        long value = xToValue(x);
        if (pressedThumb == Thumb.MIN) {
            // Min stays within [absoluteMin, selectedMax - minShootTime]; e.g. max 8000, gap 2000,
            // finger at 7000 gives 6000.
            selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax - minShootTime));
        } else if (pressedThumb == Thumb.MAX) {
            // Max stays within [selectedMin + minShootTime, absoluteMax].
            selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin + minShootTime));
        }
    }

    private Thumb thumbAt(float x) {
        // Thumb centres, half a thumb width outside each selection edge, matching where onDraw
        // puts them.
        float left = valueToX(selectedMin) - thumbWidth / 2;
        float right = valueToX(selectedMax) + thumbWidth / 2;
        // Each thumb answers touches up to two thumb widths (20dp) either side of its centre.
        float reach = thumbWidth * 2;
        boolean nearMin = Math.abs(x - left) <= reach;
        boolean nearMax = Math.abs(x - right) <= reach;
        if (nearMin && nearMax) {
            // When both zones hold the touch, the midpoint between the thumbs decides, so each
            // stays reachable when they are close.
            return x < (left + right) / 2 ? Thumb.MIN : Thumb.MAX;
        }
        return nearMin ? Thumb.MIN : nearMax ? Thumb.MAX : null;
    }

    private long clamp(long value) {
        return Math.max(absoluteMin, Math.min(value, absoluteMax));
    }

    private float valueToX(long value) {
        float width = getWidth() - 2f * padding;
        // Example: width 1000, padding 50, span 0–10000: value 5000 gives 50 + 900 × 0.5 = 500.
        return padding + width * (value - absoluteMin) / (absoluteMax - absoluteMin);
    }

    private long xToValue(float x) {
        float width = getWidth() - 2f * padding;
        // Before layout the width is 0; the span start is returned instead of dividing by zero.
        if (width <= 0) {
            return absoluteMin;
        }
        // Touches beyond either end clamp to that end of the span.
        float ratio = Math.max(0f, Math.min(1f, (x - padding) / width));
        return absoluteMin + (long) (ratio * (absoluteMax - absoluteMin));
    }

    private static String format(long ms) {
        long seconds = ms / 1000;
        // Minutes can pass 59: 3,725,000 ms gives 62:05.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
