package io.reactivex.subscribers;

import io.reactivex.observers.DisposableObserver;

/** An untyped disposable observer: the subclass casts each item itself. */
public abstract class c_2 extends DisposableObserver<Object> {
}
