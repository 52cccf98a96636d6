/*
 * Callbacks through which scan progress, totals, the selected size and deletion counts are pushed
 * to a large-file screen, which also exposes its activity.
 */
package com.draverex.phonebooster.pro.ui.largefile;

import com.android.pelrivik.baseui.BaseActivity;
import com.pelrivik.android.base.BaseView;

public interface LargeFileView extends BaseView {

    BaseActivity getBaseActivity();

    void deleteSize(int size);

    void onScanCompleted(long totalSize, long chooseSize);

    void updateChooseSize(long size);

    void updateScanPercent(float percent);

    void updateTotalSize(long totalSize, boolean isChecked);
}
