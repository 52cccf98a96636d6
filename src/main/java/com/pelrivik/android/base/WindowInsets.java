package com.pelrivik.android.base;

import android.view.View;

/**
 * Room for the status bar on pages that draw under it.
 */
public class WindowInsets {
    /** Adds the status bar height to the view's top padding (once per view). */
    public static void fitStatusBar(View view) {
        if (view == null || Boolean.TRUE.equals(view.getTag(R.id.tag_fit_status_bar))) {
            return;
        }
        view.setTag(R.id.tag_fit_status_bar, Boolean.TRUE);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + StatusBarUtil.getStatusBarHeight(view.getContext()),
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
