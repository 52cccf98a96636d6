/*
 * Lists the installed apps with their sizes, lets the user select some, and uninstalls the
 * selected apps one at a time through the system delete screen. The presenter either scans
 * (startScan) or restores a cached list, and reports back through onScanInstalledCompleted and
 * updateAppSize; update loads icons on an IO thread before handing the list to the adapter.
 * Selection lives on each AppInfo's isSelected, and updateChooseState derives the select-all icon
 * and the uninstall button from the adapter data. Uninstalling is a queue: uninstall pops the head
 * of mUninstallList, and onActivityResult calls it again until the queue is empty. mStatus becomes
 * 1 after a scan and is saved in the bundle, so a recreated fragment restores from the cache
 * instead of rescanning.
 */
package com.draverex.phonebooster.pro.ui.appmanage

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.skyunion.ad.event.AdFailEvent
import com.android.skyunion.ad.event.AdLoadedEvent
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.BaseFragment
import com.android.pelrivik.baseui.dialog.AppUsePermissionDialog
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.data.CacheWhiteListHelper
import com.draverex.phonebooster.pro.data.model.AppInfo
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.draverex.phonebooster.pro.ui.permission.GuideUsageActivity
import com.draverex.phonebooster.pro.util.AdFrequencyUtil
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.draverex.phonebooster.pro.util.ToastUtils
import com.draverex.phonebooster.pro.widget.CleanScanManager
import com.atn.smart.cleanmaster.R as CleanR
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.PermissionsHelper
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.ActivityEvent

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.ArrayList

class AppManageFragment : BaseFragment(), AppManageView {
    companion object Companion {
        /**
         * Holds the package handed to the delete screen. It is set in uninstall, moved to
         * sLastUninstallPkgName in onActivityResult, and both names are cleared 500 ms after the
         * queue empties.
         */
        internal var sCurUninstallPkgName: String? = null

        internal var sLastUninstallPkgName: String? = null
    }

    /**
     * Holds whether showInterstitialAdDefaults reported an ad shown. When it did not, the removal
     * toast is shown at once.
     */
    private var showInsertAd = false

    /**
     * 0 until a scan completes, then 1. It is persisted under "app_manage_status", and loadData
     * and initData use it to choose between scanning and restoring from the cache.
     */
    private var mStatus = 0

    private var mPresenter: InstalledAppsPresenter<*>? = null

    /**
     * Set just before startScan, so onResume starts at most one scan per fragment instance.
     */
    private var mHasScaned = false

    /**
     * Number of adapter items recorded when uninstall is pressed. update compares it with a new
     * list to tell whether apps disappeared. While it is still 0, no removal toast is armed.
     */
    var size = 0

    /**
     * One-shot flag: update sets it, and showUnloadToast shows the toast once and then clears it.
     */
    private var isShowUnloadToast = false

    /**
     * Queue of the selected apps still to be uninstalled, consumed from index 0.
     */
    val mUninstallList: MutableList<AppInfo> = ArrayList()

    var mAdapter: AppAdapter?= null

    /**
     * App whose delete screen is currently open; onActivityResult deselects it.
     */
    private var mCurUninstallApp: AppInfo? = null

    /**
     * Subscription for the latest icon-loading job, disposed in onDetach.
     */
    private var mDisposable: Disposable? = null

    override fun showError() {
        // no-op
    }

    override val appManageActivity: FragmentActivity
        get() = requireActivity()

    override fun getBaseActivity(): BaseActivity = activity as BaseActivity

    override fun getCreateViewLayoutId(): Int {
        return CleanR.layout.fragment_app_manage
    }

    /**
     * Restores mStatus from saved state, sets the empty-state text, wires row and checkbox clicks
     * to changeItemState, and attaches the adapter. The closing updateChooseState, with no data
     * yet, shows the unchosen icon and disables the button.
     */
    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        hideTitleBar()
        hideStatusBar()
        if (savedInstanceState != null) {
            mStatus = savedInstanceState.getInt("app_manage_status", 0)
        }
        requireView().findViewById<TextView?>(R.id.tv_empty)?.setText(CleanR.string.Softwaremanagement_Noinstalledapk)
        mAdapter = AppAdapter()
        mAdapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<out Any, BaseViewHolder>, view: View, position: Int) {
                changeItemState(position)
            }
        }
        mAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<out Any, BaseViewHolder>, view: View, position: Int) {
                if (view.id == CleanR.id.iv_choose) {
                    changeItemState(position)
                }
            }
        })
        val linearLayoutManager = LinearLayoutManager(context)
        val recyclerView = requireView().findViewById<RecyclerView?>(R.id.recycler_view)
        // Without an item animator, notifyItemChanged redraws a toggled row directly instead of
        // cross-fading it.
        recyclerView?.itemAnimator = null
        recyclerView?.layoutManager = linearLayoutManager
        recyclerView?.adapter = mAdapter
        updateChooseState()
    }

    /**
     * Flips the selection of the row at position and refreshes that row and the summary. If the
     * item lookup throws or yields null, nothing changes.
     */
    private fun changeItemState(position: Int) {
        val appInfo = try {
            mAdapter?.getItem(position)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return

        appInfo.isSelected = !appInfo.isSelected
        try {
            mAdapter?.notifyItemChanged(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        updateChooseState()
    }

    /**
     * Subscribes to the ad events for the fragment's lifecycle. A loaded ad shows any pending
     * removal toast, and a failed smart-template ad redraws the whole list. Both error consumers
     * discard the error.
     */
    override fun initListener() {
        EventBus.getInstance().toFlowable(AdLoadedEvent::class.java)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.compose(bindToLifecycle())?.subscribe(
                Consumer<AdLoadedEvent> { event ->
                    if (event.isLoaded()) {
                        showUnloadToast()
                    }
                },
                IgnoreErrorConsumer,
                Functions.EMPTY_ACTION,
                FlowableInternalHelper.RequestMax.INSTANCE
            )
        EventBus.getInstance().toFlowable(AdFailEvent::class.java)
            ?.compose(bindToLifecycle())?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                Consumer<AdFailEvent> { event ->
                    if (activity?.isFinishing == true) {
                        return@Consumer
                    }
                    if (!AdFrequencyUtil.isFragmentInvalid(this) && event.isSmartTemplate) {
                        try {
                            mAdapter?.notifyDataSetChanged()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }, NotifyErrorConsumer, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE
            )
        // Action 0 toggles select-all, and action 1 starts the uninstall queue.
        requireView().findViewById<AppCompatImageView>(R.id.iv_choose_all)?.setOnClickListener(
            ChooseOrUninstallClickListener(0, this)
        )
        requireView().findViewById<Button>(R.id.btn_uninstall)?.setOnClickListener(ChooseOrUninstallClickListener(1, this))
    }

    /**
     * Each call starts the delete screen for the next queued app. An empty queue ends the batch:
     * it tries an interstitial and clears both package names after 500 ms.
     */
    fun uninstall() {
        if (mUninstallList.size <= 0) {
            showInsertAdForeground { showAdOnResumeFuncDefault() }
            HandlerHelper.postDelayed(ClearPkgNamesRunnable, 500)
            return
        }
        // Shows a toast armed by an earlier update before the next delete screen opens.
        showUnloadToast()
        mCurUninstallApp = mUninstallList.removeAt(0)
        sCurUninstallPkgName = mCurUninstallApp?.packageName
        // A DELETE intent with a package: URI opens the system uninstall confirmation. Its result,
        // whatever the outcome, comes back to onActivityResult under request code 100. A failure
        // to start is only printed, which leaves the queue waiting.
        val uri = Uri.parse("package:" + mCurUninstallApp?.packageName)
        val s = Intent("android.intent.action.DELETE", uri)
        try {
            startActivityForResult(s, 100)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * When no interstitial is shown, the pending removal toast appears right away.
     */
    private fun showAdOnResumeFuncDefault() {
        this.showInsertAd = showInterstitialAdDefaults(activity, "SoftwareManagement_Uninstall_Insert", false, 4)
        if (!this.showInsertAd) {
            showUnloadToast()
        }
    }

    /**
     * Only the first call after the flag is armed shows the toast, so the ad-loaded event and the
     * queue steps cannot show it twice.
     */
    private fun showUnloadToast() {
        if (this.isShowUnloadToast) {
            this.isShowUnloadToast = false
            ToastUtils.verifyStringResource(CleanR.string.App_removed)
        }
    }

    /**
     * Casts owner to AppManageFragment; any action other than 0 or 1 throws.
     */
    class ChooseOrUninstallClickListener(private val action: Int, private val owner: Any) : View.OnClickListener {
        override fun onClick(v: View) {
            val fragment = owner as AppManageFragment

            when (action) {
                0 -> {
                    val iv_choose_all = fragment.requireView().findViewById<AppCompatImageView>(R.id.iv_choose_all) ?: return
                    // The new state is the inverse of the icon's own selected flag, not of the
                    // counted selection. Every item gets that same value.
                    val fIsSelected = !iv_choose_all.isSelected
                    iv_choose_all.isSelected = fIsSelected
                    iv_choose_all.setImageResource(if (fIsSelected) CleanR.drawable.choose else CleanR.drawable.unchoose)
                    val list = fragment.mAdapter?.data
                    if (list != null) {
                        for (info in list) {
                            info.isSelected = fIsSelected
                        }
                    }
                    fragment.mAdapter?.notifyDataSetChanged()
                    fragment.updateChooseState()
                }
                1 -> {
                    fragment.mUninstallList.clear()
                    val data = fragment.mAdapter?.data
                    // Records the item count at press time, so a later rescan with fewer items
                    // arms the removal toast.
                    fragment.size = data?.size ?: 0
                    var totalSize = 0L
                    if (data != null) {
                        for (info in data) {
                            if (info.isSelected) {
                                fragment.mUninstallList.add(info)
                                totalSize += info.size
                            }
                        }
                    }
                    // Stores the summed bytes of all selected apps before the first delete screen
                    // opens. For example, 30 MB and 20 MB store 50 MB.
                    CacheWhiteListHelper.setUninstallSize(totalSize)
                    fragment.uninstall()
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Counts the selected items and sums their sizes. None selected shows the unchosen icon, all
     * selected the chosen icon, and otherwise the half icon. For example, 2 of 5 items of 30 MB
     * and 20 MB show the half icon and a "50 MB" label.
     */
    fun updateChooseState() {
        val data = mAdapter?.data
        val total_size = data?.size ?: 0
        var chooseCount = 0
        var chooseSize = 0L
        if (data != null) {
            for (info in data) {
                if (info.isSelected) {
                    chooseCount++
                    chooseSize += info.size
                }
            }
        }
        if (chooseCount == 0) {
            requireView().findViewById<AppCompatImageView>(R.id.iv_choose_all)?.setImageResource(CleanR.drawable.unchoose)
        } else if (chooseCount == total_size) {
            requireView().findViewById<AppCompatImageView>(R.id.iv_choose_all)?.setImageResource(CleanR.drawable.choose)
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.iv_choose_all)?.setImageResource(CleanR.drawable.svg_half_adopt)
        }
        val formatFileSize = FileSizeFormatter.convertStorageSize(chooseSize)
        requireView().findViewById<Button>(R.id.btn_uninstall)?.text = getString(
            CleanR.string.Softwaremanagement_uninstall,
            com.draverex.phonebooster.pro.util.CommonHelper.formatSizeValue(formatFileSize) + formatFileSize.unit
        )
        // The button is enabled only when the selected bytes exceed zero, so a selection whose
        // sizes sum to 0 still leaves it disabled.
        requireView().findViewById<Button?>(R.id.btn_uninstall)?.isEnabled = chooseSize > 0
    }

    /**
     * Stops any running icon load and releases the presenter when the fragment leaves its
     * activity.
     */
    override fun onDetach() {
        super.onDetach()
        val disposable = mDisposable
        if (disposable != null) {
            com.draverex.phonebooster.pro.util.CommonHelper.dispose(disposable)
        }
        mPresenter?.release()
    }

    /**
     * Returns the host activity's lifecycle transformer, which requires the host to be a
     * BaseActivity.
     */
    fun <T> bindUntilEvent(event: ActivityEvent): LifecycleTransformer<T> {
        return (activity as BaseActivity).bindToLifecycle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so that initData and onResume have a presenter to call.
        mPresenter = InstalledAppsPresenter(requireContext(), this)
    }

    /**
     * Every resume resets the shared scan manager to not running before loadData decides whether
     * to scan.
     */
    override fun onResume() {
        super.onResume()
        EventTracker.trackEvent("SoftManage_Uninstall_Show")
        val cleanScanManager = CleanScanManager.instance
        cleanScanManager.reset()
        cleanScanManager.setRunning(false)
        loadData()
    }

    /**
     * With missing permissions it only shows the dialog and leaves mHasScaned false, so the next
     * resume, for example after returning from settings, tries again. It scans when no scan has
     * finished or nothing is cached. Otherwise initData has already restored the list.
     */
    private fun loadData() {
        if (mHasScaned) {
            return
        }
        if (PermissionSettingsHelper.getMissingPermissions(this.context).size != 0) {
            requestPermission()
        } else if (mStatus == 0 || !AppManageCache.hasCachedAppList()) {
            mHasScaned = true
            mPresenter?.startScan()
        }
    }

    /**
     * Confirming dismisses the dialog and opens the usage access settings. After 500 ms it starts
     * the guide screen on top, if the activity is still alive.
     */
    private fun requestPermission() {
        val appUsePermissionDialog = AppUsePermissionDialog()
        appUsePermissionDialog.setOriginId(CleanR.string.PhoneBoost_AccessibilityPermission_Dialoge1)
        appUsePermissionDialog.confirmClick = {
            if (appUsePermissionDialog.isVisible) {
                appUsePermissionDialog.dismissAllowingStateLoss()
            }
            PermissionsHelper.openUsageAccessSettings(activity, 0)
            HandlerHelper.postDelayed(Runnable {
                activity?.let {
                    if (!it.isFinishing) {
                        GuideUsageActivity.start(it, 0)
                    }
                }
            }, 500)
        }
        if (!requireActivity().isFinishing) {
            appUsePermissionDialog.show(requireActivity().supportFragmentManager)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Runs after every delete screen, whether or not the app was removed. It deselects that app,
     * refreshes the summary, shifts the current package name to the last one, and advances the
     * queue.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (mCurUninstallApp != null) {
            mCurUninstallApp!!.isSelected = false
            try {
                mAdapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            updateChooseState()
        }
        sLastUninstallPkgName = sCurUninstallPkgName
        sCurUninstallPkgName = null
        uninstall()
    }

    /**
     * Restores the list from the cache only when a scan had completed before the state was saved.
     */
    override fun initData() {
        if (mStatus != 0 && AppManageCache.hasCachedAppList()) {
            mPresenter?.restoreFromCache()
        }
    }

    /**
     * Saves the status and lets the presenter cache its list, so that initData can restore both
     * after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("app_manage_status", mStatus)
        mPresenter?.saveToCache()
    }

    /**
     * Updates the total label, then redraws only the row holding this same AppInfo instance
     * (compared with ===). If no row holds it, nothing further happens.
     */
    override fun updateAppSize(appInfo: AppInfo?, totalBytes: Long) {
        if (activity?.isFinishing == true) {
            return
        }
        updateTotalSize(totalBytes)
        val data = mAdapter?.data
        if (data != null) {
            val size = data.size
            for (i in 0 until size) {
                if (appInfo === data[i]) {
                    try {
                        mAdapter?.notifyItemChanged(i)
                        return
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }
                }
            }
        }
    }

    /**
     * mStatus becomes 1 only when the results were applied, that is, when the activity was not
     * finishing.
     */
    override fun onScanInstalledCompleted(
        installedApps: List<AppInfo>?,
        totalBytes: Long,
        scannedAppIndex: Boolean,
        isShowLastTimeUsed: Boolean
    ) {
        if (onScanInstalledCompletedNotEvent(installedApps, totalBytes, isShowLastTimeUsed)) {
            return
        }
        mStatus = 1
    }

    /**
     * Returns true when the activity is finishing, which tells the caller to skip the status
     * change. Otherwise it hides the loading view, passes on the last-used flag and applies the
     * list.
     */
    private fun onScanInstalledCompletedNotEvent(
        installedApps: List<AppInfo?>?,
        totalBytes: Long,
        isShowLastTimeUsed: Boolean
    ): Boolean {
        if (activity?.isFinishing == true) {
            return true
        }
        requireView().findViewById<View?>(R.id.layout_loading)?.visibility = View.GONE
        mAdapter?.setIsShowLastTimeUsed(isShowLastTimeUsed)
        update(installedApps, totalBytes)
        return false
    }

    /**
     * Runs on the IO scheduler. It loads an icon for each non-null app whose weak icon reference
     * is missing or already cleared, then emits a single value and completes.
     */
    private class LoadIconsOnSubscribe(private val list: List<AppInfo?>) :
        ObservableOnSubscribe<Any> {

        override fun subscribe(emitter: ObservableEmitter<Any>) {
            for (info in list) {
                if (info != null && info.icon?.get() == null) {
                    info.icon = WeakReference(AppInstallReceiver.getAppIcon(info.packageName))
                }
            }
            emitter.onNext(true)
            emitter.onComplete()
        }
    }

    /**
     * Error consumer that drops the error without reporting it.
     */
    private object IgnoreErrorConsumer : Consumer<Any?> {
        override fun accept(obj: Any?) {
            var error: Throwable? = obj as Throwable
        }
    }

    private object NotifyErrorConsumer : Consumer<Any?> {
        override fun accept(obj: Any?) {
            var error: Throwable? = obj as Throwable
            error!!.message
        }
    }

    private object UpdateErrorConsumer : Consumer<Any?> {
        override fun accept(obj: Any?) {
            var error: Throwable? = obj as Throwable
            error!!.message
        }
    }

    /**
     * Posted 500 ms after the queue empties so that both package names are cleared together.
     */
    private object ClearPkgNamesRunnable : Runnable {
        override fun run() {
            sCurUninstallPkgName = null
            sLastUninstallPkgName = null
        }
    }

    /**
     * An empty or null list shows the empty layout. Otherwise the adapter receives the list only
     * once the icons have loaded, so the updateChooseState call below still reads the adapter's
     * previous data.
     */
    private fun update(appInfoList: List<AppInfo?>?, totalBytes: Long) {
        if (activity?.isFinishing == true) {
            return
        }
        val appList = appInfoList
        if (appList == null || appList.isEmpty()) {
            requireView().findViewById<View?>(R.id.layout_empty)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout?>(R.id.layout_content)?.visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout?>(R.id.layout_content)?.visibility = View.VISIBLE
            requireView().findViewById<View?>(R.id.layout_empty)?.visibility = View.GONE
            mDisposable = ObservableCreate(
                LoadIconsOnSubscribe(appList)
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer<Any> {
                    if (activity?.isFinishing == true) {
                        return@Consumer
                    }
                    mAdapter?.setNewData(appList)
                    // For example, 10 items recorded at press time and a new list of 9 set size to
                    // 9 and arm the toast. An equal size, or a size still 0, arms nothing.
                    if (size != 0 && size != appList.size) {
                        size = appList.size
                        isShowUnloadToast = true
                    }
                },
                UpdateErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer()
            )
        }
        updateTotalSize(totalBytes)
        // A non-empty list holds the ad row that the presenter inserts after the first app, so the
        // shown count is the list size minus one: 9 apps and the ad row show as 9, an empty list as 0.
        var size = appInfoList?.size ?: 0
        if (size > 0) {
            size--
        }
        requireView().findViewById<TextView?>(R.id.tv_count)?.text = getString(CleanR.string.Softwaremanagement_installed2, size.toString())
        updateChooseState()
    }

    /**
     * Formats the byte total as a value followed by its unit.
     */
    private fun updateTotalSize(totalBytes: Long) {
        val fileSize = FileSizeFormatter.convertStorageSize(totalBytes)
        requireView().findViewById<TextView?>(R.id.tv_size)?.text = com.draverex.phonebooster.pro.util.CommonHelper.formatSizeValue(fileSize) + fileSize.unit
    }
}
