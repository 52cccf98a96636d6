/*
 * Drives a screen that finds APK files, shows them grouped in an expandable list, and lets the
 * user select and delete them or open one in a detail dialog. Every resume checks storage access:
 * it asks for the permission or starts a scan through AppManagePresenter. The presenter reports
 * back through the ApkScanContract callbacks, and those callbacks fill or refresh ApkExpandAdapter
 * and the delete button label. mStatus becomes 1 after a completed scan and is kept in the saved
 * state. When it is 1 and AppManageCache holds groups, initData reloads from the cache instead of
 * scanning again.
 */
package com.draverex.phonebooster.pro.ui.appmanage

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.skyunion.ad.event.AdFailEvent
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.BaseFragment
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.data.model.ApkInfo
import com.draverex.phonebooster.pro.data.model.TrashChild
import com.draverex.phonebooster.pro.data.model.TrashGroup
import com.draverex.phonebooster.pro.util.AdFrequencyUtil
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.common.dialog.CommonDialog
import ad.util.CommonUtils
import com.pelrivik.android.base.coustom.view.adapter.expandable.NestedAdapterDivider
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.schedulers.Schedulers

class ApkManageFragment : BaseFragment(), ApkScanContract {

    /**
     * Main-thread handler for the delayed permission-flag resets and the deferred adapter
     * refreshes after a checkbox change.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Set before the first startScan so the scan runs at most once per fragment instance, although
     * onResume reaches onApplyingForPermissionSuccess on every resume.
     */
    private var mHasScan = false
    /**
     * True while a permission request is pending, so onResume does not ask again.
     */
    private var mIsApplyingForPermission = false
    /**
     * 0 until onScanCompleted succeeds, then 1; restored in initView from the saved state.
     */
    private var mStatus = 0
    private var mApkAdapter: ApkExpandAdapter? = null
    private var showAd = false

    var mPresenter: AppManagePresenter? = null

    override fun getCreateViewLayoutId(): Int {
        return com.atn.smart.cleanmaster.R.layout.fragment_apk_manage
    }

    override fun getBaseActivity(): BaseActivity {
        return activity as BaseActivity
    }

    override fun initData() {
        // A restored fragment with status 1 and cached groups reuses them. Otherwise a scan starts
        // only when storage access is already granted; onResume asks for the permission when it is
        // missing.
        if (mStatus != 0 && AppManageCache.hasCachedTrashGroups()) {
            mPresenter?.loadFromCache()
        } else {
            mPresenter?.run {
                if (PermissionHelper.hasStorageAccess()) {
                    onApplyingForPermissionSuccess()
                }
            }
        }
    }

    override fun initListener() {
        // The subscription is bound to the fragment lifecycle and delivers on the main thread, so
        // the adapter is touched from the UI thread only.
        EventBus.getInstance().toFlowable(AdFailEvent::class.java)
            .compose(bindToLifecycle<AdFailEvent>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<AdFailEvent> { command ->
                if (activity == null || activity!!.isFinishing) {
                    return@Consumer
                }
                // Stops early when AdFrequencyUtil.isInvalid reports true for this fragment.
                if (AdFrequencyUtil.isInvalid(this)) {
                    return@Consumer
                }
                // Only a failed smart-template ad redraws the list, so the rows can drop the ad
                // slot.
                if (command.isSmartTemplate) {
                    try {
                        mApkAdapter?.notifyDataSetChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, ErrorConsumer, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)
        requireView().findViewById<Button?>(R.id.btn_delete)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onDeleteClick()
            }
        })
    }

    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        hideTitleBar()
        hideStatusBar()
        // Restores the status saved by onSaveInstanceState; without saved state it stays 0.
        if (null != savedInstanceState) {
            mStatus = savedInstanceState.getInt(APK_MANAGE_STATUS, 0)
        }

        requireView().findViewById<TextView?>(R.id.tv_empty)?.setText(com.atn.smart.cleanmaster.R.string.Softwaremanagement_Noapk)
        val linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView?>(R.id.recycler_view)?.layoutManager = linearLayoutManager
        val divider = NestedAdapterDivider(context, 1)
        divider.setDividerBetweenGroup(
            ContextCompat.getDrawable(
                requireContext(),
                com.atn.smart.cleanmaster.R.drawable.h_divider_between_group
            )
        )
        requireView().findViewById<RecyclerView?>(R.id.recycler_view)?.addItemDecoration(divider)
        // The delete button starts with a zero-size label and disabled, until the presenter
        // reports a selection.
        updateChooseSize(0L)
    }

    /**
     * The flag is cleared 300 ms later rather than at once, so a resume that follows right after
     * the permission result does not ask again.
     */
    fun onApplyingForPermissionFailed() {
        mHandler.postDelayed(object : Runnable{
            override fun run() {
                mIsApplyingForPermission = false
            }
        }, 300)
    }

    fun onApplyingForPermissionSuccess() {
        mHandler.postDelayed(object : Runnable{
            override fun run() {
                mIsApplyingForPermission = false
            }
        }, 300)
        // Clears the permission flag the same way as the failure path, then starts the scan only
        // the first time.
        if (!mHasScan) {
            mHasScan = true
            mPresenter?.startScan()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created here so it exists before initData and onResume use it.
        mPresenter = AppManagePresenter(context, this)
    }

    fun onDeleteClick() {
        // The confirmation dialog is skipped only when it was shown before and the
        // no-longer-remind flag is true; that flag defaults to true when absent. On first use the
        // shown flag defaults to false, so the dialog appears, and confirming it opens the
        // presenter's delete dialog.
        if (SharedPrefs.getInstance().getBoolean("uninstall_apk_delete_has_show_confirm", false) &&
            SharedPrefs.getInstance().getBoolean("uninstall_apk_delete_no_longer_remind", true)) {
            mPresenter?.showDeleteDialog()
        } else {
            if (activity != null && !activity!!.isFinishing) {
                DeleteConfirmDialog(context, object : CommonDialog.OnConfirmListener{
                    override fun onConfirm(v: View?) {
                        mPresenter?.showDeleteDialog()
                    }
                }).show()
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        EventTracker.trackEvent("SoftManage_Apk_Show")
        // The check runs on every resume, so storage access granted outside the app is picked up
        // when the user returns.
        if (!mIsApplyingForPermission) {
            mPresenter?.let {
                if (!PermissionHelper.hasStorageAccess()) {
                    mIsApplyingForPermission = true
                    it.requestPermission(getBaseActivity().rationaleListener)
                } else {
                    onApplyingForPermissionSuccess()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(APK_MANAGE_STATUS, mStatus)
        // Besides the status, the presenter stores its groups in the cache that initData reads
        // after re-creation.
        mPresenter?.saveToCache()
    }

    override fun onScanCompleted(groupList: List<TrashGroup>, usedSize: Int, totalSize: Int) {
        // When the fragment is detached or its activity is finishing, the status stays 0, so a
        // re-created fragment scans again instead of using the cache.
        if (onScanCompletedNotEvent(groupList)) {
            return
        }
        mStatus = 1
    }

    // Returns true when the fragment can no longer show the scan result.
    private fun onScanCompletedNotEvent(groupList: List<TrashGroup>): Boolean {
        // Guards the requireView calls below, which need an attached fragment with a view.
        if (context == null || activity == null || activity!!.isFinishing) {
            return true
        }
        requireView().findViewById<LinearLayout?>(R.id.layout_loading)?.visibility = View.GONE
        update(groupList)
        return false
    }

    override fun showError() {}

    override fun onStop() {
        super.onStop()
        // The scan is cancelled only when the activity is finishing; a plain stop of a visible
        // screen keeps it running.
        if (activity != null && activity!!.isFinishing) {
            mPresenter?.cancelScan()
        }
    }

    override fun update(groupList: List<TrashGroup>) {
        // An empty list shows the empty layout and hides the content.
        if (!groupList.isEmpty()) {
            requireView().findViewById<LinearLayout?>(R.id.layout_content)?.visibility = View.VISIBLE
            requireView().findViewById<View?>(R.id.layout_empty)?.visibility = View.GONE

            // The adapter and its listeners are built on the first non-empty result only. Later
            // calls just redraw the rows the adapter already holds.
            if (mApkAdapter == null) {
                mApkAdapter = ApkExpandAdapter()
                mApkAdapter?.setOnGroupCheckListener(object : ApkGroupItemViewHolder.OnGroupCheckListener{
                    override fun onGroupCheck(groupPosition: Int, isChecked: Boolean, group: TrashGroup?) {
                        // The presenter updates the selection first. The redraw is then posted, so
                        // it runs after the current click handling instead of inside it.
                        mPresenter?.onGroupSelected(isChecked, group)
                        mHandler.post(object : Runnable{
                            override fun run() {
                                if (activity == null || activity!!.isFinishing) {
                                    return
                                }
                                try {
                                    mApkAdapter?.notifyGroupChanged(groupPosition)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        })
                    }
                })
                mApkAdapter?.setOnChildCheckListener(object : ApkChildItemViewHolder.OnChildCheckListener{
                    override fun onChildCheck(groupPosition: Int, childPosition: Int, isChecked: Boolean, group: TrashGroup?, child: TrashChild?) {
                        mPresenter?.onChildSelected(isChecked, group, child)
                        mHandler.post(object : Runnable{
                            override fun run() {
                                if (activity == null || activity!!.isFinishing) {
                                    return
                                }
                                try {
                                    mApkAdapter?.notifyGroupChanged(groupPosition)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        })
                    }
                })
                // Tapping an APK row opens its detail dialog through ChildClickListener.
                mApkAdapter?.setOnChildClickListener(ChildClickListener(this))
                mApkAdapter?.setDataGroup(groupList)
                requireView().findViewById<RecyclerView?>(R.id.recycler_view)?.adapter = mApkAdapter
                // Collapses every group and then opens only the first, so the list opens with
                // group 0 expanded.
                mApkAdapter?.collapseAllGroup()
                if (!groupList.isEmpty()) {
                    mApkAdapter?.expandGroup(0)
                }
            } else {
                try {
                    mApkAdapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            requireView().findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout?>(R.id.layout_content)?.visibility = View.GONE
        }
    }

    /**
     * Redraws all rows, for example after an ad change; a RecyclerView exception is caught and
     * printed.
     */
    fun updateAd() {
        try {
            mApkAdapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun updateChooseSize(chooseSize: Long) {
        // The label combines the formatted value and its unit. At 0 bytes the button is disabled,
        // and any positive size enables it.
        val chooseSizeBean = FileSizeFormatter.format(chooseSize)
        requireView().findViewById<Button?>(R.id.btn_delete)?.text = getString(com.atn.smart.cleanmaster.R.string.Softwaremanagement_delete, CommonHelper.formatSizeValue(chooseSizeBean) + chooseSizeBean.unit)
        requireView().findViewById<Button?>(R.id.btn_delete)?.isEnabled = chooseSize > 0
    }

    /**
     * Error handler for the ad-failure subscription; it only reads the message of the throwable.
     */
    object ErrorConsumer:Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.message
        }
    }

    companion object {
        /**
         * Bundle key under which mStatus is saved.
         */
        private const val APK_MANAGE_STATUS = "apk_manage_status"
    }

    private fun showAdOnResumeFuncDefault() {
        // Stores the result of showInterstitialAdDefaults for the delete-APK interstitial
        // placement in showAd.
        showAd = showInterstitialAdDefaults(activity, "SoftwareManagement_DeletAPK_Insert", false, 4)
    }

    /**
     * Holds the fragment and checks its activity on every tap, because the dialog needs a live
     * context.
     */
    private class ChildClickListener(val fragment: ApkManageFragment) : ApkChildItemViewHolder.OnChildClickListener {

        override fun onChildClick(info: ApkInfo?) {
            // Does nothing for a null item or when the activity is gone or finishing.
            if (fragment.activity == null || fragment.activity!!.isFinishing || info == null) {
                return
            }
            ApkDetailDialog(fragment.context, info, DeleteConfirmListener(info, this)).show()
        }

        private class DeleteConfirmListener(val info: ApkInfo, val outer: ChildClickListener) : CommonDialog.OnButtonClickListener {
            // The view button of an APK that is not installed opens the system installer on it.
            override fun onButtonClick(v: View?) {
                // Returns when the fragment no longer has a context; a failure to start the
                // installer is caught and printed.
                val ctx = outer.fragment.context ?: return
                try {
                    ctx.startActivity(CommonUtils.openFileIntent(ctx, java.io.File(info.path), "apk"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun showInterstitialAd() {
        // Hands the interstitial display to showInsertAdForeground and passes the default display
        // as its callback.
        showInsertAdForeground {
            showAdOnResumeFuncDefault()
        }
    }

}
