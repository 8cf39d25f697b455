// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): a pie data set.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private float sliceSpace;
    private float selectionShift = 18f;
    private float valueLinePart1OffsetPercentage = 75f;
    private float valueLinePart1Length = 0.3f;
    private float valueLinePart2Length = 0.4f;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /**
     * Stores the angle as given, where the library clamps it to between 0 and 20 and converts it
     * from dp to pixels.
     */
    public void setSliceSpace(float degrees) { sliceSpace = degrees; }
    public float getSliceSpace() { return sliceSpace; }
    /**
     * Stores the value as given, where the library converts it from dp to pixels.
     */
    public void setSelectionShift(float shift) { selectionShift = shift; }
    public float getSelectionShift() { return selectionShift; }
    public void setValueLinePart1OffsetPercentage(float p) { valueLinePart1OffsetPercentage = p; }
    public void setValueLinePart1Length(float l) { valueLinePart1Length = l; }
    public void setValueLinePart2Length(float l) { valueLinePart2Length = l; }
    public float getValueLinePart1Length() { return valueLinePart1Length; }
    public float getValueLinePart2Length() { return valueLinePart2Length; }
    public void setYValuePosition(ValuePosition p) { yValuePosition = p; }
    public ValuePosition getYValuePosition() { return yValuePosition; }
}
