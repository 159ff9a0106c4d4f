/*
 * Bundles five lists, of TrackInfo, ImageInfo, WaybillInfo, NetInfo and PosInfo entries, under one
 * BaseModel. The lists have no initializer, so each getter returns null until its setter runs.
 * Setters keep the caller's list reference and getters return that same reference, so changes made
 * through either side show in both.
 */
package com.qualaro.ksbapp.model;

import java.util.List;

public class OrderInfo extends BaseModel {

	/**
	 * These fields have no access modifier, so any class in com.qualaro.ksbapp.model can read or
	 * replace them directly without going through the setters.
	 */
	List<TrackInfo> track_info;
	List<ImageInfo> images;
	List<WaybillInfo> waybill_info;
	List<NetInfo> net_info;
	List<PosInfo> pos;

	public List<TrackInfo> getTrack_info() {
		return track_info;
	}

	public void setTrack_info(List<TrackInfo> track_info) {
		this.track_info = track_info;
	}

	public List<ImageInfo> getImages() {
		return images;
	}

	public void setImages(List<ImageInfo> images) {
		this.images = images;
	}

	public List<WaybillInfo> getWaybill_info() {
		return waybill_info;
	}

	public void setWaybill_info(List<WaybillInfo> waybill_info) {
		this.waybill_info = waybill_info;
	}

	public List<NetInfo> getNet_info() {
		return net_info;
	}

	public void setNet_info(List<NetInfo> net_info) {
		this.net_info = net_info;
	}

	public List<PosInfo> getPos() {
		return pos;
	}

	public void setPos(List<PosInfo> pos) {
		this.pos = pos;
	}

	@Override
	public String getfilterStr() {
		return "OrderInfo";
	}

}
