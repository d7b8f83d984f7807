/*
 * Applies the same split to the verification screen: the presenter calls back through View, and
 * Model adds the backend's save-position call to ApiService. Geocoding calls are not part of
 * Model; they are declared on ApiService itself and go to the geocoding server.
 */
package contract;

import com.cashkilatindustri.sakudanarupiah.model.bean.AddressResponseBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.BaseResponseBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.LocationResponseBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.NoneResponseBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LocationContract {
    interface View {
        void showLocationAddress(LocationResponseBean bean);

        void showSilentLocation(LocationResponseBean bean);

        void showDetailAddress(AddressResponseBean bean);

        void onPositionSaved();

        void setListState(int state);

        void showError(String message);
    }

    interface Presenter {
        /**
         * Both position lookups take "lat,lng" text as the screen builds it, for example
         * "-6.9,107.5".
         */
        void getLocationAddress2(String location);

        void getLocationAddressSilently(String location);

        void getDetailAddress2(String locationName);

        void savePosition(String lat, String lng);
    }

    /** The loan backend's calls, which the backend's Retrofit service serves. */
    interface Model {
        @POST("position/save")
        Observable<BaseResponseBean<List<NoneResponseBean>>> savePosition(@Body RequestBody body);
    }
}
