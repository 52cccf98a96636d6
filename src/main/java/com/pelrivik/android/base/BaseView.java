package com.pelrivik.android.base;

/**
 * The view side of a presenter: the screen it lives in and its lifecycle for Rx streams (from
 * BaseUiView). Views that are always a BaseActivity narrow getBaseActivity themselves.
 */
public interface BaseView extends BaseUiView {
    /** The screen shows that its work failed; screens without an error state ignore it. */
    default void showError() {
    }
}
