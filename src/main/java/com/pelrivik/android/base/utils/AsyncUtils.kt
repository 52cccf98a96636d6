/*
 * Runs callbacks after a delay or on a background thread through Bolts tasks, and holds one shared
 * coroutine scope on the default dispatcher. The scope's SupervisorJob keeps one failed child from
 * cancelling the others.
 */
package com.pelrivik.android.base.utils

import bolts.Continuation
import bolts.Task
import com.pelrivik.android.base.BaseApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * AsyncUtils - 异步任务工具类
 * 提供后台任务执行和协程作用域管理
 */
object AsyncUtils {

    /**
     * 全局协程作用域，使用SupervisorJob
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** The scope, for callers that ask for it as a function. */
    @JvmName("scopeOf")
    fun getScope(): CoroutineScope = scope


    /** 延迟执行 */
    fun runDelayed(delay: Long, onEnd: () -> Unit) {
        try {
            Task.delay(delay).continueWith(Continuation<Void?, Void?> {
                onEnd()
                null
            })
        } catch (t: Throwable) {
            // If scheduling through Bolts throws, the callback is posted through BaseApp with the
            // same delay.
            BaseApp.postDelayed(Runnable {
                onEnd()
            }, delay)
        }
    }

    /** 后台线程执行 */
    fun runInBackground(onEnd: () -> Unit) {
        Task.callInBackground {
            // Exceptions from the callback are swallowed, so the background task never ends in a
            // fault.
            try {
                onEnd()
            } catch (t: Throwable) {
            }
            null
        }
    }
}
