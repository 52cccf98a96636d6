/*
 * Result screen that CleanAnimationPresenter updates with the shrinking size and the final cleaned
 * amount.
 */
package com.draverex.phonebooster.pro.ui.special.clean;

import com.pelrivik.android.base.BaseView;
import com.pelrivik.android.base.RxBaseActivity;

public interface CleanResultView extends BaseView {

    void setTrashSize(long trashSize);

    void notifyCleanEnd(long cleanSize);

    RxBaseActivity getActivity();
}
