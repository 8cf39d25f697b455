// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): the data sets of a chart and their value-text settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected final List<T> mDataSets;
    private float valueTextSize = 10f;
    private int valueTextColor = Color.BLACK;
    private ValueFormatter valueFormatter;
    private float yMax, yMin;

    public ChartData(List<T> sets) {
        mDataSets = sets == null ? new ArrayList<>() : sets;
        notifyDataChanged();
    }

    public int getDataSetCount() { return mDataSets.size(); }
    public T getDataSetByIndex(int index) { return mDataSets.get(index); }
    public List<T> getDataSets() { return mDataSets; }

    /**
     * Tracks only the y range, unlike MPAndroidChart, which also tracks the x range and the ranges
     * per axis.
     */
    public void notifyDataChanged() {
        yMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        for (T s : mDataSets) {
            s.calcMinMax();
            yMax = Math.max(yMax, s.getYMax());
            yMin = Math.min(yMin, s.getYMin());
        }
        if (mDataSets.isEmpty()) yMax = yMin = 0f;
    }

    public float getYMax() { return yMax; }
    public float getYMin() { return yMin; }
    /**
     * Value text size, colour and formatter stay on this object only; MPAndroidChart passes each
     * of them on to every data set.
     */
    public void setValueTextSize(float size) { valueTextSize = size; }
    public float getValueTextSize() { return valueTextSize; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public int getValueTextColor() { return valueTextColor; }
    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }

    public String formatValue(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value);
        return value == (int) value ? String.valueOf((int) value) : String.format(java.util.Locale.US, "%.1f", value);
    }
}
