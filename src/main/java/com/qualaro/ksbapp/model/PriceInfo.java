/*
 * Holds a price quote's results as a mutable bean: text such as msg and location parts, many
 * double amounts, int counts and bargain flags, and company and center ids. Nothing here computes
 * a value, and total, freight and the rest are stored exactly as set, so keeping total in step
 * with its parts is up to whoever fills the object. Several names come in near pairs that are
 * separate fields, so reading one never returns what was written to the other.
 */
package com.qualaro.ksbapp.model;

public class PriceInfo  extends BaseModel {


    /**
     * msg, area, prov, city, street and mb have no initializer and start null, while companyid,
     * centerid and center_number start as "".
     */
    private String msg;
    private String area;
    private String prov;
    private String city;
    private String street;
    private double total = 0d;
    private double distance = 0d;
    /**
     * tailstockacc here and tailstockAcc below are two distinct fields with their own accessors;
     * Java names are case sensitive, so setTailstockAcc leaves getTailstockacc unchanged.
     */
    private double tailstockacc = 0d;


    private double freight = 0d;
    private double start_price = 0d;
    private int couponcnt = 0;
    private int gls = 0;
    /**
     * The 0D literal is the same 0.0 as the 0d literals elsewhere; the case of the suffix makes no
     * difference.
     */
    private double acc_rebates = 0D;

    private double driverFreight = 0d;
    private double baseCommission = 0d;
    private double agentCommission = 0d;
    /**
     * The three _1 fields have no initializer but still start at 0.0, the default for a double
     * field, the same as their unsuffixed partners.
     */
    private double baseCommission_1 ;
    private double agentCommission_1;
    private double driverFreight_1;

    private double receiveFreight = 0d;
    private double receiveFreight_1 = 0d;
    private String companyid = "";
    private String centerid = "";
    private String center_number = "";
    private String mb;
    private double tailstockAcc = 0d;
    private double accgx_out = 0d;
    private double accgx_in = 0d;
    private double limit=0d;
    /**
     * accczf is also a separate double in OrderItem and OrderModel; nothing here copies the value
     * between those classes.
     */
    private double accczf = 0d;

//是否线上砍价
private int iszxBargain=0;
    /**
     * acczx and accsl are ints, not doubles like the other acc amounts, so a fractional value has
     * to be cast before it can be passed to their setters.
     */
    private int acczx=0;
    //是否询价砍价 1表示是，0表示否
    private int isslBargain=0;
    private int accsl=0;

    private double accsafe=0d;
    private double hksxf=0d;
    public double getAccsafe() {
        return accsafe;
    }

    public void setAccsafe(double accsafe) {
        this.accsafe = accsafe;
    }

    public double getHksxf() {
        return hksxf;
    }

    public void setHksxf(double hksxf) {
        this.hksxf = hksxf;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getTailstockAcc() {
        return tailstockAcc;
    }

    public void setTailstockAcc(double tailstockAcc) {
        this.tailstockAcc = tailstockAcc;
    }

    public double getTailstockacc() {
        return tailstockacc;
    }

    public int getGls() {
        return gls;
    }

    public void setGls(int gls) {
        this.gls = gls;
    }

    public void setReceiveFreight(double receiveFreight) {
        this.receiveFreight = receiveFreight;
    }

    public void setTailstockacc(double tailstockacc) {
        this.tailstockacc = tailstockacc;
    }

    public double getAccgx_out() {
        return accgx_out;
    }

    public void setAccgx_out(double accgx_out) {
        this.accgx_out = accgx_out;
    }

    public double getAccgx_in() {
        return accgx_in;
    }

    public void setAccgx_in(double accgx_in) {
        this.accgx_in = accgx_in;
    }

    public double getFreight() {
        return freight;
    }

    public double getLimit() {
        return limit;
    }

    public void setLimit(double limit) {
        this.limit = limit;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public double getStart_price() {
        return start_price;
    }

    public void setStart_price(double start_price) {
        this.start_price = start_price;
    }

    public double getReceiveFreight_1() {
        return receiveFreight_1;
    }

    public void setReceiveFreight_1(double receiveFreight_1) {
        this.receiveFreight_1 = receiveFreight_1;
    }

    public int getCouponcnt() {
        return couponcnt;
    }

    public void setCouponcnt(int couponcnt) {
        this.couponcnt = couponcnt;
    }

    public double getAccczf() {
        return accczf;
    }

    public void setAccczf(double accczf) {
        this.accczf = accczf;
    }

    public double getDriverFreight() {
        return driverFreight;
    }

    public void setDriverFreight(double driverFreight) {
        this.driverFreight = driverFreight;
    }

    public double getBaseCommission() {
        return baseCommission;
    }

    public void setBaseCommission(double baseCommission) {
        this.baseCommission = baseCommission;
    }

    public double getAgentCommission() {
        return agentCommission;
    }

    public void setAgentCommission(double agentCommission) {
        this.agentCommission = agentCommission;
    }

    public double getReceiveFreight() {
        return receiveFreight;
    }

    /**
     * A second setter for receiveFreight: an int argument such as 5 picks this overload and is
     * widened to 5.0, while a double such as 5.5 picks the double one above; both write the same
     * field.
     */
    public void setReceiveFreight(int receiveFreight) {
        this.receiveFreight = receiveFreight;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCenterid() {
        return centerid;
    }

    public void setCenterid(String centerid) {
        this.centerid = centerid;
    }

    public String getCenter_number() {
        return center_number;
    }

    public void setCenter_number(String center_number) {
        this.center_number = center_number;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getDriverFreight_1() {
        return driverFreight_1;
    }

    public void setDriverFreight_1(double driverFreight_1) {
        this.driverFreight_1 = driverFreight_1;
    }

    public double getBaseCommission_1() {
        return baseCommission_1;
    }

    public void setBaseCommission_1(double baseCommission_1) {
        this.baseCommission_1 = baseCommission_1;
    }

    public String getMb() {
        return mb;
    }

    public void setMb(String mb) {
        this.mb = mb;
    }

    public double getAcc_rebates() {
        return acc_rebates;
    }

    public void setAcc_rebates(double acc_rebates) {
        this.acc_rebates = acc_rebates;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public double getAgentCommission_1() {
        return agentCommission_1;
    }

    public void setAgentCommission_1(double agentCommission_1) {
        this.agentCommission_1 = agentCommission_1;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public int getIszxBargain() {
        return iszxBargain;
    }

    public void setIszxBargain(int iszxBargain) {
        this.iszxBargain = iszxBargain;
    }

    public int getAcczx() {
        return acczx;
    }

    public void setAcczx(int acczx) {
        this.acczx = acczx;
    }

    public int getIsslBargain() {
        return isslBargain;
    }

    public void setIsslBargain(int isslBargain) {
        this.isslBargain = isslBargain;
    }

    public int getAccsl() {
        return accsl;
    }

    public void setAccsl(int accsl) {
        this.accsl = accsl;
    }

    /**
     * Overrides the BaseModel hook and returns null, so a PriceInfo gives no filter text.
     */
    @Override
    public String getfilterStr() {
        return null;
    }
}
