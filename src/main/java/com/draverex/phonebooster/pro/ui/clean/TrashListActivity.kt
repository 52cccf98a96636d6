/*
 * Runs the junk-file screen: it shows per-category scan progress, then swaps to an expandable list
 * of junk groups that the user can select, remove or clean, and finally leaves through an ad and
 * the result page. initView and initData set the flags mIsAgain and mIs3Second, and those flags
 * pick the path: a resumed scan, a timed three-second mode that posts ScanStepRunnable steps, or a
 * normal scan that starts after the storage permission request. The presenter drives the screen
 * back through the CleanView callbacks (notifyFuncStatus, the scanXCompleted methods,
 * changeChooseTrashSize, scanFinish), while event-bus streams update the scanned path and size
 * text. Back presses go through exit dialogs, and a coroutine on a delay brings up the timeout
 * dialog.
 */
package com.draverex.phonebooster.pro.ui.clean

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator

import outlined.base.app.util.ContextProvider
import com.pelrivik.android.base.utils.DensityUtils

import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.ad.isInterstitialAdReady
import com.android.pelrivik.ad.showResultAd
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.adapter.TrashCleanExpandAdapter
import com.draverex.phonebooster.pro.adapter.TrasjChildDetailsAdapter
import com.draverex.phonebooster.pro.adapter.holder.TrashChildItemViewHolder
import com.draverex.phonebooster.pro.adapter.holder.TrashGroupItemViewHolder
import com.draverex.phonebooster.pro.command.CleanCommand
import com.draverex.phonebooster.pro.command.ItemViewCommand
import com.draverex.phonebooster.pro.command.ScanProgressCommand
import com.draverex.phonebooster.pro.data.model.TrashChild
import com.draverex.phonebooster.pro.data.model.TrashGroup
import com.draverex.phonebooster.pro.data.model.TrasjChildDetails
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.ui.dialog.TimeoutDialog
import com.draverex.phonebooster.pro.ui.dialog.TrashExitDialog
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.draverex.phonebooster.pro.util.AdFrequencyUtil
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.FeedbackCallback
import com.draverex.phonebooster.pro.util.FunctionUsageReporter
import com.draverex.phonebooster.pro.util.ImagePreloader
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.draverex.phonebooster.pro.util.ServerSyncHelper
import com.draverex.phonebooster.pro.util.ToastUtils
import com.draverex.phonebooster.pro.widget.CleanScanManager
import com.draverex.phonebooster.pro.widget.CleanTimeRemindPopup
import com.draverex.phonebooster.pro.widget.FeedbackPopup
import com.draverex.phonebooster.pro.widget.FeedbackView
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.ActivityStackManager
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.StatusBarUtil
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.coustom.view.adapter.expandable.HFNestedAdapterDivider
import com.pelrivik.android.base.coustom.view.recycler.HFFrameLayout
import com.pelrivik.android.base.coustom.view.recycler.HFRecyclerAdapter
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.RequestCounter
import com.pelrivik.android.base.utils.SharedPrefs
import com.pelrivik.android.base.utils.ChooseSize

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_trash_layout.*
import kotlinx.android.synthetic.main.activity_trash_layout.view.*
import kotlinx.android.synthetic.main.layout_trash_list_top_info.view.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 清理垃圾
 */
class TrashListActivity : BaseActivity(), CleanView,
    FeedbackPopup.OnSubmitListener, FeedbackCallback,
    CleanTimeRemindPopup.OnBtnListener {

    /**
     * Source code read from EXTRA_FROM by onClickEventByIntent and forwarded to the presenter and
     * the result page; it stays -1 until an intent has been read, and FROM_NEW_USER_SCAN makes
     * showAds skip every ad.
     */
    private var mFrom: Int = -1
    /**
     * Created in injectorCompontent inside a try, so it can stay null; every use here either
     * null-checks it or calls through ?.
     */
    var mPresenter: TrashCleanPresenter? = null
    private var recyclerViewAnimator: DefaultItemAnimator? = null
    private var mTopLayout: View? = null
    internal var mLayoutManager: InconsistencyLinearLayoutManager? = null
    /**
     * Wraps the expandable adapter and holds layout_top_info as a header view; removeTopLayout
     * takes that header out again.
     */
    private var mHFAdapter: HFRecyclerAdapter? = null
    private var mTrashCleanExpandAdapter: TrashCleanExpandAdapter? = null

    /**
     * Subscription to the CleanCommand size stream; it is made only in the normal scan mode and
     * disposed in onPause.
     */
    private var mSizeCommandDisposable: Disposable? = null
    /**
     * True when hasCachedResult reports a stored result; it is recomputed in initView and
     * onResume, saved across recreation, and cleared in initData once the branch is chosen.
     */
    private var mIsAgain = false
    /**
     * True when the last clean was under ten minutes ago or the quick-clean source opened the
     * screen; in that mode the progress streams and resume handling are skipped.
     */
    private var mIs3Second = false

    private var mCommonDialog: CommonDialog? = null
    internal var isScanFinish = false
    internal var mTrashExitDialog: TrashExitDialog? = null
    private var toSetting: Boolean = false
    /**
     * Seconds waited inside startTimeoutAb: 10 after the first delay, plus 5 when the extra wait
     * runs.
     */
    private var scanTime = 0
    var mScrollDistance = 0 //recyclerview 滚动的距离
    var mTimeoutDialog: TimeoutDialog? = null
    /**
     * Set when the timeout dialog came due while the exit dialog was visible;
     * needShowTimeoutDialog shows it later and clears the flag.
     */
    private var needShowTimeoutDialog: Boolean = false
    /**
     * Set by the showAdOnResume methods; showCleanTimeRemindPop returns early once it is true.
     */
    private var scanOver: Boolean = false  //扫描完成取消所有气泡
    /**
     * Started on MainScope, not on the activity's lifecycle scope, so it outlives the screen
     * unless cancelAbJob runs, which onStop does when finishing.
     */
    internal var jobAb: Job? = null

    private var mFeedbackPop: FeedbackPopup? = null
    private var mCleanTimeRemindPop: CleanTimeRemindPopup? = null

    /**
     * Runs 300 ms after the call. It fades the header to alpha 0 while moving it left by its own
     * width over 320 ms; for example, with x = 0 and a width of 1080 it ends at translationX
     * -1080. After that the header is removed from the header adapter.
     */
    private fun removeTopLayout() {
        mTopLayout?.postDelayed({
            if (isFinishing) return@postDelayed
            val c = mTopLayout
            val animator = c?.animate()
            val x: Float = c?.x!!
            animator?.setDuration(320)?.alpha(0.0f)
            animator?.translationX(x - c?.width!!)
            val b = animator
            animator?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    // The view's ViewPropertyAnimator is reused for later animations, so the
                    // listener is cleared here to stop this end handler from firing again.
                    b?.setListener(null)
                    c?.alpha = 0.0f
                    if (mHFAdapter != null) {
                        mHFAdapter?.removeHeader(mTopLayout)
                    }
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })?.start()
        }, 300)
    }

    private var mFeedbackView: FeedbackView? = null

    /**
     * Puts a FeedbackView into the title bar's right container with a 48 dp start margin and full
     * height. Nothing happens if the title bar or its container is missing, and any exception is
     * printed and swallowed.
     */
    private fun addTitleFeedback() {
        try {
            if (mPTitleBarView == null || mPTitleBarView?.rightParentView == null) return
            val feedbackParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            feedbackParams.marginStart = ImageLoader.dp2px(48f)
            mFeedbackView = FeedbackView(this, null)
            mPTitleBarView?.rightParentView?.addView(mFeedbackView, feedbackParams)
            mFeedbackView?.updateCount()
            mFeedbackView?.setOnClickListener(View.OnClickListener {
                // ClickGuard drops taps that follow too closely, so the popup is not opened twice.
                if (ClickGuard.isFastClick()) {
                    return@OnClickListener
                }
                clickFeedback()
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the badge count, then builds the popup once with four reason labels and reuses it
     * afterwards; it is shown only while the activity is alive.
     */
    private fun clickFeedback() {
        mFeedbackView?.setCountNull()
        if (mFeedbackPop == null) {
            val labels = arrayOf(
                getString(R.string.JunkFiles_ScanResult_Content2),
                getString(R.string.JunkFiles_ScanResult_Content3),
                getString(R.string.JunkFiles_ScanResult_Content4),
                getString(R.string.JunkFiles_ScanResult_Content5)
            )
            mFeedbackPop = FeedbackPopup(this, labels, this)
        }
        if (!isFinishingOrDestroyed) {
            mFeedbackPop?.show()
        }
    }

    /**
     * Number of dots in the next frame of the loading text; it cycles 1, 2, 3 and then back to 1.
     */
    private var mScanningTextChangeIndex = 1
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * Redraws the dots every 400 ms: ".", "..", "...", "." and so on. It reposts itself until
     * notifyFuncStatusCompleted or onStop removes it, or until the activity is finishing.
     */
    val mScanningTextChangeRunnable = object : Runnable {
        override fun run() {
            if (isFinishing) return
            val dots = StringBuilder()
            for (i in 0 until mScanningTextChangeIndex) {
                dots.append(".")
            }
            tv_func_loading?.text = dots.toString()
            mScanningTextChangeIndex++
            if (mScanningTextChangeIndex > 3) mScanningTextChangeIndex = 1
            mHandler.postDelayed(this, 400)
        }
    }

    /** The home screen's one-key clean opens the 3-second clean mode. */
    private fun isQuickCleanMode(): Boolean {
        // Reads the extra on every call; a missing extra gives -1, which never equals
        // FROM_HOME_ONE_KEY.
        return intent?.getIntExtra(EXTRA_FROM, -1) == FROM_HOME_ONE_KEY
    }

    /**
     * Called from initData and onNewIntent, so a new intent replaces the stored source and the
     * presenter's copy.
     */
    private fun onClickEventByIntent(intent: Intent) {
        mFrom = intent.getIntExtra(EXTRA_FROM, -1)
        mPresenter?.setFromSource(mFrom)
    }

    /**
     * 更新头部引导
     */
    private fun updateHeadGuide() {
        // Does nothing until a header exists. When the user is back from the settings page, the
        // header is removed once no permission is missing, and the settings flag is reset either
        // way.
        if (mTopLayout == null) return
        CleanScanManager.refresh()
        if (toSetting) {
            val requestPermissions = PermissionSettingsHelper.getMissingPermissions(this)
            if (requestPermissions.size == 0) {
                removeTopLayout()
            }
            toSetting = false
        }
    }

    /**
     * Adds up all listed junk, selected or not, at the finest level each entry has. A group
     * without a child list adds its total size, a child without details adds its own size, and
     * otherwise the detail sizes are added. Example: children A (5 MB, no details) and B (details
     * of 2 MB and 3 MB) give 10 MB.
     */
    private fun getSumSize(): Long {
        var total: Long = 0
        if (mTrashCleanExpandAdapter == null) return 0
        val dataGroup = mTrashCleanExpandAdapter!!.getDataGroup()
        dataGroup.forEach {
            if (it.getChildList() == null) total += it.getTotalSize()
            else
                it.getChildList().forEach {
                    if (it.getDetails() == null) total += it.getSize()
                    else
                        it.getDetails().forEach {
                            total += it.getSize()
                        }
                }
        }
        return total
    }

    /**
     * Removes the child from its group and refreshes the list at once. The empty-group check is
     * posted to the RecyclerView, so the group is dropped in a later message and only when its
     * child list has become empty.
     */
    private fun onItemDelAnimator(
        b: TrashGroup?,
        child: TrashChild?,
        i: Int,
        i1: Int
    ) {

        if (b != null) {
            b.childList?.remove(child)
        }
        try {
            mTrashCleanExpandAdapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        trash_recyclerview?.post {
            if (b != null && b.childList != null && b.childList.size == 0) {
                try {
                    mTrashCleanExpandAdapter?.getDataGroup()?.remove(b)
                    mTrashCleanExpandAdapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * FileSizeFormatter splits the sum into a number and a unit, and each goes into its own text
     * view.
     */
    private fun updateTrashSizeTextView() {
        val chooseSize: ChooseSize = FileSizeFormatter.format(getSumSize())
        trash_size?.text = CommonHelper.formatSizeValue(chooseSize)
        trash_size_type?.text = chooseSize.unit
    }

    /**
     * 停止动画并移除监听
     */
    private fun cancelAnimAndRemoveListeners() {
        trashScanView?.stopAnimations()
    }

    /**
     * Runs only while the preference flag is true, and the flag defaults to true. Each
     * ItemViewCommand from the bus then posts a TrashRamGuideRunnable 300 ms later, and the
     * subscription ends with the activity lifecycle.
     */
    private fun initTrashCleanRAMGuideDialog() {
        if (!SharedPrefs.getInstance().getBoolean("trash_clean_ram_guide_dialog_show", true)) {
            return
        }
        EventBus.getDefault().toFlowable(ItemViewCommand::class.java)
            .compose(bindToLifecycle())
            .subscribe(Consumer<ItemViewCommand> { cmd: ItemViewCommand ->
                trash_recyclerview?.postDelayed(
                    TrashRamGuideRunnable(this@TrashListActivity, cmd),
                    300
                )
            }, Consumer<Throwable> { it.printStackTrace() })
    }

    /**
     * When MainActivity is not on the stack it is started first, and this screen finishes 300 ms
     * later so the new activity is launched before this one goes. Otherwise the screen finishes at
     * once. The adapter is released on both paths.
     */
    private fun onFinish() {
        val cls: Class<*> = MainActivity::class.java
        if (!ActivityStackManager.getInstance().hasActivity(cls.name)) {
            cancelAnimAndRemoveListeners()
            startActivity(MainActivity::class.java)
            HandlerHelper.postDelayed(Runnable {
                if (!isFinishingOrDestroyed) {
                    finish()
                }
            }, 300)
        } else {
            cancelAnimAndRemoveListeners()
            finish()
        }
        mTrashCleanExpandAdapter?.release()
    }

    /**
     * Sets up the layout manager, a divider between groups, the header adapter and a
     * DefaultItemAnimator; the expandable adapter is attached later by refreshTrashList.
     */
    private fun initTrashRecyclerView() {
        mLayoutManager = InconsistencyLinearLayoutManager(this)
        trash_recyclerview?.layoutManager = mLayoutManager

        val nestedAdapterDivider = HFNestedAdapterDivider(this, 1)
        nestedAdapterDivider.setDividerBetweenGroup(getDividerDrawable(R.drawable.h_divider_12dp_c1_1))
        trash_recyclerview?.addItemDecoration(nestedAdapterDivider)

        mHFAdapter = HFRecyclerAdapter()
        // A view can have only one parent, so layout_top_info must leave layout_main before the
        // header adapter can hold it.
        layout_main?.removeView(layout_top_info)
        mHFAdapter?.addHeader(layout_top_info)
        trash_recyclerview?.adapter = mHFAdapter

        recyclerViewAnimator = DefaultItemAnimator()
        trash_recyclerview?.itemAnimator = recyclerViewAnimator
    }

    /**
     * Builds the expandable adapter from the presenter's groups and wires the group, child and
     * detail listeners to the presenter. It then attaches the adapter inside the header adapter,
     * expands every group and plays the entrance animation.
     */
    private fun refreshTrashList() {
        trash_recyclerview?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                trash_recyclerview?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })

        mTrashCleanExpandAdapter = TrashCleanExpandAdapter()
        mTrashCleanExpandAdapter?.setDataGroup(mPresenter?.getTrashGroups())

        mTrashCleanExpandAdapter?.setOnGroupCheckListener(object :
            TrashGroupItemViewHolder.CheckListener {
            // Passes the whole current group list along, so the presenter can work out the new
            // totals.
            override fun onCheckChanged(groupPos: Int, isChecked: Boolean, b: TrashGroup?) {
                mPresenter?.onGroupSelectionChanged(
                    groupPos, //组索引
                    isChecked, //是否选中
                    b,
                    mTrashCleanExpandAdapter?.getDataGroup() //父元素
                )
            }
        })
        mTrashCleanExpandAdapter?.setOnChildCheckListener(object :
            TrashChildItemViewHolder.ChildCheckListener {
            override fun onChildCheckChanged(
                g: Int,
                i: Int,
                chenkState: Boolean,
                b: TrashGroup?,
                child: TrashChild?
            ) {
                mPresenter?.onChildSelectionChanged(
                    g,
                    i,
                    chenkState,
                    b,
                    child
                )
            }

            // Handles removing one child. A selected child is first deselected through the
            // presenter, then it is cleaned when startNew is set and only removed otherwise. Its
            // size then comes off the group total; for example, a 50 MB group losing a 20 MB child
            // drops to 30 MB, and a null child subtracts 0. Finally the child leaves the list and
            // the size text is refreshed.
            override fun onChildClean(
                g: Int,
                i: Int,
                b: TrashGroup?,
                child: TrashChild?,
                startNew: Boolean
            ) {
                // Deselecting before the removal lets the presenter update its selected size while
                // the child is still in the group.
                if (child != null && child.isSelect()) {
                    mPresenter?.onChildSelectionChanged(
                        g,
                        i,
                        false,
                        b,
                        child
                    )
                }
                if (startNew) {
                    mPresenter?.cleanSingleItem(child, b, null)
                } else {
                    mPresenter?.removeItem(b, child, null)
                }
                b?.setTotalSize(b.getTotalSize() - (child?.getSize() ?: 0L))
                onItemDelAnimator(b, child, g, i)
                updateTrashSizeTextView()
            }
        })

        mTrashCleanExpandAdapter?.setOnChildDetailCheckListener(object :
            TrasjChildDetailsAdapter.OnWhiteListListener {
            // The same flow as onChildClean, one level down, for a single detail entry. The group
            // index falls back to 0 when the adapter is missing, and indexOf gives -1 for a child
            // that is not in the group.
            override fun onWhiteListResult(
                trashGroup: TrashGroup,
                trashChild: TrashChild,
                details: TrasjChildDetails,
                addWhite: Boolean,
                notify: Runnable
            ) {
                val groupIndex = mTrashCleanExpandAdapter?.getDataGroup()?.indexOf(trashGroup)
                val indexOf = trashGroup.childList.indexOf(trashChild)
                val member = trashChild.isSelect()
                if (member) {
                    mPresenter?.onDetailsSelectionChanged(
                        groupIndex ?: 0,
                        indexOf,
                        false,
                        trashGroup,
                        trashChild,
                        details
                    )
                }

                if (addWhite) {
                    mPresenter?.cleanSingleItem(trashChild, trashGroup, details)
                } else {
                    mPresenter?.removeItem(trashGroup, trashChild, details)
                }

                //计算各种大小
                trashChild.getDetails().remove(details)
                // Example: a 3 MB detail taken from an 8 MB child in a 40 MB group leaves the
                // child at 5 MB and the group at 37 MB.
                trashChild.setSize(trashChild.getSize() - details.getSize())
                trashGroup.setTotalSize(trashGroup.getTotalSize() - details.getSize())
                // Lets the detail list redraw itself before the child's row is checked for
                // removal.
                notify.run()
                // While other details remain, the child row stays and only the size text changes;
                // the last detail removes the whole child through onItemDelAnimator.
                if (trashChild.getDetails().size > 0) {
                    updateTrashSizeTextView()
                    return
                }
                onItemDelAnimator(trashGroup, trashChild, groupIndex ?: 0, indexOf)
                updateTrashSizeTextView()
            }

            override fun onSelectChanged(
                chenkState: Boolean,
                b: TrashGroup,
                child: TrashChild,
                detail: TrasjChildDetails
            ) {
                // The positions are found by list lookup each time, so they follow removals made
                // earlier; a missing group becomes index 0.
                val groupIndex = mTrashCleanExpandAdapter?.getDataGroup()?.indexOf(b)
                val indexOf = b.childList.indexOf(child)
                mPresenter?.onDetailsSelectionChanged(
                    groupIndex ?: 0,
                    indexOf,
                    chenkState,
                    b,
                    child,
                    detail
                )
            }
        })
        mHFAdapter?.setAdapter(mTrashCleanExpandAdapter)
        // All groups start expanded, so every child is visible when the list first appears.
        mTrashCleanExpandAdapter?.expandAllGroup()
        runRecyclerViewAnimation()
    }

    /**
     * Loads the slide-in layout animation, refreshes the adapter and schedules the animation; any
     * exception is printed and the list shows without animation.
     */
    private fun runRecyclerViewAnimation() {
        try {
            val controller = AnimationUtils.loadLayoutAnimation(
                applicationContext,
                R.anim.layout_animation_from_right
            )
            trash_recyclerview?.layoutAnimation = controller
            trash_recyclerview?.adapter?.notifyDataSetChanged()
            layout_top_info?.let {
                val parent = it.parent
                // 头部不参与列表入场动画
                if (parent is HFFrameLayout) {
                    // The header sits inside an HFFrameLayout, and switching that off keeps the
                    // header still while the rows slide in.
                    parent.setCanAniamte(false)
                }
            }
            trash_recyclerview?.scheduleLayoutAnimation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Tries ContextCompat first and falls back to Resources.getDrawable if that throws.
     */
    private fun getDividerDrawable(resId: Int): Drawable? {
        return try {
            ContextCompat.getDrawable(this@TrashListActivity, resId)
        } catch (e: Exception) {
            e.printStackTrace()
            resources.getDrawable(resId, null)
        }

    }

    /**
     * The presenter state and both mode flags are written only when a presenter exists, and
     * initView reads them back under the same keys. Any throwable is swallowed, including one from
     * super.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        try {
            mPresenter?.let {
                it.saveState(outState)
                outState.putBoolean("trash_list_isagain", mIsAgain)
                outState.putBoolean("trash_list_is3second", mIs3Second)
            }
            super.onSaveInstanceState(outState)
        } catch (e: Throwable) {
        }
    }

    /**
     * Updates the clean button and the header after the selection changes. The literal "0B"
     * chooses one button background and every other size the other one. The button shows its
     * label, a space and the size; the header shows the selected label followed by the size.
     */
    override fun changeChooseTrashSize(
        i: Int,
        groupIndex: Int,
        sizes: String,
        rubbishCount: Long,
        clearSize: Long
    ) {
        if (isFinishing) return
        if (sizes == "0B") {
            layout_func?.background =
                ContextCompat.getDrawable(this, R.drawable.bg_button_clean_enable)
        } else {
            layout_func?.background = ContextCompat.getDrawable(this, R.drawable.bg_button_clean)
        }
        func_button?.let {
            val format = String.format(Locale.ENGLISH,
                "%s%s%s",
                getString(R.string.JunkFiles_ResultButtonJunkFiles), " ",
                sizes
            )
            it.text = format
        }
        val format = String.format(Locale.ENGLISH, "%s%s",
            getString(R.string.JunkFiles_ResultSelected),
            " $sizes"
        )
        layout_top_info.result_trash_selected?.text = format
        // Posted to the main handler, so the group refresh runs after the current callback has
        // returned rather than inside it.
        mHandler.post {
            try {
                mTrashCleanExpandAdapter?.notifyGroupChanged(i)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Any throwable while building the presenter is printed and leaves mPresenter null.
     */
    override fun injectorCompontent() {
        try {
            mPresenter = TrashCleanPresenter(application, this)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Sets up the title bar, the scan animation and the list, then restores saved state or works
     * out the mode flags. RequestCounter.retain here pairs with the release in
     * notifyFuncStatusCompleted.
     */
    override fun initView(savedInstanceState: Bundle?) {
        RequestCounter.retain("")

        onClickEvent("Sum_JunkFiles_Use")
        addStatusBar()
        goneTopShadow()
        mPTitleBarView.setSubPageTitle(R.string.Home_JunkFiles)
        addTitleFeedback()
        // The scan view becomes a square a 3.9th of the screen width, but only when that is
        // smaller than 200 dp. For example, a 1080 px screen gives 276 px, which is applied on a
        // device where 200 dp is 550 px.
        val w = (DensityUtils.getScreenWidth() * 1.0f / 3.9).toInt()
        if (w < DensityUtils.dp2px(200f)) {
            trashScanView?.layoutParams?.height = w
            trashScanView?.layoutParams?.width = w
        }
        trashScanView?.startAnimations(applicationContext)
        initTrashRecyclerView()
        //回收状态
        savedInstanceState?.let {
            mIsAgain = it.getBoolean("trash_list_isagain", false)
            mIs3Second = it.getBoolean("trash_list_is3second", false)
            if (mIsAgain) {
                layout_func?.visibility = View.GONE
                rv_scan?.visibility = View.GONE
            } else if (mIs3Second) {
                layout_func?.visibility = View.GONE
                rv_scan?.visibility = View.GONE
            } else {
                rv_scan?.visibility = View.GONE
            }
            mPresenter?.let { presenter ->
                presenter.restoreState(it)
                // A restored presenter ends initView here, so the flags keep their saved values
                // and are not worked out again.
                if (presenter.isRestored()) {
                    return
                }
            }
        }
        mIsAgain = hasCachedResult()
        // A cached result whose scan is still running returns before mIs3Second is computed, so
        // that flag keeps its current value.
        if (mIsAgain) {
            if (!CleanUtils.getInstance().isScanCompleted()) {
                return
            }
        }
        // Example: a last clean 5 minutes ago gives 300000 ms, which is below 600000 ms, so
        // three-second mode applies. With no stored time, the difference from 0 is huge and only
        // quick-clean mode can set the flag.
        mIs3Second = (System.currentTimeMillis() - SharedPrefs.getInstance()
            .getLong(
                "last_clean_trash_time",
                0
            ) < 10 * 60 * 1000) || isQuickCleanMode()
    }

    /**
     * Picks one of three paths: continuing an unfinished cached scan, the three-second mode, or a
     * normal scan. A restored presenter skips all of them.
     */
    override fun initData() {

        if (mPresenter != null && mPresenter!!.isRestored()) return
        mPresenter?.readIntentExtras(intent)
        onClickEventByIntent(intent)
        // A cached result whose scan is still running: the scan progress is hidden, the tip is
        // shown, and the scan starts again.
        if (mIsAgain) {
            if (!CleanUtils.getInstance().isScanCompleted()) {
                layout_func?.visibility = View.GONE
                rv_scan_info?.visibility = View.GONE
                tv_scan_tip?.visibility = View.VISIBLE
                mPresenter?.startScan(false)
                EventTracker.trackEventWithParams(
                    "Sum_Junk_Scanning_Show", "State",
                    if ((mPresenter?.getTotalSize() ?: 0L) < 1L) "1" else "0"
                )
                return
            }
        }
        // mIsAgain is read into a local before it is cleared, so the result level below can still
        // see its old value.
        val again = mIsAgain
        mIsAgain = false
        if (mIs3Second) {
//            3秒清理模式
            if (again && !CleanUtils.getInstance().isScanCompleted()) {
                mPresenter?.setResultLevel(1)
            } else {
                mPresenter?.setResultLevel(0)
            }
            EventTracker.trackEventWithParams(
                "Sum_Junk_Scanning_Show", "isExcellent",
                mPresenter?.resultLevelValue
            )
            val dataGroups = mPresenter?.getTrashGroups()
            // With no groups yet, four ScanStepRunnable steps are posted at 600, 1200, 1800 and
            // 2400 ms (3000 / 5 times 1 to 4), and the ad step at 3000 ms. When groups already
            // exist, the result is resumed straight away through the ad path.
            if (dataGroups == null || dataGroups.isEmpty()) {
                layout_func?.visibility = View.GONE
                rv_scan_info?.visibility = View.GONE
                tv_scan_tip?.visibility = View.VISIBLE
                mPresenter?.let {
                    HandlerHelper.postDelayed(
                        ScanStepRunnable(0, it),
                        TimeUnit.MILLISECONDS.toMillis(3000) / 5
                    )
                    HandlerHelper.postDelayed(
                        ScanStepRunnable(1, it),
                        TimeUnit.MILLISECONDS.toMillis(3000) / 5 * 2
                    )
                    HandlerHelper.postDelayed(
                        ScanStepRunnable(2, it),
                        TimeUnit.MILLISECONDS.toMillis(3000) / 5 * 3
                    )
                    HandlerHelper.postDelayed(
                        ScanStepRunnable(3, it),
                        TimeUnit.MILLISECONDS.toMillis(3000) / 5 * 4
                    )
                    HandlerHelper.postDelayed(
                        CleanAdDelayRunnable(it),
                        TimeUnit.MILLISECONDS.toMillis(3000) / 5 * 5
                    )
                    // Quick-clean mode also starts a real scan while the timed steps run.
                    if (isQuickCleanMode()) {
                        it.startScan(false)
                    }
                }
            } else {
                showAdOnResumeFunOne()
            }
        } else {
            // Normal mode: the scan rows are shown, and the storage permission request leads to
            // the clean starting in onSucceed.
            mPresenter?.setResultLevel(0)
            EventTracker.trackEventWithParams("Sum_Junk_Scanning_Show", "State", "0")
            rv_scan_info?.visibility = View.VISIBLE
            tv_scan_tip?.visibility = View.GONE
            layout_func?.visibility = View.VISIBLE
            requestPermission()
            val startTime = SharedPrefs.getInstance().getLong("similar_data_stasrt_time", 0L)
            // Whole hours through integer division: 24.9 hours gives 24 and does not refresh,
            // while 25 hours does; a start time of 0 always refreshes.
            if ((System.currentTimeMillis() - startTime) / 3600000 > 24) {
                ImagePreloader.refreshSimilarData()
                SharedPrefs.getInstance().putLong("similar_data_stasrt_time", System.currentTimeMillis())
            }
        }
    }

    override fun requestPermission() {
        PermissionHelper.requestStoragePermissionCompat(this, this, this)
    }

    /**
     * The clean button is wired before the restored check, so it works after recreation too. The
     * two progress streams are subscribed only in normal mode.
     */
    override fun initListener() {
        layout_func?.setOnClickListener {
            SharedPrefs.getInstance().putLong("click_clean_time", System.currentTimeMillis())
            FunctionUsageReporter.report(102, null)
            // Setting the last ad time to 0 lets the frequency rule treat the next ad as allowed.
            AdFrequencyUtil.setLastShowTime(0)
            mPresenter?.onCleanButtonClick()
        }
        if (mPresenter != null && mPresenter!!.isRestored()) return
        if (!mIsAgain && !mIs3Second) {
            //过程回调
            EventBus.getDefault()
                .toFlowable(ScanProgressCommand::class.java)
                .onBackpressureBuffer()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ScanProgressCommand> { command ->
                    if (command != null) {
                        // The scanning label is joined straight onto the path, with no separator.
                        tv_scan_path?.text = getString(R.string.JunkFiles_Scanning) + command.path
                    }
                }, Consumer<Throwable> { it.printStackTrace() })
            //扫描过程回调
            mSizeCommandDisposable = EventBus.getDefault()
                .toFlowable(CleanCommand::class.java)
                .onBackpressureBuffer()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<CleanCommand> { command ->
                    if (mPresenter != null && command != null) {
                        // Only valid commands add to the presenter's total. The text then shows
                        // the presenter's selected size, which can differ from the running total.
                        if (command.isValid) {
                            mPresenter?.addToTotal(command.size)
                            val sizes = FileSizeFormatter.format(mPresenter?.getSelectedSize() ?: 0L)
                            trash_size?.text = CommonHelper.formatSizeValue(sizes)
                            trash_size_type?.text = sizes.unit
                        }
                    }
                }, Consumer<Throwable> { it.printStackTrace() })
        }
    }

    /**
     * mIsAgain is recomputed on every resume. The foreground flag, permission recheck, animation
     * resume, header guide and feedback badge are handled in normal mode only.
     */
    override fun onResume() {
        super.onResume()
        mIsAgain = hasCachedResult()
        //重新判断权限
        if (!mIsAgain && !mIs3Second) {
            mPresenter?.setForeground(true)
            CleanUtils.getInstance().recheckPermissions()
            trashScanView?.resumeAnimations()
            updateHeadGuide()
            mFeedbackView?.updateCount()
        }
    }

    /**
     * A restored presenter returns before the scan animation is paused. In normal mode the size
     * stream is disposed and the presenter is told it is in the background.
     */
    override fun onPause() {
        super.onPause()
        if (mPresenter != null && mPresenter!!.isRestored()) return
        if (!mIsAgain && !mIs3Second) {
            mSizeCommandDisposable?.let { CommonHelper.dispose(it) }
            mPresenter?.setForeground(false)
        }
        trashScanView?.pauseAnimations()
    }

    /**
     * Releases resources only when the activity is really going away.
     * removeCallbacksAndMessages(null) also drops pending 2000 ms presenter resumes and any dots
     * frame still queued.
     */
    override fun onStop() {
        super.onStop()
        if (isFinishingOrDestroyed) {
            try {
                trashScanView?.releaseAnimations()
                mFeedbackPop?.dismiss()
                mCleanTimeRemindPop?.dismiss()
                cancelAbJob()
                mHandler.removeCallbacks(mScanningTextChangeRunnable)
                mHandler.removeCallbacksAndMessages(null)
                CommonHelper.dismissDialogs(mTrashExitDialog, mCommonDialog)
                dismissTimeoutDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Chooses the header color from the selected size. Above 1 GiB and up to 2 GiB it uses one
     * tint, above 2 GiB another with the feedback highlight on, and at or below 1 GiB, or once the
     * scan is over, the base blue. Example: 1.5 GiB (1610612736 bytes) is above 1073741824 but not
     * above 2147483648.
     */
    fun changeTopStatusColor(scanOver: Boolean) {
        if (mPresenter == null) return
        if (!scanOver) {
            if (mPresenter!!.getSelectedSize() > 1024 * 1024 * 1024) {
                try {
                    // 2L keeps the product in Long, because 2 * 1024 * 1024 * 1024 as an Int
                    // overflows to a negative number.
                    if ((mPresenter?.getSelectedSize() ?: 0) > 2L * 1024 * 1024 * 1024) {
                        //红色
                        bgRgbAnim(ContextCompat.getColor(this, R.color.gradient_ffb8b8))
                        mFeedbackView?.setHighlight(true)
                    } else {
                        //黄色
                        bgRgbAnim(ContextCompat.getColor(this, R.color.gradient_ffd6bf))
                        mFeedbackView?.setHighlight(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }
        }
        //蓝色
        bgRgbAnim(ContextCompat.getColor(this, R.color.gradient_b9d7ff))
        mFeedbackView?.setHighlight(false)
    }

    /**
     * Every call first resets the title and status bars to the base blue and then animates ARGB to
     * the target over 1000 ms. Each frame is applied to the title bar, the status bar and the
     * header root, so repeated calls always start from blue.
     */
    private fun bgRgbAnim(targetColor: Int) {
        val originalColor = ContextCompat.getColor(this, R.color.gradient_b9d7ff)
        mPTitleBarView?.setBackgroundColor(originalColor)
        mStatusBarView?.setBackgroundColor(originalColor)
        val anim = ValueAnimator.ofArgb(originalColor, targetColor)
        anim.duration = 1000
        anim.addUpdateListener {
            mPTitleBarView?.setBackgroundColor(it.animatedValue as Int)
            mStatusBarView?.setBackgroundColor(it.animatedValue as Int)
            val head_info_root = layout_top_info.top_head_result
            head_info_root?.setBackgroundColor(it.animatedValue as Int)
        }
        anim.start()
    }

    /**
     * The interstitial shown by the base class runs first, and its completion continues into
     * showAds.
     */
    override fun toAdPage() {
        showInsertAdForeground {
            showAds()
        }
    }

    /**
     * New-user scans go straight to the result page. Otherwise, when isVip gives false and no
     * interstitial is ready, the coroutine waits 2000 ms, then opens the result page, shows the
     * result ad unless the presenter has already handled it, and finishes.
     */
    fun showAds() {
        if (mFrom == FROM_NEW_USER_SCAN) {
            toNextActivity()
            finish()
            return
        }
        try {
            lifecycleScope.launch {
                val showInsertAd =
                    if (ImageLoader.getRemoteConfig() != null && ImageLoader.isRemoteConfigLoaded()) {
                        ContextProvider.isVip()
                    } else {
                        val userModel = UserCache.getUser()
                        ContextProvider.isVip(userModel != null && userModel.memberlevel > 0)
                    }
                if (!showInsertAd && !isInterstitialAdReady()) {
                    delay(2000L)
                }
                toNextActivity()
                if (mPresenter == null || !(mPresenter!!.isResultAdHandled())) showResultAd(this@TrashListActivity, mPresenter?.resultTitleKey)
                finish()
            }
        } catch (e: Throwable) {
            // The catch only covers a failure while launching. It repeats the same steps on a
            // Handler with a delay of 2000 ms or 0 ms and skips them if the activity has gone in
            // the meantime.
            val x1 = Runnable {
                if (!this@TrashListActivity.isFinishingOrDestroyed) {
                    toNextActivity()
                    if (mPresenter == null || !mPresenter!!.isResultAdHandled()) {
                        showResultAd(this@TrashListActivity, mPresenter?.resultTitleKey)
                    }
                    finish()
                }
            }
            val showInsertAd =
                if (ImageLoader.getRemoteConfig() != null && ImageLoader.isRemoteConfigLoaded()) {
                    ContextProvider.isVip()
                } else {
                    val userModel = UserCache.getUser()
                    ContextProvider.isVip(userModel != null && userModel.memberlevel > 0)
                }
            HandlerHelper.postDelayed(x1, if (!showInsertAd && !isInterstitialAdReady()) 2000L else 0L)
        }
    }

    //启动结果页
    fun toNextActivity() {
        // Opens the result page with the stored source; the size extra is always the constant 0L.
        cancelAnimAndRemoveListeners()
        val from = mFrom
        val size = 0L
        try {
            val intent = Intent(this@TrashListActivity, TrashCleanResultActivity::class.java)
            intent.putExtra(
                EXTRA_FROM,
                from
            )
            intent.putExtra("intent_trash_result_size", size)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showError() {
    }

    override fun scanCacheCompleted() {
        if (isFinishingOrDestroyed) return
        // Swaps the spinner for the check mark; this is the only category callback that returns
        // early for a finishing activity.
        cache_sacn_pb?.visibility = View.GONE
        cache_choose_iv?.visibility = View.VISIBLE
    }

    /**
     * Marks the category as done, then scrolls just far enough to bring the next row above the
     * button. Example: top 0 + row bottom 2000 - screen 1920 + status bar 72 + 60 dp (165 px) +
     * button 150 = 467 px to scroll. A value of 0 or less means no scroll.
     */
    override fun scanUninstallCompleted() {
        uninstall_pb?.visibility = View.GONE
        uninstall_iv?.visibility = View.VISIBLE
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        val top = scroll_view?.top ?: 0
        val bottom = ll_scan_list_ad?.bottom ?: 0
        val scrollRegion = top + bottom - point.y + StatusBarUtil.getStatusBarHeight(this) +
            DensityUtils.dp2px(60f) + (layout_func?.height ?: 0)
        if (scrollRegion > 0) {
            scroll_view?.post { scroll_view?.smoothScrollBy(0, scrollRegion) }
        }
    }

    override fun scanAdCompleted() {
        ad_scan_pb?.visibility = View.GONE
        ad_choose_iv?.visibility = View.VISIBLE
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        // The same scroll rule as scanUninstallCompleted, measured to the bottom of
        // ll_scan_list_apk.
        val scrollRegion = (scroll_view?.top
            ?: 0) + (ll_scan_list_apk?.bottom
            ?: 0) - point.y + StatusBarUtil.getStatusBarHeight(this) + DensityUtils.dp2px(60f) + (layout_func?.height ?: 0)
        if (scrollRegion > 0) {
            scroll_view?.post { scroll_view?.smoothScrollBy(0, scrollRegion) }
        }
    }

    override fun scanApkCompleted() {
        apk_sacn_pb?.visibility = View.GONE
        apk_choose_iv?.visibility = View.VISIBLE
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        // The same scroll rule, measured to the bottom of ll_scan_list_ram.
        val scrollRegion = (scroll_view?.top
            ?: 0) + (ll_scan_list_ram?.bottom
            ?: 0) - point.y + StatusBarUtil.getStatusBarHeight(this) + DensityUtils.dp2px(60f) + (layout_func?.height ?: 0)
        if (scrollRegion > 0) {
            scroll_view?.post { scroll_view?.smoothScrollBy(0, scrollRegion) }
        }
    }

    override fun scanRamCompleted() {
        ram_sacn_pb?.visibility = View.GONE
        ram_choose_iv?.visibility = View.VISIBLE
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        // The same scroll rule, measured to the bottom of ll_scan_list_cache.
        val scrollRegion = (scroll_view?.top
            ?: 0) + (ll_scan_list_cache?.bottom
            ?: 0) - point.y + StatusBarUtil.getStatusBarHeight(this) + DensityUtils.dp2px(60F) + (layout_func?.height ?: 0)
        if (scrollRegion > 0) {
            scroll_view?.post { scroll_view?.smoothScrollBy(0, scrollRegion) }
        }
    }

    override fun scanManualUpdateSize() {
        if (mPresenter == null || isFinishing) return
        // Shows the presenter's current selected size, as the CleanCommand stream does.
        val sizes = FileSizeFormatter.format(mPresenter?.getSelectedSize() ?: 0L)
        trash_size?.text = CommonHelper.formatSizeValue(sizes)
        trash_size_type?.text = sizes.unit
    }

    override fun cancelAbJob() {
        jobAb?.cancel()
    }

    /**
     * Tells the presenter to stop before every finish, including those from showAds and onFinish.
     */
    override fun finish() {
        mPresenter?.onStop()
        super.finish()
    }

    /**
     * Marks the scan as over so remind popups stay hidden. After the interstitial it waits 2000 ms
     * and then resumes the presenter. The next two methods differ only in which presenter method
     * they resume.
     */
    override fun showAdOnResumeFunOne() {
        scanOver = true
        showInsertAdForeground {
            mHandler.postDelayed({
                mPresenter?.resumeFunOne()
            }, 2000)
        }
    }

    override fun showAdOnResumeFunZero() {
        scanOver = true
        showInsertAdForeground {
            mHandler.postDelayed({
                mPresenter?.resumeFunZero()
            }, 2000)
        }
    }

    override fun showAdOnResumeFuncDefault() {
        scanOver = true
        showInsertAdForeground {
            mHandler.postDelayed({
                mPresenter?.resumeFuncDefault()
            }, 2000)
        }
    }

    /**
     * Only in normal mode is the new source stored; when a scan has already finished, the view and
     * data setup run again with no saved state.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (!mIsAgain && !mIs3Second) {
            onClickEventByIntent(intent)
            if (isScanFinish) {
                initView(null)
                initData()
            }
        }
    }

    /**
     * Loading is shown during the feedback request and hidden again by the success or fail
     * callback.
     */
    override fun onFeedbackStart() {
        showLoading()
    }

    override fun onFeedbackSuccess() {
        dismissLoading()
        // The selection is cleared only on success, so after a failure the popup reopens with the
        // earlier choices.
        mFeedbackPop?.resetSelection()
        mFeedbackPop?.dismiss()
        ToastUtils.showFeedbackSuccess(this)
    }

    override fun onFeedbackFail() {
        dismissLoading()
        mFeedbackPop?.dismiss()
        ToastUtils.showFeedbackFailure(this)
    }

    /**
     * Resets the scan state to 0 and prepares the dialog runnable. The coroutine then waits 10 s,
     * shows the dialog at once when isVip is true or an interstitial is ready, and otherwise waits
     * 5 s more, which makes 15 s.
     */
    override fun startTimeoutAb() {
        //加载狂默认初始化
        val instance = CleanUtils.getInstance()
        instance.setScanState(0)
        showTimeoutDialogRunnable = Runnable {
            if (!isFinishingOrDestroyed) {
                mTimeoutDialog = TimeoutDialog()
                mTimeoutDialog?.show(supportFragmentManager)
            }
        }
        jobAb = MainScope().launch {
            delay(10000)
            scanTime += 10
            val showInsertAd =
                if (ImageLoader.getRemoteConfig() != null && ImageLoader.isRemoteConfigLoaded()) {
                    ContextProvider.isVip()
                } else {
                    val userModel = UserCache.getUser()
                    ContextProvider.isVip(userModel != null && userModel.memberlevel > 0)
                }
            if (showInsertAd) {
                showTimeoutDialog()
                return@launch
            }
            if (isInterstitialAdReady()) {
                showTimeoutDialog()
                return@launch
            }
            delay(5000) //延迟5s
            scanTime += 5
            showTimeoutDialog()
        }
    }

    /**
     * While the exit dialog is visible, the timeout dialog is only marked as pending, so the two
     * are not shown together. Throwables are swallowed.
     */
    private fun showTimeoutDialog() {
        try {
            val deal = tipDialogIsShow()
            if (!deal) {
                showTimeoutDialogRunnable?.run()
                needShowTimeoutDialog = false
            } else {
                needShowTimeoutDialog = true
            }
        } catch (t: Throwable) {
        }
    }

    private var showTimeoutDialogRunnable: Runnable? = null

    /**
     * Called when the exit dialog is cancelled, so a timeout that came due in the meantime appears
     * then.
     */
    private fun needShowTimeoutDialog() {
        if (needShowTimeoutDialog) {
            needShowTimeoutDialog = false
            showTimeoutDialogRunnable?.run()
        }
    }

    override fun dismissTimeoutDialog() {
        try {
            // Dismisses only a visible dialog, allowing state loss because this can run after the
            // state has been saved.
            if (mTimeoutDialog?.isVisible == true) {
                mTimeoutDialog?.dismissAllowingStateLoss()
            }
        } catch (t: Throwable) {
        }
    }

    /**
     * Suppressed once the scan is over; the popup is built once and reused.
     */
    override fun showCleanTimeRemindPop() {
        if (scanOver) return
        if (mCleanTimeRemindPop == null) {
            mCleanTimeRemindPop = CleanTimeRemindPopup(this, this)
        }
        if (!isFinishing) {
            mCleanTimeRemindPop?.show()
        }
    }

    override fun closeCleanTimeRemindPop() {
        mCleanTimeRemindPop?.dismiss()
    }

    override fun onCleanTimeRemindPopDismiss() {
        mPresenter?.onRemindPopDismissed()
    }

    /**
     * This activity is the feedback callback, so the submission drives onFeedbackStart and then
     * onFeedbackSuccess or onFeedbackFail.
     */
    override fun onBtnClick(reasons: ArrayList<String>?) {
        ServerSyncHelper.submitFeedback(this, null, null, "TrashList", reasons, null, this)
    }

    /**
     * super is not called, so Back never closes the screen directly; showExitDialog decides.
     */
    override fun onBackPressed() {
        AdFrequencyUtil.setLastShowTime(0)
        if (!isFinishing) showExitDialog()
    }

    private fun tipDialogIsShow(): Boolean {
        if (mTrashExitDialog != null && mTrashExitDialog!!.isVisible) return true
        return false
    }

    /**
     * Decides by presenter state. While scanning, an exit-confirm dialog is shown. In the result
     * state, a dialog offers to clean the selected junk or exit. In any other state, or with no
     * presenter, the screen finishes at once.
     */
    private fun showExitDialog() {
        if (mPresenter == null) {
            onFinish()
            return
        }
        if (mPresenter!!.getScanStatus() == mPresenter!!.getScanningState()) {
            if (!isFinishing) {
                mTrashExitDialog = TrashExitDialog()
                // Before leaving, the stored "last" home-ball status is copied into the "current"
                // key.
                mTrashExitDialog?.confirmFunc = {
                    SharedPrefs.getInstance().putInt("current_home_ball_execution_status", SharedPrefs.getInstance().getInt("last_home_ball_execution_status", 0))
                    onFinish()
                }
                // Cancelling the exit dialog shows a timeout dialog that was held back while it
                // was open.
                mTrashExitDialog?.cancelFunc = { needShowTimeoutDialog() }
                if (!isFinishing) mTrashExitDialog?.show(supportFragmentManager)
            }
            return
        }
        if (mPresenter!!.getScanStatus() == mPresenter!!.getResultState()) {
            if (isFinishing) return
            val title: SpannableString
            val btnTitle: Int
            // With junk selected, the message includes the formatted size, for example "1.2GB",
            // highlighted in red, and the confirm button becomes the clean action. With nothing
            // selected, a plain stop title and a cancel label are used.
            if ((mPresenter?.getSelectedSize() ?: 0L) > 0) {
                val sizes = FileSizeFormatter.format(mPresenter?.getSelectedSize() ?: 0L)
                val s = CommonHelper.formatSizeValue(sizes) + sizes.unit
                val content = getString(R.string.exit_with_junk_content, s)
                title = CommonHelper.highlightRed(s, content)
                btnTitle = R.string.WhatsAppCleaning_Result_ButtonCleaning
            } else {
                title = SpannableString(getString(R.string.dialog_title_stop))
                btnTitle = R.string.dialog_btn_cancel
            }
            mCommonDialog = CommonDialog()
            mCommonDialog?.setContent(title)?.setConfirm(btnTitle)?.setCancel(R.string.exit_btn_exit)
            mCommonDialog?.setOnBtnCallBack(object : CommonDialog.CommonDialogCallBack {
                // The exit button marks the state as saved, prepares an empty result, restores the
                // home-ball status key and leaves.
                override fun onCancel(a: Int?) {
                    mPresenter?.setStateSaved(true)
                    mPresenter?.prepareEmptyResult()
                    SharedPrefs.getInstance().putInt("current_home_ball_execution_status", SharedPrefs.getInstance().getInt("last_home_ball_execution_status", 0))
                    onFinish()
                }

                override fun onConfirm(a: Int?) {
                    // Confirm cleans only when something is selected; with nothing selected it
                    // just closes the dialog.
                    if ((mPresenter?.getSelectedSize() ?: 0L) > 0) {
                        mPresenter?.onCleanButtonClick()
                    }
                }
            })
            if (!isFinishingOrDestroyed && mCommonDialog != null)
                mCommonDialog?.show(supportFragmentManager, "")
            return
        }
        onFinish()
    }

    override fun getActivity(): Activity {
        return this
    }

    /**
     * Locks the button, shows the analyzing label and starts the dot animation;
     * notifyFuncStatusCompleted later unlocks it.
     */
    override fun delayLoadAd() {
        func_button?.text = getString(R.string.Analyzing)
        tv_func_loading?.visibility = View.VISIBLE
        mHandler.post(mScanningTextChangeRunnable)
        layout_func?.isClickable = false
    }

    override fun scanFinish(
        f: Long,
        functionPermissionType: Int,
        rubbishCount: ChooseSize,
        runningSize: ChooseSize
    ) {
        // The callback may come from another thread, so the work is posted to the UI thread.
        runOnUiThread(ScanFinishedRunnable(this, rubbishCount, functionPermissionType, runningSize))
    }

    override fun notifyFuncStatus(state: Int) {
        if (mPresenter == null) return
        // Scanning state: the scan rows with their spinners are shown, the result header is hidden
        // and the button is locked. Result state: the event is logged, the guide subscription is
        // set up, and the screen changes to the result list.
        if (state == mPresenter!!.getScanningState()) {
            scroll_view?.visibility = View.VISIBLE
            rv_scan?.visibility = View.VISIBLE
            rv_scan_info?.visibility = View.VISIBLE
            tv_scan_tip?.visibility = View.GONE
            layout_top_info.top_head_result?.visibility = View.GONE
            func_button?.text = getString(R.string.JunkFiles_ButtonScanning)
            tv_func_loading?.visibility = View.VISIBLE
            mHandler.post(mScanningTextChangeRunnable)
            layout_func?.isClickable = false

            cache_sacn_pb?.visibility = View.VISIBLE
            uninstall_pb?.visibility = View.VISIBLE
            ad_scan_pb?.visibility = View.VISIBLE
            apk_sacn_pb?.visibility = View.VISIBLE
            ram_sacn_pb?.visibility = View.VISIBLE
        } else if (state == mPresenter!!.getResultState()) {
            EventTracker.trackEventWithParams(
                "Sum_Junk_ScanResult_Show", "State",
                mPresenter?.resultLevelValue
            )
            initTrashCleanRAMGuideDialog()
            notifyFuncStatusCompleted()
        }
    }

    /**
     * 完成改变返回顶部
     */
    private fun notifyFuncStatusCompleted() {
        try {
            RequestCounter.release()
            tv_func_loading?.visibility = View.GONE
            mHandler.removeCallbacks(mScanningTextChangeRunnable)
            layout_func?.visibility = View.VISIBLE
            layout_func?.isClickable = true
            scroll_view?.visibility = View.GONE
            layout_top_info.top_head_result?.visibility = View.VISIBLE
            rv_scan?.visibility = View.GONE
            refreshTrashList()
            setStatusBarBackgroundColor(R.color.gradient_b9d7ff)
            setTitleBarBackgroundColorResource(R.color.gradient_b9d7ff)
            trash_recyclerview?.post { trash_recyclerview?.scrollToPosition(0) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_trash_layout
    }

    /**
     * Starts the clean whenever a presenter exists, whichever permission comes first in the
     * granted list.
     */
    override fun onSucceed(i: Int, grantPermissions: List<String>) {
        super.onSucceed(i, grantPermissions)
        if (mPresenter != null) {
            val permission = grantPermissions[0]
            if (permission == "android.permission.READ_EXTERNAL_STORAGE" || permission == "android.permission.WRITE_EXTERNAL_STORAGE") {
            }
            mPresenter?.startClean()
        }
    }

    /**
     * EXTRA_FROM values run from -1 to 7; the NEW_FROM codes start at 1001, and mapEvent gives
     * event labels for most of them.
     */
    companion object {
        var INTENT_PARAM_FROM = "intent_param_from"
        const val EXTRA_FROM = "extra_from"
        //新来源
        const val EXTRA_NEW_FROM = "extra_new_from"
        //未知来源
        const val FROM_UNKNOWN = -1
        const val FROM_HOME_SCAN = 0
        const val FROM_HOME_ONE_KEY = 1
        const val FROM_HOME_TRASH = 2
        //通知栏的垃圾文件
        const val FROM_NOTIFICATION_BAR = 3
        const val FROM_NOTIFICATION_CLEAN = 4
        //底部球自动扫描
        const val FROM_HOME_BALL_SCAN = 5
        const val FROM_HOME_BALL_SCAN_STATE_RISK = 6
        //新用户扫描
        const val FROM_NEW_USER_SCAN = 7
        const val NEW_FROM_HOME_BALL = 1001
        const val NEW_FROM_HOME_BALL_BOTTOM = 1002
        const val NEW_FROM_HOME_LEFT = 1003
        const val NEW_FROM_HOME_JUNK_FILES = 1004
        const val NEW_FROM_RESULT_FUNCTION_REC = 1005
        const val NEW_FROM_PHONE_HOME = 1006
        const val NEW_FROM_NOTIFICATION_BAR = 1007
        const val NEW_FROM_PUSH_JUNK_FILES = 1008
        const val NEW_FROM_PUSH_UNINSTALL = 1009
        const val NEW_FROM_PUSH_DAY_REPORT = 1010
        const val NEW_FROM_APP_REPORT = 1011
        const val NEW_FROM_CLEAN_REPORT = 1012
        const val NEW_FROM_DESK_JUNK_FILES = 1013
        const val NEW_FROM_PUSH_SCANED = 1014
        const val NEW_FROM_DEPTH_CLEAN = 1017
        const val NEW_FROM_OPEN_SCREEN = 1018

        private val mapEvent = mapOf(
            NEW_FROM_HOME_BALL to "Home_Ball",
            NEW_FROM_HOME_BALL_BOTTOM to "Home_Ball_Bottom",
            NEW_FROM_HOME_LEFT to "Home_Left",
            NEW_FROM_HOME_JUNK_FILES to "Home_JunkFiles",
            //=1005
            NEW_FROM_RESULT_FUNCTION_REC to "Result_FunctionRec",
            NEW_FROM_PHONE_HOME to "PhoneHome_JunkFiles",
            NEW_FROM_NOTIFICATION_BAR to "NotificationBar_JunkFiles",
            //=1008
            NEW_FROM_PUSH_JUNK_FILES to "Push_JunkFiles",
            //=1009
            NEW_FROM_PUSH_UNINSTALL to "Push_Unistall",
            //=1010
            NEW_FROM_PUSH_DAY_REPORT to "Push_DayReport",
            NEW_FROM_APP_REPORT to "AppReport_Clean",
            NEW_FROM_CLEAN_REPORT to "CleanReport_Clean",
            NEW_FROM_DESK_JUNK_FILES to "Desk_JunkFiles",
            NEW_FROM_DEPTH_CLEAN to "DeepScan_Unistall"
        )

        /**
         * Builds a launch intent carrying both the source code and the newer source code.
         */
        fun createIntent(context: Context, extra: Int, newFrom: Int): Intent {
            return Intent(context, TrashListActivity::class.java)
                .putExtra(EXTRA_FROM, extra)
                .putExtra(EXTRA_NEW_FROM, newFrom)
        }

    }
}
