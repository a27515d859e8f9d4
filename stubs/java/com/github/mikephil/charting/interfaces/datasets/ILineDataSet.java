// Stand-in for MPAndroidChart 2.x's line data set type.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
