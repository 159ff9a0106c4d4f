/*
 * This class does not extend BaseModel, so it has no table, no search text and no Serializable
 * support. The choice state is kept as the text "1" or "0" rather than as a boolean.
 */
package com.qualaro.ksbapp.model;

/**
 * Option of the line filter dialog. isChoice is "1" when chosen, else "0".
 */
public class LineScreen {

    private String screenText = "";
    private String isChoice = "0";

    public LineScreen(String screenText) {
        this.screenText = screenText;
    }

    public String getScreenText() {
        return screenText;
    }

    public void setScreenText(String screenText) {
        this.screenText = screenText;
    }

    public String getIsChoice() {
        return isChoice;
    }

    public void setIsChoice(String isChoice) {
        this.isChoice = isChoice;
    }
}
