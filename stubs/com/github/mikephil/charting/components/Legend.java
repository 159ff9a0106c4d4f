// Replacement for MPAndroidChart 3.0.x's Legend: the form drawn before each data set's label, and
// the label colour.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm {
        NONE, SQUARE
    }

    private LegendForm form = LegendForm.SQUARE;
    private int textColor = 0xFF000000;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
