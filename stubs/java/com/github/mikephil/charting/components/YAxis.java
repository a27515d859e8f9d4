// Stand-in for MPAndroidChart 2.x's y axis settings.
package com.github.mikephil.charting.components;

/**
 * Unlike MPAndroidChart's YAxis, which keeps these values, this stub keeps none.
 */
public class YAxis extends ComponentBase {
    public void setAxisMinValue(float min) {
    }

    public void setAxisMaxValue(float max) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void removeAllLimitLines() {
    }

    public void setAxisLineColor(int color) {
    }
}
