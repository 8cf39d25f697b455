// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): a pie chart drawn with Canvas: slices, an optional hole
// with centre text, and the slice values (as percentages when asked).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues;
    private CharSequence mCenterText = "";
    private boolean mDrawHole = true;
    private boolean mDrawCenterText = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private float mRotationAngle = 270f;
    /**
     * Rotation is only stored: this stub takes no touch, so the pie cannot be spun as it can in
     * the library.
     */
    private boolean mRotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }
    public void setCenterText(CharSequence text) { mCenterText = text == null ? "" : text; invalidate(); }
    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }
    public void setDrawCenterText(boolean enabled) { mDrawCenterText = enabled; }
    public void setHoleColor(int color) { mHoleColor = color; }
    public void setTransparentCircleColor(int color) { mTransparentCircleColor = color; }
    public void setTransparentCircleAlpha(int alpha) { mTransparentCircleAlpha = alpha; }
    public void setHoleRadius(float percent) { mHoleRadius = percent; }
    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadius = percent; }
    public void setRotationAngle(float angle) { mRotationAngle = angle; }
    public void setRotationEnabled(boolean enabled) { mRotationEnabled = enabled; }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        if (set == null || set.getEntryCount() == 0) return;
        float w = getWidth() - mOffsetLeft - mOffsetRight;
        float h = getHeight() - mOffsetTop - mOffsetBottom;
        float r = Math.min(w, h) / 2f;
        if (r <= 0) return;
        float cx = mOffsetLeft + w / 2f, cy = mOffsetTop + h / 2f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getValue());
        if (total <= 0) return;
        float angle = mRotationAngle;
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float value = Math.abs(set.getEntryForIndex(i).getValue());
            float sweep = value / total * 360f * mPhaseY;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(i));
            // Slice space is taken as degrees of arc here, while the library treats it as dp.
            canvas.drawArc(oval, angle + set.getSliceSpace() / 2, Math.max(0, sweep - set.getSliceSpace()), true, mPaint);
            double mid = Math.toRadians(angle + sweep / 2);
            float tr = r * (mDrawHole ? (1 + mHoleRadius / 100f) / 2f : 0.65f);
            mPaint.setColor(mData.getValueTextColor());
            mPaint.setTextSize(dp(mData.getValueTextSize()));
            float shown = mUsePercentValues ? value / total * 100f : value;
            // Only the value is drawn, not the entry labels that the library draws by default.
            canvas.drawText(mData.formatValue(shown), cx + (float) Math.cos(mid) * tr, cy + (float) Math.sin(mid) * tr, mPaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, r * mTransparentCircleRadius / 100f, mPaint);
            mPaint.setAlpha(255);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, r * mHoleRadius / 100f, mPaint);
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(dp(12));
            String[] lines = mCenterText.toString().split("\n");
            float lh = dp(14);
            float y0 = cy - (lines.length - 1) * lh / 2f;
            for (int i = 0; i < lines.length; i++) canvas.drawText(lines[i], cx, y0 + i * lh, mPaint);
        }
    }
}
