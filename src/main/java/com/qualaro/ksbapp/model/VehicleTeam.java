/*
 * Holds one fleet vehicle by its vehicle number, which getfilterStr also returns for filtering.
 */
package com.qualaro.ksbapp.model;

/**
 * Vehicle of the fleet.
 */
public class VehicleTeam extends BaseModel {

    private String vehicle_no = "";

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    @Override
    public String getfilterStr() {
        return vehicle_no;
    }
}
