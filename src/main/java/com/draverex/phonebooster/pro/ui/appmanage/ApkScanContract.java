/*
 * View contract extending BaseView through which callers get the hosting BaseActivity, deliver
 * scan results and list updates, report the chosen size and request an interstitial ad.
 */
package com.draverex.phonebooster.pro.ui.appmanage;

import com.android.pelrivik.baseui.BaseActivity;
import com.draverex.phonebooster.pro.data.model.TrashGroup;
import com.pelrivik.android.base.BaseView;

import java.util.List;

interface ApkScanContract extends BaseView {
    BaseActivity getBaseActivity();

    void onScanCompleted(List<TrashGroup> list, int i, int j);

    void showInterstitialAd();

    void update(List<TrashGroup> list);

    void updateChooseSize(long size);
}
