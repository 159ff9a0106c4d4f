package com.qualaro.ksbapp.model;

import java.io.Serializable;

/**
 * Answer of a vehicle position query; data holds the last reported position.
 */
public class Locating extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String getfilterStr() {
        return "";
    }

    /**
     * Reported position: address text, speed in km/h and report time.
     */
    public static class DataBean implements Serializable {

        private String address = "";
        private String spd = "";
        private String time = "";

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSpd() {
            return spd;
        }

        public void setSpd(String spd) {
            this.spd = spd;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
