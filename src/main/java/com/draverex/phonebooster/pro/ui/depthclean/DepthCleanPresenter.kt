/*
 * Runs a multi-part deep-clean scan. startScan marks scan types 0 to 4 as pending and launches an
 * APK scan task, and each finished part calls onScanCompleted, which removes its type from the
 * pending map. When nothing is left pending, the presenter may notify in the background or show an
 * interstitial, then pauses, saves its results into DepthCleanState and logs the scan time.
 * Completion of type 0 then starts an image scan, and completion of type 2 starts a special-clean
 * job. The size getters total the APK, image, junk and arranged media data, which scan() sums into
 * elapsedTime. saveState and restoreState move the scanner, results and arrangement through
 * DepthCleanState so a later presenter can reuse them.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.skyunion.statistics.EventQueue
import com.android.pelrivik.statistics.event.ScanTimeEvent
import com.draverex.phonebooster.pro.bean.Media
import com.draverex.phonebooster.pro.constants.StoragePaths
import com.draverex.phonebooster.pro.data.gallery.ScanResult
import com.draverex.phonebooster.pro.data.model.ApkInfo
import com.draverex.phonebooster.pro.notification.service.RemindNotifier
import com.draverex.phonebooster.pro.notification.ui.LocalNotificationActivity
import com.draverex.phonebooster.pro.ui.depthclean.apkcache.ApkTrashScanTask
import com.draverex.phonebooster.pro.ui.imageclean.ImageCleanScanActivity
import com.draverex.phonebooster.pro.ui.special.arrange.ArrangeData
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.ImagePreloader
import com.pelrivik.android.base.ActivityStack
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.BaseApplication
import com.pelrivik.android.base.utils.FileSizeFormatter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * isAppClean is read only once, to set showAds, which decides whether an interstitial is requested
 * when every scan part has finished.
 */
class DepthCleanPresenter(
    ctx: Context, softReferenceView: BaseDepthCleanPresenter.DepthCleanView, isAppClean: Boolean
) : BaseDepthCleanPresenter(ctx, softReferenceView) {
    /**
     * 广告插屏开关
     */
    private var showAds: Boolean = false
    /**
     * Written here only by restoreState, saved as DepthCleanState.scannedSize and formatted for
     * the background notification.
     */
    var savedSize = 0L
    /**
     * Set by startScan to a new task or by restoreState; while null, apkList is null, apkSize is 0
     * and removeDeletedFiles does nothing.
     */
    private var scanner: ApkTrashScanTask? = null
    private var specialCleanDisposable: Disposable? = null
    /**
     * Besides holding players to release, this list is the lock shared by releasePlayers and
     * updateMediaTimes, so releasing waits for a timing pass in progress.
     */
    private val playerList: ArrayList<MediaPlayer> = ArrayList()
    private var startTime: Long = 0
    var arrangeManager: ArrangeData = ArrangeData()

    init {
        showAds = isAppClean
    }

    val apkList: MutableList<ApkInfo>?
        get() {
            return scanner?.apkInfos
        }

    val apkSize: Long
        get() {
            return scanner?.totalSize ?: 0L
        }

    val junkSize: Long
        get() {
            return CleanUtils.getInstance().calculateSize(junkData.apkFiles)
        }

    /**
     * Refreshes the task's totals first so apkSize is current, then stores the sum of the five
     * category sizes, each recomputed on this call.
     */
    override fun scan() {
        scanner?.updateTotals()

        elapsedTime = apkSize + imageSize + junkSize + type2Size + type4Size
    }

    override fun startScan() {
        // The view reference may be cleared, so the activity is read again and also checked for
        // finishing; either failure stops the scan instead of starting it.
        if (viewRef.get()?.activity == null) {
            stopScan()
            return
        }
        val activity = viewRef.get()?.activity
        if (activity == null || activity.isFinishing) {
            stopScan()
            return
        }

        super.startScan()
        // If the base call leaves status at 0, the scan is stopped before any task is created.
        if (status == 0) {
            stopScan()
            return
        }

        // Registers types 0 to 4 as pending. onScanCompleted removes each one as it finishes, and
        // an empty map ends the whole scan; only the keys matter.
        pendingScans[0] = 0
        pendingScans[1] = 0
        pendingScans[2] = 0
        pendingScans[3] = 0
        pendingScans[4] = 0

        startTime = System.currentTimeMillis()
        isStopped = false
        // scanner is assigned before startScan, so the getters see the new task even if starting
        // it fails.
        val task: ApkTrashScanTask = CleanRunnable(this, ProgressRunnable(this))
        scanner = task
        try {
            scanDisposable = task.startScan()
        } catch (_: OutOfMemoryError) {
        }
    }

    /**
     * Stops the base scan, releases players and cancels the APK scan and the special-clean job; a
     * null subscription is skipped by the safe call.
     */
    override fun stopScan() {
        super.stopScan()
        releasePlayers()
        scanDisposable?.dispose()
        specialCleanDisposable?.dispose()
    }

    private fun releasePlayers() {
        synchronized(playerList) {
            // A player whose release throws is skipped, and the list is still cleared afterwards.
            if (!playerList.isEmpty() && playerList.size > 0) {
                for (player in playerList) {
                    try {
                        player.release()
                    } catch (_: Exception) {
                    }
                }
                playerList.clear()
            }
        }
    }

    /**
     * Drops each APK entry whose path is in deletedFileList. A path leaves the lookup map after
     * its first match, so deleting a.apk from [a.apk, a.apk, b.apk] leaves [a.apk, b.apk].
     */
    fun removeDeletedFiles(deletedFileList: List<String>) {
        val fileToRemove: MutableMap<String, String> = HashMap()
        for (file in deletedFileList) {
            fileToRemove[file] = file
        }
        val iterator: MutableIterator<ApkInfo>? = scanner?.apkInfos?.iterator()
        while (iterator != null && iterator.hasNext()) {
            val info = iterator.next()
            if (fileToRemove.containsKey(info.path)) {
                fileToRemove.remove(info.path)
                iterator.remove()
            }
        }

    }

    /**
     * Adds the log file sizes to the thumbnail and ad cache totals of the current imageData.
     */
    val imageSize: Long
        get() {
            var size: Long = 0
            size += CleanUtils.getInstance().calculateSize(imageData.logFiles)
            size += ImageCleanScanActivity.calculateFilesSize(imageData.thumbnailMap)
            size += ImageCleanScanActivity.calculateFilesSize(imageData.adCacheMap)
            return size
        }

    val type4Size: Long
        get() {
            var size: Long = 0
            val mediaList: MutableList<Media> = ArrayList()
            mediaList.addAll(type4Media)
            for (media in mediaList) {
                size += media.size
            }
            return size
        }

    val type4Media: List<Media>
        get() = arrangeManager.getMediaList(4)

    val type2Size: Long
        get() {
            var size: Long = 0
            for (media in type2Media) {
                size += media.size
            }
            return size
        }

    val type2Media: List<Media>
        get() = arrangeManager.getMediaList(2)

    /**
     * elapsedTime and savedSize both come from scannedSize. The image, junk and arrange data are
     * replaced only when a saved value exists, and a saved status of 2 marks the presenter
     * finished.
     */
    override fun restoreState() {
        elapsedTime = DepthCleanState.scannedSize
        savedSize = DepthCleanState.scannedSize
        scanner = DepthCleanState.scanHolder
        val largeFileData = DepthCleanState.largeFileData
        if (largeFileData != null) {
            this.imageData = largeFileData
        }
        val appData = DepthCleanState.appData
        if (appData != null) {
            junkData = appData
        }
        val arrangeData = DepthCleanState.arrangeData
        if (arrangeData != null) {
            arrangeManager = arrangeData
        }
        if (DepthCleanState.scanStatus == 2) {
            markFinished()
        }
    }

    /**
     * Stores savedSize rather than elapsedTime. It is called after pauseScan, so the status it
     * saves is the one pauseScan leaves.
     */
    override fun saveState() {
        DepthCleanState.scannedSize = savedSize
        DepthCleanState.scanStatus = status
        DepthCleanState.scanHolder = scanner
        DepthCleanState.largeFileData = imageData
        DepthCleanState.appData = junkData
        DepthCleanState.arrangeData = arrangeManager
    }

    /**
     * Called once per finished scan type and ignored after a stop. Removing a type that is not in
     * the map leaves the map unchanged.
     */
    fun onScanCompleted(type: Int) {
        if (isStopped) return

        viewRef.get()?.scanCompleted(type)

        pendingScans.remove(type)

        if (pendingScans.size == 0) {
            // Only in the background: below API 29, an open LocalNotificationActivity is finished
            // first, then savedSize is reported with its unit.
            if (!BaseApplication.isAppForeground) {
                if ((Build.VERSION.SDK_INT < 29) && ActivityStack.getInstance()
                        .containsActivity(LocalNotificationActivity::class.java.name)
                ) {
                    ActivityStack.getInstance().finishActivity(LocalNotificationActivity::class.java)
                }

                val gomiByteUnit = FileSizeFormatter.chooseSize(savedSize)
                // Double-checked creation under the class lock, so concurrent callers install a
                // single notifier.
                if (RemindNotifier.getInstance() == null) {
                    synchronized(RemindNotifier::class.java) {
                        if (RemindNotifier.getInstance() == null) {
                            RemindNotifier.setInstance(RemindNotifier(null))
                        }
                    }
                }
                val notifier: RemindNotifier? = RemindNotifier.getInstance()
                if (notifier != null) {
                    notifier.reportScanResult(
                        BaseApp.getInstance().context,
                        12,
                        (CommonHelper.formatSizeValue(gomiByteUnit) + gomiByteUnit.unit)
                    )
                }
            }

            if (showAds) {
                viewRef.get()?.showInsertAds(0)
            }
            pauseScan()
            saveState()

            // Integer division truncates, so a 6500 ms scan is logged as 6 seconds.
            val elapsedTime = System.currentTimeMillis() - startTime
            EventQueue.track(ScanTimeEvent(10, elapsedTime / 1000))
        }

        // This work starts after the completion check, so it also runs when this call emptied the
        // pending map.
        when (type) {
            0 -> {

                // The results are replaced with empty ones and the preloader is cleared before the
                // new image scan fills them.
                imageData = ScanResult()
                junkData = ScanResult()

                ImagePreloader.reset()
                ImagePreloader.clear()

                CleanUtils.getInstance()

                val downDir =
                    File(StoragePaths.trashDir)
                if (!downDir.exists()) {
                    downDir.mkdirs()
                }

                // zip waits for one item from each of the three io-thread sources, combines them
                // with ImageScanCombiner and hands the result to CleanObserver on the main thread.
                Observable.zip(
                    Observable.create(
                        ScreenshotFilesSource
                    ).subscribeOn(Schedulers.io()),
                    Observable.create(
                        ScanFilesSource
                    ).subscribeOn(Schedulers.io()),
                    Observable.create(
                        ResidualListSource(this)
                    ).subscribeOn(Schedulers.io()),
                    ImageScanCombiner(this)
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CleanObserver(this))
            }

            2 -> {
                // Players are released first. The job's subscription is kept so stopScan can
                // cancel it, and its results and errors go to the two refresh consumers.
                releasePlayers()
                specialCleanDisposable = Observable.just(1)
                    .map(AppSpecialCleanMapper(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        RefreshOnSuccessConsumer(this),
                        RefreshOnErrorConsumer(this),
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                    )
            }
        }
    }

    /**
     * Assigned only inside this class: reset for type 0, replaced by restoreState and written out
     * by saveState.
     */
    var imageData: ScanResult = ScanResult()
        private set

    var junkData: ScanResult = ScanResult()
        private set

    private val pendingScans: MutableMap<Int, Int> = HashMap()

    companion object {
        // Stamps each media item with its file's modification time and an age bucket, then sorts
        // the list under the playerList lock. A stop ends the loop early and skips sorting, and a
        // null list is ignored.
        fun updateMediaTimes(presenter: DepthCleanPresenter, list: ArrayList<Media>?) {
            if (list != null) {
                synchronized(presenter.playerList) {
                    try {
                        for (media in list) {
                            if (presenter.isStopped) {
                                break
                            }
                            // File.lastModified returns 0 for a missing file, which puts that item
                            // in bucket 4.
                            media.time = File(media.path).lastModified()
                            // Age in seconds: under 7 days is bucket 1, under 90 days bucket 2,
                            // under 180 days bucket 3, otherwise 4. A file changed 10 days ago
                            // (864000 s) gets bucket 2.
                            val interval = (System.currentTimeMillis() - media.time) / 1000
                            media.timeType = if (interval < 86400 * 7) {
                                1
                            } else if (interval < 86400 * 90) {
                                2
                            } else if (interval < 86400 * 180) {
                                3
                            } else {
                                4
                            }
                        }

                        if (!presenter.isStopped && list.size > 1) {
                            // Sorts by bucket in ascending order, newest first within a bucket: A
                            // (bucket 2), B (bucket 1, t=50) and C (bucket 1, t=80) sort to C, B,
                            // A.
                            list.sortWith { o1, o2 ->
                                if (o1.timeType == o2.timeType) {
                                    return@sortWith if (o1.time < o2.time) 1 else if (o1.time > o2.time) -1 else 0
                                }

                                if (o1.timeType > o2.timeType) {
                                    return@sortWith 1
                                } else if (o1.timeType < o2.timeType) {
                                    return@sortWith -1
                                } else {
                                    return@sortWith 0
                                }
                            }
                        }
                    } catch (_: OutOfMemoryError) {
                    }
                }
            }
        }
    }
}
