package com.pelrivik.android.base;

import android.content.Context;

import java.lang.ref.SoftReference;

/** A presenter holding its view softly (viewRef, viewReference and selfView are one reference). */
public class BasePresenter<V extends BaseUiView> {
    public SoftReference<V> viewRef;
    public SoftReference<V> viewReference;
    public SoftReference<V> selfView;
    /** The application context, for strings and services that must outlive the screen. */
    public Context appContext;

    public BasePresenter(V view) {
        viewRef = new SoftReference<>(view);
        viewReference = viewRef;
        selfView = viewRef;
        appContext = BaseApp.getInstance().getAppContext();
        if (appContext == null && view != null && view.getBaseActivity() != null) {
            appContext = view.getBaseActivity().getApplicationContext();
        }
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
