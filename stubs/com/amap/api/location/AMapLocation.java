// Stand-in for the AMap location SDK's AMapLocation: one position fix with its address.
package com.amap.api.location;

public class AMapLocation {
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final String address;
    private final String adCode;
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(double latitude, double longitude, String province, String city, String district,
                 String address, String adCode, int errorCode, String errorInfo) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.adCode = adCode;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /** The area the fix lies in: the district. */
    public String getAoiName() {
        return district;
    }

    /** The street part of the address, after province, city and district. */
    public String getStreet() {
        return localPart();
    }

    /** The place the fix lies at: the address after province, city and district. */
    public String getPoiName() {
        return localPart();
    }

    public String getAdCode() {
        return adCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String toStr() {
        return "latitude=" + latitude + "#longitude=" + longitude + "#province=" + province
                + "#city=" + city + "#district=" + district + "#adCode=" + adCode
                + "#address=" + address + "#errorCode=" + errorCode + "#errorInfo=" + errorInfo;
    }

    private String localPart() {
        String rest = address;
        for (String prefix : new String[]{province, city, district}) {
            if (prefix != null && !prefix.isEmpty() && rest.startsWith(prefix)) {
                rest = rest.substring(prefix.length());
            }
        }
        return rest;
    }
}
