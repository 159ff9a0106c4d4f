/*
 * Holds one freight line listing as a flat bean of String properties, extending BaseModel and
 * overriding its getfilterStr hook. Every field is given a non-null default: adType starts as "0"
 * and all the others start as the empty string. A fresh instance's getters therefore return
 * non-null values until a setter is passed null. Each setter stores its argument unchanged and
 * each getter returns it, with no parsing, validation or cross-field rule, so coordinates, prices,
 * flags and times all stay text. The only state is per instance, and setters may be called in any
 * order.
 */
package com.qualaro.ksbapp.model;

public class LineInformation extends BaseModel {

    /**
     * The no-arg constructor leaves every field at its declared initialiser, so adType is "0" and
     * the rest are empty strings.
     */
    public LineInformation() {
    }

    /**
     * Field initialisers run before this body even though adType is declared further down. adType
     * is first set to "0" and then overwritten with the argument, so passing null leaves adType
     * null.
     */
    public LineInformation(String adType) {
        this.adType = adType;
    }

    /**
     * The "0" default lasts only until setAdType is called or the one-argument constructor
     * overwrites it. It is the one field in this class whose default is not the empty string.
     */
    private String adType = "0";

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    private String examine_state = "";//审核状态

    public String getExamine_state() {
        return examine_state;
    }

    public void setExamine_state(String examine_state) {
        this.examine_state = examine_state;
    }

    /**
     * Overrides the BaseModel hook with a constant: it returns the empty string for every
     * instance, whatever the fields hold, so no field here contributes to that filter text.
     */
    @Override
    public String getfilterStr() {
        return "";
    }

    /**
     * Origin (s_) and destination (r_) fields are kept as parallel sets of province, city, area,
     * street, detail address, latitude and longitude, so a change to one side's layout has a
     * matching spot on the other.
     */
    private String r_net_name = "";//收货网点名称
    private String com_personnel_risks = "";//是否人身保险
    private String com_carriage_risks = "";//是否货运保险
    /**
     * The suffix expectations noted on these province, city and area fields are not enforced; the
     * setters store whatever text they receive.
     */
    private String s_province = "";//始发地省份 省 字段以"省"结束
    private String s_city = "";//始发地 市 字段 市 结束
    private String s_area = "";//始发地 区 字段 区 结束
    private String s_street = "";// 始发地 街道
    private String s_addr = "";// 始发地 详细地址
    /**
     * Coordinates are held as text with no numeric parsing or range check, so an empty string
     * means no coordinate was set, and any arithmetic needs an explicit parse first.
     */
    private String s_lat = "";// 始发地纬度
    private String s_lng = "";// 始发地经度
    private String r_province = "";// 目的地 省 字段 省 结束
    private String r_city = "";// 目的地 市 字段 市 结束
    private String r_area = "";// 目的地 区 字段 区 结束
    private String r_street = "";// 目的地 街道
    private String r_addr = "";// 目的地 详细地址
    private String r_lat = "";// 目的地 纬度
    private String r_lng = "";// 目的地 经度
    /**
     * Prices are strings too. Computing a charge from them needs a parse, and the empty default
     * must be handled before parsing or it fails.
     */
    private String volume_price = "";// 体积价格
    private String weight_price = "";// 重量价格
    private String s_lxphone = "";// 始发地联系人电话
    private String s_lxr = "";// 始发地联系人名称
    /**
     * Flag fields such as this one default to "" rather than to one of their documented codes, so
     * an unset flag can be told apart from an explicit value.
     */
    private String com_is_lq = "";// 是否零枪版本 1 是 2 否
    private String com_lq_auth = "";// 是否零枪认证
    private String com_logo = "";// 物流头像
    private String com_collect = "";// 是否收藏
    private String linephone = "";// 收藏是否显示联系方式  收藏才有  1显示  2不显示
    private String com_id = "";// 消息发布者id
    private String coid = "";// 消息发布者id
    private String product_name = "";// 品名
    /**
     * Kept as a String, so comparisons against numeric status codes have to go through string
     * equality or a parse.
     */
    private String status = "";// 消息状态 0 未定义 参考ExpressMessage 消息状态枚举 定义 为准
    private String depart_time = "";// 发车时间
    /**
     * Stays empty unless a caller sets it; nothing in this class computes it from the stored
     * coordinates.
     */
    private String distance = "";// 距离 map模式会有
    /**
     * A plain string rather than a boolean, so the documented codes are not checked and any other
     * text is stored as given.
     */
    private String backtime = "";// 是否回头 0否 1是
    private String TMSCODE = "";// 始发地标准编码
    private String is_direct = "";// 是否时效 0 否 1 直达

    public String getBacktime() {
        return backtime;
    }

    public void setBacktime(String backtime) {
        this.backtime = backtime;
    }

    public String getTMSCODE() {
        return TMSCODE;
    }

    public void setTMSCODE(String TMSCODE) {
        this.TMSCODE = TMSCODE;
    }

    public String getIs_direct() {
        return is_direct;
    }

    public void setIs_direct(String is_direct) {
        this.is_direct = is_direct;
    }

    public String getS_net_id() {
        return s_net_id;
    }

    public void setS_net_id(String s_net_id) {
        this.s_net_id = s_net_id;
    }

    /**
     * Returns the stored JSON text as is; nothing here parses or validates it, so malformed JSON
     * passes through untouched.
     */
    public String getPrice_standards_json() {
        return price_standards_json;
    }

    public void setPrice_standards_json(String price_standards_json) {
        this.price_standards_json = price_standards_json;
    }

    public String getPricetype() {
        return pricetype;
    }

    public void setPricetype(String pricetype) {
        this.pricetype = pricetype;
    }

    public String getR_net_id() {
        return r_net_id;
    }

    public void setR_net_id(String r_net_id) {
        this.r_net_id = r_net_id;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getTrans_type() {
        return trans_type;
    }

    public void setTrans_type(String trans_type) {
        this.trans_type = trans_type;
    }

    public String getCom_name() {
        return com_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public String getTrans_tool() {
        return trans_tool;
    }

    public void setTrans_tool(String trans_tool) {
        this.trans_tool = trans_tool;
    }

    /**
     * A second block of fields declared after their accessors. These initialisers are independent
     * constants, so their position and textual order do not change any value.
     */
    private String s_net_id = "";
    private String price_standards_json = "";
    private String pricetype = "";
    private String r_net_id = "";
    private String start_date = "";
    private String trans_type = "";
    private String com_name = "";
    private String trans_tool = "";
    private String s_net_name = "";

    public String getS_net_name() {
        return s_net_name;
    }

    public void setS_net_name(String s_net_name) {
        this.s_net_name = s_net_name;
    }

    /**
     * The read count is stored as text and there is no increment helper, so updating it means
     * reading, parsing and setting a new string.
     */
    public String getCom_read_number() {
        return com_read_number;
    }

    public void setCom_read_number(String com_read_number) {
        this.com_read_number = com_read_number;
    }

    public String getLineman() {
        return lineman;
    }

    public void setLineman(String lineman) {
        this.lineman = lineman;
    }

    public String getS_warehouse_area() {
        return s_warehouse_area;
    }

    public void setS_warehouse_area(String s_warehouse_area) {
        this.s_warehouse_area = s_warehouse_area;
    }

    public String getR_warehouse_area() {
        return r_warehouse_area;
    }

    public void setR_warehouse_area(String r_warehouse_area) {
        this.r_warehouse_area = r_warehouse_area;
    }

    public String getTime_work_unit() {
        return time_work_unit;
    }

    public void setTime_work_unit(String time_work_unit) {
        this.time_work_unit = time_work_unit;
    }

    public String getModify_user_id() {
        return modify_user_id;
    }

    public void setModify_user_id(String modify_user_id) {
        this.modify_user_id = modify_user_id;
    }

    public String getR_lxPhone() {
        return r_lxPhone;
    }

    public void setR_lxPhone(String r_lxPhone) {
        this.r_lxPhone = r_lxPhone;
    }

    public String getMiddle_city_name() {
        return middle_city_name;
    }

    public void setMiddle_city_name(String middle_city_name) {
        this.middle_city_name = middle_city_name;
    }

    public String getR_lxr() {
        return r_lxr;
    }

    public void setR_lxr(String r_lxr) {
        this.r_lxr = r_lxr;
    }

    /**
     * A third field group, again all defaulting to the empty string. r_lxPhone has a capital P
     * while s_lxphone above does not, so the two contact-phone accessors are getS_lxphone and
     * getR_lxPhone.
     */
    private String com_read_number = "";
    private String lineman = "";
    private String s_warehouse_area = "";
    private String r_warehouse_area = "";
    private String time_work_unit = "";
    private String modify_user_id = "";
    private String r_lxPhone = "";
    private String middle_city_name = "";
    private String r_lxr = "";


    public String getR_net_name() {
        return r_net_name;
    }

    public void setR_net_name(String r_net_name) {
        this.r_net_name = r_net_name;
    }

    public String getCom_personnel_risks() {
        return com_personnel_risks;
    }

    public void setCom_personnel_risks(String com_personnel_risks) {
        this.com_personnel_risks = com_personnel_risks;
    }

    public String getCom_carriage_risks() {
        return com_carriage_risks;
    }

    public void setCom_carriage_risks(String com_carriage_risks) {
        this.com_carriage_risks = com_carriage_risks;
    }

    public String getS_province() {
        return s_province;
    }

    public void setS_province(String s_province) {
        this.s_province = s_province;
    }

    public String getS_city() {
        return s_city;
    }

    public void setS_city(String s_city) {
        this.s_city = s_city;
    }

    public String getS_area() {
        return s_area;
    }

    public void setS_area(String s_area) {
        this.s_area = s_area;
    }

    public String getS_street() {
        return s_street;
    }

    public void setS_street(String s_street) {
        this.s_street = s_street;
    }

    public String getS_addr() {
        return s_addr;
    }

    public void setS_addr(String s_addr) {
        this.s_addr = s_addr;
    }

    public String getS_lat() {
        return s_lat;
    }

    public void setS_lat(String s_lat) {
        this.s_lat = s_lat;
    }

    public String getS_lng() {
        return s_lng;
    }

    public void setS_lng(String s_lng) {
        this.s_lng = s_lng;
    }

    public String getR_province() {
        return r_province;
    }

    public void setR_province(String r_province) {
        this.r_province = r_province;
    }

    public String getR_city() {
        return r_city;
    }

    public void setR_city(String r_city) {
        this.r_city = r_city;
    }

    public String getR_area() {
        return r_area;
    }

    public void setR_area(String r_area) {
        this.r_area = r_area;
    }

    public String getR_street() {
        return r_street;
    }

    public void setR_street(String r_street) {
        this.r_street = r_street;
    }

    public String getR_addr() {
        return r_addr;
    }

    public void setR_addr(String r_addr) {
        this.r_addr = r_addr;
    }

    public String getR_lat() {
        return r_lat;
    }

    public void setR_lat(String r_lat) {
        this.r_lat = r_lat;
    }

    public String getR_lng() {
        return r_lng;
    }

    public void setR_lng(String r_lng) {
        this.r_lng = r_lng;
    }

    public String getVolume_price() {
        return volume_price;
    }

    public void setVolume_price(String volume_price) {
        this.volume_price = volume_price;
    }

    public String getWeight_price() {
        return weight_price;
    }

    public void setWeight_price(String weight_price) {
        this.weight_price = weight_price;
    }

    public String getS_lxphone() {
        return s_lxphone;
    }

    public void setS_lxphone(String s_lxphone) {
        this.s_lxphone = s_lxphone;
    }

    public String getS_lxr() {
        return s_lxr;
    }

    public void setS_lxr(String s_lxr) {
        this.s_lxr = s_lxr;
    }

    public String getCom_is_lq() {
        return com_is_lq;
    }

    public void setCom_is_lq(String com_is_lq) {
        this.com_is_lq = com_is_lq;
    }

    public String getCom_lq_auth() {
        return com_lq_auth;
    }

    public void setCom_lq_auth(String com_lq_auth) {
        this.com_lq_auth = com_lq_auth;
    }

    public String getCom_logo() {
        return com_logo;
    }

    public void setCom_logo(String com_logo) {
        this.com_logo = com_logo;
    }

    public String getCom_collect() {
        return com_collect;
    }

    public void setCom_collect(String com_collect) {
        this.com_collect = com_collect;
    }

    public String getLinephone() {
        return linephone;
    }

    public void setLinephone(String linephone) {
        this.linephone = linephone;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public String getCoid() {
        return coid;
    }

    public void setCoid(String coid) {
        this.coid = coid;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDepart_time() {
        return depart_time;
    }

    public void setDepart_time(String depart_time) {
        this.depart_time = depart_time;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Overwrites the value unconditionally. Passing null makes later getDistance calls return null
     * instead of the empty default; every other setter in this class behaves the same way.
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }

}
