// Replacement for MPAndroidChart 3.0.x's YAxis: a value axis (left or right of the chart).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
