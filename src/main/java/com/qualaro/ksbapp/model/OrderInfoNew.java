/*
 * Holds one order as a flat set of private fields, each with a plain getter and setter that store
 * the value as given, with no validation, conversion or cross-field logic. Text fields start as ""
 * (iscrd as "0") and numbers as zero, so an unset field reads as empty or zero, not null, unless a
 * setter stores null. Several values appear in parallel forms: s_lat/s_lng beside
 * slatitude/slongitude, and ys_ and new_ groups beside the unprefixed fields. The class never
 * copies or derives one from another, so callers must set every copy they later read.
 */
package com.qualaro.ksbapp.model;

/**
 * The getfilterStr override near the end of the class is the only behaviour inherited from
 * BaseModel that this class touches.
 */
public class OrderInfoNew extends BaseModel {

	/**
	 * Any int is accepted by setType. The class defines no set of allowed values and does not
	 * check the range.
	 */
	private int type = 0;
	/**
	 * Capitalised field. Its setter's parameter is spelled tMSUnit, which differs only in case,
	 * and that difference is what lets the setter assign without "this.".
	 */
	private String TMSUnit = "";
	/**
	 * Separate from the int order_state and the String status. The three are stored independently,
	 * so updating one leaves the others unchanged.
	 */
	private String orderstatus = "";
	private String r_address = "";
	private String pic = "";
	private String s_mobile = "";
	private String s_mobile1 = "";
	private String s_mobile2 = "";
	private String r_mobile = "";
	private String servermb = "";
	private String s_city = "";
	/**
	 * coupon_id, coupon_amount and coupon_acc are set independently. Nothing here checks that an
	 * amount belongs to the stored id or that an id is present when an amount is nonzero.
	 */
	private String coupon_id = "";
	private String s_addr = "";
	private String r_b_no = "";
	/**
	 * The numeric id (default 0) and the text ord_id (default "") are two separate identifiers,
	 * and neither is filled from the other.
	 */
	private int id = 0;
	/**
	 * Coordinates are kept as Strings, so numeric use needs parsing first. With the "" default,
	 * Double.parseDouble throws NumberFormatException, so callers must handle an unset value
	 * before converting.
	 */
	private String r_lat = "";
	private String goods_name = "";
	private String s_street = "";
	/**
	 * Dates and times here (create_time, fetch_date, op_date, serverdate) are plain Strings with
	 * no format enforced. Sorting or comparing them depends on the format the caller stores.
	 */
	private String create_time = "";

	

	private String fetch_date = "";
	private String r_lng = "";
	private String s_b_no = "";
	private String packages = "";
	private String logistics_park = "";
	private String companyname = "";
	/**
	 * No initializer, so Java gives it 0.0. The same holds for freight1, freight, accczf, volumn
	 * and weight.
	 */
	private double accdaishou;
	private String vehicletype = "";
	private double freight1;
	/**
	 * No initializer, so it starts at 0. The class attaches no meaning to particular values.
	 */
	private int isevaluate;
	private double freight;
	private String remark = "";
	private String r_area = "";
	private String s_address = "";
	private String r_name = "";
	private String s_lat = "";
	/**
	 * Plain int counts. Note that the similar-looking ys_number and new_number are Strings while
	 * ys_total and new_total are ints.
	 */
	private int total = 0;
	/**
	 * upstairs and floor are ints, while the matching apply_upstairs and apply_floor are Strings.
	 * Moving a value between them needs a parse or toString, for example Integer.parseInt("3")
	 * gives 3.
	 */
	private int upstairs = 0;
	private String receipt_type = "";
	private String s_lng = "";
	private int floor = 0;
	private double coupon_amount = 0;
	private String r_province = "";
	/**
	 * Stored separately from freight, zxfreight and the ys_ and new_ variants. The class never
	 * sums or compares them, so any total must be computed by the caller.
	 */
	private double upstairs_freight = 0.0;
	private String ord_id = "";
	
	/**
	 * An independent amount. It is not derived from freight or freight1.
	 */
	private double receivefreight = 0.0;
	private String fetch_period = "";
	private String r_city = "";
	private double otherfee_in = 0.0;
	private double zxfreight = 0.0;
	private String r_addr = "";
	private String s_province = "";
	private String r_street = "";
	private String s_name = "";
	private String s_area = "";
	private int order_state = 0;
	private int order_car_man = 0;
	/**
	 * tvWaybilltab and waybilltab are two distinct fields with separate accessors. Setting one
	 * does not update the other.
	 */
	private String tvWaybilltab = "";
	/**
	 * Held as a String, so numeric comparisons need parsing, and the "" default must be handled
	 * first.
	 */
	private String maxlength  = "";
	private String waybilltab  = "";
	/**
	 * yfstate, hkstate and hdstate are free-form Strings defaulting to "". No fixed set of values
	 * is enforced, so callers compare them against whatever text the producer supplies.
	 */
	private String yfstate = "";
	private String hkstate = "";
	private String hdstate = "";
	private String pay_type = "";
	private String sjname = "";
	private String vehicleno = "";
	private String sjmb = "";
	
	/**
	 * Starts at 0.0 through the Java default, not an explicit initializer.
	 */
	private double accczf;
	
	/**
	 * The only String field here that starts as "0" instead of "". A check for "unset" must
	 * therefore compare with "0", and isEmpty() returns false even before setIscrd is called.
	 */
	private String iscrd = "0";
	
	/**
	 * picstr and pic are separate fields with separate accessors. Neither is built from the other.
	 */
	private String picstr = "";
	
	

	private String centerid = "";
	private String carrytype = "" ;
	
	/**
	 * Independent of coupon_amount. Both are doubles defaulting to 0, and the class never
	 * reconciles them.
	 */
	private double coupon_acc = 0 ;
	
	private String detail = "" ;
	
	/**
	 * The new_ fields line up name for name with the ys_ fields below (lat, lng, addr, freight,
	 * weight and so on). Each pair is stored independently, and no method copies or compares them.
	 */
	private String new_lat = "";

	private String serverdate = "";

	private String ys_addr = "";

	private String ys_lat = "";

	private double new_upstairs_freight = 0.0;

	/**
	 * gid, gd_gid and apply_gid are three separate Strings. Setting one leaves the other two at
	 * their current values.
	 */
	private String gid = "";

	private double ys_zxfreight = 0.0;

	private String new_area = "";

	/**
	 * ys_volume and new_volume are doubles separate from the unprefixed volumn, which is declared
	 * further down among the methods.
	 */
	private double ys_volume = 0.0;

	private String ys_number = "";

	private String new_lng = "";

	private double new_freight = 0.0;

	private double new_zxfreight = 0.0;

	private String ys_city = "";

	private double ys_upstairs_freight = 0.0;

	private String new_number = "";

	private String ys_street = "";

	private double new_weight = 0.0;

	private double new_volume = 0.0;

	/**
	 * Distinct from servermb. Each has its own getter and setter.
	 */
	private String serverman = "";

	private String op_user = "";

	private double new_gls = 0.0;

	private String op_date = "";

	/**
	 * ys_total and new_total are ints defaulting to 0, separate from total.
	 */
	private int ys_total = 0;

	private int new_total = 0;

	private String new_province = "";

	private double ys_freight = 0.0;

	private String ys_area = "";

	private String ys_province = "";

	private double ys_gls = 0.0;

	private String new_city = "";

	private String ys_lng = "";

	/**
	 * describe, detail, remark and gd_remark are four independent text fields, all defaulting to
	 * "".
	 */
	private String describe = "";

	private double ys_weight = 0.0;

	private String new_street = "";

	private String new_addr = "";
	
	private String status = "";
	
	private String gd_remark = "";
	
	private String gd_gid = "";
	
	private String apply_gid = "";
	
	/**
	 * All apply_ fields are Strings, even where the matching plain field is numeric:
	 * upstairs_freight and zxfreight are doubles, and upstairs and floor are ints. For example,
	 * Double.parseDouble("12.5") yields 12.5 for apply_upstairs_freight, while "" throws
	 * NumberFormatException.
	 */
	private String apply_upstairs = "";
	
	private String apply_upstairs_freight = "";
	
	private String apply_zxfreight = "";
	
	private String apply_iszx = "";
	
	private String apply_floor = "";
	
	private String apply_goods_group_id = "";
	
	/**
	 * Stored as a String, so the caller decides which text counts as true or false. Nothing here
	 * converts it to a boolean.
	 */
	private String apply_isElevator = "";

	//订单等待框显示运费
	private String waitfreight = "";

	/**
	 * An int flag starting at 0. No values are defined or checked here.
	 */
	private int sendflag = 0;
	/**
	 * slatitude, slongitude, rlatitude and rlongitude are String coordinates held apart from
	 * s_lat, s_lng, r_lat and r_lng. Writing one pair leaves the other pair unchanged.
	 */
	private String slatitude = "";
	private String slongitude = "";
	private String rlatitude = "";
	private String rlongitude = "";

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getWaitfreight() {
		return waitfreight;
	}

	public void setWaitfreight(String waitfreight) {
		this.waitfreight = waitfreight;
	}

	public String getApply_gid() {
		return apply_gid;
	}

	public void setApply_gid(String apply_gid) {
		this.apply_gid = apply_gid;
	}

	public String getApply_upstairs() {
		return apply_upstairs;
	}

	public void setApply_upstairs(String apply_upstairs) {
		this.apply_upstairs = apply_upstairs;
	}

	public String getApply_upstairs_freight() {
		return apply_upstairs_freight;
	}

	public void setApply_upstairs_freight(String apply_upstairs_freight) {
		this.apply_upstairs_freight = apply_upstairs_freight;
	}

	public double getAccczf() {
		return accczf;
	}

	public void setAccczf(double accczf) {
		this.accczf = accczf;
	}

	public String getS_mobile1() {
		return s_mobile1;
	}

	public void setS_mobile1(String s_mobile1) {
		this.s_mobile1 = s_mobile1;
	}

	public String getS_mobile2() {
		return s_mobile2;
	}

	public void setS_mobile2(String s_mobile2) {
		this.s_mobile2 = s_mobile2;
	}

	public String getApply_zxfreight() {
		return apply_zxfreight;
	}

	public void setApply_zxfreight(String apply_zxfreight) {
		this.apply_zxfreight = apply_zxfreight;
	}

	public String getApply_iszx() {
		return apply_iszx;
	}

	public void setApply_iszx(String apply_iszx) {
		this.apply_iszx = apply_iszx;
	}

	public String getApply_floor() {
		return apply_floor;
	}

	public void setApply_floor(String apply_floor) {
		this.apply_floor = apply_floor;
	}

	public String getApply_goods_group_id() {
		return apply_goods_group_id;
	}

	public void setApply_goods_group_id(String apply_goods_group_id) {
		this.apply_goods_group_id = apply_goods_group_id;
	}

	public String getApply_isElevator() {
		return apply_isElevator;
	}

	public void setApply_isElevator(String apply_isElevator) {
		this.apply_isElevator = apply_isElevator;
	}

	public String getSjname() {
		return sjname;
	}

	public void setSjname(String sjname) {
		this.sjname = sjname;
	}

	public String getVehicleno() {
		return vehicleno;
	}

	public void setVehicleno(String vehicleno) {
		this.vehicleno = vehicleno;
	}

	public String getSjmb() {
		return sjmb;
	}

	public void setSjmb(String sjmb) {
		this.sjmb = sjmb;
	}

	public String getOrderstatus() {
		return orderstatus;
	}

	public String getServermb() {
		return servermb;
	}

	public void setServermb(String servermb) {
		this.servermb = servermb;
	}

	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}

	public String getR_address() {
		return r_address;
	}

	public void setR_address(String r_address) {
		this.r_address = r_address;
	}

	/**
	 * Declared among the methods with no initializer, so it defaults to 0.0. Where a field sits in
	 * the class body does not affect when it is initialised or which methods can use it.
	 */
	private double volumn;

	public double getVolumn() {
		return volumn;
	}

	public void setVolumn(double volumn) {
		this.volumn = volumn;
	}

	public String getPic() {
		return pic;
	}
	
	public String getPicstr() {
		return picstr;
	}

	public void setPicstr(String picstr) {
		this.picstr = picstr;
	}
	

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getS_mobile() {
		return s_mobile;
	}

	public void setS_mobile(String s_mobile) {
		this.s_mobile = s_mobile;
	}

	public String getTMSUnit() {
		return TMSUnit;
	}

	/**
	 * Assigns without "this." and relies on the parameter name differing in case from the field.
	 * Renaming the parameter to TMSUnit would turn this into a self-assignment that leaves the
	 * field unchanged.
	 */
	public void setTMSUnit(String tMSUnit) {
		TMSUnit = tMSUnit;
	}

	public String getR_mobile() {
		return r_mobile;
	}

	public String getTvWaybilltab() {
		return tvWaybilltab;
	}

	public String getWaybilltab() {
		return waybilltab;
	}

	public void setWaybilltab(String waybilltab) {
		this.waybilltab = waybilltab;
	}

	public void setTvWaybilltab(String tvWaybilltab) {
		this.tvWaybilltab = tvWaybilltab;
	}

	public void setR_mobile(String r_mobile) {
		this.r_mobile = r_mobile;
	}

	public String getIscrd() {
		return iscrd;
	}

	public void setIscrd(String iscrd) {
		this.iscrd = iscrd;
	}

	public String getS_city() {
		return s_city;
	}

	public void setS_city(String s_city) {
		this.s_city = s_city;
	}

	public String getCoupon_id() {
		return coupon_id;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	public String getS_addr() {
		return s_addr;
	}

	public void setS_addr(String s_addr) {
		this.s_addr = s_addr;
	}

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public int getOrder_car_man() {
		return order_car_man;
	}

	public void setOrder_car_man(int order_car_man) {
		this.order_car_man = order_car_man;
	}

	public String getR_b_no() {
		return r_b_no;
	}

	public void setR_b_no(String r_b_no) {
		this.r_b_no = r_b_no;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getYfstate() {
		return yfstate;
	}

	public void setYfstate(String yfstate) {
		this.yfstate = yfstate;
	}

	public String getHkstate() {
		return hkstate;
	}

	public void setHkstate(String hkstate) {
		this.hkstate = hkstate;
	}

	public String getHdstate() {
		return hdstate;
	}

	public void setHdstate(String hdstate) {
		this.hdstate = hdstate;
	}

	public String getR_lat() {
		return r_lat;
	}

	public void setR_lat(String r_lat) {
		this.r_lat = r_lat;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getS_street() {
		return s_street;
	}

	public void setS_street(String s_street) {
		this.s_street = s_street;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getFetch_date() {
		return fetch_date;
	}

	public void setFetch_date(String fetch_date) {
		this.fetch_date = fetch_date;
	}

	/**
	 * Reads weight, which is declared after the last method. Java resolves fields anywhere in the
	 * class body, so the getter works despite that order.
	 */
	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public String getR_lng() {
		return r_lng;
	}

	public void setR_lng(String r_lng) {
		this.r_lng = r_lng;
	}

	public String getS_b_no() {
		return s_b_no;
	}

	public void setS_b_no(String s_b_no) {
		this.s_b_no = s_b_no;
	}

	public String getPackages() {
		return packages;
	}

	public void setPackages(String packages) {
		this.packages = packages;
	}

	public String getLogistics_park() {
		return logistics_park;
	}

	public void setLogistics_park(String logistics_park) {
		this.logistics_park = logistics_park;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public double getAccdaishou() {
		return accdaishou;
	}

	public void setAccdaishou(double accdaishou) {
		this.accdaishou = accdaishou;
	}

	public String getVehicletype() {
		return vehicletype;
	}

	public String getMaxlength() {
		return maxlength;
	}

	public void setMaxlength(String maxlength) {
		this.maxlength = maxlength;
	}

	public void setVehicletype(String vehicletype) {
		this.vehicletype = vehicletype;
	}

	public double getFreight1() {
		return freight1;
	}

	public void setFreight1(double freight1) {
		this.freight1 = freight1;
	}

	public int getIsevaluate() {
		return isevaluate;
	}

	public void setIsevaluate(int isevaluate) {
		this.isevaluate = isevaluate;
	}

	public double getFreight() {
		return freight;
	}

	public void setFreight(double freight) {
		this.freight = freight;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getR_area() {
		return r_area;
	}

	public void setR_area(String r_area) {
		this.r_area = r_area;
	}

	public String getS_address() {
		return s_address;
	}

	public void setS_address(String s_address) {
		this.s_address = s_address;
	}

	public String getR_name() {
		return r_name;
	}

	public void setR_name(String r_name) {
		this.r_name = r_name;
	}

	public String getS_lat() {
		return s_lat;
	}

	public void setS_lat(String s_lat) {
		this.s_lat = s_lat;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getUpstairs() {
		return upstairs;
	}

	public void setUpstairs(int upstairs) {
		this.upstairs = upstairs;
	}

	public String getReceipt_type() {
		return receipt_type;
	}

	public void setReceipt_type(String receipt_type) {
		this.receipt_type = receipt_type;
	}

	public String getS_lng() {
		return s_lng;
	}

	public void setS_lng(String s_lng) {
		this.s_lng = s_lng;
	}

	public int getSendflag() {
		return sendflag;
	}

	public void setSendflag(int sendflag) {
		this.sendflag = sendflag;
	}

	public String getSlatitude() {
		return slatitude;
	}

	public void setSlatitude(String slatitude) {
		this.slatitude = slatitude;
	}

	public String getSlongitude() {
		return slongitude;
	}

	public void setSlongitude(String slongitude) {
		this.slongitude = slongitude;
	}

	public String getRlatitude() {
		return rlatitude;
	}

	public void setRlatitude(String rlatitude) {
		this.rlatitude = rlatitude;
	}

	public String getRlongitude() {
		return rlongitude;
	}

	public void setRlongitude(String rlongitude) {
		this.rlongitude = rlongitude;
	}

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public double getCoupon_amount() {
		return coupon_amount;
	}

	public void setCoupon_amount(double coupon_amount) {
		this.coupon_amount = coupon_amount;
	}

	public String getR_province() {
		return r_province;
	}

	public void setR_province(String r_province) {
		this.r_province = r_province;
	}

	public double getUpstairs_freight() {
		return upstairs_freight;
	}

	public void setUpstairs_freight(double upstairs_freight) {
		this.upstairs_freight = upstairs_freight;
	}

	public String getOrd_id() {
		return ord_id;
	}

	public void setOrd_id(String ord_id) {
		this.ord_id = ord_id;
	}

	public double getReceivefreight() {
		return receivefreight;
	}

	public void setReceivefreight(double receivefreight) {
		this.receivefreight = receivefreight;
	}

	public String getFetch_period() {
		return fetch_period;
	}

	public void setFetch_period(String fetch_period) {
		this.fetch_period = fetch_period;
	}

	public String getR_city() {
		return r_city;
	}

	public void setR_city(String r_city) {
		this.r_city = r_city;
	}

	public double getOtherfee_in() {
		return otherfee_in;
	}

	public void setOtherfee_in(double otherfee_in) {
		this.otherfee_in = otherfee_in;
	}

	public double getZxfreight() {
		return zxfreight;
	}

	public void setZxfreight(double zxfreight) {
		this.zxfreight = zxfreight;
	}

	public String getR_addr() {
		return r_addr;
	}

	public void setR_addr(String r_addr) {
		this.r_addr = r_addr;
	}

	public String getS_province() {
		return s_province;
	}

	public void setS_province(String s_province) {
		this.s_province = s_province;
	}

	public String getR_street() {
		return r_street;
	}

	public void setR_street(String r_street) {
		this.r_street = r_street;
	}

	public String getS_name() {
		return s_name;
	}

	public void setS_name(String s_name) {
		this.s_name = s_name;
	}

	public String getS_area() {
		return s_area;
	}

	public void setS_area(String s_area) {
		this.s_area = s_area;
	}

	public int getOrder_state() {
		return order_state;
	}

	public void setOrder_state(int order_state) {
		this.order_state = order_state;
	}

	public String getCenterid() {
		return centerid;
	}

	public void setCenterid(String centerid) {
		this.centerid = centerid;
	}

	public String getCarrytype() {
		return carrytype;
	}

	public void setCarrytype(String carrytype) {
		this.carrytype = carrytype;
	}

	public double getCoupon_acc() {
		return coupon_acc;
	}

	public void setCoupon_acc(double coupon_acc) {
		this.coupon_acc = coupon_acc;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getNew_lat() {
		return new_lat;
	}

	public void setNew_lat(String new_lat) {
		this.new_lat = new_lat;
	}

	public String getServerdate() {
		return serverdate;
	}

	public void setServerdate(String serverdate) {
		this.serverdate = serverdate;
	}

	public String getYs_addr() {
		return ys_addr;
	}

	public void setYs_addr(String ys_addr) {
		this.ys_addr = ys_addr;
	}

	public String getYs_lat() {
		return ys_lat;
	}

	public void setYs_lat(String ys_lat) {
		this.ys_lat = ys_lat;
	}

	public double getNew_upstairs_freight() {
		return new_upstairs_freight;
	}

	public void setNew_upstairs_freight(double new_upstairs_freight) {
		this.new_upstairs_freight = new_upstairs_freight;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public double getYs_zxfreight() {
		return ys_zxfreight;
	}

	public void setYs_zxfreight(double ys_zxfreight) {
		this.ys_zxfreight = ys_zxfreight;
	}

	public String getNew_area() {
		return new_area;
	}

	public void setNew_area(String new_area) {
		this.new_area = new_area;
	}

	public double getYs_volume() {
		return ys_volume;
	}

	public void setYs_volume(double ys_volume) {
		this.ys_volume = ys_volume;
	}

	public String getYs_number() {
		return ys_number;
	}

	public void setYs_number(String ys_number) {
		this.ys_number = ys_number;
	}

	public String getNew_lng() {
		return new_lng;
	}

	public void setNew_lng(String new_lng) {
		this.new_lng = new_lng;
	}

	public double getNew_freight() {
		return new_freight;
	}

	public void setNew_freight(double new_freight) {
		this.new_freight = new_freight;
	}

	public double getNew_zxfreight() {
		return new_zxfreight;
	}

	public void setNew_zxfreight(double new_zxfreight) {
		this.new_zxfreight = new_zxfreight;
	}

	public String getYs_city() {
		return ys_city;
	}

	public void setYs_city(String ys_city) {
		this.ys_city = ys_city;
	}

	public double getYs_upstairs_freight() {
		return ys_upstairs_freight;
	}

	public void setYs_upstairs_freight(double ys_upstairs_freight) {
		this.ys_upstairs_freight = ys_upstairs_freight;
	}

	public String getNew_number() {
		return new_number;
	}

	public void setNew_number(String new_number) {
		this.new_number = new_number;
	}

	public String getYs_street() {
		return ys_street;
	}

	public void setYs_street(String ys_street) {
		this.ys_street = ys_street;
	}

	public double getNew_weight() {
		return new_weight;
	}

	public void setNew_weight(double new_weight) {
		this.new_weight = new_weight;
	}

	public double getNew_volume() {
		return new_volume;
	}

	public void setNew_volume(double new_volume) {
		this.new_volume = new_volume;
	}

	public String getServerman() {
		return serverman;
	}

	public void setServerman(String serverman) {
		this.serverman = serverman;
	}

	public String getOp_user() {
		return op_user;
	}

	public void setOp_user(String op_user) {
		this.op_user = op_user;
	}

	public double getNew_gls() {
		return new_gls;
	}

	public void setNew_gls(double new_gls) {
		this.new_gls = new_gls;
	}

	public String getOp_date() {
		return op_date;
	}

	public void setOp_date(String op_date) {
		this.op_date = op_date;
	}

	public int getYs_total() {
		return ys_total;
	}

	public void setYs_total(int ys_total) {
		this.ys_total = ys_total;
	}

	public int getNew_total() {
		return new_total;
	}

	public void setNew_total(int new_total) {
		this.new_total = new_total;
	}

	public String getNew_province() {
		return new_province;
	}

	public void setNew_province(String new_province) {
		this.new_province = new_province;
	}

	public double getYs_freight() {
		return ys_freight;
	}

	public void setYs_freight(double ys_freight) {
		this.ys_freight = ys_freight;
	}

	public String getYs_area() {
		return ys_area;
	}

	public void setYs_area(String ys_area) {
		this.ys_area = ys_area;
	}

	public String getYs_province() {
		return ys_province;
	}

	public void setYs_province(String ys_province) {
		this.ys_province = ys_province;
	}

	public double getYs_gls() {
		return ys_gls;
	}

	public void setYs_gls(double ys_gls) {
		this.ys_gls = ys_gls;
	}

	public String getNew_city() {
		return new_city;
	}

	public void setNew_city(String new_city) {
		this.new_city = new_city;
	}

	public String getYs_lng() {
		return ys_lng;
	}

	public void setYs_lng(String ys_lng) {
		this.ys_lng = ys_lng;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public double getYs_weight() {
		return ys_weight;
	}

	public void setYs_weight(double ys_weight) {
		this.ys_weight = ys_weight;
	}

	public String getNew_street() {
		return new_street;
	}

	public void setNew_street(String new_street) {
		this.new_street = new_street;
	}

	public String getNew_addr() {
		return new_addr;
	}

	public void setNew_addr(String new_addr) {
		this.new_addr = new_addr;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getGd_remark() {
		return gd_remark;
	}

	public void setGd_remark(String gd_remark) {
		this.gd_remark = gd_remark;
	}

	public String getGd_gid() {
		return gd_gid;
	}

	public void setGd_gid(String gd_gid) {
		this.gd_gid = gd_gid;
	}

	/**
	 * Returns null, whereas OrderInfo returns the string "OrderInfo". Code calling this through
	 * BaseModel must therefore handle a null result.
	 */
	@Override
	public String getfilterStr() {
		return null;
	}

	/**
	 * Backing field for getWeight and setWeight. It has no initializer, so it starts at 0.0.
	 */
	private double weight;

}
