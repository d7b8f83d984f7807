package contract;

import com.cashkilatindustri.sakudanarupiah.model.bean.BaseResponseBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.NoneResponseBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.loan.LoanListDetailResponseBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.loan.LoanListResponseBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.mine.MoneyRateResponseBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoanContract {
    interface View {
        void showMoneyRate(MoneyRateResponseBean bean);

        void onSubmitSuccess();

        void showLoanList(List<LoanListResponseBean> list);

        void showLoanListDetail(LoanListDetailResponseBean bean);

        /**
         * Both screens treat state 1 as failure and ignore any other value.
         */
        void setListState(int state);

        void showError(String message);
    }

    interface Presenter {
        void getMoneyRate(Boolean showLoading);

        void submitLoan(String photoPath, String signPath1, String signPath2, String signPath3, String audioPath);

        void getLoanList(int page, int perPage);

        void getLoanListDetail(int applyId);
    }

    /** The loan backend's calls, which the backend's Retrofit service serves. */
    interface Model {
        @POST("loan/moneyRate")
        Observable<BaseResponseBean<MoneyRateResponseBean>> fetchMoneyRate(@Body RequestBody body);

        @POST("loan/submit")
        Observable<BaseResponseBean<List<NoneResponseBean>>> submitLoan(@Body RequestBody body);

        @POST("loan/list")
        Observable<BaseResponseBean<List<LoanListResponseBean>>> fetchLoanList(@Body RequestBody body);

        @POST("loan/detail")
        Observable<BaseResponseBean<LoanListDetailResponseBean>> fetchLoanListDetail(@Body RequestBody body);
    }
}
