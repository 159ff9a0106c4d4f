// Replacement for MPAndroidChart 3.0.x's BarLineChartBase: a View with x axis, left and right y
// axes, grid, legend, a marker at the selected value and the touch matrix; subclasses draw the data.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws a fixed layout in place of MPAndroidChart's own: the value range is the data's extent plus
 * 10% headroom above, the x axis is labelled at every granularity step, and exactly six evenly
 * spaced y labels are drawn. Only the left axis's custom minimum changes the range; a minimum set
 * on the right axis is never read. setScaleEnabled is stored but never read, so pinch zoom never
 * happens, and the description is never drawn, unlike MPAndroidChart, which scales on touch and
 * draws an enabled description in a corner of the chart.
 */
public abstract class BarLineChartBase extends View {
    private static final int Y_LABEL_COUNT = 6;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF content = new RectF();
    protected LineData data;
    protected float phaseY = 1f;
    private IMarker marker;
    private Highlight highlight;
    private boolean scaleEnabled = true;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phaseY = 0f;
        animator.start();
    }

    /** The value nearest (by x) to a touch point, or null without data. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (data == null) {
            return null;
        }
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<ILineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float[] p = toPixels(e.getX(), e.getY());
                float distance = Math.abs(p[0] - x) * 1000 + Math.abs(p[1] - y);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    public void highlightValue(Highlight h) {
        highlight = h;
        invalidate();
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Maps a value to a pixel inside the content area, through the touch matrix. */
    protected float[] toPixels(float x, float y) {
        float px = content.left + (x - xMin) / (xMax - xMin) * content.width();
        float py = content.bottom - (y - yMin) / (yMax - yMin) * content.height() * phaseY;
        float[] point = {px, py};
        Matrix touch = viewPortHandler.getMatrixTouch();
        touch.mapPoints(point);
        return point;
    }

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeRanges();
        float labelHeight = dp(Math.max(xAxis.getTextSize(), axisLeft.getTextSize())) * 1.6f;
        float side = dp(axisLeft.getTextSize()) * 3f;
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        content.set(side, bottom ? dp(8) : labelHeight, getWidth() - side,
                getHeight() - labelHeight * (bottom ? 2 : 1));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        drawAxes(canvas);
        if (data != null) {
            drawData(canvas);
        }
        drawLegend(canvas);
        if (marker != null && highlight != null) {
            Entry e = new Entry(highlight.getX(), highlight.getY());
            float[] p = toPixels(e.getX(), e.getY());
            marker.refreshContent(e, highlight);
            marker.draw(canvas, p[0], p[1]);
        }
    }

    private void computeRanges() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        if (xMin > xMax) {
            xMin = 0;
            xMax = 1;
            yMin = 0;
            yMax = 1;
        }
        if (xAxis.isAxisMinCustom()) {
            xMin = xAxis.getAxisMinimum();
        }
        if (axisLeft.isAxisMinCustom()) {
            yMin = axisLeft.getAxisMinimum();
        }
        yMax += (yMax - yMin) * 0.1f;
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
    }

    private void gridPaint(AxisBase axis) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(axis.getGridColor());
        paint.setPathEffect(axis.getGridDashPathEffect());
    }

    private void labelPaint(AxisBase axis, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(align);
    }

    private void drawAxes(Canvas canvas) {
        float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
        IAxisValueFormatter formatter = xAxis.getValueFormatter();
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        for (float x = xMin; x <= xMax + step / 1000; x += step) {
            float px = toPixels(x, yMin)[0];
            if (xAxis.isDrawGridLinesEnabled()) {
                gridPaint(xAxis);
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                labelPaint(xAxis, Paint.Align.CENTER);
                String label = formatter != null ? formatter.getFormattedValue(x, xAxis) : String.valueOf(Math.round(x));
                float baseline = bottom ? content.bottom + paint.getTextSize() * 1.3f : content.top - paint.getTextSize() * 0.4f;
                canvas.drawText(label, px, baseline, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(null);
            paint.setColor(xAxis.getGridColor());
            float y = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float value = yMin + (yMax - yMin) * i / (Y_LABEL_COUNT - 1);
            float py = content.bottom - content.height() * i / (Y_LABEL_COUNT - 1);
            if (axisLeft.isDrawGridLinesEnabled()) {
                gridPaint(axisLeft);
                canvas.drawLine(content.left, py, content.right, py, paint);
            }
            String label = formatY(value);
            labelPaint(axisLeft, Paint.Align.RIGHT);
            canvas.drawText(label, content.left - dp(4), py + paint.getTextSize() / 3, paint);
            labelPaint(axisRight, Paint.Align.LEFT);
            canvas.drawText(label, content.right + dp(4), py + paint.getTextSize() / 3, paint);
        }
    }

    private static String formatY(float value) {
        return Math.abs(value - Math.round(value)) < 0.05f
                ? String.valueOf(Math.round(value)) : String.format(java.util.Locale.US, "%.1f", value);
    }

    private void drawLegend(Canvas canvas) {
        if (data == null) {
            return;
        }
        float size = dp(10);
        float x = content.left;
        float y = getHeight() - size * 0.5f;
        paint.setPathEffect(null);
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.LEFT);
        for (ILineDataSet set : data.getDataSets()) {
            paint.setStyle(Paint.Style.FILL);
            if (legend.getForm() != Legend.LegendForm.NONE) {
                paint.setColor(set.getColor());
                canvas.drawRect(x, y - size, x + size, y, paint);
                x += size * 1.5f;
            }
            String label = set.getLabel() == null ? "" : set.getLabel();
            paint.setColor(legend.getTextColor());
            canvas.drawText(label, x, y, paint);
            x += paint.measureText(label) + size * 1.5f;
        }
    }
}
