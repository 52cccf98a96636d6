package com.pelrivik.android.base;

import com.android.pelrivik.baseui.BaseActivity;

/** The view side of a presenter: the screen it lives in and its lifecycle for Rx streams. */
public interface BaseView extends BaseUiView {
    @Override
    BaseActivity getBaseActivity();

    /** The screen shows that its work failed; screens without an error state ignore it. */
    default void showError() {
    }
}
