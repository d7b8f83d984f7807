/*
 * Resolves locations to addresses and saves the device position for the location screens.
 * Geocoding calls go straight to ApiManager's GEOCODING API, subscribing on the io scheduler and
 * observing on the main thread. Saving a position goes through LocationModel with an RxSubscriber
 * instead. The visible and silent reverse lookups hit the same call with a different boolean
 * argument and differ in what the view hears: the visible one reports failure, the silent one only
 * logs it. Every subscription is added to compositeDisposable.
 */
package app.presenter;

import contract.LocationContract;

import data.LocationModel;

import com.cashkilatindustri.sakudanarupiah.model.apis.ApiManager;
import com.cashkilatindustri.sakudanarupiah.model.baserx.RxSubscriber;
import com.cashkilatindustri.sakudanarupiah.model.bean.AddressResponseBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.LocationResponseBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.NoneResponseBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.position.SavePositionRequestBean;
import com.cashkilatindustri.sakudanarupiah.ui.activity.mine.verifycenter.realnameatt.RealNameAttestaActivity;
import com.cashkilatindustri.sakudanarupiah.ui.base.AppConstants;
import com.cashkilatindustri.sakudanarupiah.utils.LogUtils;
import com.alibaba.fastjson.JSON;
import com.uranus.cepatcair.R;

import base.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

import okhttp3.RequestBody;

public class LocationPresenter extends BasePresenter<LocationContract.View> implements LocationContract.Presenter {
    private final String tag = getClass().getSimpleName();

    /**
     * Used only by savePosition; the geocoding methods bypass it and call ApiManager directly.
     */
    LocationContract.Model model = new LocationModel();

    @Override
    public void getLocationAddress2(final String location) {
        // Passes false as the second argument, where the silent variant passes true. A result goes
        // to showLocationAddress.
        compositeDisposable.add(ApiManager.getApi(ApiManager.GEOCODING).getLocationAddress(location, false)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<LocationResponseBean>() {
                    @Override
                    public void onNext(LocationResponseBean o) {
                        handleSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error(tag, " getLocationAddress onFailure:" + e.getMessage());
                        // On failure the view gets the generic submit-fail text and
                        // setListState(1), and RealNameAttestaActivity.isAttestaPending is reset
                        // to false.
                        getView().showError(context.getString(R.string.attesta_submit_fail));
                        getView().setListState(1);
                        RealNameAttestaActivity.isAttestaPending = false;
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleSuccess(LocationResponseBean o) {
                        LogUtils.debug(tag, " getLocationAddress onSuccess");
                        getView().showLocationAddress(o);
                    }
                }));
    }

    @Override
    public void getLocationAddressSilently(String location) {
        // Same lookup as getLocationAddress2 but with true as the second argument. A result goes
        // to showSilentLocation instead of showLocationAddress.
        compositeDisposable.add(ApiManager.getApi(ApiManager.GEOCODING).getLocationAddress(location, true)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<LocationResponseBean>() {
                    @Override
                    public void onNext(LocationResponseBean o) {
                        handleSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure is only logged; the view is not told anything.
                        LogUtils.error(tag, " getLocationAddress onFailure:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleSuccess(LocationResponseBean o) {
                        LogUtils.debug(tag, " getLocationAddress onSuccess");
                        getView().showSilentLocation(o);
                    }
                }));
    }

    @Override
    public void getDetailAddress2(final String locationName) {
        // Forward lookup of locationName, passing false and the fixed string "country:id".
        compositeDisposable.add(ApiManager.getApi(ApiManager.GEOCODING).getDetailAddress(locationName,false,"country:id")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<AddressResponseBean>() {
                    @Override
                    public void onNext(AddressResponseBean o) {
                        handleSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error(tag, " getDetailAddress onFailure:" + e.getMessage());
                        getView().showError(context.getString(R.string.searchaddress_fail));
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleSuccess(AddressResponseBean o) {
                        LogUtils.debug(tag, " getDetailAddress onSuccess");
                        // A response with no results, or whose first result has no formatted
                        // address, gets the same message as a network failure. Only the first
                        // result is checked before showDetailAddress receives the whole response.
                        if(!(o.results.size()>0)||
                                o.results.get(0).getFormatted_address()==null){
                            getView().showError(context.getString(R.string.searchaddress_fail));
                        }else{
                            getView().showDetailAddress(o);
                        }
                    }
                }));
    }

    @Override
    public void savePosition(String lat, String lng) {
        // Posts lat and lng as strings, passing the matching text and false to RxSubscriber. A
        // failure is only logged, so onPositionSaved is the only callback the view can get.
        compositeDisposable.add(model.savePosition(RequestBody.create(AppConstants.JSON_MEDIA_TYPE,
                JSON.toJSONString(new SavePositionRequestBean(lat, lng))
        )).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<NoneResponseBean>>(context, context.getString(R.string.dialog_matching), false) {
                    @Override
                    protected void onSuccess(List<NoneResponseBean> responseBean) {
                        LogUtils.debug(tag, " getSavePosition onSuccess");
                        getView().onPositionSaved();
                    }

                    @Override
                    protected void onFailure(String e) {
                        LogUtils.error(tag, " getSavePosition onFailure:" + e);
                    }
                })
        );
    }
}
