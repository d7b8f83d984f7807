/*
 * All three addresses share one host and port, and ScreensTest starts its server on BASE_URL's
 * port, so they must stay together. Both Retrofit base URLs end in "/", as Retrofit requires.
 */
package com.cashkilatindustri.sakudanarupiah.ui.base;

import okhttp3.MediaType;

/** Settings: the servers' addresses, pointing at the stand-in on this machine. */
public class AppConstants {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final String BASE_URL = "http://127.0.0.1:8089/";
    public static final String GEOCODING_URL = "http://127.0.0.1:8089/maps/api/";
    public static final String OSS_ENDPOINT = "http://127.0.0.1:8089";
}
