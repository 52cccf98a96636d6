/*
 * Runs the large-file cleaning screen: it starts a scan through LargeFilePresenter, shows the
 * results in an expandable list, and lets the user select, delete, preview or whitelist files.
 * Data flows from the presenter back through the LargeFileView callbacks. updateTotalSize and
 * updateChooseSize refresh the header and the clean button, and onScanCompleted builds the list
 * adapter and wires its listeners. Those listeners route each selection to the presenter and then
 * post a refresh to the main handler. A FileDeletedEvent on the EventBus removes a matching item
 * from the list. mTotalSize, mChooseSize and mStatus survive recreation through the Bundle, while
 * useTime counts deletions and is recorded when the activity is destroyed.
 */
package com.draverex.phonebooster.pro.ui.largefile

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.pelrivik.ad.showInterstitial
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventQueue
import com.android.pelrivik.statistics.event.WhiteListAddEvent
import com.atn.smart.cleanmaster.R
import com.draverex.phonebooster.pro.command.CleanResultEvent
import com.draverex.phonebooster.pro.command.FileDeletedEvent
import com.draverex.phonebooster.pro.data.local.helper.TrashWhiteListInfoDaoHelper
import com.draverex.phonebooster.pro.data.model.TrashChild
import com.draverex.phonebooster.pro.data.model.TrashGroup
import com.draverex.phonebooster.pro.ui.clean.CleanManager
import com.draverex.phonebooster.pro.ui.clean.InconsistencyLinearLayoutManager
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.ui.dialog.WhiteListDialog
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.draverex.phonebooster.pro.ui.imageclean.ImageCleanCacheManager
import com.draverex.phonebooster.pro.ui.imageclean.TrashActivity
import com.draverex.phonebooster.pro.util.FeedbackCallback
import com.draverex.phonebooster.pro.util.FileTypeUtil
import com.draverex.phonebooster.pro.util.ServerSyncHelper
import com.draverex.phonebooster.pro.util.TodayUseFunctionUtils
import com.draverex.phonebooster.pro.util.ToastUtils
import com.draverex.phonebooster.pro.widget.FeedbackPopup
import com.draverex.phonebooster.pro.widget.FeedbackView
import com.pelrivik.android.base.ActivityStackManager
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.coustom.view.recycler.HFRecyclerAdapter
import com.pelrivik.android.base.coustom.view.adapter.expandable.HFNestedAdapterDivider
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.RequestCounter
import com.pelrivik.android.base.utils.SharedPrefs
import com.draverex.phonebooster.pro.util.CommonHelper
import ad.util.CommonUtils
import kotlinx.android.synthetic.main.activity_large_file_clean.*

/**
 * 大文件清理
 */
class LargeFileCleanActivity : BaseActivity(), LargeFileView, BigFileScanView.ScanOverListener, FeedbackPopup.OnSubmitListener, FeedbackCallback {
    // Set only by addTitleFeedback after the scan ends, so the refresh in onResume does nothing
    // until then.
    private var mFeedbackView: FeedbackView? = null
    // Saved under USE_STATUS; initView rebuilds the list from saved state only when the restored
    // value differs from -1.
    var mStatus = -1
    // Total and selected sizes in bytes, assigned in onScanCompleted and written to the Bundle so
    // a recreated activity can show the same figures.
    var mTotalSize: Long = 0
    var mChooseSize: Long = 0

    private var mPresenter: LargeFilePresenter? = null
    private var mHFAdapter: HFRecyclerAdapter? = null
    private var mExitDialog: CommonDialog? = null
    // Adapter refreshes are posted here so they run in a later main-thread message, outside the
    // click or bind callback that triggered them.
    private val mHandler = Handler(Looper.getMainLooper())
    private var mFeedbackPop: FeedbackPopup? = null
    private var mExpandAdapter: LargeFileCleanExpandAdapter? = null

    // Bundle key for mStatus; the two sizes use their own literal keys.
    val USE_STATUS = "USE_STATUS_ASASA"

    // Counts deletions for usage stats: onCleanClick adds one when the reminder is switched off,
    // and deleteSize adds the presenter's count. onDestroy records the total only when it is above
    // zero.
    var useTime: Int = 0

    // The adapter's group list is parked in groups rather than the Bundle, and only the status and
    // two sizes go into outState; initView reads both back.
    override fun onSaveInstanceState(outState: Bundle) {
        mExpandAdapter?.getDataGroup()?.let {
            groups = it
        }

        outState.putInt(USE_STATUS, mStatus)
        outState.putLong("mTotalSize", mTotalSize)
        outState.putLong("mChooseSize", mChooseSize)
        super.onSaveInstanceState(outState)
    }

    // Every later mPresenter call depends on this assignment having run.
    override fun injectorCompontent() {
        mPresenter = LargeFilePresenter(this, this)
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_large_file_clean
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Logs the scan screen view and clears the first-visit flag, so the next visit is no
        // longer treated as the first.
        onClickEvent("BigFileClean_Scan_Show")
        SharedPrefs.getInstance().putBoolean("is_first_to_largefile_clean", false)
        addStatusBar()
        setSubPageTitle(R.string.Largefile_title)
        goneTopShadow()
        changeStatusBarNinghtMode(this)
        (layout_empty?.findViewById<View>(R.id.tv_empty) as TextView).setText(R.string.PictureCleanup_None)
        
        // mHFAdapter starts out empty; the real list adapter is plugged in later by
        // onScanCompleted through setAdapter.
        val linearLayoutManager = InconsistencyLinearLayoutManager(this)
        recycler_view?.layoutManager = linearLayoutManager
        
        val divider = HFNestedAdapterDivider(this, RecyclerView.VERTICAL)
        divider.setDividerBetweenGroup(ContextCompat.getDrawable(this, R.drawable.h_divider_between_group))
        recycler_view?.addItemDecoration(divider)
        
        mHFAdapter = HFRecyclerAdapter()
        recycler_view?.adapter = mHFAdapter
        
        // Restore path: with a saved status other than -1, the sizes are reloaded and the parked
        // groups are handed to the presenter. onScanCompleted then rebuilds the list without a new
        // scan, and the parked list is cleared and dropped so a later recreation cannot reuse it.
        // Any failure is swallowed, leaving the screen as it was.
        if (savedInstanceState != null) {
            mStatus = savedInstanceState.getInt(USE_STATUS)
            if (mStatus != -1) {
                mChooseSize = savedInstanceState.getLong("mChooseSize")
                mTotalSize = savedInstanceState.getLong("mTotalSize")

                // Safely restore data
                try {
                    val savedGroups = groups
                    if (CommonUtils.isNotEmpty(savedGroups)) {
                        mPresenter?.restoreData(savedGroups!!)
                        onScanCompleted(mTotalSize, mChooseSize)
                        savedGroups?.clear()
                        groups = null
                    }
                } catch (e: Throwable) {
                }
            }
        }
    }

    override fun initListener() {
        // ClickGuard drops rapid repeat taps so one press opens only one delete flow.
        btn_clean?.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            onCleanClick()
        }

        // Bound to the lifecycle, so the subscription ends with the activity. For a deleted path,
        // the first group holding a child with that path is updated. The child is deselected first
        // so the chosen size drops, then its size is subtracted from both the group and the
        // presenter totals. It is then removed and the list refreshed, so a 500 MB total with a
        // 120 MB child deleted shows 380 MB. updateUI is false, so reaching zero shows the empty
        // layout instead of closing.
        EventBus.getDefault().toFlowable(FileDeletedEvent::class.java).compose(bindToLifecycle())
            .subscribe({ cleanCmd ->
                if (mPresenter != null && cleanCmd.path != null) {
                    mExpandAdapter?.dataGroup?.takeIf { it.isNotEmpty() }?.let { groups ->
                        groups.forEach { group ->
                            val child = group.childList.find { it.path == cleanCmd.path }
                            if (child != null) {
                                if (child.isSelect) mPresenter?.setChildSelected(false, group, child)
                                group.totalSize -= child.size
                                mPresenter!!.totalSize -= child.size
                                group.childList.remove(child)
                                try {
                                    mExpandAdapter?.notifyDataSetChanged()
                                } catch (ex: Exception) {
                                }
                                updateTotalSize(mPresenter!!.totalSize, false)
                                ImageCleanCacheManager.removePathFromResult(child.path)
                                sendRecommendDataCommand(child.size, 1)
                                // Stops after the first match, so a path appearing twice is
                                // removed only once per event.
                                return@subscribe
                            }
                        }
                    }
                }
            }, { throwable ->
                throwable.message
            })
    }

    // With "no longer remind" set, the confirmation is skipped and the presenter's delete dialog
    // opens directly. Otherwise the confirm dialog's click leads to the same call, and no dialog
    // is shown while finishing.
    private fun onCleanClick() {
        if (SharedPrefs.getInstance().getBoolean("large_file_delete_no_longer_remind", false)) {
            useTime += 1
            mPresenter?.showDeleteDialog()
        } else if (!isFinishing) {
            LargeFileDeleteConfirmDialog(this, com.pelrivik.android.base.common.dialog.CommonDialog.OnDialogClickListener { mPresenter?.showDeleteDialog() }).show()
        }
    }

    // Registers this activity as the scan listener before starting the scan, so onScanOver reaches
    // it.
    override fun initData() {
        SharedPrefs.getInstance().putLong("open_time_large_file", System.currentTimeMillis())
        SharedPrefs.getInstance().putBoolean("file_cache_is_background", false)
        scan_view?.setListener(this)
        mPresenter?.startScan()
    }

    override fun getBaseActivity(): BaseActivity = this

    override fun showError() {
    }

    // The percent value is ignored; any progress update ends the scan animation.
    override fun updateScanPercent(percent: Float) {
        scan_view?.finishScan()
    }

    // Saves the size to prefs and shows it split into number and unit. With updateUI true, a size
    // of zero or less finishes the activity and any other size posts a full refresh. With updateUI
    // false, only the empty and content layouts are toggled, so onScanCompleted with 0 bytes shows
    // the empty layout.
    override fun updateTotalSize(size: Long, updateUI: Boolean) {
        SharedPrefs.getInstance().putLong("large_file_size", size)
        val chooseSize = FileSizeFormatter.formatSize(size)
        trash_size?.setText(CommonHelper.formatSizeValue(chooseSize))
        trash_size_type?.setText(chooseSize.unit)
        if (updateUI) {
            if (size <= 0L) {
                finish()
            } else {
                mHandler.post {
                    if (isFinishingOrDestroyed) {
                        return@post
                    }
                    try {
                        mExpandAdapter?.notifyDataSetChanged()
                    } catch (e: Exception) {
                    }
                }
            }
        } else if (size <= 0L) {
            layout_empty?.visibility = View.VISIBLE
            layout_content?.visibility = View.GONE
        } else {
            layout_empty?.visibility = View.GONE
            layout_content?.visibility = View.VISIBLE
        }
    }

    // The label joins the clean text with the formatted size inside full-width parentheses, and a
    // formatting failure leaves the old label in place. The button is enabled only when more than
    // zero bytes are selected.
    override fun updateChooseSize(choosedSize: Long) {
        try {
            val chooseSize = FileSizeFormatter.formatSize(choosedSize)
            btn_clean?.let {
                it.text = String.format("%s（%s）", getString(R.string.Home_Ball_ButtonClean), CommonHelper.formatSizeValue(chooseSize) + chooseSize.unit)
            }
        } catch (e: Throwable) {
        }
        if (choosedSize > 0) {
            btn_clean?.isClickable = true
            btn_clean?.isEnabled = true
        } else {
            btn_clean?.isClickable = false
            btn_clean?.isEnabled = false
        }
    }

    // Adds the presenter's deletion count to the usage counter.
    override fun deleteSize(deleteCount: Int) {
        useTime += deleteCount
    }

    // Called by the presenter after a scan and by initView on restore. Each call builds a fresh
    // adapter over the presenter's current groups.
    override fun onScanCompleted(size: Long, choosedSize: Long) {
        mTotalSize = size
        mChooseSize = choosedSize
        updateTotalSize(mTotalSize, false)
        updateChooseSize(mChooseSize)
        mExpandAdapter = LargeFileCleanExpandAdapter()
        mExpandAdapter?.setDataGroup(mPresenter?.groups)
        // The presenter updates selection first. The posted refresh then redraws only that group,
        // and only if its index is still below the current group count, since groups can shrink
        // before the post runs.
        mExpandAdapter?.setOnGroupCheckListener { groupIndex, checked, group ->
            mPresenter?.setGroupSelected(checked, group)
            mHandler.post {
                if (isFinishingOrDestroyed) {
                    return@post
                }
                try {
                    val dataGroups = mExpandAdapter?.getDataGroup()
                    val groupCount = if (mExpandAdapter != null && dataGroups != null) dataGroups.size else 0
                    if (groupCount > groupIndex) {
                        mExpandAdapter?.notifyGroupChanged(groupIndex)
                    }
                } catch (e: Exception) {
                }
            }
        }
        // Same flow for a single child; the presenter call needs both group and child to be
        // non-null.
        mExpandAdapter?.setOnChildCheckListener { groupIndex, childIndex, checked, group, child ->
            mPresenter?.setChildSelected(checked, group!!, child!!)
            mHandler.post {
                if (isFinishingOrDestroyed) {
                    return@post
                }
                try {
                    val dataGroups = mExpandAdapter?.getDataGroup()
                    val groupCount = if (mExpandAdapter != null && dataGroups != null) dataGroups.size else 0
                    if (groupCount > groupIndex) {
                        mExpandAdapter?.notifyGroupChanged(groupIndex)
                    }
                } catch (e: Exception) {
                }
            }
        }
        // A trashType 9 child opens the video viewer only when FileTypeUtil reports a video file;
        // other type 9 files do nothing on click. A trashType 8 child opens the photo browser, and
        // any other child opens the whitelist dialog.
        mExpandAdapter?.setOnChildClickListener { groupPosition, childPosition, isLastChild, group, child ->
            if (child != null && child.trashType == 9) {
                if (FileTypeUtil.isVideoFile(child.path)) {
                    val intent = Intent(this@LargeFileCleanActivity, LargeFileVideoViewActivity::class.java)
                    intent.putExtra("path", child.path)
                    intent.putExtra("trashType", child.trashType)
                    intent.putExtra("from", 0)
                    startActivity(intent)
                    showInterstitial(this@LargeFileCleanActivity, "Pic_Detail_Insert", false, 4)
                }
            } else if (child != null && child.trashType == 8) {
                // The paths are collected in childList order, so childPosition, passed as
                // currentPosition, points at the tapped photo in PhotoBrowseActivity.photoList.
                val pathList = ArrayList<String>()
                val childList = group?.childList
                if (childList != null) {
                    for (trashChild in childList) {
                        pathList.add(trashChild.path)
                    }
                }
                PhotoBrowseActivity.photoList = pathList
                val intent = Intent(this@LargeFileCleanActivity, PhotoBrowseActivity::class.java)
                intent.putExtra("currentPosition", childPosition)
                startActivity(intent)
                showInterstitial(this@LargeFileCleanActivity, "Pic_Detail_Insert", false, 4)
            } else {
                // When the dialog closes, the dismiss listener acts only if
                // whiteListDialog.checked is still true. In that case it whitelists the child and
                // removes it from the list without deleting it. Confirming while unchecked instead
                // goes through onRemoved with true.
                val commonDialog = CommonDialog()
                val whiteListDialog = WhiteListDialog(this@LargeFileCleanActivity)
                whiteListDialog.trashItem = child
                commonDialog.setOnDismissListener(DialogInterface.OnDismissListener {
                    if (!whiteListDialog.checked) {
                        return@OnDismissListener
                    }
                    if (child != null) {
                        addWhiteList(child)
                    }
                    if (group != null && child != null) {
                        onRemoved(groupPosition, childPosition, group, child, false)
                    }
                })
                // The add-to-whitelist click is handled by WhitelistConfirmClickListener, which
                // sets checked and so decides what the dismiss listener does.
                whiteListDialog.showSingleFile(WhitelistConfirmClickListener(whiteListDialog, commonDialog))
                commonDialog.setTitle(child?.name ?: "")
                    .setConfirm(R.string.whitelist_Clean)
                    .setContentView(whiteListDialog.dialogView)
                    .setOnBtnCallBack(object : CommonDialog.CommonDialogCallBack {
                        override fun onConfirm(intValue: Int?) {
                            if (!whiteListDialog.checked && group != null && child != null) {
                                onRemoved(groupPosition, childPosition, group, child, true)
                            }
                        }

                        override fun onCancel(intValue: Int?) {
                        }
                    })
                if (!isFinishingOrDestroyed) {
                    commonDialog.show(supportFragmentManager)
                }
            }
        }
        // Wraps the new list adapter in the header/footer adapter, refreshes it and shows every
        // group collapsed.
        mHFAdapter?.setAdapter(mExpandAdapter)
        mHFAdapter?.notifyDataSetChanged()
        mExpandAdapter?.collapseAllGroup()
    }

    // A selected child is deselected first so the chosen size stays correct. With
    // hasMove2WhiteList true (the dialog's confirm button), the child counts as cleaned and the
    // presenter removes the file. With false (the whitelist dismiss path), only the list item is
    // removed. Both paths drop the path from the image clean cache.
    private fun onRemoved(
        groupPosition: Int, childPosition: Int,
        group: TrashGroup, child: TrashChild, hasMove2WhiteList: Boolean
    ) {
        if (child.isSelect) {
            mPresenter?.setChildSelected(false, group, child)
        }
        if (hasMove2WhiteList) {
            sendRecommendDataCommand(child.size, 1)
            mPresenter?.removeFile(child.path)
        } else {
            mPresenter?.removeItem(child.path)
        }
        ImageCleanCacheManager.removePathFromResult(child.path)
    }

    // Add-to-whitelist click: sets checked and switches the dialog to a single Complete button.
    // Its remove option undoes this, restoring the add button, both buttons and checked false.
    // Whatever checked holds at dismiss decides whether the file is whitelisted.
    private class WhitelistConfirmClickListener(
        private val whiteListDialog: WhiteListDialog,
        private val commonDialog: CommonDialog
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            whiteListDialog.checked = true
            whiteListDialog.showRemoveOption(View.OnClickListener {
                whiteListDialog.showAddButton()
                commonDialog.showTwoButton()
                whiteListDialog.checked = false
            })
            commonDialog.showSoleButton(R.string.whitelist_Complete)
        }
    }

    // On scan end, an interstitial is shown when in the foreground and the request counter is
    // released. The result view is then logged, the title recoloured and the feedback and trash
    // icons added.
    override fun onScanOver() {
        showInsertAdForeground { showAdOnResumeFuncOne() }
        
        RequestCounter.release()
        
        onClickEvent("BigFileClean_ScanResult_Show")
        setTitleStatus()
        addTitleFeedback()
    }

    // Switches the status bar and title bar to the result colour, with white back icon and title.
    private fun setTitleStatus() {
        setStatusBarBackgroundColor(R.color.home_blue_start)
        setTitleBarBackgroundColorResource(R.color.home_blue_start)

        mPTitleBarView?.setPageLeftBackDrawable(this, R.drawable.ic_return_white)
        mPTitleBarView?.setTitleColor(ContextCompat.getColor(this, R.color.white))
    }

    // Stops the scan animation and hides the scan view.
    fun cancelScanAnimation() {
        scan_view?.finishScan()
        scan_view?.visibility = View.GONE
    }

    private fun showAdOnResumeFuncOne() {
        showInterstitial(
            this,
            "BigFileClean_Scan_Insert",
            false,
            4
        )
    }

    // Inflates the right-side title icons. Feedback opens the reason popup, and the trash icon
    // opens TrashActivity with request code 11; both ignore fast repeat taps.
    private fun addTitleFeedback() {
        val view = View.inflate(this, R.layout.view_largefile_titleright, null)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mPTitleBarView?.rightParentView?.addView(view, params)
        mFeedbackView = view.findViewById(R.id.feedback)
        mFeedbackView?.setWhiteIcon()
        mFeedbackView?.setOnClickListener(View.OnClickListener { v ->
            if (ClickGuard.isFastClick()) return@OnClickListener
            clickFeedback()
        })
        view.findViewById<View>(R.id.iv_trash).setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            startActivityForResult(Intent(this, TrashActivity::class.java), 11)
        }
    }

    // Clears the badge count, then builds the popup once with four reason strings and reuses it on
    // later taps, so selected reasons persist until a successful submit resets them.
    private fun clickFeedback() {
        mFeedbackView?.setCountNull()
        if (mFeedbackPop == null) {
            val ss = arrayOf(
                getString(R.string.BigFiles_ScanResult_Content1),
                getString(R.string.BigFiles_ScanResult_Content2),
                getString(R.string.JunkFiles_ScanResult_Content4),
                getString(R.string.BigFiles_ScanResult_Content3)
            )
            mFeedbackPop = FeedbackPopup(this, ss, this)
        }
        if (!isFinishing) {
            mFeedbackPop?.show()
        }
    }

    // Submits the chosen reasons tagged "LargeFileClean" with this activity as callback, so one of
    // the start, fail or success callbacks below follows.
    override fun onBtnClick(type: ArrayList<String>?) {
        ServerSyncHelper.submitFeedback(this, null, null, "LargeFileClean", type, null, this)
    }

    override fun onFeedbackStart() {
        showLoading()
    }

    // Failure closes the popup but keeps the selection, while success clears it before closing.
    override fun onFeedbackFail() {
        dismissLoading()
        mFeedbackPop?.dismiss()
        ToastUtils.showFeedbackFailure(this)
    }

    override fun onFeedbackSuccess() {
        dismissLoading()
        mFeedbackPop?.resetSelection()
        mFeedbackPop?.dismiss()
        ToastUtils.showFeedbackSuccess(this)
    }

    // Scan animations pause while the screen is hidden and resume on return, when the feedback
    // badge is also refreshed.
    override fun onPause() {
        super.onPause()
        scan_view?.pauseAnimations()
    }

    override fun onResume() {
        super.onResume()
        scan_view?.resumeAnimations()
        mFeedbackView?.refresh()
    }

    // Cleanup runs only when finishing or destroyed, so ordinary backgrounding keeps the presenter
    // and popup. Errors are swallowed so the remaining steps never reach the caller.
    override fun onStop() {
        super.onStop()
        if (isFinishingOrDestroyed) {
            try {
                mPresenter?.onDestroy()
                mFeedbackPop?.dismiss()
                mFeedbackPop = null
                scan_view?.releaseResources()
                CommonHelper.dismissActivityDialogs(this, mExitDialog)
            } catch (e: Throwable) {
            }
        }
    }

    // Usage is recorded once, and only when at least one deletion was counted.
    override fun onDestroy() {
        super.onDestroy()
        if (useTime > 0) {
            TodayUseFunctionUtils.recordUsage(useTime.toLong(), TodayUseFunctionUtils.UseFunction.BigFile, false)
        }
    }

    // Back never calls super; it always goes through showExitDialog.
    override fun onBackPressed() {
        showExitDialog()
    }

    private fun cancelAnimAndRemoveListeners() {
        scan_view?.cancelAnimations()
    }

    // During a scan, a confirmation dialog is built once and reused. If MainActivity is not in the
    // stack, confirming opens it and finishes this screen after 300 ms; otherwise this screen
    // finishes at once. When not scanning, it finishes directly.
    private fun showExitDialog() {
        if (mPresenter?.isScanning() == true) {
            if (mExitDialog == null) {
                mExitDialog = CommonDialog()
                    .setContent(R.string.InterruptScanCheckContent)
                    .setConfirm(R.string.InterruptScan)
                    .setCanceledOnTouchOutside(true)
                mExitDialog?.setOnBtnCallBack(object : CommonDialog.CommonDialogCallBack {
                    override fun onConfirm(intValue: Int?) {
                        if (!ActivityStackManager.getInstance().isActivityExist(MainActivity::class.java.name)) {
                            cancelAnimAndRemoveListeners()
                            startActivity(MainActivity::class.java)
                            HandlerHelper.postDelayed({
                                if (!isFinishingOrDestroyed) {
                                    finish()
                                }
                            }, 300)
                        } else {
                            cancelAnimAndRemoveListeners()
                            finish()
                        }
                    }

                    override fun onCancel(intValue: Int?) {
                    }
                })
            }
            if (!isFinishing) {
                mExitDialog?.show(supportFragmentManager, "")
            }
        } else {
            cancelAnimAndRemoveListeners()
            finish()
        }
    }

    // For trashType 1, every detail is added to the whitelist and tracked; otherwise the child
    // itself is. The count reported is 1 when the child has a path, else the size of its file
    // list. The paths removed from CleanManager are deduplicated, so a file list [a, b, a] yields
    // [a, b].
    private fun addWhiteList(trashChild: TrashChild) {
        if (trashChild.trashType == 1) {
            for (detail in trashChild.getDetails()) {
                TrashWhiteListInfoDaoHelper.getInstance().add(detail)
                EventQueue.track(WhiteListAddEvent(detail.getPackageName(), detail.getPath()))
            }
        } else {
            TrashWhiteListInfoDaoHelper.getInstance().add(trashChild)
            EventQueue.track(WhiteListAddEvent(trashChild.getPackageName(), trashChild.path))
        }
        sendRecommendDataCommand(trashChild.size, if (!TextUtils.isEmpty(trashChild.path)) {
            1
        } else {
            trashChild.getFileList().size
        })

        val pathList = ArrayList<String>()
        if (trashChild.trashType == 1) {
            for (path in trashChild.getFileList()) {
                if (!pathList.contains(path)) {
                    pathList.add(path)
                }
            }
        } else {
            if (!pathList.contains(trashChild.path)) {
                pathList.add(trashChild.path)
            }
        }
        CleanManager.getInstance().removeTrashItems(pathList, false)
    }

    // Posts a CleanResultEvent with a fixed first argument of 1 and the given size and file count;
    // the whitelist, deletion and removal paths all report through this.
    private fun sendRecommendDataCommand(cleanSize: Long, cleanNum: Int) {
        EventBus.getDefault().post(CleanResultEvent(1, cleanSize, cleanNum))
    }
}
