package com.cashkilatindustri.sakudanarupiah.model.bean;

/** The geocoding answer for a position: the same results as for an address. */
public class LocationResponseBean extends AddressResponseBean {
}
