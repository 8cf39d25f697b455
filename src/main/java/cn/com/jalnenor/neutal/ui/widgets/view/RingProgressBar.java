/*
 * Draws a ring progress indicator. The constructor sets up three density-scaled paints, and setMax
 * and setProgress store the range and value before asking for a redraw. onDraw derives both the
 * arc sweep and the centered percent label from progress and max.
 */
package cn.com.jalnenor.neutal.ui.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0 to 100) and shows it in its middle as "N%".
 */
public class RingProgressBar extends View {

    private static final int DEFAULT_SIZE_DP = 96;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private int max = 100;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF2196F3);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
    }

    public void setMax(int max) {
        // A zero or negative max falls back to 100, which keeps the divisions in onDraw away from
        // zero.
        this.max = max > 0 ? max : 100;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        // Clamps to 0..max, so 150 with max 100 becomes 100; postInvalidate lets this be called
        // from a worker thread.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // Leaves one stroke width on each side because the stroke is centered on the oval's edge;
        // a 192 px view with a 12 px stroke gets a 168 px circle starting at 12.
        float diameter = Math.min(getWidth(), getHeight()) - stroke * 2;
        float left = (getWidth() - diameter) / 2f;
        float top = (getHeight() - diameter) / 2f;
        oval.set(left, top, left + diameter, top + diameter);
        canvas.drawOval(oval, ringPaint);
        // Starts at -90 degrees (12 o'clock) and sweeps clockwise; progress 37 of 200 gives 66.6
        // degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
        // Ascent is negative and descent positive, so subtracting half their sum puts the text's
        // middle on the view's vertical center.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        // Integer division truncates: 37 of 200 reads 18%.
        canvas.drawText(progress * 100 / max + "%", getWidth() / 2f, y, textPaint);
    }
}
