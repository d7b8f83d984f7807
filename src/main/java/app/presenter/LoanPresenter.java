/*
 * Drives the loan screens. Each public method builds a JSON request body with fastjson, sends it
 * through LoanModel or uploads files with the OSS client held in UserSession, and hands the result
 * to the view on the Android main thread. Every subscription made through the model is added to
 * compositeDisposable. submitLoan is the involved path. It first uploads the photo and, when any
 * signature path is given, the signatures and audio too, turning each upload into a presigned
 * public URL, and only then posts the loan with those URLs. Upload failures become empty strings
 * rather than errors, so the submit step decides what to do with them.
 */
package app.presenter;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.cashkilatindustri.sakudanarupiah.UserSession;
import com.cashkilatindustri.sakudanarupiah.model.baserx.RxSubscriber;
import com.cashkilatindustri.sakudanarupiah.model.bean.NoneResponseBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.loan.LoanListDetailRequestBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.loan.LoanListDetailResponseBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.loan.LoanListRequestBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.loan.LoanListResponseBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.loan.SubmitLoanRequestBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.mine.MoneyRateRequestBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.mine.MoneyRateResponseBean;
import com.cashkilatindustri.sakudanarupiah.ui.activity.loan.DialogActivity;
import com.cashkilatindustri.sakudanarupiah.ui.base.AppConstants;
import com.cashkilatindustri.sakudanarupiah.utils.LogUtils;
import com.cashkilatindustri.sakudanarupiah.utils.SpUtils;
import com.cashkilatindustri.sakudanarupiah.widget.LoadingDialog;
import com.uranus.cepatcair.R;

import base.BasePresenter;
import contract.LoanContract;
import data.LoanModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import loader.DownloadListener;
import loader.FileDownloader;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function5;

import java.io.File;
import java.util.List;

import okhttp3.RequestBody;

public class LoanPresenter extends BasePresenter<LoanContract.View> implements LoanContract.Presenter {
    /**
     * Log tag taken from the runtime class, so a subclass logs under its own simple name.
     */
    private final String tag = getClass().getSimpleName();
    /**
     * Model behind all loan server calls; each presenter creates its own instance.
     */
    LoanContract.Model model = new LoanModel();

    @Override
    public void getMoneyRate(Boolean showLoading) {
        // Requests the rate with a fixed MoneyRateRequestBean(1000). The caller's showLoading flag
        // goes straight to RxSubscriber together with the loading text, and both outcomes reach
        // the view on the main thread.
        compositeDisposable.add(model.fetchMoneyRate(RequestBody.create(AppConstants.JSON_MEDIA_TYPE,
                JSON.toJSONString(new MoneyRateRequestBean(1000)))).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<MoneyRateResponseBean>(context, context.getString(R.string.loading), showLoading) {
                    @Override
                    protected void onSuccess(MoneyRateResponseBean responseBean) {
                        LogUtils.debug(tag, " getMoneyRate onSuccess");
                        getView().showMoneyRate(responseBean);
                    }

                    @Override
                    protected void onFailure(String e) {
                        LogUtils.error(tag, " getMoneyRate onFailure:" + e);
                        getView().showError(e);
                    }
                })
        );
    }

    @SuppressLint("CheckResult")
    @Override
    public void submitLoan(String photoPath, String signPath1, String signPath2, String signPath3, String audioPath) {
        // Object keys are a prefix, the stored custId (read with 0 as the default) and a
        // millisecond timestamp, joined with no separator: custId 42 at time 5000 gives
        // CUSTOMER_SIGN_425000.jpg. The distinct prefixes and the +1 to +4 offsets keep the five
        // keys of one call apart.
        String cId = "CUSTOMER_SIGN_" + (Integer) SpUtils.get("custId", 0) + System.currentTimeMillis() + ".jpg";
        String cId1 = "CUSTOMER_SIGN1_" + (Integer) SpUtils.get("custId", 0) + (System.currentTimeMillis() + 1) + ".jpg";
        String cId2 = "CUSTOMER_SIGN2_" + (Integer) SpUtils.get("custId", 0) + (System.currentTimeMillis() + 2) + ".jpg";
        String cId3 = "CUSTOMER_SIGN3_" + (Integer) SpUtils.get("custId", 0) + (System.currentTimeMillis() + 3) + ".jpg";
        // The audio key ends in .m4a, unlike the four .jpg image keys.
        String cId4 = "CUSTOMER_AUDIO_" + (Integer) SpUtils.get("custId", 0) + (System.currentTimeMillis() + 4) + ".m4a";
        // Without any signature only the photo is uploaded as-is
        if (signPath1 == null && signPath2 == null && signPath3 == null) {
            // The single emitted item is the object key, not a file path; the flatMap below
            // uploads photoPath under that key on the io scheduler.
            Observable.create((ObservableOnSubscribe<String>) emitter -> emitter.onNext(cId))
                    .subscribeOn(Schedulers.io())
                    .flatMap((Function<String, ObservableSource<String>>) filePath -> {
                        Observable<String> observable;
                        try {
                            // putObject runs synchronously on this io thread. On success, the same
                            // key is turned into a presigned public URL, which becomes the photo
                            // field of the request.
                            PutObjectRequest put = new PutObjectRequest("cepatcair", filePath, photoPath);
                            UserSession.ossClient.putObject(put);
                            LogUtils.debug(tag, " uploadPic onSuccess");
                            observable = Observable.just(UserSession.ossClient.presignPublicObjectURL("cepatcair", filePath));
                        } catch (Exception e) {
                            LogUtils.error(tag, " uploadPic onFailure:" + e.getMessage());
                            // Any exception from the upload or presigning becomes an empty string,
                            // so the subscriber shows the submit-failure message instead of
                            // receiving an error.
                            observable = Observable.just("");
                        }
                        return observable;
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        // Only a non-empty photo URL leads to the submit call; in this branch the
                        // three signature fields and the audio field are sent as null.
                        if (!s.equals("")) {
                            compositeDisposable.add(model.submitLoan(RequestBody.create(AppConstants.JSON_MEDIA_TYPE,
                                    JSON.toJSONString(new SubmitLoanRequestBean(UserSession.userId, s, UserSession.loanType,
                                            UserSession.loanPeriod, null, null, null, null)))).observeOn(AndroidSchedulers.mainThread())
                                    .subscribeWith(new RxSubscriber<List<NoneResponseBean>>(context, false) {
                                        @Override
                                        protected void onSuccess(List<NoneResponseBean> responseBean) {
                                            LogUtils.debug(tag, " submitLoan onSuccess");
                                            getView().onSubmitSuccess();
                                            LoadingDialog.dismiss();
                                            // Success and failure both dismiss LoadingDialog and
                                            // set DialogActivity.isDialogShowing back to false, so
                                            // every outcome of the submit leaves the flag reset.
                                            DialogActivity.isDialogShowing = false;
                                        }

                                        @Override
                                        protected void onFailure(String e) {
                                            LogUtils.error(tag, " submitLoan onFailure:" + e);
                                            getView().showError(e);
                                            LoadingDialog.dismiss();
                                            DialogActivity.isDialogShowing = false;
                                        }
                                    }));

                        } else {
                            // Photo upload failed: the loan is not submitted, but the same dialog
                            // cleanup runs as after a submit attempt.
                            LoadingDialog.dismiss();
                            getView().showError(getContext().getResources().getString(R.string.attesta_submit_fail));
                            DialogActivity.isDialogShowing = false;
                        }
                    });
        } else {
            // zip waits for one URL from each of the five uploads and packs them in argument
            // order: photo, sign1, sign2, sign3, audio.
            Observable.zip(uploadFile(cId, photoPath), uploadFile(cId1, signPath1),
                    uploadFile(cId2, signPath2), uploadFile(cId3, signPath3), uploadAudio(cId4, audioPath),
                    (Function5<String, String, String, String, String, String[]>)
                            (s, s2, s3, s4, s5) -> new String[]{s, s2, s3, s4, s5}).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        // Only the photo URL is required. Empty signature or audio URLs from
                        // failed or skipped uploads are still sent as they are, in slots s[1] to
                        // s[4].
                        if (!s[0].equals("")) {
                            compositeDisposable.add(model.submitLoan(RequestBody.create(AppConstants.JSON_MEDIA_TYPE,
                                    JSON.toJSONString(new SubmitLoanRequestBean(UserSession.userId, s[0], UserSession.loanType,
                                            UserSession.loanPeriod, s[1], s[2], s[3], s[4])))).observeOn(AndroidSchedulers.mainThread())
                                    .subscribeWith(new RxSubscriber<List<NoneResponseBean>>(context, false) {
                                        @Override
                                        protected void onSuccess(List<NoneResponseBean> responseBean) {
                                            LogUtils.debug(tag, " submitLoan onSuccess");
                                            getView().onSubmitSuccess();
                                            LoadingDialog.dismiss();
                                            DialogActivity.isDialogShowing = false;
                                        }

                                        @Override
                                        protected void onFailure(String e) {
                                            LogUtils.error(tag, " submitLoan onFailure:" + e);
                                            getView().showError(e);
                                            LoadingDialog.dismiss();
                                            DialogActivity.isDialogShowing = false;
                                        }
                                    }));
                        } else {
                            LoadingDialog.dismiss();
                            getView().showError(getContext().getResources().getString(R.string.attesta_submit_fail));
                            DialogActivity.isDialogShowing = false;
                        }
                    });
        }
    }

    @Override
    public void getLoanList(int page, int perPage) {
        // Fetches one page of the loan list without a loading dialog. On failure the view gets the
        // error text and setListState(1).
        compositeDisposable.add(model.fetchLoanList(RequestBody.create(AppConstants.JSON_MEDIA_TYPE,
                JSON.toJSONString(new LoanListRequestBean(page, perPage))
        )).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<LoanListResponseBean>>(context, false) {
                    @Override
                    protected void onSuccess(List<LoanListResponseBean> responseBean) {
                        LogUtils.debug(tag, " getLoanList onSuccess");
                        getView().showLoanList(responseBean);
                    }

                    @Override
                    protected void onFailure(String e) {
                        LogUtils.error(tag, " getLoanList onFailure:" + e);
                        getView().showError(e);
                        getView().setListState(1);
                    }
                })
        );
    }

    @Override
    public void getLoanListDetail(int applyId) {
        // Unlike the list call, this always shows the loading text while the detail for applyId is
        // fetched; failure only reaches the view as an error message.
        compositeDisposable.add(model.fetchLoanListDetail(RequestBody.create(AppConstants.JSON_MEDIA_TYPE,
                JSON.toJSONString(new LoanListDetailRequestBean(applyId)))).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<LoanListDetailResponseBean>(context, context.getString(R.string.loading), true) {
                    @Override
                    protected void onSuccess(LoanListDetailResponseBean responseBean) {
                        LogUtils.debug(tag, " getLoanListDetail onSuccess");
                        getView().showLoanListDetail(responseBean);
                    }

                    @Override
                    protected void onFailure(String e) {
                        LogUtils.error(tag, " getLoanListDetail onFailure:" + e);
                        getView().showError(e);
                    }
                })
        );
    }


    // Prepares the local file first (falling back to the original path), then uploads it under fileName
    private Observable<String> uploadFile(String fileName, String filePath) {
        // Step one picks the path to upload. It is the file reported by FileDownloader on success,
        // or the original filePath if the loader reports an error or throws OutOfMemoryError. The
        // emitter only ever gets onNext, which is all zip needs to pair this result with the
        // others.
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            try {
                FileDownloader.with(context).load(filePath).listener(new DownloadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        emitter.onNext(file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onNext(filePath);
                    }
                }).start();
            } catch (OutOfMemoryError error) {
                emitter.onNext(filePath);
            }
        }).subscribeOn(Schedulers.io()).flatMap((Function<String, ObservableSource<String>>) s -> {
            Observable<String> observable;
            // The emptiness check looks at the original filePath, while the upload reads s, the
            // path chosen in step one. An empty filePath yields an empty URL without calling OSS,
            // and upload exceptions also map to an empty string.
            if (!filePath.equals("")) {
                try {
                    PutObjectRequest put = new PutObjectRequest("cepatcair", fileName, s);
                    UserSession.ossClient.putObject(put);
                    LogUtils.debug(tag, " uploadPic onSuccess");
                    observable = Observable.just(UserSession.ossClient.presignPublicObjectURL("cepatcair", fileName));
                } catch (Exception e) {
                    LogUtils.error(tag, " uploadPic onFailure:" + e.getMessage());
                    observable = Observable.just("");
                }
            } else {
                observable = Observable.just("");
            }
            return observable;
        });
    }

    private Observable<String> uploadAudio(String fileName, String filePath) {
        // Unlike uploadFile, the audio path skips the FileDownloader step; filePath1 carries the
        // same value as filePath.
        return Observable.create((ObservableOnSubscribe<String>) emitter -> emitter.onNext(filePath)).subscribeOn(Schedulers.io()).flatMap((Function<String, ObservableSource<String>>) filePath1 -> {
            Observable<String> observable;
            // An empty audio path gives an empty URL without an upload, and an upload exception
            // also gives one, so zip still receives a value for the audio slot.
            if (!filePath.equals("")) {
                try {
                    PutObjectRequest put = new PutObjectRequest("cepatcair", fileName, filePath1);
                    UserSession.ossClient.putObject(put);
                    LogUtils.debug(tag, " uploadAudio onSuccess");
                    observable = Observable.just(UserSession.ossClient.presignPublicObjectURL("cepatcair", fileName));
                } catch (Exception e) {
                    LogUtils.error(tag, " uploadAudio onFailure:" + e.getMessage());
                    observable = Observable.just("");
                }
            } else {
                observable = Observable.just("");
            }
            return observable;
        });
    }
}
