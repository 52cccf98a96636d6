package com.draverex.phonebooster.pro.util

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs named start-up and alarm tasks: in the background one after another, or on the main
 * thread. A failing task is logged with its name and does not stop the others.
 */
class TaskRunner private constructor() {
    private val worker: ExecutorService = Executors.newSingleThreadExecutor { r -> Thread(r, "TaskRunner").apply { isDaemon = true } }
    private val mainHandler = Handler(Looper.getMainLooper())

    fun runTask(task: Runnable?, name: String?, background: Boolean) {
        if (task == null) return
        val guarded = Runnable {
            try {
                task.run()
            } catch (t: Throwable) {
                Log.w(TAG, "task $name failed", t)
            }
        }
        if (background) worker.execute(guarded) else mainHandler.post(guarded)
    }

    companion object {
        private const val TAG = "TaskRunner"
        private val shared by lazy { TaskRunner() }

        @JvmStatic
        fun getInstance(): TaskRunner = shared
    }
}
