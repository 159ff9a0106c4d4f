/*
 * Bundles the descriptive fields of one company as strings. Each starts empty, so an unset value
 * reads back as "" rather than null unless a setter stores null. There is no explicit constructor;
 * Java supplies the no-argument one and every value arrives through a setter. Flags such as is_lq,
 * lq_auth and is_mycompnay are strings too, so checking them means comparing strings, not testing
 * booleans.
 */
package com.qualaro.ksbapp.model;

public class CompanyInformation extends BaseModel {

    private String personnel_risks = "";
    private String is_lq = "";
    private String com_logo = "";
    private String lq_auth = "";
    private String read_number = "";
    private String com_collect = "";
    private String commsg = "";
    /**
     * The getter and setter names follow this spelling exactly, so renaming the field means
     * renaming them and any code that calls them.
     */
    private String is_mycompnay = "";
    private String carriage_risks = "";
    private String com_name = "";

    public String getCom_name() {
        return com_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public String getCarriage_risks() {
        return carriage_risks;
    }

    public void setCarriage_risks(String carriage_risks) {
        this.carriage_risks = carriage_risks;
    }

    public String getIs_mycompnay() {
        return is_mycompnay;
    }

    public void setIs_mycompnay(String is_mycompnay) {
        this.is_mycompnay = is_mycompnay;
    }

    public String getCommsg() {
        return commsg;
    }

    public void setCommsg(String commsg) {
        this.commsg = commsg;
    }

    public String getPersonnel_risks() {
        return personnel_risks;
    }

    public void setPersonnel_risks(String personnel_risks) {
        this.personnel_risks = personnel_risks;
    }

    public String getIs_lq() {
        return is_lq;
    }

    public void setIs_lq(String is_lq) {
        this.is_lq = is_lq;
    }

    public String getCom_logo() {
        return com_logo;
    }

    public void setCom_logo(String com_logo) {
        this.com_logo = com_logo;
    }

    public String getLq_auth() {
        return lq_auth;
    }

    public void setLq_auth(String lq_auth) {
        this.lq_auth = lq_auth;
    }

    public String getRead_number() {
        return read_number;
    }

    public void setRead_number(String read_number) {
        this.read_number = read_number;
    }

    public String getCom_collect() {
        return com_collect;
    }

    public void setCom_collect(String com_collect) {
        this.com_collect = com_collect;
    }

    /**
     * Returns an empty string rather than null.
     */
    @Override
    public String getfilterStr() {
        return "";
    }
}
