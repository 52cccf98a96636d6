/*
 * Abstract base for deep-clean scan presenters. It holds the view through a SoftReference and
 * pushes a shared status code to it via notifyFuncStatus. startScan checks storage permission,
 * sets status 1, starts the CleanUtils scan and launches a background subscription. Subclasses
 * implement scan, saveState and restoreState, register their scan subscription with addDisposable,
 * and call markFinished when done. stopScan and pauseScan both halt CleanUtils, but only stopScan
 * sets isStopped and disposes the registered subscription.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import android.app.Activity
import android.content.Context
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.BaseView
import com.pelrivik.android.base.EventBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.lang.ref.SoftReference
import java.util.ArrayList

/**
 * ==========================================
 * 抽象基类深度清理 Presenter
 * ==========================================
 *
 * 提供以下共享功能：
 * - 使用 SoftReference 管理视图引用以防止内存泄漏
 * - 应用上下文检索
 * - 扫描/停止操作
 * - EventBus 集成
 * - 执行时间跟踪
 *
 * 子类只需实现其独特的扫描逻辑。
 */
abstract class BaseDepthCleanPresenter(context: Context, softReferenceView: DepthCleanView) {

    /**
     * The subscription a subclass registers through addDisposable; stopScan disposes it and clears
     * it.
     */
    protected var scanDisposable: Disposable? = null

    /**
     * Holds the subscription started in startScan.
     */
    private var cleanDisposable: Disposable? = null

    interface DepthCleanView : BaseView {
        val activity: Activity?

        /**
         * 通知功能状态变化
         * @param status 当前扫描状态
         */
        fun notifyFuncStatus(status: Int)

        /**
         * 通知扫描完成
         */
        fun scanCompleted(scannedSize: Int)

        /**
         * 显示插屏广告
         */
        fun showInsertAds(type: Int)
    }

    // 当前扫描状态（0 = 未开始，1 = 扫描中，2 = 已停止）
    var status = 0
        /**
         * Only this class writes status: startScan sets 0 or 1, and pauseScan and markFinished set
         * 2.
         */
        private set

    // 是否已停止扫描
    var isStopped = false

    // UI 通知的软引用以防止内存泄漏
    protected val viewRef: SoftReference<DepthCleanView> = SoftReference(softReferenceView)

    // 应用级上下文用于操作
    val appContext: Context = BaseApp.getInstance().context

    // 创建时的视图引用
    private var view: DepthCleanView? = viewRef.get()

    private val completeItems = ArrayList<Int>()

    // 功能启用标志
    private val enabled = true

    // 深度清理执行的总经过时间
    public var elapsedTime = 0L


    /**
     * 累加扫描时间
     */
    open fun addTime(time: Long) {
        // Accumulates the elapsed time across calls, and getScanTime returns the running total.
        elapsedTime += time
    }

    open fun getScanTime(): Long {
        return elapsedTime
    }

    /**
     * 暂停扫描操作
     */
    open fun pauseScan() {
        // Unlike stopScan, this leaves isStopped unchanged and does not dispose scanDisposable.
        CleanUtils.getInstance().stopScan()
        // 设置暂停状态
        status = 2
    }

    /**
     * 抽象方法：每个子类实现其独特的扫描逻辑
     */
    abstract fun scan()

    abstract fun restoreState()

    abstract fun saveState()

    /**
     * 开始扫描：无权限时置为未开始状态，否则进入扫描中状态
     */
    open fun startScan() {
        //如果没有存储权限，不执行扫描功能
        if (!PermissionHelper.hasStorageAccess()) {
            // Without storage access, the view is told status 0 and no scan or subscription
            // starts.
            status = 0
            viewRef.get()?.notifyFuncStatus(status)
            return
        }
        status = 1
        // The view hears status 1 before CleanUtils starts scanning.
        viewRef.get()?.notifyFuncStatus(status)
        if (enabled) {
            CleanUtils.getInstance().startScan()
            // PrefsInitSource runs on the io scheduler and delivers on the main thread; errors go
            // to IgnoreErrorConsumer instead of crashing the stream.
            cleanDisposable =
                    Observable.create(PrefsInitSource).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(EmptyConsumer, IgnoreErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        }
    }

    /**
     * 将数据发布到 EventBus 以进行跨组件通信
     * 仅在 enabled 标志为 true 时发布事件
     * @param data 要发布的事件数据对象
     */
    open fun postEvent(data: Any) {
        if (enabled) {
            EventBus.getInstance().post(data)
        }
    }


    /**
     * 在子类中调用以标记扫描完成
     */
    protected fun markFinished() {
        status = 2
    }

    /** Keeps the running scan subscription, so stopScan disposes it. */
    fun addDisposable(disposable: Disposable) {
        // Overwrites any earlier value, so stopScan disposes only the most recently added
        // subscription.
        scanDisposable = disposable
    }

    open fun stopScan() {
        isStopped = true
        CleanUtils.getInstance().stopScan()
        // The reference is nulled after disposal, so a second stopScan call skips this block.
        scanDisposable?.let { dis ->
            dis.let { com.draverex.phonebooster.pro.util.CommonHelper.dispose(it) }
            scanDisposable = null
        }
    }
}
