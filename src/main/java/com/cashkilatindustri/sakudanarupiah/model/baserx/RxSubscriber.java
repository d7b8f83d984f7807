/*
 * Adapts the backend's wrapped answers to two callbacks and ties the shared loading dialog to the
 * request's lifetime. onStart runs when the observer is subscribed; onNext splits each answer by
 * code; onComplete or onError then closes the dialog.
 */
package com.cashkilatindustri.sakudanarupiah.model.baserx;

import android.content.Context;

import com.cashkilatindustri.sakudanarupiah.model.bean.BaseResponseBean;
import com.cashkilatindustri.sakudanarupiah.widget.LoadingDialog;
import com.uranus.cepatcair.R;

import io.reactivex.observers.DisposableObserver;

/** Shows the loading dialog while asked; a good answer's data goes to onSuccess, any failure's message to onFailure. */
public abstract class RxSubscriber<T> extends DisposableObserver<BaseResponseBean<T>> {
    private final Context context;
    private final String message;
    private final boolean showDialog;

    public RxSubscriber(Context context, String message, boolean showDialog) {
        this.context = context;
        this.message = message;
        this.showDialog = showDialog;
    }

    public RxSubscriber(Context context, boolean showDialog) {
        this(context, context.getString(R.string.loading), showDialog);
    }

    @Override
    protected void onStart() {
        if (showDialog) {
            LoadingDialog.show(context, message);
        }
    }

    @Override
    public void onNext(BaseResponseBean<T> response) {
        // Only code 200 counts as success. A refusal such as code 400 with "No loan with id 999"
        // passes that message to onFailure, and the dialog is still closed by the onComplete that
        // follows onNext.
        if (response.code == 200) {
            onSuccess(response.data);
        } else {
            onFailure(response.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        // This is called first so the dialog closes before onFailure runs. onFailure gets null
        // when the throwable carries no message.
        onComplete();
        onFailure(e.getMessage());
    }

    @Override
    public void onComplete() {
        if (showDialog) {
            LoadingDialog.dismiss();
        }
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(String e);
}
