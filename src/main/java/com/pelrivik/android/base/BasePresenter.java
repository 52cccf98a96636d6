package com.pelrivik.android.base;

import android.content.Context;

import java.lang.ref.WeakReference;

/** A presenter holding its view weakly, so a finished screen can be collected. */
public class BasePresenter<V extends BaseView> {
    public WeakReference<V> viewRef;
    public WeakReference<V> viewReference;
    /** The application's context, for resources and services that outlive the view. */
    public Context appContext = HandlerHelper.getInstance().getContext();

    public BasePresenter(V view) {
        viewRef = new WeakReference<>(view);
        viewReference = viewRef;
    }

    /** The view's activity, or null once the view is gone. */
    public Context getContext() {
        V view = viewRef.get();
        return view == null ? null : view.getBaseActivity();
    }

    public boolean isViewAttached() {
        return viewRef.get() != null;
    }

    public void onDestroy() {
        viewRef.clear();
    }
}
