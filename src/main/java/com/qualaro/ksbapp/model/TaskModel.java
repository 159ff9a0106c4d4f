/*
 * Carries one tracking task as plain strings: the ids, vehicle number and arrive_hours, the
 * destination address with longitude, latitude and radius, the arrive_send fields and creation
 * time, the form id, the status with its time, the last reported province to street, coordinates,
 * speed and state, the expiration time, the distance to the destination and the trace point
 * states. No field has an initializer, so every getter returns null until its setter runs. Apart
 * from getfilterStr, every member is a plain getter or setter, and nothing converts or checks the
 * values.
 */
package com.qualaro.ksbapp.model;

/**
 * 任务实体类
 **/

public class TaskModel extends BaseModel{

    /** 任务列表*/
    private String id,user_id,vehicle_no,arrive_hours;  //任务ID,用户ID,车牌号,发车时间(小时)

    /**
     * Coordinates and radius are kept as text, so any numeric use must parse them first and handle
     * both null (never set) and non-numeric strings.
     */
    private String arrive_province,arrive_city,arrive_area,arrive_street,arrive_longitude,arrive_latitude,
            arrive_radius,arrive_send,arrive_send_time,arrive_send_message,create_time;
    private String form_id;

    /**
     * Null until set; this class gives no empty-string defaults, so callers comparing status
     * should null-check first.
     */
    private String status,status_time;//到达状态,最后更新时间
    /**
     * Each of these is set through its own setter, and nothing here ties them together, so a
     * caller cannot assume the position, speed and state come from the same report.
     */
    private String last_province,last_city,last_area,last_street,last_longitude,last_latitude,last_spd,last_state; //最后位置信息


    private String expiration_time;//到期时间

    /**
     * Stored as text, so comparing two distances as strings gives the wrong order: "900" sorts
     * after "1200" although 900 is smaller; parse to a number before comparing or sorting.
     */
    private String distance_m;//目的地距离
    /**
     * Null until set, like every other field in this class.
     */
    private String states;//轨迹点状态

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public String getArrive_hours() {
        return arrive_hours;
    }

    public void setArrive_hours(String arrive_hours) {
        this.arrive_hours = arrive_hours;
    }

    public String getExpiration_time() {
        return expiration_time;
    }

    public void setExpiration_time(String expiration_time) {
        this.expiration_time = expiration_time;
    }

    public String getArrive_province() {
        return arrive_province;
    }

    public void setArrive_province(String arrive_province) {
        this.arrive_province = arrive_province;
    }

    public String getArrive_city() {
        return arrive_city;
    }

    public void setArrive_city(String arrive_city) {
        this.arrive_city = arrive_city;
    }

    public String getArrive_area() {
        return arrive_area;
    }

    public void setArrive_area(String arrive_area) {
        this.arrive_area = arrive_area;
    }

    public String getArrive_street() {
        return arrive_street;
    }

    public void setArrive_street(String arrive_street) {
        this.arrive_street = arrive_street;
    }

    public String getArrive_longitude() {
        return arrive_longitude;
    }

    public void setArrive_longitude(String arrive_longitude) {
        this.arrive_longitude = arrive_longitude;
    }

    public String getArrive_latitude() {
        return arrive_latitude;
    }

    public void setArrive_latitude(String arrive_latitude) {
        this.arrive_latitude = arrive_latitude;
    }

    public String getArrive_radius() {
        return arrive_radius;
    }

    public void setArrive_radius(String arrive_radius) {
        this.arrive_radius = arrive_radius;
    }

    public String getArrive_send() {
        return arrive_send;
    }

    public void setArrive_send(String arrive_send) {
        this.arrive_send = arrive_send;
    }

    public String getArrive_send_time() {
        return arrive_send_time;
    }

    public void setArrive_send_time(String arrive_send_time) {
        this.arrive_send_time = arrive_send_time;
    }

    public String getArrive_send_message() {
        return arrive_send_message;
    }

    public void setArrive_send_message(String arrive_send_message) {
        this.arrive_send_message = arrive_send_message;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getForm_id() {
        return form_id;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_time() {
        return status_time;
    }

    public void setStatus_time(String status_time) {
        this.status_time = status_time;
    }

    public String getLast_province() {
        return last_province;
    }

    public void setLast_province(String last_province) {
        this.last_province = last_province;
    }

    public String getLast_city() {
        return last_city;
    }

    public void setLast_city(String last_city) {
        this.last_city = last_city;
    }

    public String getLast_area() {
        return last_area;
    }

    public void setLast_area(String last_area) {
        this.last_area = last_area;
    }

    public String getLast_street() {
        return last_street;
    }

    public void setLast_street(String last_street) {
        this.last_street = last_street;
    }

    public String getLast_longitude() {
        return last_longitude;
    }

    public void setLast_longitude(String last_longitude) {
        this.last_longitude = last_longitude;
    }

    public String getLast_latitude() {
        return last_latitude;
    }

    public void setLast_latitude(String last_latitude) {
        this.last_latitude = last_latitude;
    }

    public String getLast_spd() {
        return last_spd;
    }

    public void setLast_spd(String last_spd) {
        this.last_spd = last_spd;
    }

    public String getLast_state() {
        return last_state;
    }

    public void setLast_state(String last_state) {
        this.last_state = last_state;
    }

    public String getDistance_m() {
        return distance_m;
    }

    public void setDistance_m(String distance_m) {
        this.distance_m = distance_m;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }

    /**
     * Returns null, so a caller of getfilterStr on a task gets no filter string and must handle
     * null.
     */
    @Override
    public String getfilterStr() {
        return null;
    }
}
