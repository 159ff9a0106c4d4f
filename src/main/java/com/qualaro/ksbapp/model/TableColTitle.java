/*
 * Describes one table column: its name, caption, summary flag, format, color, order number,
 * last-update text, source procedure and show type. The constructor stores TableColAPP in the
 * inherited TableName field. Apart from getfilterStr, the other members are plain getters and
 * setters over fields that start as empty strings or zero, so a fresh instance never returns null
 * from them.
 */
package com.qualaro.ksbapp.model;

public class TableColTitle extends BaseModel{
    private String ColName = "";
    private String ColCaption = "";
    private String AllowSummary = "";
    private String ColFormat = "";
    private String ColColor = "";
    private int OrderID = 0;
    private String LastUpdate = "";
    private String FromProc = "";
    private int ShowType = 0;

    public TableColTitle()
    {
        this.TableName = "TableColAPP";
    }


    /**
     * Uses the column name as the filter string, so two titles with the same ColName give equal
     * filter strings, and a title whose name was never set gives "".
     */
    @Override
    public String getfilterStr() {
        return this.ColName;
    }



    public String getColName() {
        return ColName;
    }

    public void setColName(String colName) {
        ColName = colName;
    }

    public String getColCaption() {
        return ColCaption;
    }

    public void setColCaption(String colCaption) {
        ColCaption = colCaption;
    }

    public String getAllowSummary() {
        return AllowSummary;
    }

    public void setAllowSummary(String allowSummary) {
        AllowSummary = allowSummary;
    }

    public String getColFormat() {
        return ColFormat;
    }

    public void setColFormat(String colFormat) {
        ColFormat = colFormat;
    }

    public String getColColor() {
        return ColColor;
    }

    public void setColColor(String colColor) {
        ColColor = colColor;
    }

    public int getOrderID() {
        return OrderID;
    }

    public void setOrderID(int orderID) {
        OrderID = orderID;
    }

    public String getLastUpdate() {
        return LastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        LastUpdate = lastUpdate;
    }

    public String getFromProc() {
        return FromProc;
    }

    public void setFromProc(String fromProc) {
        FromProc = fromProc;
    }

    public int getShowType() {
        return ShowType;
    }

    public void setShowType(int showType) {
        ShowType = showType;
    }
}
