// Stand-in for MPAndroidChart 2.x's drawing area description (the stand-in chart draws nothing).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
