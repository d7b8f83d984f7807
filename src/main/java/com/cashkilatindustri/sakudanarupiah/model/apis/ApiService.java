/*
 * Declares every HTTP call in one interface, so the same Retrofit service type serves both base
 * URLs. On a given instance, only the calls that belong to that instance's server make sense.
 */
package com.cashkilatindustri.sakudanarupiah.model.apis;

import com.cashkilatindustri.sakudanarupiah.model.bean.AddressResponseBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.LocationResponseBean;

import contract.LoanContract;
import contract.LocationContract;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The servers' calls: the backend's of the contracts' models, and the geocoding service's. */
public interface ApiService extends LoanContract.Model, LocationContract.Model {
    /**
     * Resolved against GEOCODING_URL to .../maps/api/geocode/json. latlng is "lat,lng" as the
     * screens build it, for example "-6.9,107.5".
     */
    @GET("geocode/json")
    Observable<LocationResponseBean> getLocationAddress(@Query("latlng") String latlng, @Query("sensor") boolean sensor);

    @GET("geocode/json")
    Observable<AddressResponseBean> getDetailAddress(@Query("address") String address, @Query("sensor") boolean sensor,
                                                     @Query("components") String components);
}
