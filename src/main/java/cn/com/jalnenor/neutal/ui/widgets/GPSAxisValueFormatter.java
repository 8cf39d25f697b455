/*
 * Labels the chart's x axis by rounding each value to an index into labels; a null list or an
 * index outside it gives an empty label.
 */
package cn.com.jalnenor.neutal.ui.widgets;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * The x axis of the satellite chart: bar i is labelled with the i-th satellite id.
 */
public class GPSAxisValueFormatter extends ValueFormatter {

    private final BarChart chart;
    private final List<String> labels;

    public GPSAxisValueFormatter(BarChart chart, List<String> labels) {
        this.chart = chart;
        this.labels = labels;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // Example: 2.4 and 1.6 both round to 2, the third label.
        int index = Math.round(value);
        if (labels == null || index < 0 || index >= labels.size()) {
            return "";
        }
        return labels.get(index);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Values drawn on bars get the same labels as the axis.
        return getAxisLabel(value, axis);
    }
}
