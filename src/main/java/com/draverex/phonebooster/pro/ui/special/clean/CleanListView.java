/*
 * Callbacks a cleaning list screen exposes so a presenter can refresh all rows or one row, report
 * emptiness, set the bottom button state and reach its activity.
 */
package com.draverex.phonebooster.pro.ui.special.clean;

import com.pelrivik.android.base.BaseUiView;
import com.pelrivik.android.base.RxBaseActivity;

public interface CleanListView extends BaseUiView {
    void notifyAdapterDataSet();

    void notifyAdapterDataIsEmpty();

    void notifyAdapterData(int position);

    RxBaseActivity getBaseActivity();

    void notifyBottomBtnStatus(int status);
}
