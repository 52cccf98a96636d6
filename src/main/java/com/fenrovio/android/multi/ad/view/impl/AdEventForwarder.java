/*
 * Base for the per-format ad loaders, which relay SDK events to one AdEventListener through the
 * report methods. Each method is a null-guarded pass-through, so a loader built with a null
 * listener drops every event silently instead of throwing.
 */
package com.fenrovio.android.multi.ad.view.impl;

import androidx.annotation.Nullable;

import app.model.AdPaid;

/**
 * 广告事件转发基类，将广告事件转发给 {@link AdEventListener}。
 */
public abstract class AdEventForwarder<T> {

    /**
     * 持有广告事件监听器，子类在事件回调中调用 report 方法转发事件
     */
    private AdEventListener listener;

    /**
     * The listener is fixed at construction; no setter exists here, so every report goes to this
     * one listener.
     */
    protected AdEventForwarder(AdEventListener listener) {
        this.listener = listener;
    }

    public void reportEcpm(double ecpm) {
        if (listener != null) {
            listener.onEcpm(ecpm);
        }
    }

    public void reportShow() {
        if (listener != null) {
            listener.onShow();
        }
    }

    public void reportClick() {
        if (listener != null) {
            listener.onClick();
        }
    }

    public void reportProgress(int progress) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    public void reportError(int errorCode, int thirdCode, String msg) {
        if (listener != null) {
            listener.onError(errorCode, thirdCode, msg);
        }
    }

    public void reportClose() {
        if (listener != null) {
            listener.onClose();
        }
    }

    public void reportReward() {
        // Reward events reach only an ExtendedAdEventListener; a plain AdEventListener or a null
        // listener ignores them, because instanceof is false for both.
        if (listener instanceof ExtendedAdEventListener) {
            ((ExtendedAdEventListener) listener).onReward();
        }
    }

    public void reportBidInfo(AdPaid adPaid) {
        // A null bid is dropped rather than forwarded, unlike reportPaidInfo, which passes null
        // through.
        if (adPaid != null && listener != null) {
            listener.onBidReceived(adPaid);
        }
    }

    public void reportLoadFail(int errorCode, int thirdCode, String msg) {
        if (listener != null) {
            listener.onLoadFail(errorCode, thirdCode, msg);
        }
    }

    public void reportLoaded() {
        if (listener != null) {
            listener.onLoaded();
        }
    }

    /**
     * Signals a paid event without details by sending null to onAdPaid.
     */
    public void reportPaid() {
        if (listener != null) {
            listener.onAdPaid(null);
        }
    }

    /**
     * 上报广告付费信息。
     *
     * @param adPaid 广告付费信息；可为 null
     */
    public void reportPaidInfo(@Nullable AdPaid adPaid) {
        if (listener != null) {
            listener.onAdPaid(adPaid);
        }
    }


}
