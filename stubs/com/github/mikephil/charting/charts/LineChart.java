// Replacement for MPAndroidChart 3.0.x's LineChart: draws each data set as a line through its
// entries with a circle at each entry, an optional fill drawable under the line and optional values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : data.getDataSets()) {
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            Path line = new Path();
            float[] first = null;
            float[] last = null;
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float[] p = toPixels(e.getX(), e.getY());
                if (first == null) {
                    first = p;
                    line.moveTo(p[0], p[1]);
                } else {
                    line.lineTo(p[0], p[1]);
                }
                last = p;
            }
            Drawable fill = set.getFillDrawable();
            if (set.isDrawFilledEnabled() && fill != null) {
                Path area = new Path(line);
                // The fill runs down to the bottom of the content area, whereas MPAndroidChart
                // fills down to the line its fill formatter picks.
                area.lineTo(last[0], content.bottom);
                area.lineTo(first[0], content.bottom);
                area.close();
                int saved = canvas.save();
                canvas.clipPath(area);
                fill.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                fill.draw(canvas);
                canvas.restoreToCount(saved);
            }
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(dp(9));
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float[] p = toPixels(e.getX(), e.getY());
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(p[0], p[1], dp(set.getCircleRadius()), paint);
                if (data.isDrawValuesEnabled()) {
                    // Values are printed with String.valueOf, not through a value formatter as in
                    // MPAndroidChart.
                    canvas.drawText(String.valueOf(e.getY()), p[0], p[1] - dp(set.getCircleRadius()) - dp(3), paint);
                }
            }
        }
    }
}
