/*
 * Counts retains for product ids other than the active one and reports when a refresh is due. With
 * no pending id, a refresh is due once the count exceeds RemoteConfigUtils' ad density; otherwise
 * it is due whenever the given id differs from the pending one. State lives in plain fields with
 * no synchronization.
 */
package com.pelrivik.android.base.utils

/**
 * 请求计数器
 */
object RequestCounter {
    private var count = 0
    private var activeKey = ""
    private var pendingKey = ""

    /** The counter itself, for callers that ask for an instance. */
    fun getInstance(): RequestCounter = this

    /**
     * 产品ID与当前活动产品ID不同时增加计数
     */
    fun retain(productId: String?) {
        // With no active id, nothing is counted.
        if (activeKey.isNotEmpty() && productId != activeKey) {
            count++
        }
    }

    /**
     * 释放计数
     */
    fun release() {
        // The prefix decrement lowers the count first, and a negative result is clamped back to 0.
        if (activeKey.isNotEmpty() && --count < 0) {
            count = 0
        }
    }

    /**
     * 未设置待处理产品ID时比较计数与广告密度阈值，否则判断产品ID是否不同
     */
    fun isRefreshNeeded(productId: String?): Boolean {
        // With density 2, a count of 3 triggers a refresh and a count of 2 does not.
        return if (pendingKey.isEmpty()) count > RemoteConfigUtils.getAdDensity() else pendingKey != productId
    }

    /**
     * 检查产品ID是否已更改
     */
    fun isKeyChanged(productId: String?): Boolean = productId != activeKey

    /**
     * 设置当前活动产品ID并重置计数
     */
    fun setActiveKey(productId: String?) {
        count = 0
        activeKey = productId ?: ""
    }

    /**
     * 将计数置为 99 并清空活动产品ID
     */
    fun markExpired() {
        // Clearing the active id freezes the count at 99, since retain and release skip while it
        // is empty.
        count = 99
        activeKey = ""
    }

    /**
     * 重置计数器状态
     */
    fun resetWithKey(productId: String?) {
        count = 0
        activeKey = productId ?: ""
    }

    /**
     * 释放最后一个保留
     */
    fun releaseIfLast() {
        if (activeKey.isNotEmpty() && 1 == count) count--
    }

    /**
     * 设置待处理的产品ID
     */
    fun setPendingKey(productId: String?) {
        pendingKey = productId ?: ""
    }

    /**
     * Logs the counter state under tag.
     */
    fun log(tag: String?) {
        android.util.Log.d("RequestCounter", "$tag count=$count active=$activeKey pending=$pendingKey")
    }

}
