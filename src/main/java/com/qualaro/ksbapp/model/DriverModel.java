/*
 * Holds one driver's account, identity and vehicle details as mutable properties, read and written
 * through plain getters and setters. Every String field starts as an empty string and the status
 * starts at 0, so a new instance returns no null from its getters until a setter is handed null.
 * The check flag is kept apart from the profile data and starts false. getfilterStr, inherited
 * from BaseModel, returns null here.
 */
package com.qualaro.ksbapp.model;

public class DriverModel extends BaseModel {
    /**
     * Boolean flag read through isCheck rather than getCheck. Tools that derive property names
     * from accessors therefore see it as the property check.
     */
    private boolean check = false;
    private String vehiclemodel = "";//车型
    private String vehicleno = "";//车牌号
    private String vehiclebrand = "";//车辆品牌
    private String idcode = "";//身份证
    private String nikeName = "";//昵称
    private String headimepath = "";//头像
    private String jszcode = "";//驾驶证号
    private String name = "";//姓名
    private String usermb = "";//司机手机号
    /**
     * Status is an int, so an unset driver reads as 0. The meaning of each value is not defined in
     * this class.
     */
    private int chaufferstate = 0;//司机状态
    private String userid = "";
    /**
     * Kept as a String rather than a boolean, so callers compare text values.
     */
    private String isin = "";//开工状态
    /**
     * Separate from headimepath; setting one does not update the other.
     */
    private String portrait_path = "";

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getVehiclemodel() {
        return vehiclemodel;
    }

    public void setVehiclemodel(String vehiclemodel) {
        this.vehiclemodel = vehiclemodel;
    }

    public String getVehicleno() {
        return vehicleno;
    }

    public void setVehicleno(String vehicleno) {
        this.vehicleno = vehicleno;
    }

    public String getVehiclebrand() {
        return vehiclebrand;
    }

    public void setVehiclebrand(String vehiclebrand) {
        this.vehiclebrand = vehiclebrand;
    }

    public String getIdcode() {
        return idcode;
    }

    public void setIdcode(String idcode) {
        this.idcode = idcode;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getHeadimepath() {
        return headimepath;
    }

    public String getPortrait_path() {
        return portrait_path;
    }

    public void setPortrait_path(String portrait_path) {
        this.portrait_path = portrait_path;
    }

    public void setHeadimepath(String headimepath) {
        this.headimepath = headimepath;
    }

    public String getJszcode() {
        return jszcode;
    }

    public void setJszcode(String jszcode) {
        this.jszcode = jszcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsermb() {
        return usermb;
    }

    public void setUsermb(String usermb) {
        this.usermb = usermb;
    }

    public int getChaufferstate() {
        return chaufferstate;
    }

    public void setChaufferstate(int chaufferstate) {
        this.chaufferstate = chaufferstate;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getIsin() {
        return isin;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    /**
     * Returns null, so code calling getfilterStr on a DriverModel must handle a null result.
     */
    @Override
    public String getfilterStr() {
        return null;
    }
}
