// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): a data set's read side.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    int getColor(int index);

    String getLabel();

    float getYMin();

    float getYMax();

    void calcMinMax();
}
