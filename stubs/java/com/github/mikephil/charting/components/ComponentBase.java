// Stand-in for MPAndroidChart 2.x's chart part settings (legend, axes); they only style a drawing.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    public void setEnabled(boolean enabled) {
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }

    public void setYOffset(float offset) {
    }
}
