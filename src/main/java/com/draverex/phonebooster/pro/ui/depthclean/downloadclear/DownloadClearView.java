/*
 * Extends BaseView with the host RxBaseActivity and callbacks that refresh adapter data, report an
 * empty list, update the bottom button and showInsert.
 */
package com.draverex.phonebooster.pro.ui.depthclean.downloadclear;

import com.pelrivik.android.base.BaseView;
import com.pelrivik.android.base.RxBaseActivity;

public interface DownloadClearView extends BaseView {
    RxBaseActivity getBaseActivity();
    void notifyAdapterData(int i);
    void notifyAdapterDataIsEmpty();
    void notifyAdapterDataSet();
    void notifyBottomBtnStatus(int i);
    void showInsert();
}
