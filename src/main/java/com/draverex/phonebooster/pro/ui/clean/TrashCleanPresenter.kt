/*
 * Drives a junk scan and clean screen: it runs the scan stages, turns their results into list
 * rows, tracks what the user has selected and hands the chosen paths to CleanManager for deletion.
 * Each stage starts from a companion entry point that subscribes an emitter on the RxJava io
 * scheduler and delivers results on the main thread. Results land in the appCache,
 * uninstallResidual, adTotalTrash, uselessApk, dcimThumbnails and ramSize fields, and the
 * build*Group helpers turn them into TrashGroup rows kept one per type in trashGroups. Selection
 * handlers keep selectedSize, the group, child and detail status values (0 none, 1 partial, 2 all)
 * and the selected path lists in step, and cleaning reads all three. trashListStatus,
 * hasShownInterruptAd and the result objects are written out by saveState and read back by
 * restoreState, so an interstitial or a process restart can interrupt the scan and the page can
 * still be rebuilt.
 */
package com.draverex.phonebooster.pro.ui.clean

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.collection.ArrayMap
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.ad.isInterstitialReady
import com.android.pelrivik.ad.isVipUser
import com.android.pelrivik.ad.reportInsertShowMilestones
import com.android.pelrivik.ad.showInterstitialAd
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.skyunion.statistics.EventQueue
import com.android.skyunion.statistics.EventTracker
import com.android.pelrivik.statistics.event.ScanTimeEvent
import com.draverex.phonebooster.pro.command.CleanResultEvent
import com.draverex.phonebooster.pro.data.TrashSelectionHelper
import com.draverex.phonebooster.pro.data.local.helper.TrashWhiteListInfoDaoHelper
import com.draverex.phonebooster.pro.data.model.AdTotalTrash
import com.draverex.phonebooster.pro.data.model.AdTrash
import com.draverex.phonebooster.pro.data.model.AggregationGarbageModel
import com.draverex.phonebooster.pro.data.model.AppCache
import com.draverex.phonebooster.pro.data.model.DCIMThumbnails
import com.draverex.phonebooster.pro.data.model.GlobalTrash
import com.draverex.phonebooster.pro.data.model.TrashChild
import com.draverex.phonebooster.pro.data.model.TrashGroup
import com.draverex.phonebooster.pro.data.model.TrashWhiteListInfo
import com.draverex.phonebooster.pro.data.model.TrasjChildDetails
import com.draverex.phonebooster.pro.data.model.UninstallResidual
import com.draverex.phonebooster.pro.data.model.UselessApk
import com.draverex.phonebooster.pro.data.net.model.Config
import com.draverex.phonebooster.pro.notification.service.RemindNotifier
import com.draverex.phonebooster.pro.notification.ui.LocalNotificationActivity
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.draverex.phonebooster.pro.ui.largefile.LargeFileTrashCache
import com.draverex.phonebooster.pro.ui.special.arrange.ArrangeHelper
import com.draverex.phonebooster.pro.util.AdFrequencyUtil
import com.draverex.phonebooster.pro.util.AggregationGarbageManager
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.draverex.phonebooster.pro.util.ScanNotifyManager
import com.draverex.phonebooster.pro.widget.CleanScanManager
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.BaseApplication
import com.pelrivik.android.base.BasePresenter
import com.pelrivik.android.base.ActivityStack
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.common.UserModel
import com.pelrivik.android.base.model.AppInfo
import com.pelrivik.android.base.model.SystemCache
import com.pelrivik.android.base.utils.BitmapUtils
import ad.util.CommonUtils
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.FileUtils
import com.pelrivik.android.base.utils.SharedPrefs
import com.pelrivik.android.base.utils.ChooseSize
import com.pelrivik.android.base.utils.size.StorageSize
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.processors.PublishProcessor
import lib.ads.remote.config.AdConfig
import lib.utils.common.base.lang.check.Checks
import java.io.File
import java.lang.ref.SoftReference
import java.util.Random

/**
 * The view is reached only through viewRef (a SoftReference, as getViewRef shows), so every use
 * goes through viewRef?.get() and has to allow for the view already being gone.
 */
class TrashCleanPresenter(context: Context?, view: CleanView?) : BasePresenter<CleanView>(view) {
    /**
     * Set once by onStop and never cleared. The completion callbacks in startScan and startClean
     * (through isCancelled) check it, so a stopped screen never starts a scan stage after
     * CleanManager finishes.
     */
    private var isStopped = false
    /**
     * Set to true by cancelPendingCallbacks and onRemindPopDismissed, and nothing here sets it
     * back to false. Once the reminder is cancelled it stays off for the life of this presenter.
     */
    private var isRemindCancelled = false
    /**
     * Guards the clean button in the result state against a second tap. It becomes true before the
     * clean pipeline is subscribed and goes back to false through setScanningFlag when that
     * pipeline emits.
     */
    private var isCleaningInProgress = false
    private var scanStartTime: Long = 0
    private var watchSubscription: Disposable? = null
    private var cacheLabel: String? = null
    private var logCacheLabel: String? = null
    /**
     * Progress code that saveState and restoreState carry across an interruption: 1 after the
     * cache stage, 2 when the finished scan selected nothing, 3 when it selected something, 4 and
     * 6 once an interstitial was shown over 3 and 5, and 7 when the state was saved after such an
     * ad.
     */
    private var trashListStatus = 0
    private var isRestored = false
    /**
     * Chooses between the two interstitial keys in resultTitleKey (0 gives the not-excellent key)
     * and is sent as the State parameter of the clean events.
     */
    private var resultLevel = 0
    /**
     * True from the moment the scan completion callback in startClean starts the RAM stage until
     * the end of onCleanFinished. While it is true, saveState writes nothing.
     */
    private var isCleanTransition = false
    /**
     * Allows at most one interrupt interstitial per presenter. It is stored under
     * "shown_interrupt_ad" so the limit still holds after a restore.
     */
    private var hasShownInterruptAd = false
    /**
     * Set by saveState and by the clean timeout runnable. When the view is finishing,
     * onCleanFinished returns early if this is set; otherwise it clears it after preparing the
     * result.
     */
    private var isStateSaved = false
    /**
     * Copied from CleanScanManager.isActive in readIntentExtras. While it is true,
     * shouldShowInterruptAd never asks for an interstitial.
     */
    private var isSpecialMode = false
    /**
     * Set by prepareResultData. If it is still false when saveState runs, appCache and uselessApk
     * are pushed to the package-level holders there, so restoreState can read them back.
     */
    private var isResultPrepared = false
    /**
     * 0 before any scan, then scanningState or resultState. onCleanButtonClick branches on it.
     */
    private var scanStatus = 0
    private var isFirstRiskScan = false
    /**
     * Map of installed apps, filled lazily by ensureAppInfoMap.
     */
    private var appInfoMap: ArrayMap<String, List<AppInfo>>? = null
    private var appCache: AppCache? = null
    private var uninstallResidual: UninstallResidual? = null
    private var adTotalTrash: AdTotalTrash? = null
    private var uselessApk: UselessApk? = null
    private var dcimThumbnails: DCIMThumbnails? = null
    /**
     * Both values are in bytes. selectedSize is the sum the user has chosen and is kept up to date
     * by every selection handler. totalSize is the denominator passed to the view next to it.
     */
    private var selectedSize: Long = 0
    private var totalSize: Long = 0
    /**
     * Starts as true only when more time has passed since "last_clean_ram_time" than the memory
     * refresh interval. RAM rows and groups toggle it, and cleaning passes it to CleanManager and
     * to the animation screen.
     */
    private var isCleanRamSelected = false
    /**
     * Follows the last toggle of a child whose trashType is 0 (a system cache row). When it is
     * false at clean time, CleanUtils is told that the system cache was not cleaned.
     */
    private var isAppCacheSelected = false
    /**
     * Each stage starter adds the ad placeholder row only when this value equals its own number: 0
     * for the RAM stage and startCleanScanTask, 1 uninstall, 2 ad, 3 residual, 4 cache, 5 apk.
     */
    private var cleanMode = 0
    /**
     * Kept so that onStop can cancel a running fade; clearFadeAnimator drops it.
     */
    private var fadeAnimator: ValueAnimator? = null
    /**
     * Bytes of memory shown in the RAM row. startRamScan sets it and selectedRamSize back to 0,
     * and buildRamGroup or setRamSize fill it again.
     */
    private var ramSize: Long = 0
    private var selectedRamSize: Long = 0
    /**
     * Entry point code forwarded as "extra_from" to the result and animation screens. restoreState
     * reads it back with -1 as the default.
     */
    private var fromSource: Int = 0
    /**
     * Holds only the most recently started stage, because every stage starter overwrites it.
     * onStop disposes that one.
     */
    private var scanSubscription: Disposable? = null
    /**
     * Values of scanStatus: 1 while scanning, 2 while showing the result.
     */
    private val scanningState = 1
    private val resultState = 2
    private var selectionProcessor: PublishProcessor<Boolean> = PublishProcessor.create()
    /**
     * Residual path to its row, filled by buildResidualGroup. cleanSelectedEmit uses it to count
     * and size the residuals that are about to be deleted.
     */
    private val trashChildMap: MutableMap<String, TrashChild> = HashMap()

    init {
        Handler(Looper.getMainLooper())
    }

    // Shows the clean-time reminder and re-posts itself until cancelled
    private val remindRunnable: Runnable = Runnable {
        if (!isRemindCancelled(this)) {
            val remindView = view
            if (remindView != null) {
                try {
                    remindView.showCleanTimeRemindPop()
                    // The show call comes first, so if the view throws, the runnable is not posted
                    // again and the reminder chain ends. Otherwise it runs again every 20 s.
                    postRemindRunnable(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Marks the state as saved and reports an interrupted scan. cancelPendingCallbacks and
     * onCleanFinished remove it from the main handler, and runCleanTimeout runs it directly.
     */
    private val cleanTimeoutRunnable: Runnable = Runnable {
        setStateSaved(true)
        CleanUtils.getInstance().onScanInterrupted()
    }

    init {
        ArrayList<Any>()
    }

    /**
     * Flat list of the paths cleaning will delete, in the order they were added. addSelectedPath
     * and removeSelectedPath keep each path in it at most once.
     */
    private var selectedPaths: MutableList<String> = ArrayList()
    /**
     * One file list per ad trashType (3, 31, 32). A later child of the same type replaces the
     * earlier entry. cleanSelectedEmit merges these lists into selectedPaths.
     */
    private var selectedPathsByType: SparseArray<List<String>> = SparseArray()
    /**
     * The rows shown in the list. addOrReplaceGroup keeps one row per type under a lock on this
     * list, while the ad placeholder row (type 11) is appended without either.
     */
    private val trashGroups: MutableList<TrashGroup> = ArrayList()

    /**
     * A new Random on every read, giving 0 or 1. saveState also uses it to choose the file prefix.
     */
    private val randomCleanMode: Int
        get() {
            return Random().nextInt(2)
        }

    /**
     * A missing view, missing activity or cleared reference all count as finishing, so callers
     * treat "no screen" the same as "closing".
     */
    private val isViewFinishing: Boolean
        get() {
            if (this.viewRef != null && this.viewRef!!.get() != null && this.viewRef!!.get()!!.getActivity() != null) {
                return this.viewRef!!.get()!!.getActivity().isFinishing
            }
            return true
        }

    val resultTitleKey: String
        get() = if (this.resultLevel == 0) "Junkfiles_Scan_Insert_NotExcellent" else "Junkfiles_Scan_Insert_Excellent"

    /**
     * Returns true only when an interstitial was actually requested and reported shown. Statuses 4
     * and 6 mean one was already shown, so the method skips all checks and returns false. Example:
     * status 3 with an ad ready gives status 4 and hasShownInterruptAd true, and a second call
     * returns false at once. For statuses other than 3 and 5, an ad can still be shown but the
     * status stays the same.
     */
    private fun shouldShowInterruptAd(): Boolean {
        if (this.hasShownInterruptAd) {
            return false
        }
        var isReady = false
        if (4 != this.trashListStatus && 6 != this.trashListStatus) {
            if (AdFrequencyUtil.isWithinAdInterval()) {
                return false
            }
            if (this.isViewFinishing) {
                return false
            }
            if (!this.isSpecialMode) {
                // The Boolean returned here is taken to mean that the ad was shown. In special
                // mode isReady stays false.
                isReady = showInterstitialAdDefaults(this.viewRef?.get()?.getActivity(), resultTitleKey, false, 4)
            }
            if (isReady) {
                this.hasShownInterruptAd = true
                if (3 == this.trashListStatus) {
                    this.trashListStatus = 4
                } else if (5 == this.trashListStatus) {
                    this.trashListStatus = 6
                }
            }
        }
        return isReady
    }

    private fun addOrReplaceGroup(group: TrashGroup) {
        // The builders mark a new junk group checked and its children selected; the selection rules
        // read that as status 2 (all chosen) with the whole size chosen. RAM (type 5) stays out of
        // the selected junk size, as the scan total leaves it out.
        if (group.type != 5 && group.isChecked && group.status == 0) {
            group.status = 2
            group.chooseSize = group.totalSize
            group.childList?.forEach { if (it.isSelect && it.status == 0) { it.status = 2; it.chooseSize = it.size } }
        }
        // Replacement is keyed by type. The loop keeps the last index with a matching type, and a
        // type not found yet is appended. Example: rows of types [5, 1] and a new type 1 group
        // replace the row at index 1.
        synchronized(this.trashGroups) {
            val size = this.trashGroups.size
            var idx = -1
            for (i in 0 until size) {
                if (this.trashGroups[i].type == group.type) {
                    idx = i
                }
            }
            if (idx == -1) {
                this.trashGroups.add(group)
            } else {
                this.trashGroups.set(idx, group)
            }
        }
    }

    /**
     * The contains check keeps a path from being listed twice, and a null path is ignored. Both
     * the check and remove scan the whole list.
     */
    private fun addSelectedPath(path: String?) {
        if (path != null && !this.selectedPaths.contains(path)) {
            this.selectedPaths.add(path)
        }
    }

    private fun removeSelectedPath(path: String?) {
        if (path != null && this.selectedPaths.contains(path)) {
            this.selectedPaths.remove(path)
        }
    }

    /**
     * VIP users get no ad row. The row has no children and is appended directly, so each call adds
     * another type 11 row.
     */
    private fun addAdGroupIfNeeded() {
        if (isVipUser()) {
            return
        }
        val group = TrashGroup()
        group.setType(11)
        group.setExpand(false)
        trashGroups.add(group)
    }

    /**
     * Builds the RAM row (type 5, trashType 5) from used memory scaled by 1.2. Example: 4 GiB
     * total with 1.5 GiB available gives 2.5 GiB used, shown as 3 GiB. context must be non-null.
     * addOrReplaceGroup leaves RAM status untouched, so its size stays out of the selected junk
     * size.
     */
    private fun buildRamGroup(): Long {
        val list: MutableList<TrashChild> = ArrayList()
        val group = TrashGroup()
        val ramSize =
            ((CommonUtils.getTotalMemory() - CommonUtils.getAvailMemory(this.context)) * 1.2f).toLong()
        group.setTotalSize(ramSize)
        group.setName(context!!.getString(R.string.Home_RunningSpace))
        group.setExpand(false)
        group.setChecked(true)
        val child = TrashChild()
        child.setName(context!!.getString(R.string.used_internal_memory))
        child.setSelect(true)
        child.setIcon(
            BitmapUtils.drawableToBytes(
                AppCompatResources.getDrawable(
                    context!!,
                    R.drawable.svg_trash_ram
                ),
                Bitmap.CompressFormat.PNG
            )
        )
        child.setSize(ramSize)
        child.setTrashType(5)
        list.add(child)
        group.setChildList(list)
        group.setType(5)
        addOrReplaceGroup(group)
        return ramSize
    }

    /**
     * Rescan used by restoreState (with true) once CleanManager has no pending work. When
     * isSelectionChanged is false the selected size is reset to 0 before startCleanScanTask runs.
     * When it is true the restored selectedSize is kept.
     */
    fun startScan(isSelectionChanged: Boolean) {
        CleanUtils.getInstance().onScanStart()
        this.cleanMode = this.randomCleanMode
        // Example: with a 30-minute refresh interval and RAM cleaned 10 minutes ago, RAM starts
        // unselected.
        this.isCleanRamSelected = (System.currentTimeMillis() - SharedPrefs.getInstance()
            .getLong("last_clean_ram_time", 0L)) > PermissionSettingsHelper.getMemoryRefreshIntervalMillis()
        CleanManager.getInstance()
            .waitForCompletion(object : CleanManager.CleanCompleteCallback {
                override fun onComplete() {
                    if (isStopped) {
                        return
                    }
                    if (!isSelectionChanged) {
                        selectedSize = 0
                    }
                    startCleanScanTask(this@TrashCleanPresenter, isSelectionChanged)
                }
            })
    }

    fun setAdTotalTrash(total: AdTotalTrash?) {
        this.adTotalTrash = total
    }

    /**
     * Adds to selectedSize, the chosen bytes, not to totalSize.
     */
    fun addToTotal(size: Long) {
        this.selectedSize += size
    }

    fun setAppCache(cache: AppCache?) {
        this.appCache = cache
    }

    fun runCleanTimeout() {
        cleanTimeoutRunnable.run()
    }

    fun setDcimThumbnails(thumb: DCIMThumbnails?) {
        this.dcimThumbnails = thumb
    }

    fun setTotalSize(total: Long) {
        this.totalSize = total
    }

    fun getScanStatus(): Int {
        return this.scanStatus
    }

    fun setSelectedSize(size: Long) {
        this.selectedSize = size
    }

    fun isStateSaved(): Boolean {
        return this.isStateSaved
    }

    fun setUninstallResidual(residual: UninstallResidual?) {
        this.uninstallResidual = residual
    }

    /**
     * Returns the live list itself, so callers see later replacements and additions.
     */
    fun getTrashGroups(): List<TrashGroup> {
        return this.trashGroups
    }

    fun setUselessApk(apk: UselessApk?) {
        this.uselessApk = apk
    }

    fun getAppInfoMap(): ArrayMap<String, List<AppInfo>>? {
        return this.appInfoMap
    }

    fun publishSelection(isSelected: Boolean) {
        selectionProcessor.onNext(isSelected)
    }

    fun getAdTotalTrash(): AdTotalTrash? {
        return this.adTotalTrash
    }

    /**
     * Shows the result using CleanManager's total. selectedSize and totalSize are set equal, so
     * everything starts as chosen. The reminder is stopped and its popup closed first. If an
     * interstitial was just shown, the result waits 1 s so the ad appears on top first; otherwise
     * it is shown at once.
     */
    fun showFinalScanResult() {
        val view = this.viewRef?.get()
        val size = CleanManager.getInstance().getTotalTrashSize()
        this.selectedSize = size
        this.totalSize = size
        val chooseSize = FileSizeFormatter.format(size)
        if (view != null) {
            this.cancelPendingCallbacks()
            this.viewRef?.get()?.closeCleanTimeRemindPop()
            if (this.shouldShowInterruptAd()) {
                reportInsertShowMilestones()
                BaseApp.postDelayed(
                    Runnable { postScanResult(this, view, chooseSize, 0) },
                    1000L
                )
            } else {
                this.showScanResult(view, chooseSize, 0)
            }
        }
    }

    fun getAppCache(): AppCache? {
        return this.appCache
    }

    /**
     * Same flow as showFinalScanResult, but it keeps the current totalSize and first lets the view
     * refresh its size display.
     */
    fun manualScanUpdate() {
        val size = FileSizeFormatter.format(this.totalSize)
        val view = this.viewRef?.get()
        if (view != null) {
            this.cancelPendingCallbacks()
            view.closeCleanTimeRemindPop()
            view.scanManualUpdateSize()

            if (this.shouldShowInterruptAd()) {
                reportInsertShowMilestones()
                BaseApp.postDelayed(
                    Runnable { postScanResult(this, view, size, 0) },
                    1000L
                )
            } else {
                this.showScanResult(view, size, 0)
            }
        }
    }

    fun getDcimThumbnails(): DCIMThumbnails? {
        return this.dcimThumbnails
    }

    /**
     * The live list. onCleanButtonClick casts it to ArrayList, which holds because the field is
     * created as one.
     */
    fun getSelectedPaths(): MutableList<String> {
        return selectedPaths
    }

    /**
     * Runs only once. It reports the stop, disposes the current stage and the watch subscription,
     * and cancels the fade animation.
     */
    fun onStop() {
        if (this.isStopped) {
            return
        }
        this.isStopped = true
        CleanUtils.getInstance().onScanStop()
        val subscription = this.scanSubscription
        if (subscription != null) {
            CommonHelper.dispose(subscription)
        }
        val watch = this.watchSubscription
        if (watch != null) {
            CommonHelper.dispose(watch)
        }
        val animator = this.fadeAnimator
        if (animator != null) {
            CommonHelper.cancelAnimator(animator)
        }
    }

    fun getSelectedPathsByType(): SparseArray<List<String>> {
        return this.selectedPathsByType
    }

    /**
     * Opens the result screen with a result size of 0, then sets result -1 (Activity.RESULT_OK) on
     * the current activity and finishes it. A failed start is logged, and the finish still
     * happens.
     */
    fun openResultPage() {
        val activity: Context? = this.viewRef?.get()?.getActivity()
        val from: Int = this.fromSource
        val resultSize: Long = 0L
        try {
            val intent = Intent(activity, TrashCleanResultActivity::class.java)
            intent.putExtra("extra_from", from)
            intent.putExtra("intent_trash_result_size", resultSize)
            activity?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        this.viewRef!!.get()?.getActivity()?.setResult(-1)
        this.viewRef!!.get()?.getActivity()?.finish()
    }

    fun getTotalSize(): Long {
        return this.totalSize
    }

    /**
     * Clears CleanManager's global trash first, then finishes the current activity before starting
     * the result screen from it. This is the path taken when the scan found nothing (status 2).
     */
    fun finishWithResult() {
        val view: CleanView? = this.viewRef?.get()
        CleanManager.getInstance().setGlobalTrash(null)
        if (view != null) {
            view.getActivity().setResult(-1)
            view.getActivity().finish()
            val activity: Context? = view.getActivity()
            val from: Int = this.fromSource
            val resultSize: Long = 0L
            try {
                val intent = Intent(activity, TrashCleanResultActivity::class.java)
                intent.putExtra("extra_from", from)
                intent.putExtra("intent_trash_result_size", resultSize)
                activity?.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getSelectedSize(): Long {
        return this.selectedSize
    }

    fun getUninstallResidual(): UninstallResidual? {
        return this.uninstallResidual
    }

    fun getUselessApk(): UselessApk? {
        return this.uselessApk
    }

    fun getCleanMode(): Int {
        return this.cleanMode
    }

    fun getScanningState(): Int {
        return this.scanningState
    }

    fun getResultState(): Int {
        return this.resultState
    }

    fun getScanStartTime(): Long {
        return this.scanStartTime
    }

    /**
     * Returns the selected size, not totalSize.
     */
    val totalSizeValue: Long
        get() = this.selectedSize

    /**
     * Toggles a child based on its current status, not on the passed flag. Status 0 becomes 2 and
     * adds the full size. Status 1 becomes 2 and adds only the part not yet chosen. Status 2
     * becomes 0 and subtracts the full size. Example: a 100 MB child with 40 MB chosen (status 1)
     * adds 60 MB to selectedSize and to the group, and ends with chooseSize 100 MB. With a null
     * child the sizes are unchanged and the caller's flag decides the rest.
     */
    fun onChildSelectionChanged(
        groupStatus: Int, childIndex: Int, isSelect: Boolean,
        group: TrashGroup?, child: TrashChild?
    ) {
        var isSelect = isSelect
        var delta: Long = 0
        // Reads the caller's flag before the toggle below can overwrite it.
        if (child != null && child.getTrashType() == 0) {
            this.isAppCacheSelected = isSelect
        }
        when (if (child != null) child.getStatus() else null) {
            0 -> {
                delta = child!!.getSize()
                selectedSize += delta
                CommonHelper.formatSizeTwoDecimals(child.getSize())
                group?.addChooseSize(child.getSize())
                child.setChooseSize(child.getSize())
                child.setStatus(2)
                isSelect = true
            }

            1 -> {
                delta = child!!.getSize() - child.getChooseSize()
                selectedSize += delta
                CommonHelper.formatSizeTwoDecimals(child.getSize() - child.getChooseSize())
                group?.addChooseSize(child.getSize() - child.getChooseSize())
                child.setChooseSize(child.getSize())
                child.setStatus(2)
                isSelect = true
            }

            2 -> {
                delta = -child!!.getSize()
                selectedSize += delta
                CommonHelper.formatSizeTwoDecimals(child.getSize())
                group?.remChooseSize(child.getSize())
                child.setChooseSize(0)
                child.setStatus(0)
                isSelect = false
            }
        }

        if (isSelect) {
            if (child != null) {
                // Ad types 3/31/32 store the whole file list under their type. RAM (5) has no
                // paths. Cache rows (1) and type 33 list each file. Every other type uses the
                // row's own path.
                when (child.trashType) {
                    3, 31, 32 -> selectedPathsByType.put(
                        child.trashType,
                        child.getFileList()
                    )
                    5 -> {}
                    1, 33 -> {
                        val selectPaths = child.getFileList()
                        for (selectPath in selectPaths) {
                            addSelectedPath(selectPath)
                        }
                    }
                    else -> addSelectedPath(child.path)
                }
            }
        } else {
            if (child != null) {
                when (child.trashType) {
                    3, 31, 32 -> {
                        selectedPathsByType.remove(child.trashType)
                        // the scan put the child's files among the selected paths: they leave too
                        child.getFileList()?.forEach { removeSelectedPath(it) }
                    }
                    5 -> {}
                    else -> {
                        if (child.trashType == 1 || child.trashType == 33) {
                            val filePaths = child.getFileList()
                            for (filePath in filePaths) {
                                removeSelectedPath(filePath)
                            }
                        } else {
                            removeSelectedPath(child.path)
                        }
                        removeSelectedPath(child.path)
                    }
                }
            }
        }

        if (child != null && child.getTrashType() == 5) {
            this.isCleanRamSelected = isSelect
        }

        // A child's details follow its new state, so expanding the row afterwards shows them
        // matching.
        if (child != null) setDetailsSelected(isSelect, child.getDetails())

        if (group != null) {
            // The group status is derived again from all its children rather than adjusted, so it
            // cannot drift from them.
            group.setStatus(this.computeGroupStatus(group.childList))
        }
        // The label is the formatted number plus its unit. childIndex and groupStatus are passed
        // through so the view can redraw that row.
        val size = FileSizeFormatter.format(selectedSize)
        if (viewRef?.get() != null) {
            viewRef!!.get()!!
                .changeChooseTrashSize(
                    groupStatus,
                    childIndex,
                    CommonHelper.formatSizeValue(size) + size.unit,
                    selectedSize,
                    totalSize
                )
        }
    }

    private fun setDetailsSelected(isSelect: Boolean, details: List<TrasjChildDetails>?) {
        if (details != null) {
            for (info in details) {
                info.setSelect(isSelect)
            }
        }
    }

    /**
     * Adds or subtracts one detail's size in selectedSize and in the child's and group's
     * chooseSize. group, child and details must be non-null. RAM details add no path. The method
     * does not change the detail's own flag, so the count below reads whatever the caller set
     * there.
     */
    fun onDetailsSelectionChanged(
        groupStatus: Int, childIndex: Int,
        isSelect: Boolean, group: TrashGroup?,
        child: TrashChild?, details: TrasjChildDetails?
    ) {
        if (isSelect) {
            selectedSize += details!!.getSize()
            CommonHelper.formatSizeTwoDecimals(details.getSize())
            child!!.addChooseSize(details.getSize())
            group!!.addChooseSize(details.getSize())
            if (child.trashType != 5) {
                addSelectedPath(details.getPath())
            }
        } else {
            selectedSize -= details!!.getSize()
            CommonHelper.formatSizeTwoDecimals(details.getSize())
            child!!.remChooseSize(details.getSize())
            group!!.remChooseSize(details.getSize())
            if (child.trashType != 5) {
                removeSelectedPath(details.getPath())
            }
        }
        val detailList: List<TrasjChildDetails?>? = child.getDetails()
        val selectedList: MutableList<TrasjChildDetails?> = ArrayList()
        if (detailList != null) {
            for (info in detailList) {
                if (info != null && info.isSelect()) selectedList.add(info)
            }
        }
        // No selected details gives 0, all of them gives 2, anything between gives 1. Example: 2
        // of 3 details selected gives status 1, and the child stays marked selected. A null detail
        // list gives 0.
        var status = 0
        if (selectedList.size == 0) status = 0
        else if (detailList != null && selectedList.size == detailList.size) status = 2
        else status = 1
        child.setStatus(status)
        child.setSelect(status != 0)
        group.setStatus(this.computeGroupStatus(group.childList))

        val size = FileSizeFormatter.format(selectedSize)
        if (viewRef?.get() != null) {
            viewRef!!.get()!!
                .changeChooseTrashSize(
                    groupStatus, childIndex,
                    CommonHelper.formatSizeValue(size) + size.unit,
                    selectedSize, totalSize
                )
        }
    }

    val resultLevelValue: Int
        get() = this.resultLevel

    /**
     * A child counts when it is selected or has status 2. Any partial child, or any child that
     * does not count, makes the group 1. Example: three children all selected with one at status 1
     * gives 1, and none selected gives 0. A null list gives 0.
     */
    private fun computeGroupStatus(childList: List<TrashChild?>?): Int {
        val updateList: MutableList<TrashChild?> = ArrayList()
        var hasPartial = false
        if (childList != null) {
            for (info in childList) {
                if (info != null) {
                    if (info.isSelect() || info.getStatus() == 2) {
                        updateList.add(info)
                    }
                    if (info.getStatus() == 1) {
                        hasPartial = true
                    }
                }
            }
        }
        if (updateList.size == 0) return 0
        return if (hasPartial || updateList.size != childList!!.size) 1 else 2
    }

    /**
     * With no scan yet the view is asked for permission, and while scanStatus equals scanningState
     * a tap calls startClean. In the result state a tap cleans: it is skipped while a clean is
     * running or when nothing is selected. Otherwise cleanSelectedEmit runs on the io thread and,
     * on the main thread, the animation screen is opened and this one finished.
     */
    fun onCleanButtonClick() {
        when (scanStatus) {
            0 -> viewRef?.get()?.requestPermission()
            scanningState -> startClean()
            resultState -> {
                if (this.isCleaningInProgress) {
                    return
                }
                EventTracker.trackEventWithParams(
                    "Sum_Junk_ScanResult_ButtonClean_Click ", "State", resultLevel
                )
                if (this.selectedSize == 0L) {
                    return
                }
                this.isCleaningInProgress = true

                val onSubscribe = ObservableOnSubscribe<Any> { emitter ->
                    cleanSelectedEmit(emitter)
                }
                val observable: Observable<Any> = ObservableCreate(onSubscribe)
                val lifecycle = viewRef?.get()?.bindToLifecycle<Any>()
                // The pipeline is bound to the view's lifecycle, so it needs a live view when the
                // tap happens.
                observable.compose(lifecycle!!)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Any> {
                        setScanningFlag(this, false)
                        EventTracker.trackEventWithParams(
                            "Sum_Junk_Cleaning_Show",
                            "State",
                            this.resultLevelValue
                        )
                        val activity: Context? = getViewRef(this)?.get()?.getActivity()
                        val trashList = getSelectedPaths() as ArrayList<String>
                        val resultSize: Long = getSelectedSize()
                        val cleanRam: Boolean = isCleanRam()
                        val from: Int = getFromSource(this)
                        val firstRiskScan: Boolean = isFirstRiskScan()
                        // The path list reaches the animation screen through a static field. Only
                        // the size and flags travel as intent extras.
                        TrashCleanAnimationActivity.sTrashList = trashList
                        val intent = Intent(activity, TrashCleanAnimationActivity::class.java)
                        intent.putExtra("intent_trash_result_size", resultSize)
                        intent.putExtra("is_clean_ram", cleanRam)
                        intent.putExtra("extra_from", from)
                        intent.putExtra("is_first_risk_scaning", firstRiskScan)
                        activity?.startActivity(intent)
                        getViewRef(this)?.get()?.getActivity()?.setResult(-1)
                        getViewRef(this)?.get()?.getActivity()?.finish()
                    }, CleanErrorLogger, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            }

            else -> {}
        }
    }

    /**
     * Runs on the io thread. It marks the selected cache packages, merges the per-type ad lists
     * into selectedPaths, reports residuals, then deletes either part or all of the trash and
     * records times and flags. It emits once so the main-thread handler opens the animation
     * screen.
     */
    private fun cleanSelectedEmit(
        emitter: ObservableEmitter<Any>
    ) {
        markCacheSelectedPackages(this)

        for (i in 0 until selectedPathsByType.size()) {
            val key = selectedPathsByType.keyAt(i)
            selectedPaths.addAll(selectedPathsByType.get(key))
        }

        // Report the cleaned uninstall residuals
        if (!trashChildMap.isEmpty()) {
            // Example: two selected residual paths of 10 MB and 5 MB post CleanResultEvent(3, 15
            // MB, 2). When no selected path is a residual, nothing is posted.
            val size = selectedPaths.size
            var scanCount = 0
            var scanSize = 0L
            for (i in 0 until size) {
                val path = selectedPaths.get(i)
                if (trashChildMap.containsKey(path)) {
                    val child = trashChildMap.get(path)
                    scanSize += if (child != null) child.getSize() else 0L
                    scanCount++
                }
            }
            if (scanCount > 0) {
                EventBus.getDefault().post(
                    CleanResultEvent(3, scanSize, scanCount)
                )
            }
        }
        val nowTimeStamp = System.currentTimeMillis()

        if (!this.isCacheSelected()) {
            CleanUtils.getInstance().onSystemCacheNotCleaned()
        }
        this.totalSize = this.totalSize - 0L
        // Choosing less than the total removes only the listed items and sets the last-clean time
        // to 0, so the trash does not count as cleaned. Choosing everything clears all of the
        // trash and stamps the current time.
        if (this.totalSize != this.selectedSize) {
            SharedPrefs.getInstance()
                .putLong(
                    "last_clean_trash_time",
                    0L
                )
            CleanManager.getInstance()
                .removeTrashItemsAndRefresh(selectedPaths, this.isAppCacheSelected, this.isCleanRamSelected)
        } else {
            SharedPrefs.getInstance()
                .putLong(
                    "last_clean_trash_time",
                    nowTimeStamp
                )
            CleanManager.getInstance().clearTrash()
        }

        com.draverex.phonebooster.pro.ui.clean.setAgainTag(false)
        com.draverex.phonebooster.pro.ui.clean.clearCache()
        SharedPrefs.getInstance()
            .putLong(
                "last_scanning_time",
                nowTimeStamp
            )
        // Reports the selected byte count as cleaned, whichever branch ran above.
        CleanUtils.getInstance().onCleaned(this.selectedSize)
        SharedPrefs.getInstance()
            .putBoolean("has_complete_first_trash_clean", true)

        emitter.onNext("")
        emitter.onComplete()
    }

    @JvmOverloads
    fun cleanSingleItem(child: TrashChild?, group: TrashGroup?, details: TrasjChildDetails?) {
        val list: MutableList<String> = ArrayList()
        if (details != null) {
            val path = details.getPath()
            if (path != null && !list.contains(path)) {
                list.add(path)
            }
        } else if (child != null && child.trashType == 1 || child != null && child.trashType == 33) {
            for (s in child!!.getFileList()) {
                if (s != null && !list.contains(s)) {
                    list.add(s)
                }
            }
        } else {
            if (!TextUtils.isEmpty(child?.path)) {
                if (!list.contains(child!!.path)) {
                    list.add(child.path)
                }
            } else {
                val collection: Collection<String?>? = child?.getFileList()
                if (!(collection == null || collection.isEmpty())) {
                    for (s in child!!.getFileList()) {
                        if (s != null && !list.contains(s)) {
                            list.add(s)
                        }
                    }
                }
            }
        }
        // Residual rows (type 2) are reported as one cleaned residual of the row's size.
        if (child != null && child.trashType == 2) {
            EventBus.getDefault().post(CleanResultEvent(3, child.getSize(), 1))
        }
        val currentTimeMillis = System.currentTimeMillis()
        // A single-item clean is never a full clean, so the last-clean time is set back to 0.
        SharedPrefs.getInstance().putLong("last_clean_trash_time", 0L)
        CleanManager.getInstance().removeTrashItems(list, isCleanRamSelected)
        SharedPrefs.getInstance().putLong("last_scanning_time", currentTimeMillis)
        // The detail size is used when there is a detail; otherwise the row size is used, and 0
        // when both are missing.
        CleanUtils.getInstance().onCleaned(details?.getSize() ?: child?.getSize() ?: 0L)
        // A cleaned row from the cache group marks its package in appCache, in the same way a full
        // clean does through markCacheSelectedPackages.
        if (group != null && child != null) {
            val packageName = child.getPackageName()
            if (packageName != null && group.type == 1 && !TextUtils.isEmpty(packageName)) {
                val selectedPkgMap = HashMap<String, String>()
                if (packageName.isNotEmpty()) {
                    selectedPkgMap[packageName] = packageName
                    val cache = this.appCache
                    if (cache != null) {
                        TrashSelectionHelper.markSelectedPackages(cache, selectedPkgMap)
                    }
                }
            }
        }
        SharedPrefs.getInstance().putBoolean("has_complete_first_trash_clean", true)
        list.size
        // The listed paths are handed to CleanCacheClearer on the io scheduler and the outcome is
        // reported on the main thread.
        rx.Observable.create<String>(CleanCacheClearer(list)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(CleanStringConsumer, CleanErrorMessageLogger)
    }

    /**
     * Toggles a whole group by its current status: 0 or 1 becomes 2 with chooseSize equal to the
     * total, and 2 becomes 0. With a null group, the caller's flag is kept. Paths are added or
     * removed for every child, every child and its details take the group's new state, and
     * selectedSize is then recomputed from selectedGroups.
     */
    fun onGroupSelectionChanged(
        groupIndex: Int, isSelect: Boolean,
        group: TrashGroup?, selectedGroups: List<TrashGroup>?
    ) {
        var isSelect = isSelect
        when (group?.getStatus()) {
            0 -> {
                CommonHelper.formatSizeTwoDecimals(group!!.getTotalSize())
                group.chooseSize = group.getTotalSize()
                group.setStatus(2)
                isSelect = true
            }

            1 -> {
                CommonHelper.formatSizeTwoDecimals(group!!.getTotalSize() - group.getChooseSize())
                group.chooseSize = group.getTotalSize()
                group.setStatus(2)
                isSelect = true
            }

            2 -> {
                CommonHelper.formatSizeTwoDecimals(group!!.getTotalSize())
                group.chooseSize = 0L
                group.setStatus(0)
                isSelect = false
            }
        }

        if (group != null) {
            val type = group.type
            if (type != 5) {
                // Groups other than cache (1) and ad (3) carry one path per row. RAM (5) carries
                // none.
                if (type != 1 && type != 3) {
                    for (child in group.childList) {
                        if (isSelect) addSelectedPath(child.path)
                        else removeSelectedPath(child.path)
                    }
                } else {
                    for (child in group.childList) {
                        // a row's own list (re-checked row, types 3/31/32) leaves with its group
                        if (!isSelect) selectedPathsByType.remove(child.trashType)
                        // In this branch an ad group uses every child that has a file list. A
                        // cache group uses only children of trashType 1, so system cache rows
                        // (trashType 0) add or remove no paths.
                        if (child.trashType != 1 && group.type != 3 || child.getFileList() == null) {
                            continue
                        }
                        for (path in child.getFileList()) {
                            if (isSelect) addSelectedPath(path)
                            else removeSelectedPath(path)
                        }
                    }
                }
            }
        }

        // The RAM flag follows the group's new status.
        if (group != null && group.type == 5) {
            this.isCleanRamSelected = group.getStatus() != 0
        }

        if (group != null) {
            val status = group.getStatus()
            val childList = group.childList
            if (childList != null) {
                for (child in childList) {
                    if (child != null) {
                        child.setStatus(status)
                        child.setSelect(isSelect)
                        setDetailsSelected(isSelect, child.getDetails())
                    }
                }
            }
        }

        // selectedSize is replaced, not adjusted: partial groups count their chosen size, full
        // groups their total, and the rest count 0. Example: a full 200 MB group, a partial group
        // with 30 MB chosen and an unselected group give 230 MB.
        var total: Long = 0
        if (!(selectedGroups == null || selectedGroups.isEmpty())) {
            for (info in selectedGroups) {
                total += when (info.getStatus()) {
                    1 -> {info.getChooseSize()}

                    2 -> {info.getTotalSize()}

                    else -> 0L
                }
            }
        }
        selectedSize = total

        val size = FileSizeFormatter.format(total)
        if (viewRef?.get() != null) {
            // A child index of -1 tells the view that the change covers a whole group.
            viewRef!!.get()!!.changeChooseTrashSize(
                groupIndex, -1,
                CommonHelper.formatSizeValue(size) + size.unit,
                selectedSize, totalSize
            )
        }
    }

    /**
     * Publishes the current result objects without filling in empty ones for missing parts.
     */
    fun saveScanResult() {
        prepareResultData(false)
    }

    /**
     * Status 7 rebuilds from the package-level holders and rescans. Any other non-zero status
     * reads sizes from the bundle and the result objects from the files named by "use_file", and
     * then branches: 2 goes straight to the result page, 3 and 4 ask the view for the ad and
     * rescan, 5 and 6 only rescan. Status 0 restores nothing.
     */
    fun restoreState(bundle: Bundle) {
        try {
            this.trashListStatus = bundle.getInt("trash_list_status", 0)
            this.hasShownInterruptAd = bundle.getBoolean("shown_interrupt_ad", false)
            val status = this.trashListStatus
            if (status == 7) {
                val isClean = bundle.getBoolean("trash_list_isCleanRam", false)
                this.isCleanRamSelected = isClean
                // isRestored makes showScanResult use no delay. This branch sets it before the
                // rescan starts.
                this.isRestored = true
                this.selectedRamSize = 0
                this.ramSize = if (isClean) buildRamGroup() else 0L
                this.adTotalTrash = com.draverex.phonebooster.pro.ui.clean.getAdTotalTrash()
                this.appCache = com.draverex.phonebooster.pro.ui.clean.getAppCache()
                this.dcimThumbnails = com.draverex.phonebooster.pro.ui.clean.getDcimThumbnails()
                this.uninstallResidual = com.draverex.phonebooster.pro.ui.clean.getUninstallResidual()
                this.uselessApk = com.draverex.phonebooster.pro.ui.clean.getUselessApk()
                startScan(true)
            } else if (status != 0) {
                this.isCleanRamSelected = bundle.getBoolean("trash_list_isCleanRam", false)
                this.selectedSize = bundle.getLong("trash_list_trashsize", 0L)
                this.appCache = com.draverex.phonebooster.pro.ui.clean.getAppCache()
                this.uselessApk = com.draverex.phonebooster.pro.ui.clean.getUselessApk()
                val filePrefix = bundle.getString("use_file", "")
                val tmpadTrash = "${filePrefix}mAdTrash.txt"
                val tmpdDCIMThumbnails = "${filePrefix}mDCIMThumbnails.txt"
                val tmpuninstallResidual = "${filePrefix}mUninstallResidual.txt"
                val context: Context = this.viewRef?.get()?.getActivity()
                    ?: BaseApp.getInstance().context
                try {
                    // The three reads and deletes run as one block. If the first read throws, none
                    // of the files are deleted and the later fields keep their old values.
                    this.adTotalTrash = FileUtils.readObject(context, tmpadTrash) as AdTotalTrash?
                    this.dcimThumbnails = FileUtils.readObject(context, tmpdDCIMThumbnails) as DCIMThumbnails?
                    this.uninstallResidual = FileUtils.readObject(context, tmpuninstallResidual) as UninstallResidual?
                    FileUtils.deleteFile(context, tmpadTrash)
                    FileUtils.deleteFile(context, tmpdDCIMThumbnails)
                    FileUtils.deleteFile(context, tmpuninstallResidual)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // The RAM row is rebuilt only when RAM was selected.
                this.ramSize = if (this.isCleanRamSelected) buildRamGroup() else 0L
                this.fromSource = bundle.getInt("trash_list_from", -1)
                when (this.trashListStatus) {
                    2 -> finishWithResult()
                    3, 4 -> {
                        this.viewRef?.get()?.showAdOnResumeFunOne()
                        startScan(true)
                    }
                    5, 6 -> startScan(true)
                }
                this.isRestored = true
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Skipped while the clean transition is running. Otherwise it reports the scan as interrupted
     * and writes the status, sizes, flags and the three result objects that restoreState reads.
     */
    fun saveState(outState: Bundle) {
        if (this.isCleanTransition) {
            return
        }
        this.isStateSaved = true
        CleanUtils.getInstance().onScanInterrupted()

        // An interstitial was shown: keep the scan result so the page can be rebuilt
        if (this.hasShownInterruptAd) {
            // Status 7 plus prepareResultData(true) fills missing parts with empty objects, so the
            // status 7 branch of restoreState always finds non-null objects.
            this.trashListStatus = 7
            this.prepareResultData(true)
        }
        try {
            if (!this.isResultPrepared) {
                com.draverex.phonebooster.pro.ui.clean.setAppCache(this.appCache)
                com.draverex.phonebooster.pro.ui.clean.setUselessApk(this.uselessApk)
            }
            // The prefix is "trash_list_0" or "trash_list_1", for example
            // "trash_list_1mAdTrash.txt". It is stored under "use_file" so the restore reads the
            // same names.
            val tmpAllInPut = "trash_list_" + randomCleanMode
            val tmpadTrash = "${tmpAllInPut}mAdTrash.txt"
            val tmpdDCIMThumbnails = "${tmpAllInPut}mDCIMThumbnails.txt"
            val tmpuninstallResidual = "${tmpAllInPut}mUninstallResidual.txt"
            outState.putString("use_file", tmpAllInPut)
            val context: Context = this.viewRef?.get()?.getActivity()
                ?: BaseApp.getInstance().context
            try {
                // Only non-null objects are written. A missing file on restore leaves the matching
                // field null.
                if (Checks.isNotNull(this.adTotalTrash)) {
                    FileUtils.writeObject(
                        context, tmpadTrash,
                        (this.adTotalTrash)
                    )
                }
                if (Checks.isNotNull(this.dcimThumbnails)) {
                    FileUtils.writeObject(context, tmpdDCIMThumbnails, this.dcimThumbnails)
                }

                if (Checks.isNotNull(this.uninstallResidual)) {
                    FileUtils.writeObject(
                        context,
                        tmpuninstallResidual,
                        this.uninstallResidual
                    )
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            outState.putInt("trash_list_from", this.fromSource)
            outState.putInt("trash_list_status", this.trashListStatus)
            outState.putBoolean("trash_list_isCleanRam", this.isCleanRamSelected)
            outState.putLong("trash_list_trashsize", this.selectedSize)
            outState.putBoolean("shown_interrupt_ad", this.hasShownInterruptAd)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Removes one entry from the scan data. In an apk group (4) the row's path is dropped from
     * uselessApk and the large-file cache. In a cache group (1) the detail path, or else the row
     * path, is dropped from appCache. totalSize goes down only by a detail's size, and by nothing
     * when details is null.
     */
    fun removeItem(group: TrashGroup?, child: TrashChild?, details: TrasjChildDetails?) {
        if (group != null && group.type == 4 && child != null) {
            val list: MutableList<String> = ArrayList()
            list.add(child.getPath())
            LargeFileTrashCache.removeFileFromGroups(child.getPath())
            uselessApk?.remove(list)
        } else if (group != null && group.type == 1) {
            val list: MutableList<String> = ArrayList()
            val path: String? = if (details == null) child?.getPath() else details.getPath()
            if (path != null) {
                list.add(path)
            }
            appCache?.remove(list)
        }
        CleanManager.getInstance().scheduleRefresh()
        this.totalSize -= details?.getSize() ?: 0L
    }

    fun runRemindNow() {
        remindRunnable.run()
    }

    /**
     * Sets the reminder flag and removes both the reminder and the timeout runnables from the main
     * handler, if there is one.
     */
    fun cancelPendingCallbacks() {
        this.isRemindCancelled = true
        if (BaseApp.getMainHandler() != null) {
            BaseApp.getMainHandler()
                .removeCallbacks(remindRunnable)
            BaseApp.getMainHandler()
                .removeCallbacks(cleanTimeoutRunnable)
        }
    }

    /**
     * Watch pipeline running next to the scan, bound to the view's lifecycle. onStop,
     * onCleanFinished and saveTrashToGlobal dispose it.
     */
    private fun startScanWatch() {
        val observable: Observable<Any> = ObservableCreate(CleanTaskEmitter)
        val lifecycle = this.viewRef?.get()?.bindToLifecycle<Any>()
        this.watchSubscription = observable.compose(lifecycle!!)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CleanNoopConsumer, CleanErrorIgnorer, Functions.EMPTY_ACTION, Functions.emptyConsumer())
    }

    /**
     * With true, any missing result part becomes an empty object. With false or null, missing
     * parts stay null. Either way all five are published to the package-level holders and the
     * availability time is stamped.
     */
    private fun prepareResultData(isScanResult: Boolean?) {
        this.isResultPrepared = true

        if (true == isScanResult) {
            if (null == this.adTotalTrash) {
                this.adTotalTrash = AdTotalTrash()
            }
            if (null == this.appCache) {
                this.appCache = AppCache()
            }
            if (null == this.dcimThumbnails) {
                this.dcimThumbnails = DCIMThumbnails()
            }
            if (null == this.uninstallResidual) {
                this.uninstallResidual = UninstallResidual()
            }
            if (null == this.uselessApk) {
                this.uselessApk = UselessApk()
            }
        }

        com.draverex.phonebooster.pro.ui.clean.setAdTotalTrash(this.adTotalTrash)
        com.draverex.phonebooster.pro.ui.clean.setAppCache(appCache)
        com.draverex.phonebooster.pro.ui.clean.setDcimThumbnails(this.dcimThumbnails)
        com.draverex.phonebooster.pro.ui.clean.setUninstallResidual(this.uninstallResidual)
        com.draverex.phonebooster.pro.ui.clean.setUselessApk(this.uselessApk)
        SharedPrefs.getInstance().putLong("trash_result_avaliabe_timestamp",
                System.currentTimeMillis())
    }

    /**
     * Switches to the result state and, after a delay, posts CleanScanFinishRunnable. A restored
     * page uses no delay. Otherwise the delay flag comes from AdConfig, chosen by login state or
     * membership level. Without the flag and with no interstitial ready, scanDelay is used (0 from
     * the callers here). Otherwise the delay is the config's scan_delay in seconds, or 3 s (3000
     * ms) when there is no config.
     */
    private fun showScanResult(view: CleanView?, size: ChooseSize, scanDelay: Int) {
        view?.scanCacheCompleted()
        this.scanStatus = this.resultState
        view?.notifyFuncStatus(this.scanStatus)
        view?.delayLoadAd()
        val delayMs: Long
        if (this.isRestored) {
            delayMs = 0L
        } else {
            val isShowAd: Boolean
            if (CommonUtils.getLoginInfo() != null && CommonUtils.isLoggedIn()) {
                isShowAd = AdConfig.isScanDelayEnabled()
            } else {
                val userModel: UserModel? = UserCache.getUser()
                isShowAd = AdConfig.isScanDelayEnabledFor(
                    userModel != null && userModel.memberlevel > 0
                )
            }
            delayMs = if (!isShowAd && !isInterstitialReady()) {
                scanDelay.toLong()
            } else {
                val config: Config? = PermissionSettingsHelper.getConfig()
                (if (config != null) PermissionSettingsHelper.parseIntOrDefault(config.scan_delay, 3) else 3) * 1000L
            }
        }
        BaseApp.postDelayed(CleanScanFinishRunnable(view, size), delayMs)
    }

    /**
     * Special mode is taken from CleanScanManager and, when it is active, that manager is
     * cancelled and reset here, so the special mode is used only once.
     */
    fun readIntentExtras(intent: Intent?) {
        this.isFirstRiskScan = intent?.getBooleanExtra("is_first_risk_scaning", false) ?: false
        this.isSpecialMode = CleanScanManager.isActive
        if (this.isSpecialMode) {
            CleanScanManager.cancel()
            CleanScanManager.reset()
        }
    }

    fun isCacheSelected(): Boolean {
        return this.isAppCacheSelected
    }

    fun isCleanRam(): Boolean {
        return this.isCleanRamSelected
    }

    fun isFirstRiskScan(): Boolean {
        return this.isFirstRiskScan
    }

    fun isSpecialMode(): Boolean {
        return this.isSpecialMode
    }

    fun isRestored(): Boolean {
        return this.isRestored
    }

    /**
     * End of a scan. It cancels the view's timeout work, stores the collected results in
     * CleanManager, notifies when the app is in the background, and logs the duration. It then
     * either stops (view finishing with state saved) or prepares the result and chooses status 2
     * or 3 by whether anything is selected.
     */
    fun onCleanFinished(byTimeout: Boolean, message: String?) {
        viewRef?.get()?.cancelAbJob()

        viewRef?.get()?.dismissTimeoutDialog()
        BaseApp.getMainHandler()
            .removeCallbacks(this.cleanTimeoutRunnable)

        val scanResult = GlobalTrash()
        scanResult.appCache = this.appCache
        scanResult.uninstallResidual = this.uninstallResidual
        scanResult.adTotalTrash = this.adTotalTrash
        scanResult.uselessApk = this.uselessApk
        scanResult.dcimThumbnails = this.dcimThumbnails
        scanResult.ramSize = this.ramSize
        CleanManager.getInstance().setGlobalTrash(scanResult)

        if (!BaseApplication.isForeground) {
            val chooseSize: ChooseSize =
                FileSizeFormatter.format(CleanManager.getInstance().getTotalTrashSize())
            // Below API 29 an open LocalNotificationActivity is finished first, so the background
            // result notice is the one that shows.
            if (Build.VERSION.SDK_INT < 29 &&
                ActivityStack.getInstance()
                    .isActivityExist(LocalNotificationActivity::class.java.name)
            ) {
                ActivityStack.getInstance()
                    .finishActivity(LocalNotificationActivity::class.java)
            }

            // RemindNotifier is created once under a class lock, with the usual double check.
            if (null == RemindNotifier.getInstance()) {
                synchronized(RemindNotifier::class.java) {
                    if (null == RemindNotifier.getInstance()) {
                        RemindNotifier.setInstance(RemindNotifier())
                    }
                }
            }
            val remindNotifier: RemindNotifier? =
                RemindNotifier.getInstance()
            remindNotifier?.reportScanResult(
                BaseApp.getInstance().context, 18, CommonHelper.formatSizeValue(chooseSize) + chooseSize.unit
            )
        }

        val scanStart = this.scanStartTime
        // The duration is in whole seconds by integer division. Example: 12.7 s of nanoTime gives
        // 12.
        EventQueue.track(
            ScanTimeEvent(1, (System.nanoTime() - scanStart) / 1000000000)
        )

        this.watchSubscription?.dispose()
        // The results are already in CleanManager at this point, so an early return keeps them for
        // the rebuilt page.
        if (isViewFinishing) {
            if (this.isStateSaved) {
                return
            }
        } else {
            SharedPrefs.getInstance()
                .putBoolean(
                    "again_tag",
                    true
                )
        }

        // Empty placeholders are filled in only when the scan ended by timeout.
        prepareResultData(byTimeout)
        this.isStateSaved = false

        CleanUtils.getInstance().onScanStop()

        val chosenSize = this.selectedSize
        val storage: StorageSize = FileSizeFormatter.getStorageInfo()
        // Stores used storage minus the selected trash. Example: 40 GB used and 1 GB selected
        // stores 39 GB.
        SharedPrefs.getInstance()
            .putLong(
                "sp_key_default_trash",
                storage.usedSize - chosenSize
            )
        // With nothing selected the result counts as clean now, so the clean time is stamped.
        if (this.selectedSize == 0L) {
            this.trashListStatus = 2
            SharedPrefs.getInstance()
                .putLong(
                    "last_clean_trash_time",
                    System.currentTimeMillis()
                )
            viewRef?.get()?.showAdOnResumeFunZero()
        } else {
            this.trashListStatus = 3
            viewRef?.get()?.showAdOnResumeFunOne()
        }

        this.isCleanTransition = false
    }

    /**
     * Starts a full scan. cleanMode is 1 while the RAM guide flag is still at its default of true,
     * and random otherwise. The method marks the scanning state, starts the watch and the 20 s
     * reminder, and records the start in nanoTime. After CleanManager's pending work completes,
     * and unless the presenter was stopped, it enters the clean transition, resets the selected
     * size and starts the RAM stage.
     */
    fun startClean() {
        val prefs = SharedPrefs.getInstance()
        // Only the first call writes false. Later calls find it already false.
        if (prefs.getBoolean("is_first_to_clean", true)) {
            SharedPrefs.getInstance().putBoolean("is_first_to_clean", false)
        }
        CleanUtils.getInstance().onScanStart()
        this.cleanMode = if (!SharedPrefs.getInstance().getBoolean("trash_clean_ram_guide_dialog_show", true)) randomCleanMode else 1
        SharedPrefs.getInstance().putLong("last_scanning_time", System.currentTimeMillis())
        this.isCleanRamSelected = System.currentTimeMillis() - SharedPrefs.getInstance()
            .getLong("last_clean_ram_time", 0L) > PermissionSettingsHelper.getMemoryRefreshIntervalMillis()
        this.scanStatus = this.scanningState
        viewRef?.get()?.notifyFuncStatus(this.scanStatus)
        startScanWatch()
        postRemindRunnable(this)
        this.scanStartTime = System.nanoTime()
        viewRef?.get()?.startTimeoutAb()
        CleanManager.getInstance()
            .waitForCompletion(object : CleanManager.CleanCompleteCallback {
                override fun onComplete() {
                    if (isCancelled(this@TrashCleanPresenter)) {
                        return
                    }
                    setCleanTransition(this@TrashCleanPresenter, true)
                    setSelectedSize(0L)
                    startRamScan(this@TrashCleanPresenter)
                }
            })
    }

    fun setResultLevel(level: Int) {
        this.resultLevel = level
    }

    /** After the ad that follows a scan with trash (statuses 3/4 and the quick mode's 5/6): the result is shown. */
    fun resumeFunOne() {
        showFinalScanResult()
    }

    /** After the ad that follows a scan that found nothing (status 2): straight to the result page. */
    fun resumeFunZero() {
        finishWithResult()
    }

    /**
     * Same result display as resumeFunOne. refreshOnResume asks the view for this ad path when the
     * total is non-zero.
     */
    fun resumeFuncDefault() {
        showFinalScanResult()
    }

    /** Leaving mid-scan: what was found so far is cached, missing parts as empty ones. */
    fun prepareEmptyResult() {
        prepareResultData(true)
    }

    /** An interstitial was already shown for this result (statuses 4 and 6), so no result ad follows. */
    fun isResultAdHandled(): Boolean {
        return 4 == this.trashListStatus || 6 == this.trashListStatus
    }

    fun setForeground(isForeground: Boolean) {
        ScanNotifyManager.setForeground(isForeground)
    }

    /** The user closed the clean-time reminder: it is not shown again for this scan. */
    fun onRemindPopDismissed() {
        this.isRemindCancelled = true
        BaseApp.getMainHandler().removeCallbacks(remindRunnable)
    }

    fun setStateSaved(isSaved: Boolean) {
        this.isStateSaved = isSaved
    }

    fun setFromSource(from: Int) {
        this.fromSource = from
    }

    companion object {

        @JvmStatic
        fun triggerAddAdGroup(p: TrashCleanPresenter) {
            p.addAdGroupIfNeeded()
        }

        @JvmStatic
        fun getRamGroupSize(p: TrashCleanPresenter): Long {
            val cacheSize = p.buildRamGroup()
            return cacheSize
        }

        @JvmStatic
        fun postRemindRunnable(p: TrashCleanPresenter) {
            // The first reminder appears 20 s after this call, and each run posts the next one.
            BaseApp.postDelayed(p.remindRunnable, 20000L)
        }

        /**
         * Loads the installed-app map when it is null or empty, so an empty map is fetched again
         * on the next call.
         */
        @JvmStatic
        fun ensureAppInfoMap(p: TrashCleanPresenter) {
            val map = p.appInfoMap
            if (map == null || map.isEmpty()) {
                p.appInfoMap = CommonUtils.getInstalledAppMap(p.context)
            }
        }

        @JvmStatic
        fun getFromSource(p: TrashCleanPresenter): Int {
            return p.fromSource
        }

        @JvmStatic
        fun isCancelled(p: TrashCleanPresenter): Boolean {
            return p.isStopped
        }

        @JvmStatic
        fun getSelectedRamSize(p: TrashCleanPresenter): Long {
            return p.selectedRamSize
        }

        @JvmStatic
        fun getRamSize(p: TrashCleanPresenter): Long {
            return p.ramSize
        }

        @JvmStatic
        fun getViewRef(p: TrashCleanPresenter): SoftReference<CleanView>? {
            return p.viewRef
        }

        @JvmStatic
        fun getTrashChildMap(p: TrashCleanPresenter): MutableMap<String, TrashChild> {
            return p.trashChildMap
        }

        @JvmStatic
        fun isViewAttached(p: TrashCleanPresenter): Boolean {
            return !p.isViewFinishing
        }

        @JvmStatic
        fun isRemindCancelled(p: TrashCleanPresenter): Boolean {
            return p.isRemindCancelled
        }

        /**
         * Same packaging of results into CleanManager as onCleanFinished, but it also stops the
         * scan, disposes the watch, and sets selectedSize to CleanManager's total without
         * preparing a result page.
         */
        @JvmStatic
        fun saveTrashToGlobal(p: TrashCleanPresenter) {
            CleanUtils.getInstance().onScanStop()
            p.watchSubscription?.dispose()
            val trash = GlobalTrash()
            trash.appCache = p.appCache
            trash.uninstallResidual = p.uninstallResidual
            trash.adTotalTrash = p.adTotalTrash
            trash.uselessApk = p.uselessApk
            trash.dcimThumbnails = p.dcimThumbnails
            trash.ramSize = p.ramSize
            CleanManager.getInstance().setGlobalTrash(trash)
            p.selectedSize = CleanManager.getInstance().getTotalTrashSize()
        }

        /**
         * Background handling matches onCleanFinished. Afterwards selected and total sizes both
         * take CleanManager's total. Zero asks the view for the zero-result ad, anything else for
         * the default one.
         */
        @JvmStatic
        fun refreshOnResume(p: TrashCleanPresenter) {
            if (!BaseApplication.isForeground) {
                if (Build.VERSION.SDK_INT < 29 &&
                    ActivityStack.getInstance()
                        .isActivityExist(LocalNotificationActivity::class.java.name)
                ) {
                    ActivityStack.getInstance()
                        .finishActivity(LocalNotificationActivity::class.java)
                }
                val chooseSize: ChooseSize =
                    FileSizeFormatter.format(CleanManager.getInstance().getTotalTrashSize())
                if (null == RemindNotifier.getInstance()) {
                    synchronized(RemindNotifier::class.java) {
                        if (null == RemindNotifier.getInstance()) {
                            RemindNotifier.setInstance(RemindNotifier())
                        }
                    }
                }
                val remindNotifier: RemindNotifier? = RemindNotifier.getInstance()
                remindNotifier?.reportScanResult(
                    BaseApp.getInstance().context, 18, CommonHelper.formatSizeValue(chooseSize) + chooseSize.unit
                )
            }
            val size: Long = CleanManager.getInstance().getTotalTrashSize()
            p.selectedSize = size
            p.totalSize = size
            if (0L == size) {
                p.viewRef?.get()?.showAdOnResumeFunZero()
            } else {
                p.viewRef?.get()?.showAdOnResumeFuncDefault()
            }
        }

        @JvmStatic
        fun reportScanDuration(p: TrashCleanPresenter, type: Int, startTime: Long) {
            // p is not read. type and startTime come from the caller, and the result is whole
            // seconds.
            EventQueue.track(ScanTimeEvent(type, (System.nanoTime() - startTime) / 1000000000))
        }

        @JvmStatic
        fun notifyAdScanCompleted(p: TrashCleanPresenter) {
            p.viewRef?.get()?.scanAdCompleted()
        }

        /**
         * Stage starters follow one pattern: add the ad row when cleanMode matches, then replace
         * scanSubscription with a new io-to-main pipeline of this stage's emitter and consumers.
         */
        @JvmStatic
        fun startAdScan(p: TrashCleanPresenter) {
            if (p.cleanMode == 2) {
                p.addAdGroupIfNeeded()
            }
            p.scanSubscription = ObservableCreate<Any>(CleanTrashSizeEmitter(p))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CleanAdTrashConsumer(p), CleanAdTrashErrorConsumer(p), Functions.EMPTY_ACTION, Functions.emptyConsumer())
        }

        @JvmStatic
        fun notifyApkScanCompleted(p: TrashCleanPresenter) {
            p.viewRef?.get()?.scanApkCompleted()
        }

        @JvmStatic
        fun notifyCacheScanCompleted(p: TrashCleanPresenter) {
            p.viewRef?.get()?.scanCacheCompleted()
        }

        @JvmStatic
        fun startApkScan(p: TrashCleanPresenter) {
            if (p.cleanMode == 5) {
                p.addAdGroupIfNeeded()
            }
            p.scanSubscription = ObservableCreate<Any>(UselessApkEmitter(p))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UselessApkConsumer(p), UselessApkErrorConsumer(p), Functions.EMPTY_ACTION, Functions.emptyConsumer())
        }

        /**
         * Marks the cache stage as done (status 1), tells a live view, and 200 ms later posts
         * CleanAdPageRunnable.
         */
        @JvmStatic
        fun onCacheScanFinished(p: TrashCleanPresenter) {
            p.trashListStatus = 1
            if (!p.isViewFinishing) {
                p.viewRef?.get()?.scanCacheCompleted()
            }
            BaseApp.postDelayed(CleanAdPageRunnable(p), 200L)
        }

        /**
         * Without a view no stage starts and scanSubscription keeps its previous value.
         */
        @JvmStatic
        fun startCacheScan(p: TrashCleanPresenter) {
            val view: CleanView? = p.viewRef?.get()
            if (view != null) {
                if (p.cleanMode == 4) {
                    p.addAdGroupIfNeeded()
                }
                p.scanSubscription = ObservableCreate<Any>(CleanAppCacheEmitter(p))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CleanCacheTrashConsumer(p), CleanCacheTrashErrorConsumer(p), Functions.EMPTY_ACTION, Functions.emptyConsumer())
            }
        }

        /**
         * RAM sizes go back to 0 before the stage runs, so its consumers start from empty.
         */
        @JvmStatic
        fun startRamScan(p: TrashCleanPresenter) {
            if (p.cleanMode == 0) {
                p.addAdGroupIfNeeded()
            }
            p.ramSize = 0
            p.selectedRamSize = 0
            p.scanSubscription = ObservableCreate<Any>(DcimThumbnailsEmitter(p))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RamScanConsumer(p), RamScanErrorConsumer(p), Functions.EMPTY_ACTION, Functions.emptyConsumer())
        }

        @JvmStatic
        fun notifyRamScanCompleted(p: TrashCleanPresenter) {
            p.viewRef?.get()?.scanRamCompleted()
        }

        @JvmStatic
        fun postScanResult(
            p: TrashCleanPresenter,
            view: CleanView?,
            size: ChooseSize,
            scanDelay: Int
        ) {
            p.showScanResult(view, size, scanDelay)
        }

        @JvmStatic
        fun notifyUninstallScanCompleted(p: TrashCleanPresenter) {
            p.viewRef?.get()?.scanUninstallCompleted()
        }

        @JvmStatic
        fun startUninstallScan(p: TrashCleanPresenter) {
            if (p.cleanMode == 1) {
                p.addAdGroupIfNeeded()
            }
            p.scanSubscription = ObservableCreate<Any>(UninstallResidualEmitter(p))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UninstallResidualConsumer(p), UninstallResidualErrorConsumer(p), Functions.EMPTY_ACTION, Functions.emptyConsumer())
        }

        @JvmStatic
        fun startResidualScan(p: TrashCleanPresenter) {
            if (p.cleanMode == 3) {
                p.addAdGroupIfNeeded()
            }
            p.scanSubscription = ObservableCreate<Any>(CleanDcimEmitter(p))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CleanDcimThumbnailsConsumer(p), DcimScanErrorConsumer(p), Functions.EMPTY_ACTION, Functions.emptyConsumer())
        }

        @JvmStatic
        fun setScanningFlag(p: TrashCleanPresenter, isCleaning: Boolean) {
            // The flag it sets is the one that guards the clean button.
            p.isCleaningInProgress = isCleaning
        }

        @JvmStatic
        fun setSelectedRamSize(p: TrashCleanPresenter, size: Long) {
            p.selectedRamSize = size
        }

        @JvmStatic
        fun setRamSize(p: TrashCleanPresenter, size: Long) {
            p.ramSize = size
        }

        @JvmStatic
        fun clearFadeAnimator(p: TrashCleanPresenter, animator: ValueAnimator?) {
            p.fadeAnimator = null
        }

        @JvmStatic
        fun setTrashListStatus(p: TrashCleanPresenter, status: Int) {
            p.trashListStatus = status
        }

        @JvmStatic
        fun setCleanTransition(p: TrashCleanPresenter, isCleanTransition: Boolean) {
            p.isCleanTransition = isCleanTransition
        }

        /**
         * Scan used by startScan for a rescan. Its emitter and consumers get the same
         * isSelectionChanged flag.
         */
        @JvmStatic
        fun startCleanScanTask(p: TrashCleanPresenter, isSelectionChanged: Boolean) {
            if (p.cleanMode == 0) {
                p.addAdGroupIfNeeded()
            }
            p.scanSubscription = ObservableCreate<Any>(ScanEmitter(p, isSelectionChanged))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ScanCompleteConsumer(p, isSelectionChanged),
                    ScanErrorConsumer(p, isSelectionChanged),
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
                )
        }

        /**
         * Fades from 1 to 0 over 1500 ms with accelerate-decelerate. It is stored before start so
         * that onStop can cancel it.
         */
        @JvmStatic
        fun startFadeAnimation(p: TrashCleanPresenter) {
            val animator = ValueAnimator()
            animator.setFloatValues(*floatArrayOf(1f, 0f))
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.duration = 1500
            p.fadeAnimator = animator
            animator.addUpdateListener(RamAnimatorUpdateListener(p))
            p.fadeAnimator?.addListener(TrashAnimatorListener(p))
            p.fadeAnimator?.start()
        }

        @JvmStatic
        fun startTimedScan(p: TrashCleanPresenter, startTime: Long) {
            // Timed stage with the caller's start time. It also replaces scanSubscription.
            p.scanSubscription = ObservableCreate<Any>(DelayEmitter(p, startTime))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CleanWaitToEndConsumer(p), CleanWaitToEndErrorConsumer(p), Functions.EMPTY_ACTION, Functions.emptyConsumer())
        }

        /**
         * For each cache group (type 1), collects the package names of selected rows as a map from
         * name to itself, skipping empty names, and marks them in appCache. Called at the start of
         * cleanSelectedEmit.
         */
        @JvmStatic
        fun markCacheSelectedPackages(p: TrashCleanPresenter) {
            for (group in p.trashGroups) {
                if (group.type == 1) {
                    val selectedPkgMap = HashMap<String, String>()
                    val children = group.childList
                    if (children != null) {
                        for (child in children) {
                            if (child.isSelect) {
                                val pkgName = child.getPackageName()
                                if (pkgName == null || pkgName.isEmpty()) continue
                                selectedPkgMap[pkgName] = pkgName
                            }
                        }
                    }
                    val cache = p.appCache
                    if (cache != null) {
                        TrashSelectionHelper.markSelectedPackages(cache, selectedPkgMap)
                    }
                }
            }
        }

        /**
         * Builds the cache group (type 1) from appCache and skips it when the total is 0 or less.
         * Apps whose type is not 0 give trashType 1 rows with one detail per non-empty file, and
         * their log files are merged into one detail. Type 0 apps give system cache rows
         * (trashType 0) with one detail per SystemCache, and their size is added to CleanManager's
         * system total. A row without details is dropped, and a group without rows is not added.
         */
        @JvmStatic
        fun buildCacheGroup(p: TrashCleanPresenter) {
            val totalSize1 = p.appCache?.getTotalSize() ?: 0L
            if (totalSize1 <= 0) {
                return
            }
            val childList: MutableList<TrashChild> = ArrayList()
            val group = TrashGroup()
            group.setTotalSize(p.appCache!!.getTotalSize())
            group.setName(p.context!!.getString(R.string.JunkFiles_CacheJunk))
            group.setExpand(false)
            group.setChecked(true)
            if (Checks.isNotEmpty(p.appCache!!.getAppList())) {
                for (trashAppCache in p.appCache!!.getAppList()) {
                    val appInfo = trashAppCache.appInfo
                    val child = TrashChild()
                    child.setName(appInfo.getName())
                    child.setFileList(appInfo.getCachePathList())
                    child.setPath(appInfo.getCachePath())
                    child.setPackageName(appInfo.getPackageName())
                    child.setSelect(true)
                    child.setSize(appInfo.getCacheSize())
                    if (appInfo.getType() != 0) {
                        try {
                            child.setIcon(
                                BitmapUtils.drawableToBytes(
                                    AppInstallReceiver.getAppIcon(
                                        appInfo.getPackageName()
                                    ), Bitmap.CompressFormat.PNG
                                )
                            )
                        } catch (throwable: Throwable) {
                            throwable.printStackTrace()
                        }
                        child.setTrashType(1)
                    } else {
                        CleanManager.getInstance()
                            .addSystemCacheSize(appInfo.getCacheSize())
                        child.setTrashType(0)
                    }
                    val detailList: MutableList<TrasjChildDetails> =
                        ArrayList()
                    if (appInfo.getType() == 0) {
                        try {
                            val sysCacheList =
                                ArrayList<SystemCache>()
                            if (appInfo.getSysCacheList() != null) {
                                sysCacheList.addAll(appInfo.getSysCacheList())
                            }
                            for (systemCache in sysCacheList) {
                                val details = TrasjChildDetails()
                                details.setSelect(true)
                                details.setName(systemCache.getName())
                                details.setPackageName(systemCache.getPackageName())
                                details.setTrashType(0)
                                details.setSize(systemCache.getCacheSize())
                                details.setIcon(systemCache.getPackageName())
                                detailList.add(details)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        val aggregationGarbageManager =
                            AggregationGarbageManager.getInstance()
                        val aggregationGarbageModels: List<AggregationGarbageModel?>?
                        if (aggregationGarbageManager != null) {
                            val pkgName = appInfo.getPackageName()
                            aggregationGarbageModels = aggregationGarbageManager.getGarbageModels(pkgName)
                        } else {
                            aggregationGarbageModels = null
                        }
                        // Maps each expanded path of this package's garbage models to its model,
                        // so a file can take the model's cache type name.
                        val cacheMap: MutableMap<String, AggregationGarbageModel?> =
                            HashMap()
                        if (Checks.isNotEmpty(aggregationGarbageModels)) {
                            for (info in aggregationGarbageModels!!) {
                                val path = info?.getPath()
                                val pathList = ArrangeHelper.getPaths(path)
                                if (pathList != null) {
                                    for (path1 in pathList) {
                                        cacheMap[path1] = info
                                    }
                                }
                            }
                        }
                        var logSize: Long = 0
                        val logList: MutableList<String> =
                            ArrayList()
                        for (cacheAppInfo in trashAppCache.fileList) {
                            val path = cacheAppInfo.path
                            val fileSize: Long = cacheAppInfo.size
                            // Zero-byte files are skipped entirely. Every other file is added to
                            // selectedPaths here, so the scan result starts fully selected.
                            if (fileSize != 0L) {
                                p.addSelectedPath(path)
                                if (CleanUtils.isLogFile(path)) {
                                    // Log files are merged into a single entry
                                    logList.add(path)
                                    logSize += fileSize
                                } else {
                                    val details = TrasjChildDetails()
                                    if (cacheMap.containsKey(path)) {
                                        val info = cacheMap[path]
                                        details.setCacheTypeName(info?.getCacheTypeName())
                                        details.setCacheType(info?.getCacheType()?.toString())
                                    }
                                    // A missing type, "Unknown_Cache", an empty name or "unknow"
                                    // falls back to the generic cache label, which is loaded once
                                    // into cacheLabel.
                                    if (details.getCacheType() == null || "Unknown_Cache" == details.getCacheType() ||
                                        TextUtils.isEmpty(details.getCacheTypeName()) || "unknow" == details.getCacheTypeName()
                                    ) {
                                        if (p.cacheLabel == null) {
                                            p.cacheLabel = p.context!!.getString(R.string.whitelist_Cache)
                                        }
                                        details.setCacheTypeName(if (p.cacheLabel != null) p.cacheLabel else p.context!!.getString(R.string.whitelist_Cache))
                                    }
                                    details.setSelect(true)
                                    details.setName(path)
                                    details.setPath(path)
                                    details.setPackageName(appInfo.getPackageName())
                                    details.setTrashType(1)
                                    details.setSize(fileSize)
                                    detailList.add(details)
                                }
                            }
                        }
                        // One detail stands for all log files: it carries their total size and,
                        // through setLogFileList, their paths. Those paths are already in
                        // selectedPaths from the loop above.
                        if (logSize > 0) {
                            val details = TrasjChildDetails()
                            if (p.logCacheLabel == null) {
                                p.logCacheLabel = p.context!!.getString(R.string.JunkFiles_LogCache)
                            }
                            details.setCacheTypeName(p.logCacheLabel)
                            details.setCacheType("Special_Format_Cache")
                            details.setSelect(true)
                            if (p.logCacheLabel == null) {
                                p.logCacheLabel = p.context!!.getString(R.string.JunkFiles_LogCache)
                            }
                            details.setName(p.logCacheLabel)
                            details.setPackageName(appInfo.getPackageName())
                            details.setTrashType(1)
                            details.setSize(logSize)
                            details.setLogFileList(logList)
                            detailList.add(details)
                        }
                    }
                    if (!detailList.isEmpty()) {
                        child.setDetails(detailList)
                        childList.add(child)
                    }
                }
            }
            if (childList.size != 0) {
                group.setChildList(childList)
                group.setType(1)
                p.addOrReplaceGroup(group)
            }
        }

        /**
         * Always builds the gallery group (type 7), even with no thumbnail data. Size is then 0
         * and path is null, and addSelectedPath ignores a null path.
         */
        @JvmStatic
        fun buildGalleryGroup(p: TrashCleanPresenter) {
            val childList: MutableList<TrashChild> = ArrayList()
            val group = TrashGroup()
            group.setTotalSize(if (p.dcimThumbnails != null) p.dcimThumbnails!!.getTotalSize() else 0L)
            group.setName(p.context!!.getString(R.string.JunkFiles_ResultSaveMoreSpace))
            group.setExpand(false)
            group.setChecked(true)
            val child = TrashChild()
            child.setName(p.context!!.getString(R.string.JunkFiles_CleaningResult_Gallery))
            child.setSelect(true)
            child.setIcon(
                BitmapUtils.drawableToBytes(
                    AppCompatResources.getDrawable(p.context!!, R.drawable.ic_advertisingtrash5),
                    Bitmap.CompressFormat.PNG
                )
            )
            child.setSize(if (p.dcimThumbnails != null) p.dcimThumbnails!!.getTotalSize() else 0L)
            child.setTrashType(7)
            child.setPath(if (p.dcimThumbnails != null && p.dcimThumbnails!!.getFile() != null) p.dcimThumbnails!!.getFile()!!.path else null)
            childList.add(child)
            p.addSelectedPath(if (p.dcimThumbnails != null && p.dcimThumbnails!!.getFile() != null) p.dcimThumbnails!!.getFile()!!.path else null)
            group.setChildList(childList)
            group.setType(7)
            p.addOrReplaceGroup(group)
        }

        /**
         * Builds the residual group (type 2) and skips it when the total is 0 or less. Each row's
         * size is measured from the file on disk, while the group total comes from the residual
         * object. Every path is selected and recorded in trashChildMap for the report at clean
         * time.
         */
        @JvmStatic
        fun buildResidualGroup(p: TrashCleanPresenter) {
            val totalSize1 = p.uninstallResidual?.getTotalSize() ?: 0L
            if (totalSize1 <= 0) {
                return
            }
            val childList: MutableList<TrashChild> = ArrayList()
            val group = TrashGroup()
            group.setTotalSize(p.uninstallResidual!!.getTotalSize())
            group.setName(p.context!!.getString(R.string.JunkFiles_ResidualJunkFiles))
            group.setExpand(false)
            group.setChecked(true)
            for (trashFile in p.uninstallResidual!!.getFileList()) {
                val localFile = File(trashFile.path)
                val child = TrashChild()
                child.setName(localFile.getName())
                child.setPath(trashFile.path)
                child.setSelect(true)
                child.setSize(CleanUtils.getInstance().getFileSize(localFile))
                child.setTrashType(2)
                childList.add(child)
                p.addSelectedPath(trashFile.path)
                p.trashChildMap[trashFile.path] = child
            }
            group.setChildList(childList)
            group.setType(2)
            p.addOrReplaceGroup(group)
        }

        /**
         * Builds the apk group (type 4), leaving out apks whose path is in the whitelist map. Each
         * match removes its entry from the map, and once the map is empty every remaining apk is
         * included. Example: whitelist {a} and apks [a, b, a] skip the first a and keep b and the
         * second a.
         */
        @JvmStatic
        fun buildObsoleteApkGroup(p: TrashCleanPresenter) {
            val totalSize1 = p.uselessApk?.getTotalSize() ?: 0L
            if (p.uselessApk == null || p.uselessApk!!.getApkList() == null || totalSize1 <= 0) {
                return
            }
            val childList: MutableList<TrashChild> = ArrayList()
            val group = TrashGroup()
            group.setTotalSize(p.uselessApk!!.getTotalSize())
            group.setName(p.context!!.getString(R.string.JunkFiles_ObsoleteApkFiles))
            group.setExpand(false)
            group.setChecked(true)
            p.uselessApk!!.getApkList().size
            val obsoleteApkMap: MutableMap<String, TrashWhiteListInfo> =
                TrashWhiteListInfoDaoHelper.getInstance().getApkInfoMap()
            for (info in p.uselessApk!!.getApkList()) {
                if (obsoleteApkMap.size > 0) {
                    if (obsoleteApkMap.containsKey(info.getPath())) {
                        obsoleteApkMap.remove(info.getPath())
                    } else {
                        val child = TrashChild()
                        child.setName(info.getAppName())
                        child.setPath(info.getPath())
                        child.setSelect(true)
                        child.setSize(info.getSize())
                        child.setTrashType(4)
                        child.setApkInfo(info)
                        childList.add(child)
                        p.addSelectedPath(info.getPath())
                    }
                } else {
                    val child = TrashChild()
                    child.setName(info.getAppName())
                    child.setPath(info.getPath())
                    child.setSelect(true)
                    child.setSize(info.getSize())
                    child.setTrashType(4)
                    child.setApkInfo(info)
                    childList.add(child)
                    p.addSelectedPath(info.getPath())
                }
            }
            if (childList.size != 0) {
                group.setChildList(childList)
                group.setType(4)
                p.addOrReplaceGroup(group)
            }
        }

        /**
         * Builds the ad group (type 3) from adTotalTrash and skips it when the total is 0 or less.
         * Only models with a positive size become rows, each row's trashType comes from its model,
         * and AdTrash models also supply garbage type, count and cache type. Every file path is
         * selected. An exception leaves the group unadded.
         */
        @JvmStatic
        fun buildAdTrashGroup(p: TrashCleanPresenter) {
            try {
                val totalTrashSize1 = p.adTotalTrash?.getTotalSize() ?: 0L
                if (totalTrashSize1 <= 0) {
                    return
                }
                val childList: MutableList<TrashChild> = ArrayList()
                val group = TrashGroup()
                group.setTotalSize(p.adTotalTrash!!.getTotalSize())
                group.setName(p.context!!.getString(R.string.JunkFiles_ADJunk))
                group.setExpand(false)
                group.setChecked(true)
                p.adTotalTrash!!.getAdList().size

                val totalTrashList =
                    p.adTotalTrash!!.getAdList()
                for (trashModel in totalTrashList) {
                    if (trashModel.getTotalSize() > 0) {
                        val child = TrashChild()
                        child.setName(trashModel.getName())
                        child.setSelect(true)
                        child.setSize(trashModel.getTotalSize())
                        child.setTrashType(trashModel.getType())
                        if (trashModel is AdTrash) {
                            child.setAdsGarbageType(trashModel.getAdsGarbageType())
                            child.setTotalCount(trashModel.getTotalCount())
                            child.setCacheType(trashModel.getCacheType().toString())
                        }
                        val fileList =
                            ArrayList<String>()
                        if (trashModel.getFileList() != null) {
                            for (file in trashModel.getFileList()) {
                                fileList.add(file.path)
                                p.addSelectedPath(file.path)
                            }
                        }
                        child.setFileList(fileList)
                        childList.add(child)
                    }
                }
                group.setChildList(childList)
                group.setType(3)
                p.addOrReplaceGroup(group)
            } catch (e: Exception) {
                e.message
            }
        }
    }
}
