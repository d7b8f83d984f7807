/*
 * Keeps a presenter's view and context between attachView and detachView. Subclasses add their
 * subscriptions to compositeDisposable, so detaching cancels the calls still running, and getView
 * then returns null. The context is not cleared by detachView.
 */
package base;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

/** Holds the attached view and its context, and the calls in flight until the view detaches. */
public abstract class BasePresenter<V> {
    protected Context context;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    private V view;

    public void attachView(V view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void detachView() {
        // clear, unlike dispose, leaves the container usable, so the same presenter can be
        // attached again and add new subscriptions.
        compositeDisposable.clear();
        view = null;
    }

    public V getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }
}
