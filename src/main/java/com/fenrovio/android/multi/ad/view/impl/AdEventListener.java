package com.fenrovio.android.multi.ad.view.impl;

import androidx.annotation.Nullable;

import app.model.AdPaid;

/**
 * 所有广告位共享的基础事件监听接口，由 {@link AdEventForwarder} 转发调用。
 */
public interface AdEventListener {

    /**
     * 广告加载成功
     */
    void onLoaded();

    /**
     * 广告展示
     */
    void onShow();

    /**
     * 用户点击广告
     */
    void onClick();

    /**
     * 广告发生错误
     *
     * @param code     业务错误码
     * @param adId     第三方错误码
     * @param errorMsg 错误描述
     */
    void onError(int code, int adId, String errorMsg);

    /**
     * 广告关闭
     */
    void onClose();

    /**
     * 广告加载失败
     *
     * @param errorCode 业务错误码
     * @param adId      第三方错误码
     * @param msg       错误描述
     */
    void onLoadFail(int errorCode, int adId, String msg);

    /**
     * 收到广告价格信息
     *
     * @param bid 价格信息
     */
    void onBidReceived(AdPaid bid);

    /**
     * 广告收益回调
     * @param bidInfo AdPaid，可为 null
     */
    void onAdPaid(@Nullable AdPaid bidInfo);

    /**
     * 回调 ECPM
     *
     * @param ecpm Effective Cost Per Mille，每千次展示价格
     */
    void onEcpm(double ecpm);

    /**
     * 视频播放进度
     *
     * @param percent 播放进度
     */
    void onProgress(int percent);
}
