/*
 * Mutable record for a company entry. Every string field starts empty except adType, which starts
 * at "0". The one-argument constructor sets adType alone, so an item can be created carrying only
 * its type. Counts such as read_number and collect_number are kept as strings, so arithmetic on
 * them needs parsing first.
 */
package com.qualaro.ksbapp.model;

public class Collection extends BaseModel {

    private String adType = "0";
    private String collect_number = "";
    private String is_lq = "";
    private String read_number = "";
    private String linkphoneno = "";
    private String personnel_risks = "";
    private String ID = "";
    private String com_name = "";
    private String clogo = "";
    private String carriage_risks = "";
    private String lq_auth = "";  //是否认证

    public Collection() {

    }

    /**
     * Every other field stays at its "" default.
     */
    public Collection(String adType) {
        this.adType = adType;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getCollect_number() {
        return collect_number;
    }

    public void setCollect_number(String collect_number) {
        this.collect_number = collect_number;
    }

    public String getIs_lq() {
        return is_lq;
    }

    public void setIs_lq(String is_lq) {
        this.is_lq = is_lq;
    }

    public String getRead_number() {
        return read_number;
    }

    public void setRead_number(String read_number) {
        this.read_number = read_number;
    }

    public String getLinkphoneno() {
        return linkphoneno;
    }

    public void setLinkphoneno(String linkphoneno) {
        this.linkphoneno = linkphoneno;
    }

    public String getPersonnel_risks() {
        return personnel_risks;
    }

    public void setPersonnel_risks(String personnel_risks) {
        this.personnel_risks = personnel_risks;
    }

    public String getID() {
        return ID;
    }

    /**
     * The parameter is lower-case id and the field is upper-case ID, so there is no shadowing,
     * although this. is still written.
     */
    public void setID(String id) {
        this.ID = id;
    }

    public String getCom_name() {
        return com_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public String getClogo() {
        return clogo;
    }

    public void setClogo(String clogo) {
        this.clogo = clogo;
    }

    public String getCarriage_risks() {
        return carriage_risks;
    }

    public void setCarriage_risks(String carriage_risks) {
        this.carriage_risks = carriage_risks;
    }

    public String getLq_auth() {
        return lq_auth;
    }

    public void setLq_auth(String lq_auth) {
        this.lq_auth = lq_auth;
    }


    /**
     * Returns null where ChoiceCity and CompanyInformation return "", so code calling getfilterStr
     * on different models must handle both.
     */
    @Override
    public String getfilterStr() {
        return null;
    }
}
