/*
 * Coordinates one process-wide trash scan and clean cycle, with an integer state that is 0 when
 * idle, 1 while scanning and 2 while cleaning. scan() starts TrashScanSource on the io scheduler
 * with CleanScanObserver. onScanFinished() then either runs cleanAll on the held GlobalTrash or
 * only reports. notifyResult is the only place that drains both listener lists, fires the pending
 * completion callback and sets the state back to 0. A registered SizeCallback is what makes a
 * finished scan go on to cleaning. Results are also stored in SharedPrefs and shown through
 * InGameNotifier on a debounced main-thread refresh.
 */
package com.draverex.phonebooster.pro.ui.clean

import android.app.Application
import com.draverex.phonebooster.pro.data.model.GlobalTrash
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.InGameNotifier
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers

class CleanManager private constructor() {
    companion object {
        @Volatile
        private var instance: CleanManager? = null

        @JvmStatic
        fun getInstance(): CleanManager {
            // Double-checked locking: the second null check inside the lock stops two racing
            // threads from each creating an instance, and @Volatile makes the published instance
            // visible to other threads.
            return instance ?: synchronized(CleanManager::class.java) {
                instance ?: CleanManager().also { instance = it }
            }
        }

        /** RAM a clean would free, or 0 if RAM was cleaned within the configured interval. */
        @JvmStatic
        fun estimateRamToClean(): Long {
            val currentTimeMillis = System.currentTimeMillis()
            val prefs = SharedPrefs.getInstance()
            var size = 0L
            // For example, with a 300000 ms interval and a RAM clean 100000 ms ago, the method
            // skips the estimate and returns 0.
            if (currentTimeMillis - prefs.getLong("last_clean_ram_time", 0L) > PermissionSettingsHelper.getMemoryRefreshIntervalMillis()) {
                val application: Application = HandlerHelper.getInstance().getApplication()
                // Used memory is scaled up by 1.2, so total 4000 and available 1000 give 3600. The
                // product is a Float, so it is rounded to Float precision before toLong.
                size = ((ImageLoader.getTotalMemory() - ImageLoader.getAvailableMemory(application)) * 1.2f).toLong()
            }
            return size
        }
    }

    /**
     * Notified and then cleared by notifyResult; scan() never adds the same callback twice.
     */
    private val completeListeners = mutableListOf<ScanCallback>()
    /**
     * When this list is not empty, a finished scan proceeds to cleaning instead of just reporting.
     */
    private val sizeListeners = mutableListOf<SizeCallback>()
    /**
     * While this is null, every size read here is 0 and cleaning frees nothing.
     */
    @JvmField var globalTrash: GlobalTrash? = null
    /**
     * This class only ever disposes and clears it, in waitForCompletion, to abandon a running
     * scan.
     */
    @JvmField var scanDisposable: Disposable? = null
    private var state = 0
    /**
     * Passed to cleanAll and reset to null after each cycle.
     */
    private var cleanOptions: CleanState? = null
    private var cleanedSize: Long = 0
    /**
     * Subtracted from the total only in removeTrashItemsAndRefresh.
     */
    private var scanBaselineSize: Long = 0

    interface CleanCompleteCallback {
        fun onComplete()
    }

    interface ScanCallback {
        fun onComplete()
        fun onError(throwable: Throwable?)
    }

    /**
     * A null callback still registers a NoOpCleanCallback, so a clean requested without a callback
     * still makes the scan go on to cleaning.
     */
    private fun addSizeListener(callback: SizeCallback?) {
        if (callback == null) {
            sizeListeners.add(NoOpCleanCallback(this))
        } else if (!sizeListeners.contains(callback)) {
            sizeListeners.add(callback)
        }
    }

    private fun applyCleanOptions(options: CleanState?) {
        // Options are frozen once cleaning starts. Before that, the first call sets the given
        // options or a default CleanState. Later calls can only change an enabled flag that is
        // currently true.
        if (state != 2) {
            val current = cleanOptions
            if (current == null) {
                cleanOptions = options ?: CleanState()
            } else if (current.enabled && options != null) {
                current.enabled = options.enabled
            }
        }
    }

    fun onScanFinished() {
        if (sizeListeners.isNotEmpty()) {
            startCleanTask()
        } else {
            notifyResult(true, null)
        }
    }

    private fun startCleanTask() {
        // State 2 is set before subscribing, so scan() will not start a new scan and
        // waitForCompletion only queues its callback.
        this.state = 2
        ObservableCreate(ObservableOnSubscribe<Boolean> { emitter ->
            globalTrash?.let {
                cleanedSize = it.cleanAll(this.cleanOptions)
            }
            emitter.onNext(true)
            emitter.onComplete()
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Boolean> {
            override fun onError(e: Throwable) {
                e.printStackTrace()
                notifyResult(false, e)
            }

            override fun onNext(result: Boolean) {
                notifyResult(true, null)
            }

            override fun onComplete() {}

            override fun onSubscribe(d: Disposable) {}
        })
    }

    fun notifyResult(success: Boolean, error: Throwable?) {
        // The trash total is read before any listener runs, and it is used both for the stored
        // default trash and for the clean timestamp.
        val totalTrashSize = getTotalTrashSize()
        scheduleRefresh()
        CleanUtils.getInstance().onCleanResult()

        for (scanCallback in completeListeners) {
            if (success) {
                val storageInfo = FileSizeFormatter.getStorageInfo()
                // Stores used storage minus remaining trash, so used 30000 and trash 500 store
                // 29500. The same value is written once per callback.
                SharedPrefs.getInstance().putLong("sp_key_default_trash", storageInfo.usedSize - totalTrashSize)
                scanCallback.onComplete()
            } else {
                scanCallback.onError(error)
            }
        }
        completeListeners.clear()

        if (!sizeListeners.isEmpty()) {
            val currentTimeMillis = System.currentTimeMillis()
            SharedPrefs.getInstance().putLong("last_scanning_time", currentTimeMillis)
            // The clean time is stored as 0 while trash remains; otherwise it is the current time.
            SharedPrefs.getInstance().putLong("last_clean_trash_time", if (totalTrashSize > 0) 0L else currentTimeMillis)
            
            for (sizeCallback in sizeListeners) {
                if (success) {
                    sizeCallback.onSizeReady(cleanedSize)
                } else {
                    sizeCallback.onError(error)
                }
            }
            sizeListeners.clear()
        }

        // A callback queued by waitForCompletion fires after all listeners, once per cycle.
        pendingCallback?.let {
            it.onComplete()
            pendingCallback = null
        }
        // These resets end the cycle, so the next scan or clean starts from idle.
        cleanOptions = null
        cleanedSize = 0
        state = 0
    }

    fun addSystemCacheSize(size: Long) {
        scanBaselineSize += size
    }

    fun setScanBaseline(size: Long) {
        scanBaselineSize = size
    }

    fun setGlobalTrash(globalTrash: GlobalTrash?) {
        this.globalTrash = globalTrash
        scheduleRefresh()
    }

    fun cleanUselessApk(str: String?) {
        globalTrash?.uselessApk?.clean(str)
    }

    val ramSize: Long get() = globalTrash?.ramSize ?: 0

    fun getTotalTrashSize(): Long {
        return globalTrash?.getTotalSize() ?: 0
    }

    /**
     * A single Runnable instance is kept so that removeCallbacks can cancel an earlier post.
     */
    private val refreshTask = Runnable { refreshResult() }

    fun refreshResult() {
        val totalTrashSize = getTotalTrashSize()
        // Without a trash model, the RAM size falls back to the time-gated estimate.
        val ramSize = globalTrash?.ramSize ?: estimateRamToClean()
        InGameNotifier.showNotification(totalTrashSize, ramSize, 0)
        SharedPrefs.getInstance().putLong("scan_result_size", totalTrashSize)
        SharedPrefs.getInstance().putBoolean("refresh_home_rom", true)
    }

    fun scan(scanCallback: ScanCallback?, needRescan: Boolean) {
        if (scanCallback != null && !completeListeners.contains(scanCallback)) {
            completeListeners.add(scanCallback)
        }
        
        // Without needRescan, the call stamps the scan time and always scans if idle. With
        // needRescan, a scan less than 900000 ms old means an idle manager reports success at
        // once; for example, a scan 10 minutes ago returns early.
        if (!needRescan) {
            SharedPrefs.getInstance().putLong("last_scanning_time", System.currentTimeMillis())
        } else {
            val lastScanningTime = try {
                SharedPrefs.getInstance().getLong("last_scanning_time", 0L)
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            }

            if (System.currentTimeMillis() - lastScanningTime < 15 * 60 * 1000) {
                if (state == 0) {
                    notifyResult(true, null)
                    return
                }
            }
        }

        // If the manager is busy, no scan starts; the callback added above is served by the
        // running cycle's notifyResult.
        if (state == 0) {
            state = 1
            try {
                ObservableCreate(TrashScanSource(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(CleanScanObserver(this))
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }

    fun scheduleRefresh() {
        try {
            HandlerHelper.getMainHandler().removeCallbacks(refreshTask)
            // Each call cancels the previous pending refresh, so a burst of calls produces one
            // refresh after a random delay.
            HandlerHelper.postDelayed(refreshTask, AppUtils.getRandomDelay())
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    private var pendingCallback: CleanCompleteCallback? = null

    /**
     * When idle, the callback runs at once. Otherwise it replaces any earlier pending callback.
     * During a scan, the scan is disposed and the flow jumps straight to cleaning or reporting;
     * during cleaning, the callback just waits.
     */
    fun waitForCompletion(cleanCompleteCallback: CleanCompleteCallback) {
        if (state == 0) {
            cleanCompleteCallback.onComplete()
        } else {
            pendingCallback = cleanCompleteCallback
            if (state == 1) {
                scanDisposable?.let {
                    it.dispose()
                    scanDisposable = null
                }
                if (sizeListeners.isNotEmpty()) {
                    startCleanTask()
                } else {
                    notifyResult(true, null)
                }
            }
        }
    }

    fun removeTrashItems(list: List<String>, isCache: Boolean) {
        globalTrash?.remove(list, isCache)
        scheduleRefresh()
    }

    /**
     * Unlike removeTrashItems, this refreshes at once and subtracts the baseline, so total 900
     * with baseline 200 shows and stores 700.
     */
    fun removeTrashItemsAndRefresh(list: List<String>, isCache: Boolean, finishImmediately: Boolean) {
        globalTrash?.remove(list, isCache)
        
        val totalSize = getTotalTrashSize() - this.scanBaselineSize
        val ramSize = globalTrash?.ramSize ?: estimateRamToClean()

        InGameNotifier.showNotification(totalSize, ramSize, 0)
        SharedPrefs.getInstance().putLong("scan_result_size", totalSize)
        SharedPrefs.getInstance().putBoolean("refresh_home_rom", true)
    }

    fun clearTrash() {
        // The RAM size is read before the trash model is dropped, so it reflects the last scan.
        val ramSize = globalTrash?.ramSize ?: estimateRamToClean()
        globalTrash = null
        InGameNotifier.showNotification(0L, ramSize, 0)
        SharedPrefs.getInstance().putLong("scan_result_size", 0L)
        SharedPrefs.getInstance().putBoolean("refresh_home_rom", true)
    }

    // Default clean options are applied; the options argument is not used.
    fun cleanAsync(cleanCallback: SizeCallback?, options: CleanState?) {
        if (!PermissionHelper.hasStorageAccess()) {
            return
        }
        // Posted to the main handler, so the listener list and the state change on the same thread
        // as notifyResult.
        HandlerHelper.post(Runnable {
            addSizeListener(cleanCallback)
            applyCleanOptions(null)

            // If the manager is busy, the listener registered above is served by the running
            // cycle.
            if (this.state != 0) return@Runnable

            // A scan less than 15 minutes old is reused: cleaning runs if trash remains, otherwise
            // success is reported. An older scan starts a fresh scan with no ScanCallback, and the
            // registered size listener makes that scan proceed to cleaning.
            if (System.currentTimeMillis() - SharedPrefs.getInstance().getLong("last_scanning_time", 0L) < 15 * 60 * 1000) {
                if (getTotalTrashSize() > 0) {
                    startCleanTask()
                } else {
                    notifyResult(true, null)
                }
            } else if (PermissionHelper.hasStorageAccess()) {
                HandlerHelper.post(Runnable { scan(null, false) })
            }
        })
    }

    interface SizeCallback {
        fun onSizeReady(size: Long)
        fun onError(throwable: Throwable?)
    }
}
