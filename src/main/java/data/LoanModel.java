/*
 * Forwards each loan call to the cached backend service and marks it to run on RxJava's io
 * scheduler. The service is fetched once, when the model is built. Nothing here observes on the
 * main thread, so callers must switch threads before touching views. Nothing is sent until the
 * returned Observable is subscribed.
 */
package data;

import com.cashkilatindustri.sakudanarupiah.model.apis.ApiManager;
import com.cashkilatindustri.sakudanarupiah.model.apis.ApiService;
import com.cashkilatindustri.sakudanarupiah.model.bean.BaseResponseBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.NoneResponseBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.loan.LoanListDetailResponseBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.loan.LoanListResponseBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.mine.MoneyRateResponseBean;

import contract.LoanContract;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;

public class LoanModel implements LoanContract.Model {
    private final ApiService api = ApiManager.getApi(ApiManager.BACKEND);

    @Override
    public Observable<BaseResponseBean<MoneyRateResponseBean>> fetchMoneyRate(RequestBody body) {
        // subscribeOn takes effect at subscription, so the request and its JSON parsing run on an
        // io thread whoever subscribes.
        return api.fetchMoneyRate(body).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponseBean<List<NoneResponseBean>>> submitLoan(RequestBody body) {
        return api.submitLoan(body).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponseBean<List<LoanListResponseBean>>> fetchLoanList(RequestBody body) {
        return api.fetchLoanList(body).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponseBean<LoanListDetailResponseBean>> fetchLoanListDetail(RequestBody body) {
        return api.fetchLoanListDetail(body).subscribeOn(Schedulers.io());
    }
}
