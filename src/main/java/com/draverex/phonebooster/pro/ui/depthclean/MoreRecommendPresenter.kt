/*
 * Drives a depth-clean scan over six item types, 0 through 5. startScan resets pendingTypes and
 * scanStates for every type and creates the size task. Each step's completion handler reports its
 * size and count through reportCleaned and then calls onItemCompleted. onItemCompleted removes
 * that type from pendingTypes and launches the step tied to it in its when block. Once
 * pendingTypes is empty, the presenter notifies if the app is in the background, shows an ad,
 * pauses, saves state and tracks the elapsed time. saveState and restoreState carry the totals,
 * status, tasks and scanners through DepthCleanState.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import android.content.Context
import android.os.Build
import androidx.collection.ArrayMap
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventQueue
import com.android.pelrivik.statistics.event.ScanTimeEvent
import com.draverex.phonebooster.pro.command.CleanCommand
import com.draverex.phonebooster.pro.constants.StoragePaths
import com.draverex.phonebooster.pro.data.model.UninstallResidual
import com.draverex.phonebooster.pro.notification.service.RemindNotifier
import com.draverex.phonebooster.pro.notification.ui.LocalNotificationActivity
import com.draverex.phonebooster.pro.ui.collection.MediaLoader
import com.draverex.phonebooster.pro.ui.depthclean.apkcache.ApkTrashScanTask
import com.draverex.phonebooster.pro.ui.depthclean.apkcache.CacheScanTask
import com.draverex.phonebooster.pro.ui.depthclean.downloadclear.DownloadFileScanner
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.pelrivik.android.base.ActivityStack
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.BaseApplication
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.model.AppInfo
import com.pelrivik.android.base.utils.FileSizeFormatter
import io.reactivex.internal.operators.observable.ObservableCreate
import java.io.File
import java.util.HashMap

class MoreRecommendPresenter(ctx: Context, softReferenceView: BaseDepthCleanPresenter.DepthCleanView) :
    BaseDepthCleanPresenter(
        ctx, softReferenceView
    ) {
    /**
     * Sum of the sizes passed to reportCleaned during this scan. It goes into the background
     * notification and is saved to DepthCleanState.
     */
    private var cleanedSize: Long = 0
    /**
     * Created in startScan; SizeScanCompletion reads its app count and total size for type 0, and
     * stopScan unsubscribes it.
     */
    var sizeTask: CacheScanTask? = null
        private set
    /**
     * Replaced each time type 1 completes; CacheScanCompletion reads it to report type 2, and it
     * is carried through DepthCleanState.cleanHolder.
     */
    var cacheTask: ApkTrashScanTask? = null
        private set
    var appInfoMap: ArrayMap<String, List<AppInfo>>? = null
    var residual: UninstallResidual? = null
    private var startTime: Long = 0
    /**
     * Types still waiting to finish, each mapped to itself. An empty map is how onItemCompleted
     * detects the end of the whole scan.
     */
    private val pendingTypes: HashMap<Int, Int> = HashMap()
    /**
     * Per-type size and count. Only keys already present are updated, so it must be filled by
     * startScan or restoreState first.
     */
    var scanStates: HashMap<Int, ScanProgress> = HashMap()
        private set
    /**
     * Scans the download directory in DirectorySizeFunction and is saved as
     * DepthCleanState.downloadCache; the second scanner covers the Bluetooth directory and is
     * saved as recycleCache.
     */
    var firstPathScanner = DownloadFileScanner()
        private set
    var secondPathScanner = DownloadFileScanner()
        private set

    /**
     * Lists the trash directory on the io scheduler and sums the file lengths on the main thread.
     * For example, files of 10, 20 and 30 bytes give size 60 and count 3. In progress mode only
     * type 5's figures change; otherwise type 5 is reported as cleaned and completed.
     */
    private fun loadFileList(isProgress: Boolean) {
        scanDisposable = ObservableCreate(FileListSource).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                { fileList ->
                    val fileCount =
                        fileList.size
                    var filesSize = 0L
                    for (file in fileList)
                    {
                        filesSize += file.length()
                    }
                    if (isProgress) {
                        reportProgress(this,5, filesSize, fileCount)
                    } else {
                        reportCleaned(this,5, filesSize, fileCount)
                        onItemCompleted(5)
                    }
                }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()
            )
    }

    override fun restoreState() {
        // elapsedTime is loaded with the saved byte total, the same kind of sum that scan()
        // recomputes from scanStates.
        elapsedTime = DepthCleanState.cleanedSize
        cleanedSize = DepthCleanState.cleanedSize
        cacheTask = DepthCleanState.cleanHolder
        // The scanners and result map are replaced only when a saved value exists; otherwise the
        // presenter keeps its own.
        DepthCleanState.downloadCache?.run { firstPathScanner = this }
        DepthCleanState.recycleCache?.run { secondPathScanner = this }
        DepthCleanState.resultMap?.run { scanStates = this }
        // A saved status of 2 puts the restored presenter straight into the finished state.
        if (DepthCleanState.cleanedCount == 2) markFinished()
    }

    override fun saveState() {
        DepthCleanState.cleanedSize = cleanedSize
        DepthCleanState.cleanedCount = status
        DepthCleanState.resultMap = scanStates
        DepthCleanState.cleanHolder = cacheTask
        DepthCleanState.downloadCache = firstPathScanner
        DepthCleanState.recycleCache = secondPathScanner
    }

    private fun updateScanState(type: Int, size: Long, count: Int) {
        scanStates[type]?.size = size
        scanStates[type]?.count = count
    }

    class ScanProgress {
        var size: Long = 0
        var count = 0
    }

    fun onItemCompleted(type: Int) {
        // After a stop, the view, pendingTypes and the step chain are all left untouched.
        if (isStopped) return
        viewRef.get()?.run {
            scanCompleted(type)
        }
        // A repeated call for the same type leaves pendingTypes unchanged but still starts that
        // type's follow-up step again.
        pendingTypes.remove(type)
        // 全部类型扫描完成
        if (pendingTypes.size == 0) {
            // The result notification is posted only while the app is in the background. Below API
            // 29, an open LocalNotificationActivity is finished first.
            if (!BaseApplication.isAppForeground) {
                if (Build.VERSION.SDK_INT < 29 &&
                    ActivityStack.getInstance().isActivityExist(
                        LocalNotificationActivity::class.java.name
                    )
                ) {
                    ActivityStack.getInstance()
                        .finishActivity(LocalNotificationActivity::class.java)
                }
                val size = FileSizeFormatter.format(cleanedSize)
                val notifier = RemindNotifier.instance
                notifier?.reportScanResult(
                    BaseApp.getInstance().context,
                    12,
                    com.draverex.phonebooster.pro.util.CommonHelper.formatSizeValue(size) + size.unit
                )
            }
            viewRef.get()?.run {
                showInsertAds(1)
            }
            pauseScan()
            saveState()
            // startTime comes from startScan, and the event gets whole seconds; for example, 12500
            // ms becomes 12.
            val time = System.currentTimeMillis() - startTime
            EventQueue.track(ScanTimeEvent(11, time / 1000))
        }
        // The previous step's subscription is disposed before the next one is assigned. For type
        // 5, no new step is started afterwards.
        scanDisposable?.run { com.draverex.phonebooster.pro.util.CommonHelper.dispose(this) }
        when (type) {
            0 -> {
                scanDisposable =
                    io.reactivex.Observable.just(1).map(
                        LargeFileCountFunction(
                            this
                        )
                    ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(
                        io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
                    ).subscribe(
                        ScanCompleteConsumer(this),
                        CleanStepOneErrorConsumer(this),
                        io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                        io.reactivex.internal.functions.Functions.emptyConsumer()
                    )
            }

            1 -> {
                // The new task's completion reports and completes type 2, so completing type 1
                // leads on to type 2.
                cacheTask = AppCacheScanTask(this, CacheScanCompletion(this))
                scanDisposable = cacheTask!!.startScan()
            }

            2 -> {
                scanDisposable =
                    io.reactivex.Observable.just(1).map(
                        CleanResultMapper(
                            this
                        )
                    ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(
                        io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
                    ).subscribe(
                        CleanStepThreeSuccessConsumer(this),
                        CleanStepThreeErrorConsumer(this),
                        io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                        io.reactivex.internal.functions.Functions.emptyConsumer()
                    )
            }

            // Both consumers complete type 4, so a failure in the directory scan still moves the
            // chain on to type 5.
            3 -> {
                scanDisposable =
                    io.reactivex.Observable.just(1).map(
                        DirectorySizeFunction(this)
                    ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                        ScanSuccessConsumer(this),
                        ScanErrorConsumer(this),
                        io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                        io.reactivex.internal.functions.Functions.emptyConsumer()
                    )
            }

            4 -> {
                // Reports the trash files as type 5 and completes it, which is the last pending
                // type.
                loadFileList(false)
            }

            else -> {}
        }
    }

    fun requestPermissions(callback: com.yanzhenjie.permission.RationaleListener?) {
        PermissionHelper.requestStoragePermissionCompat(
            viewRef.get()?.activity as BaseActivity,
            viewRef.get()?.activity as BaseActivity,
            callback
        )
    }

    /**
     * Progress-only listing: it updates type 5's figures without posting a CleanCommand, touching
     * cleanedSize or completing the type.
     */
    fun startFileListLoad() {
        loadFileList(true)
    }

    /**
     * Recomputes elapsedTime as the sum of every type's size, with missing types counted as 0. For
     * example, sizes of 100 and 50 give 150.
     */
    override fun scan() {
        elapsedTime = 0L
        for (i in 0..5) {
            elapsedTime += scanStates[i]?.size ?: 0L
        }
    }

    override fun startScan() {
        super.startScan()
        // status is read after super.startScan(). A value of 0 turns this call into a stop: the
        // size task is unsubscribed and no state is reset.
        if (status == 0) {
            super.stopScan()
            sizeTask?.unsubscribe()
            return
        }
        // Every type is reset before the chain starts, so calling startScan again discards earlier
        // figures and cleanedSize.
        pendingTypes.clear()
        scanStates.clear()
        cleanedSize = 0
        for (i in 0..5) {
            pendingTypes[i] = i
            scanStates[i] = ScanProgress()
        }

        startTime = System.currentTimeMillis()
        EventBus.getInstance().post(CleanCommand(0, true))
        // Its completion handler, SizeScanCompletion, reports type 0 and calls onItemCompleted(0),
        // which begins the step chain.
        sizeTask = SizeScanTask(this, SizeScanCompletion(this))
        MediaLoader.getInstance().startScan()
    }

    override fun stopScan() {
        super.stopScan()
        sizeTask?.unsubscribe()
    }

    /**
     * First deletes files older than StoragePaths.retentionDays, then emits the trash directory's
     * remaining files as a single list and completes.
     */
    private object FileListSource : io.reactivex.ObservableOnSubscribe<ArrayList<File>> {
        override fun subscribe(emitter: io.reactivex.ObservableEmitter<ArrayList<File>>) {
            val cleanUtils = CleanUtils.getInstance()
            cleanUtils.deleteExpiredFiles(StoragePaths.retentionDays)
            val fileList = CleanUtils.getFileList(StoragePaths.trashDir)
            // 按修改时间从新到旧排序
            fileList.sortWith(Comparator { a, b -> if (a.lastModified() > b.lastModified()) -1 else if (a.lastModified() < b.lastModified()) 1 else 0 })
            emitter.onNext(fileList)
            emitter.onComplete()
        }
    }

    companion object {
        /**
         * Updates only the per-type figures; no event is posted and cleanedSize stays unchanged.
         */
        @JvmStatic
        fun reportProgress(
            presenter: MoreRecommendPresenter,
            type: Int,
            size: Long,
            count: Int
        ) {
            presenter.updateScanState(type, size, count)
        }

        /**
         * Overwrites the type's size and count, posts a CleanCommand with the size, and adds the
         * size to cleanedSize. For example, 200 for type 0 and 300 for type 2 give a cleanedSize
         * of 500. Reporting the same type twice adds it twice to cleanedSize.
         */
        @JvmStatic
        fun reportCleaned(
            presenter: MoreRecommendPresenter,
            i: Int,
            sumofLong: Long,
            sumOfLong: Int
        ) {
            presenter.updateScanState(i, sumofLong, sumOfLong)
            presenter.postEvent(CleanCommand(sumofLong, true))
            presenter.cleanedSize += sumofLong
        }
    }
}
