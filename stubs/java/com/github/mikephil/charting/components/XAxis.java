// Stand-in for MPAndroidChart 2.x's x axis settings.
package com.github.mikephil.charting.components;

/**
 * Unlike MPAndroidChart's XAxis, whose setters keep each setting, these setters store nothing.
 */
public class XAxis extends ComponentBase {
    public enum XAxisPosition { BOTTOM }

    public void setPosition(XAxisPosition position) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setSpaceBetweenLabels(int spaces) {
    }
}
