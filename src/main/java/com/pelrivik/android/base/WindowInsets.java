package com.pelrivik.android.base;

import android.view.View;

import com.pelrivik.android.base.utils.ScreenUtils;

/** Layouts drawn under a transparent status bar: their content starts below it. */
public final class WindowInsets {
    private WindowInsets() {
    }

    /** Adds the status bar's height to the view's top padding; null does nothing. */
    public static void fitStatusBar(View view) {
        if (view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + ScreenUtils.getStatusBarHeight(view.getContext()),
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
