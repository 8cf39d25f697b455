// Stand-in for the Baidu Map SDK (com.baidu.mapapi): result of a point look-up. No geocoding service is reachable
// here, so the address is the coordinate text and the city code 0.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeResult {
    private LatLng location;
    private String address;
    private int cityCode;

    public LatLng getLocation() { return location; }
    public void setLocation(LatLng location) { this.location = location; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public int getCityCode() { return cityCode; }
    public void setCityCode(int cityCode) { this.cityCode = cityCode; }
}
