/*
 * Latitude and longitude stay the strings that were typed, so "-6.2" reaches the backend
 * unchanged.
 */
package com.cashkilatindustri.sakudanarupiah.model.bean.position;

public class SavePositionRequestBean {
    public String lat;
    public String lng;

    public SavePositionRequestBean(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
