// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): a bar chart drawn with Canvas: bars for each data set,
// value text, and x labels from the x axis formatter.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawGridBackground;
    private int mMaxVisibleCount = 100;
    /**
     * These zoom flags are only stored: the stub handles no touch, so the chart never zooms or
     * pans, unlike the library.
     */
    private boolean mScaleX = true, mScaleY = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }
    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setMaxVisibleValueCount(int count) { mMaxVisibleCount = count; }
    public void setScaleXEnabled(boolean enabled) { mScaleX = enabled; }
    public void setScaleYEnabled(boolean enabled) { mScaleY = enabled; }
    public void setScaleEnabled(boolean enabled) { mScaleX = enabled; mScaleY = enabled; }

    @Override
    protected void drawChart(Canvas canvas) {
        float left = mOffsetLeft + dp(24), right = getWidth() - mOffsetRight;
        float top = mOffsetTop, bottom = getHeight() - mOffsetBottom - dp(16);
        if (right <= left || bottom <= top) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        int count = 0;
        for (IBarDataSet s : mData.getDataSets()) {
            for (int i = 0; i < s.getEntryCount(); i++) {
                minX = Math.min(minX, s.getEntryForIndex(i).getX());
                maxX = Math.max(maxX, s.getEntryForIndex(i).getX());
                count++;
            }
        }
        if (count == 0) return;
        float yMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : Math.min(0f, mData.getYMin());
        float yMax = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum()
                : mData.getYMax() * (1f + mAxisLeft.getSpaceTop() / 100f);
        if (yMax <= yMin) yMax = yMin + 1f;
        float slots = (maxX - minX) + 1f;
        float slotW = (right - left) / slots;
        float barW = slotW * mData.getBarWidth();

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(left, bottom, right, bottom, mPaint);
        canvas.drawLine(left, top, left, bottom, mPaint);

        mPaint.setTextAlign(Paint.Align.RIGHT);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        mPaint.setColor(mAxisLeft.getTextColor());
        // Only the left axis's top and bottom values are labelled, with no grid lines, while the
        // library spreads about the label count of labels with grid lines; the right axis is never
        // drawn here.
        canvas.drawText(mAxisLeft.label(yMax), left - dp(2), top + dp(8), mPaint);
        canvas.drawText(mAxisLeft.label(yMin), left - dp(2), bottom, mPaint);

        // Values show when the entry count is at most the limit, while the library requires fewer
        // entries than the limit times the current x zoom.
        boolean drawValues = count <= mMaxVisibleCount;
        for (IBarDataSet s : mData.getDataSets()) {
            for (int i = 0; i < s.getEntryCount(); i++) {
                BarEntry e = s.getEntryForIndex(i);
                float cx = left + (e.getX() - minX + 0.5f) * slotW;
                float v = Math.max(yMin, Math.min(yMax, e.getY())) * mPhaseY;
                float y = bottom - (v - yMin) / (yMax - yMin) * (bottom - top);
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(cx - barW / 2, top, cx + barW / 2, bottom, mPaint);
                }
                mPaint.setColor(s.getColor(i));
                canvas.drawRect(cx - barW / 2, y, cx + barW / 2, bottom, mPaint);
                mPaint.setTextAlign(Paint.Align.CENTER);
                if (drawValues) {
                    mPaint.setColor(mData.getValueTextColor());
                    mPaint.setTextSize(dp(mData.getValueTextSize()));
                    float ty = mDrawValueAboveBar ? y - dp(3) : y + dp(12);
                    canvas.drawText(mData.formatValue(e.getY()), cx, ty, mPaint);
                }
                if (mXAxis.isEnabled()) {
                    mPaint.setColor(mXAxis.getTextColor());
                    mPaint.setTextSize(dp(mXAxis.getTextSize()));
                    // X labels always go below the bars whatever the axis position, while the
                    // library's default x axis position is the top.
                    canvas.drawText(mXAxis.label(e.getX()), cx, bottom + dp(12), mPaint);
                }
            }
        }
    }
}
