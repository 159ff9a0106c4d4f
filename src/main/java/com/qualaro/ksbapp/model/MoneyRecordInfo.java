/*
 * Holds one money record as private fields whose getters and setters store and return values
 * unchanged, with no checks. Text fields start as "0", except ord_id, which starts as "". accfs
 * starts at 0. So a record nobody filled in reads as "0" rather than null or empty, and a caller
 * testing ord_id for "unset" must compare with "" instead.
 */
package com.qualaro.ksbapp.model;

public class MoneyRecordInfo extends BaseModel {

	private String xmtype = "0";

	private String sjname = "0";
	
	private double accfs = 0;
	
	private String orderdate = "0";
	
	private String acctype = "0";
	
	private String txresult = "0";
	
	private String ord_id = "";
	
	public String getXmtype() {
		return xmtype;
	}

	public void setXmtype(String xmtype) {
		this.xmtype = xmtype;
	}

	public String getSjname() {
		return sjname;
	}

	public void setSjname(String sjname) {
		this.sjname = sjname;
	}

	public double getAccfs() {
		return accfs;
	}

	public void setAccfs(double accfs) {
		this.accfs = accfs;
	}

	public String getOrderdate() {
		return orderdate;
	}

	public void setOrderdate(String orderdate) {
		this.orderdate = orderdate;
	}

	public String getAcctype() {
		return acctype;
	}

	public void setAcctype(String acctype) {
		this.acctype = acctype;
	}

	public String getTxresult() {
		return txresult;
	}

	public void setTxresult(String txresult) {
		this.txresult = txresult;
	}

	public String getOrd_id() {
		return ord_id;
	}

	public void setOrd_id(String ord_id) {
		this.ord_id = ord_id;
	}

	/**
	 * Overrides the BaseModel hook but returns null, so anything that uses the result must handle
	 * a null string.
	 */
	@Override
	public String getfilterStr() {
		return null;
	}

}
