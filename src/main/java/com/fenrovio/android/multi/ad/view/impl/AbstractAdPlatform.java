/*
 * Coordinates SDK initialization for one ad platform so that many callers can ask for it while
 * only one attempt runs at a time. init answers at once if status is SUCCEED. Otherwise it queues
 * the caller and starts doInit through beginInit. Either outcome reaches notifyInitResult, which
 * sets the final status and drains every queued callback with the result.
 */
package com.fenrovio.android.multi.ad.view.impl;

import androidx.annotation.NonNull;

import app.callback.InitCallback;
import app.callback.InitError;
import app.ad.report.AdReportHelper;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 所有广告平台的抽象基类，统一处理初始化状态与等待初始化结果的回调。
 *
 * <p>子类只需实现：
 * <ul>
 *   <li>{@link #doInit}</li>
 *   <li>{@link #getPlatformId()}</li>
 *   <li>{@link #getShowClass()}</li>
 * </ul>
 */
public abstract class AbstractAdPlatform implements AdPlatform {

    /**
     * 初始化状态
     */
    public enum InitStatus {
        /** 未初始化 */
        NONE,
        /** 初始化中 */
        INITIALIZING,
        /** 初始化成功 */
        SUCCEED,
        /** 初始化失败 */
        FAILED
    }

    /**
     * 初始化状态，volatile 保证多线程可见性
     */
    protected volatile InitStatus status = InitStatus.NONE;

    /**
     * 等待初始化结果的回调队列，使用 ConcurrentLinkedQueue 保证多线程安全。
     */
    protected final ConcurrentLinkedQueue<InitCallback> pendingCallbacks = new ConcurrentLinkedQueue<>();

    /**
     * 通知所有等待中的回调，清空队列。
     */
    private void notifyInitResult(boolean success, InitError error) {
        // Status is written before the queue is drained, so a callback that checks isInitialized
        // already sees the final result.
        status = success ? InitStatus.SUCCEED : InitStatus.FAILED;
        // Failure callbacks always receive a non-null error; a missing one is replaced by an error
        // created with an empty message.
        if (error == null) {
            error = InitError.createWithMessage("");
        }
        InitCallback callback;
        while ((callback = pendingCallbacks.poll()) != null) {
            if (success) {
                callback.onStatusChanged(getPlatformId());
            } else {
                callback.onResult(getPlatformId(), error);
            }
        }
    }

    @Override
    public void init(final InitCallback callback) {
        if (isInitialized()) {
            // 已初始化，直接回调
            callback.onStatusChanged(getPlatformId());
            return;
        }
        // 加入等待队列，仅在未处于初始化中时才发起初始化
        pendingCallbacks.add(callback);
        // The callback is queued before beginInit, so a doInit that finishes synchronously still
        // finds and notifies it; when beginInit returns false, the attempt already running will
        // notify it.
        if (beginInit()) {
            try {
                doInit(new InitCallback() {
                    @Override
                    public void onResult(int platformId, @NonNull InitError error) {
                        // 初始化失败，通知所有等待的回调
                        notifyInitResult(false, error);
                        AdReportHelper.reportInitResult(platformId, false);
                    }

                    @Override
                    public void onStatusChanged(int platformId) {
                        // 初始化成功，通知所有等待的回调
                        notifyInitResult(true, null);
                        AdReportHelper.reportInitResult(platformId, true);
                    }
                });
            } catch (Throwable error) {
                // A synchronous throw from doInit counts as a failure: for platform id 5 and
                // message "timeout", the waiting callbacks get the error text "5 init
                // fail:timeout".
                error.printStackTrace();
                AdReportHelper.reportInitResult(getPlatformId(), false);
                String e = getPlatformId() + " init fail:" + error.getMessage();
                notifyInitResult(false, InitError.createWithMessage(e));
            }
        }
    }

    @Override
    public boolean isInitialized() {
        return status == InitStatus.SUCCEED;
    }

    /**
     * Atomically moves to INITIALIZING unless an attempt is already running.
     */
    private synchronized boolean beginInit() {
        // Only a running attempt blocks a new one; NONE and FAILED both move to INITIALIZING, so a
        // failed platform tries again on the next init call.
        if (status == InitStatus.INITIALIZING) {
            return false;
        }
        status = InitStatus.INITIALIZING;
        return true;
    }

    /**
     * 子类实现具体的初始化逻辑
     *
     * @param callback 初始化回调
     */
    protected abstract void doInit(@NonNull InitCallback callback);
}
