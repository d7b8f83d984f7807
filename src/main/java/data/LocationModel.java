/*
 * Provides only the backend's save-position call, run on RxJava's io scheduler. The service is
 * taken from ApiManager's cache on each call, so repeated saves share one instance.
 */
package data;

import com.cashkilatindustri.sakudanarupiah.model.apis.ApiManager;
import com.cashkilatindustri.sakudanarupiah.model.bean.BaseResponseBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.NoneResponseBean;

import contract.LocationContract;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;

public class LocationModel implements LocationContract.Model {
    @Override
    public Observable<BaseResponseBean<List<NoneResponseBean>>> savePosition(RequestBody body) {
        return ApiManager.getApi(ApiManager.BACKEND).savePosition(body).subscribeOn(Schedulers.io());
    }
}
