package com.pelrivik.android.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * The view side of a presenter at its widest: any screen of the app (RxBaseActivity) and its
 * lifecycle for Rx streams. BaseView adds the error state.
 */
public interface BaseUiView {
    RxBaseActivity getBaseActivity();

    <T> LifecycleTransformer<T> bindToLifecycle();
}
