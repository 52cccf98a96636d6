package com.pelrivik.android.base.coustom.view;

/**
 * What a PTitleBarView reports to its screen: taps on its parts and the select-all box.
 */
public interface TitleBarCallback {
    void onTitleLeftTipPressed();

    void onTitleRightTipPressed();

    void onTitleRight2TipPressed();

    void onTitlePressed();

    void onMediaSelectorChanged(boolean isChecked);
}
