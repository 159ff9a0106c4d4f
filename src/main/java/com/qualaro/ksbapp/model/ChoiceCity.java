/*
 * Represents one selectable city for an indexed list. It implements IndexableEntity from the
 * indexablerv library, which reads RN as the text to group and sort by and writes the computed
 * pinyin back into RP. The no-argument constructor points the inherited TableName at
 * ConstValues.addressTable. toString returns RN alone, so adapters that print the object show only
 * that value, while showLog gives a fuller dump for logging.
 */
package com.qualaro.ksbapp.model;

import com.qualaro.ksbapp.utils.ConstValues;

import me.yokeyword.indexablerv.IndexableEntity;

public class ChoiceCity extends BaseModel implements IndexableEntity {

    private String SeqOrder = "";
    private String PID = "";
    private String RID = "";
    private String RN = "";
    private String RP = "";
    private String PN = "";
    private int resultType = 0;
    private String province = "";
    /**
     * Held as the string "0" by default, not as an int.
     */
    private String choiceType = "0";

    public ChoiceCity() {
        TableName = ConstValues.addressTable;
    }

    /**
     * Sets RN only and, unlike the no-argument constructor, does not assign TableName, which keeps
     * whatever value BaseModel gives it.
     */
    public ChoiceCity(String RN) {
        this.RN = RN;
    }

    public String getChoiceType() {
        return choiceType;
    }

    public void setChoiceType(String choiceType) {
        this.choiceType = choiceType;
    }

    public String getSeqOrder() {
        return SeqOrder;
    }

    public void setSeqOrder(String seqOrder) {
        SeqOrder = seqOrder;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getRID() {
        return RID;
    }

    public void setRID(String RID) {
        this.RID = RID;
    }

    public String getRN() {
        return RN;
    }

    public void setRN(String RN) {
        this.RN = RN;
    }

    public String getRP() {
        return RP;
    }

    public void setRP(String RP) {
        this.RP = RP;
    }

    public String getPN() {
        return PN;
    }

    public void setPN(String PN) {
        this.PN = PN;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
    @Override
    public String toString() {
        return RN;
    }

    /**
     * Lists seven of the nine fields; resultType and choiceType are left out.
     */
    public String showLog() {
        return "ChoiceCity{" +
                "SeqOrder='" + SeqOrder + '\'' +
                ", PID='" + PID + '\'' +
                ", RID='" + RID + '\'' +
                ", RN='" + RN + '\'' +
                ", RP='" + RP + '\'' +
                ", PN='" + PN + '\'' +
                ", province='" + province + '\'' +
                '}';
    }

    /**
     * RN serves as both the display text and the index key, so changing it moves the entry within
     * the indexed list.
     */
    @Override
    public String getFieldIndexBy() {
        return RN;
    }

    @Override
    public void setFieldIndexBy(String indexByField) {
        RN = indexByField;
    }

    /**
     * Pinyin supplied by the library overwrites whatever RP held before.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        RP = pinyin;
    }


    @Override
    public String getfilterStr() {
        return "";
    }
}
