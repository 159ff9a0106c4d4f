/*
 * Holds one user's profile and settings as a mutable bean: login and contact details, company and
 * address fields with coordinates, account balances, weight and volume values, int flags, service
 * hotline text, and linked MailBook and AddressInfo objects. String fields start as empty strings
 * and int or double fields at zero, so most getters on a fresh instance return blank values rather
 * than null. The exceptions are acc, usenewpage and businesstype, which start as "0", minWeight,
 * which starts at 100, and the MailBook and AddressInfo references, which start as null. Fields
 * are declared between the accessors; Java resolves them wherever they appear, so moving a
 * declaration changes nothing.
 */
package com.qualaro.ksbapp.model;

/**
 * 用户信息 实体类
 */
public class User extends BaseModel {
    private String usenewpage="0";
    //--------以下为用户自查询获得的内容------------
    private String usermb ="";
    private String usertype = "";
    private String pwd = "";
    private String lastdate="";
    private String gid = "";
    private String parentid = "";
    private String remark = "";
    private String name = "";
    private String portrait_path = "";
    private String sex = "";
    private String nikename = "";
    /**
     * Starts as "0" rather than "", so parsing the balance of a fresh User gives zero instead of
     * throwing NumberFormatException.
     */
    private String acc = "0";
    /**
     * Unlike acc, frozenacc and tailstockacc default to "", which Integer.parseInt and
     * Double.parseDouble reject, so check for empty before converting.
     */
    private String frozenacc="";
    private String trade="";
    private String truecode = "";
    private String tailstockacc = "";//可用配载额
    private String waybilltab="";//是否已标准版
    /**
     * Zero by default, so an unset value cannot be told apart from a real zero; the same holds for
     * the other int fields except minWeight.
     */
    private int wayouttime = 0;

    private int hasfx = 0;
    private int wayouttime_zc = 0;

    /**
     * Weight and volume values come in pairs, each with its own getter and setter; setting one of
     * a pair leaves the other unchanged.
     */
    private int outweight = 0;
    private int outweight2=0;
    private int outvolumn = 0;
    private int outvolumn2=0;

    private int isdebugger = 0;
    private int PICNo=0;//我的图片最新编号
    private int hasfullcar =0;

    public int getHasurgent() {
        return hasurgent;
    }

    public void setHasurgent(int hasurgent) {
        this.hasurgent = hasurgent;
    }

    public int getAcc_urgent() {
        return acc_urgent;
    }

    public void setAcc_urgent(int acc_urgent) {
        this.acc_urgent = acc_urgent;
    }

    /**
     * Declared after its accessors above; Java allows this, and the field still starts at 0.
     */
    private int hasurgent = 0;//允许电子偏位单
    private int acc_urgent = 0;//余额

    public int getIstax() {
        return istax;
    }

    public void setIstax(int istax) {
        this.istax = istax;
    }

    private int istax=0;//是否可以开票
    private String businesstype = "0";
    private int ismultiaddr=0;//目的地
    public int getIsmultiaddr() {
        return ismultiaddr;
    }

    public void setIsmultiaddr(int ismultiaddr) {
        this.ismultiaddr = ismultiaddr;
    }
    /**
     * A double, unlike the int and string balance fields, so callers can read it without parsing.
     */
    private double cantx = 0;


    public double getCantx() {
        return cantx;
    }

    public void setCantx(double cantx) {
        this.cantx = cantx;
    }

    public String getFrozenacc() {
        return frozenacc;
    }

    public void setFrozenacc(String frozenacc) {
        this.frozenacc = frozenacc;
    }

    public String getBusinesstype() {
        return businesstype;
    }

    public void setBusinesstype(String businesstype) {
        this.businesstype = businesstype;
    }

    private String openid = "";//微信公众号OPENID
    /**
     * The only int field with a non-zero default, so a fresh User reports 100 here before any
     * server value is set.
     */
    private int minWeight=100;

    public int getWayouttime() {
        return wayouttime;
    }

    public void setWayouttime(int wayouttime) {
        this.wayouttime = wayouttime;
    }

    /**
     * A double defaulting to 0, so a User that never received a value reports a limit of 0.
     */
    private double limit = 0;//货量控制

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getLxrmb() {
        return lxrmb;
    }

    public void setLxrmb(String lxrmb) {
        this.lxrmb = lxrmb;
    }

    private String lxr = "";//联系人
    /**
     * Empty by default like lxr; the two are set independently.
     */
    private String lxrmb = "";
    private String truename = "";//真实姓名
    private String companyname = "";//公司名称
    private String addr = "";//详细地址
    private String logistics_park = "";

    public int getMinWeight() {
        return minWeight;
    }

    public void setMinWeight(int minWeight) {
        this.minWeight = minWeight;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getLogistics_park() {
        return logistics_park;
    }

    public void setLogistics_park(String logistics_park) {
        this.logistics_park = logistics_park;
    }



    public int getPICNo() {
        return PICNo;
    }

    public void setPICNo(int PICNo) {
        this.PICNo = PICNo;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    /**
     * Address parts default to "", so joining them for display on a fresh User yields an empty
     * string rather than "null" text.
     */
    private String prov = "";
    private String city = "";
    private String area = "";
    private String street = "";
    private String street_r = "";
    /**
     * Coordinates are strings defaulting to ""; convert them and check for empty before using them
     * as numbers.
     */
    private String lng = "";
    private String lat = "";
    private String building_number = "";
    public String getWaybilltab() {
        return waybilltab;
    }

    public void setWaybilltab(String waybilltab) {
        this.waybilltab = waybilltab;
    }



    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    private String notice = "";//消息内容

    public String getFWRX() {
        return FWRX;
    }

    public void setFWRX(String FWRX) {
        this.FWRX = FWRX;
    }

    public String getFWSJ() {
        return FWSJ;
    }

    public void setFWSJ(String FWSJ) {
        this.FWSJ = FWSJ;
    }

    private String FWRX = "";//服务热线
    private String FWSJ = "";//服务时间

    public String getBuilding_number() {
        return building_number;
    }

    public void setBuilding_number(String building_number) {
        this.building_number = building_number;
    }

    private String StartPage = "";//开机界面图片

    public String getStartPage() {
        return StartPage;
    }

    public void setStartPage(String startPage) {
        StartPage = startPage;
    }


    public String getStreet_r() {
        return street_r;
    }

    public void setStreet_r(String street_r) {
        this.street_r = street_r;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public int getHasfullcar() {
        return hasfullcar;
    }

    public void setHasfullcar(int hasfullcar) {
        this.hasfullcar = hasfullcar;
    }
    /**
     * Null until set; getBsiteMailBook hides this from callers.
     */
    private MailBook bsiteMailBook;//精品专线
    public int getOutweight2() {
        return outweight2;
    }

    public void setOutweight2(int outweight2) {
        this.outweight2 = outweight2;
    }

    public int getOutvolumn2() {
        return outvolumn2;
    }

    public void setOutvolumn2(int outvolumn2) {
        this.outvolumn2 = outvolumn2;
    }

    public String getTailstockacc() {
        return tailstockacc;
    }

    public void setTailstockacc(String tailstockacc) {
        this.tailstockacc = tailstockacc;
    }

    // 未设置时返回一个新的空对象，不保存
    public MailBook getBsiteMailBook() {
        // While unset, getBsiteMailBook() == getBsiteMailBook() is false, because each call builds
        // a new MailBook; to keep edits, build one and pass it to setBsiteMailBook.
        if(bsiteMailBook==null)
        {
            return new MailBook();
        }
        return bsiteMailBook;
    }

    public void setBsiteMailBook(MailBook bsiteMailBook) {
        this.bsiteMailBook = bsiteMailBook;
    }

    private MailBook esiteMailBook;//E站专线

    /**
     * Unlike getBsiteMailBook, this getter returns null while the field is unset, so callers must
     * null-check.
     */
    public MailBook getEsiteMailBook() {
        return esiteMailBook;
    }

    public void setEsiteMailBook(MailBook esiteMailBook) {
        this.esiteMailBook = esiteMailBook;
    }

    private MailBook selfmailBook;

    /**
     * Returns null while unset, with no fallback object.
     */
    public MailBook getSelfmailBook() {
        return selfmailBook;
    }

    public void setSelfmailBook(MailBook selfmailBook) {
        this.selfmailBook = selfmailBook;
    }

    public int getIsdebugger() {
        return isdebugger;
    }

    public void setIsdebugger(int isdebugger) {
        this.isdebugger = isdebugger;
    }

    private AddressInfo nowAddressInfo;//当前默认地址
    /**
     * Null until setNowAddressInfo runs; nothing here fills in a default address.
     */
    public AddressInfo getNowAddressInfo() {
        return nowAddressInfo;
    }

    public void setNowAddressInfo(AddressInfo nowAddressInfo) {
        this.nowAddressInfo = nowAddressInfo;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUsermb() {
        return usermb;
    }

    public void setUsermb(String usermb) {
        this.usermb = usermb;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    /**
     * Returns the stored value unchanged; this class does not transform pwd.
     */
    public String getPwd() {
        return pwd;
    }
    public int getHasfx() {
        return hasfx;
    }
    public int getWayouttime_zc() {
        return wayouttime_zc;
    }
    public void setWayouttime_zc(int wayouttime_zc) {
        this.wayouttime_zc = wayouttime_zc;
    }
    public void setHasfx(int hasfx) {
        this.hasfx = hasfx;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getOutweight() {
        return outweight;
    }

    public void setOutweight(int outweight) {
        this.outweight = outweight;
    }

    public int getOutvolumn() {
        return outvolumn;
    }

    public void setOutvolumn(int outvolumn) {
        this.outvolumn = outvolumn;
    }

    public String getLastdate() {
        return lastdate;
    }

    public void setLastdate(String lastdate) {
        this.lastdate = lastdate;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait_path() {
        return portrait_path;
    }

    public void setPortrait_path(String portrait_path) {
        this.portrait_path = portrait_path;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNikename() {
        return nikename;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public String getAcc() {
        return acc;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getTruecode() {
        return truecode;
    }

    public void setTruecode(String truecode) {
        this.truecode = truecode;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setLimit(double limit) {
        this.limit = limit;
    }

    public double getLimit() {
        return limit;
    }

    /**
     * Returns null, so callers of getfilterStr on a User get no filter string.
     */
    @Override
    public String getfilterStr() {
        return null;
    }
}
