// Stand-in for MPAndroidChart 2.x's chart legend settings.
package com.github.mikephil.charting.components;

/**
 * Unlike MPAndroidChart's Legend, whose setters keep each setting, these setters store nothing.
 */
public class Legend extends ComponentBase {
    public enum LegendPosition { BELOW_CHART_CENTER }

    public enum LegendForm { CIRCLE }

    public void setPosition(LegendPosition position) {
    }

    public void setForm(LegendForm form) {
    }

    public void setFormSize(float size) {
    }
}
