package com.fenrovio.android.multi.ad.view.impl;

/**
 * 继承 {@link AdEventListener}，增加奖励事件。
 */
public interface ExtendedAdEventListener extends AdEventListener {

    /**
     * 发放奖励
     */
    void onReward();

}
