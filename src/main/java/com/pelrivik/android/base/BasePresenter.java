package com.pelrivik.android.base;

import android.content.Context;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/** A presenter holding its view weakly, so a finished screen can be collected. */
public class BasePresenter<V extends BaseUiView> {
    public WeakReference<V> viewRef;
    public WeakReference<V> viewReference;
    /** The view again, held softly, for presenters that read it under this name. */
    public SoftReference<V> selfView;
    /** The application context, for strings and services that must outlive the screen. */
    public Context appContext;

    public BasePresenter(V view) {
        viewRef = new WeakReference<>(view);
        viewReference = viewRef;
        selfView = new SoftReference<>(view);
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
        selfView.clear();
    }
}
