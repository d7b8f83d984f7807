/*
 * Builds Retrofit services lazily and caches one per server type, so every caller asking for the
 * same type shares one instance.
 */
package com.cashkilatindustri.sakudanarupiah.model.apis;

import com.cashkilatindustri.sakudanarupiah.ui.base.AppConstants;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** One Retrofit service a server. */
public class ApiManager {
    public static final int BACKEND = 0;
    public static final int GEOCODING = 9;
    private static final Map<Integer, ApiService> apis = new HashMap<>();

    public static synchronized ApiService getApi(int type) {
        // Any type other than GEOCODING gets the backend URL, so an unknown type such as 5 builds
        // a second backend service under its own key. synchronized keeps two concurrent first
        // calls from building two services.
        return apis.computeIfAbsent(type, t -> new Retrofit.Builder()
                .baseUrl(t == GEOCODING ? AppConstants.GEOCODING_URL : AppConstants.BASE_URL)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class));
    }
}
