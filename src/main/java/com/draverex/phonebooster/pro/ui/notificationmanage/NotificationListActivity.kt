/*
 * Shows the stored notification records as a sectioned list where each row can be opened, swiped
 * away or cleared in bulk. refreshData() reads every record through NotificationDaoHelper on an io
 * thread, wraps each in a NotificationSection and passes the list on the main thread to
 * refreshData(list), which fills the adapter. Row clicks send the PendingIntent kept in the shared
 * companion map, which is filled from a sticky NotificationIntentCommand. A clean runs a
 * three-second percent animation and then ends in onCleanComplete(). mStatus is saved across
 * recreation, so a recreated screen whose clean already finished goes straight to completion.
 */
package com.draverex.phonebooster.pro.ui.notificationmanage

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.skyunion.ad.event.AdFailEvent
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.widget.SemiBoldTextView
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.command.HideNotificationEvent
import com.draverex.phonebooster.pro.command.InfoRefreshEvent
import com.draverex.phonebooster.pro.command.NotificationDataChangedCommand
import com.draverex.phonebooster.pro.command.NotificationHintShownEvent
import com.draverex.phonebooster.pro.command.NotificationIntentCommand
import com.draverex.phonebooster.pro.data.local.helper.NotificationDaoHelper
import com.draverex.phonebooster.pro.data.model.NotificationInfo
import com.draverex.phonebooster.pro.data.model.NotificationSection
import com.draverex.phonebooster.pro.ui.clean.TrashDefaultItemAnimator
import com.draverex.phonebooster.pro.util.AdFrequencyUtil
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.util.TodayUseFunctionUtils
import com.draverex.phonebooster.pro.widget.FanFastAnimView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemSwipeListener
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.common.UserModel
import com.pelrivik.android.base.RxBus
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.ListenerHolder
import com.pelrivik.android.base.utils.SharedPrefs

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import com.pelrivik.android.base.utils.DensityUtils

class NotificationListActivity : BaseActivity() {
    /**
     * Created in injectorCompontent(). Every use is a null-safe call, so while it is null, queries
     * yield nothing and deletes report false.
     */
    private var mNotificationDaoHelper: NotificationDaoHelper? = null
    var mAdapter: NotificationInfoAdapter? = null
    /**
     * Either STATUS_NORMAL or STATUS_NORMAL_SHOW_AD. It is written to the instance state in
     * onSaveInstanceState and read back in initView.
     */
    var mStatus = 0
    /**
     * Holds the return value of the interstitial call made in onCleanComplete(true).
     */
    private var showAd = false
    /**
     * The same instance is handed to setNewData, so clearing or adding to it also changes the
     * adapter's data. onCleanClick builds its delete batch from this list.
     */
    private val mNotificationList = ArrayList<NotificationSection>()
    /**
     * Set to true when the clean button is pressed, or in initData when the helper reports no
     * messages.
     */
    private var isClear = false

    override fun getLayoutResID(): Int {
        return com.atn.smart.cleanmaster.R.layout.activity_notification_list
    }

    private var mLayoutCleanAni: View? = null

    private var mCleanFanAni: RotateAnimation? = null

    private var mPercentAni: ValueAnimator? = null

    /**
     * Both the rotation and the percent animator run for this many milliseconds. The rotation end
     * angle is 3000 * 360 / 1000 = 1080 degrees, which is three full turns.
     */
    private val mAniDuration = 3000

    private var recyclerViewAnimator: TrashDefaultItemAnimator? = null

    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Reset to false just before a PendingIntent is sent, and set to true in onStop once the
     * activity is finishing. The delayed app launch after a send checks it and skips the launch
     * after teardown.
     */
    private var isOnDestroy: Boolean = false
    /**
     * Read once at construction. The swipe handler divides dX by it to compute row transparency.
     */
    private val mScreenWidth: Int = DensityUtils.getScreenWidth()

    /**
     * Holds the PendingIntent most recently looked up for a clicked row.
     */
    private var pendingIntent: PendingIntent? = null

    /**
     * Builds the adapter with no data yet, plus the layout manager and item animator. It then
     * inflates the clean overlay into the window's content FrameLayout and hides it. If inflation
     * throws OutOfMemoryError, mLayoutCleanAni stays null and startCleanAni() later returns
     * without doing anything.
     */
    private fun initSomeView() {
        mAdapter = NotificationInfoAdapter(null, true)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView?.layoutManager = WrapContentLinearLayoutManager(this)
        recyclerViewAnimator = TrashDefaultItemAnimator()
        recyclerView?.itemAnimator = recyclerViewAnimator
        val layoutContainer = window.decorView.findViewById<View>(android.R.id.content) as FrameLayout
        try {
            mLayoutCleanAni = LayoutInflater.from(this).inflate(com.atn.smart.cleanmaster.R.layout.layout_notification_list_clean_ani, layoutContainer, false)
            layoutContainer.addView(mLayoutCleanAni)
            mLayoutCleanAni?.visibility = View.GONE
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels whichever animations are still referenced and the fan view's animation, so no
     * callbacks fire after completion.
     */
    private fun cancelAnimAndRemoveListeners() {
        mCleanFanAni?.let { CommonHelper.cancelAnimation(it) }
        mPercentAni?.let { CommonHelper.cancelAnimator(it) }
        findViewById<FanFastAnimView>(R.id.lottie_anim)?.cancelAnimAndRemoveListeners()
    }

    /**
     * Order matters here: the title bar and overlay are set up first, then a restored non-normal
     * status skips the guide and the data load entirely.
     */
    override fun initView(savedInstanceState: Bundle?) {

        onClickEvent("NotificationBarClean_InfoList_Show")
        addStatusBar()
        mPTitleBarView.setSubPageTitle(com.atn.smart.cleanmaster.R.string.Notificationbarcleanup_name)
        mPTitleBarView.setPageRightIv(com.atn.smart.cleanmaster.R.drawable.svg_setting)
        mPTitleBarView.setPageLeftBackDrawable(applicationContext, com.atn.smart.cleanmaster.R.drawable.ic_return_black)
        findViewById<TextView>(R.id.tv_empty)?.setText(com.atn.smart.cleanmaster.R.string.PictureCleanup_None)
        initSomeView()
        if (savedInstanceState != null) {
            mStatus = savedInstanceState.getInt(KEY_NOTIFICATION_LIST_STATUS, STATUS_NORMAL)
            // A saved status other than STATUS_NORMAL means the clean animation already ended
            // before recreation, so completion runs again without the ad.
            if (mStatus != STATUS_NORMAL) {
                showInsertAdForeground { onCleanComplete(false) }
                return
            }
        }
        updateLaunchEvent()
        // The flag is stored before the dialog is shown, so the guide appears at most once even if
        // the dialog is never completed.
        if (!SharedPrefs.getInstance().getBoolean("notification_clean_list_has_show_guide", false)) {
            SharedPrefs.getInstance().putBoolean("notification_clean_list_has_show_guide", true)
            if (!isFinishing)
                NotificationCleanGuideDialog().show(supportFragmentManager)
        }
        refreshData()
    }

    override fun onTitleRightTipPressed() {
        try {
            startActivity(Intent(this, NotificationCleanActivity::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Collects the t of every section into one batch and deletes it on the computation thread. The
     * subscription is not bound to the lifecycle, and the animation starts at once without waiting
     * for the delete to finish. A fast repeated click is ignored.
     */
    fun onCleanClick(view: View?) {
        if (ClickGuard.isFastClick()) {
            return
        }
        isClear = true
        // mNotificationList is a non-null val, so this block always runs; with an empty list the
        // batch is empty.
        mNotificationList?.let {
            val list = mutableListOf<NotificationInfo>()
            it.forEach { section ->
                section.t?.let { info -> list.add(info) }
            }
            Observable.just(1)
                    .map { mNotificationDaoHelper?.delete(list) }
                    .subscribeOn(Schedulers.computation())
                    .subscribe({ deleteOk -> onDeleteDataResetParameter() }, CleanErrorConsumer())
        }
        startCleanAni()
    }

    /**
     * Returns early for the same restored-status case as initView. Otherwise it wires the swipe
     * and click handling and attaches the adapter last.
     */
    override fun initData() {
        if (mStatus != STATUS_NORMAL) {
            return
        }
        mNotificationDaoHelper?.hasMsg()?.apply {
            if (!this)
                isClear = true
        }
        // Swipe callbacks: a finished swipe deletes the record, and the end of any gesture
        // triggers a reload.
        val listener = object : OnItemSwipeListener {
            override fun onItemSwipeStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                val helper = viewHolder as BaseViewHolder
            }

            // This command is caught by the subscription in initListener, which calls
            // refreshData(). Every swipe gesture therefore ends with a full reload from storage.
            override fun clearView(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                val helper = viewHolder as BaseViewHolder
                RxBus.getInstance().post(NotificationDataChangedCommand())
            }

            // pos comes from the adapter, so getItem returns the swiped section. A header or null
            // t makes delNotiInfo return right away.
            override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                val notificationSection = mAdapter?.getItem(pos)
                delNotiInfo(notificationSection?.t)
            }

            override fun onItemSwipeMoving(canvas: Canvas, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, isCurrentlyActive: Boolean) {
                // Transparency falls linearly with drag distance. Dragging half the screen width
                // gives 1 - 0.5 = 0.5, and dragging the full width gives 0.
                viewHolder.itemView?.alpha = 1 - Math.abs(dX) / mScreenWidth
                canvas.drawColor(ContextCompat.getColor(this@NotificationListActivity, com.mbridge.msdk.R.color.white))
            }

        }

        // Swiping is allowed toward both the start and the end edge.
        val callback = ItemSecAndSwipeCallback(mAdapter)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(findViewById(R.id.recycler_view))
        callback.setSwipeMoveFlags(ItemTouchHelper.START or ItemTouchHelper.END)
        mAdapter?.enableSwipeItem()
        mAdapter?.setOnItemSwipeListener(listener)
        mAdapter?.setOnItemClickListener { adapter, _, position ->
            // 防止重复点击问题
            if (ClickGuard.isFastClick()) {
                return@setOnItemClickListener
            }
            try {
                val section = adapter.getItem(position) as NotificationSection
                // Header rows carry no record and are ignored.
                val info = if (section.isHeader) null else section.t

                if (info == null) {
                    return@setOnItemClickListener
                }

                // Two kinds of internal rows are not opened: this app's own Blocker_Opened record
                // and the promote-block row. They are removed from the list at once and deleted
                // from storage after the animator's change duration (110 ms if there is no
                // animator), so the removal animation runs before any reload.
                if ((packageName == info.packageName && getString(com.atn.smart.cleanmaster.R.string.Blocker_Opened) == info.title)
                    || getString(com.atn.smart.cleanmaster.R.string.mcu_promote_block_title) == info.title
                )  {
                    if (getString(com.atn.smart.cleanmaster.R.string.mcu_promote_block_title) == info.title) {
                        showAutoStart()
                    }
                    recyclerViewAnimator?.delAnim = true
                    mAdapter?.data?.removeAt(position)
                    mAdapter?.notifyItemRemoved(position)
                    findViewById<RecyclerView>(R.id.recycler_view)?.apply {
                        postDelayed({
                            // Skips the delete if the screen is going away or the adapter is gone
                            // by the time the delay ends.
                            if (isFinishingOrDestroyed() || null == mAdapter) {
                            } else {
                                delNotiInfo(info)
                            }
                        }, recyclerViewAnimator?.changeDuration ?: 110L)
                    }
                    return@setOnItemClickListener
                }

                // The PendingIntent path falls back to launching the package in three cases: the
                // map is null, the map has no entry for this id, or the send throws
                // CanceledException.
                if (hashMap != null) {
                    pendingIntent = hashMap?.get(info.id)
                    if (pendingIntent != null) {
                        isOnDestroy = false
                        try {
                            // The row position is passed as the send code. One second later the
                            // package is launched as well, unless the activity is finishing or has
                            // been torn down by then.
                            pendingIntent?.send(position)
                            val packageName = info.packageName
                            findViewById<ViewGroup>(R.id.recycler_view)?.postDelayed({
                                if (!isFinishing
                                        && !isOnDestroy
                                        && !isFinishing) {
                                    isOnDestroy = false
                                    AppUtils.launchApp(this@NotificationListActivity, packageName, 1)
                                }
                            }, 1000)

                        } catch (e: PendingIntent.CanceledException) {
                            e.message
                            e.printStackTrace()
                            AppUtils.launchApp(this@NotificationListActivity, info.packageName, 1)
                        }
                    } else {
                        AppUtils.launchApp(this@NotificationListActivity, info.packageName, 1)
                    }
                } else {
                    AppUtils.launchApp(this@NotificationListActivity, info.packageName, 1)
                }
                // Copies the fields needed by the async callback before the row is removed.
                val noteId: Long = info.id
                val isOld = info.isOld
                val pkgName: String = info.packageName
                // The delete runs on the io thread and its result comes back on the main thread.
                // bindToLifecycle drops the callback once the screen is destroyed.
                Observable
                        .create(ObservableOnSubscribe<Boolean> { e ->
                            e.onNext(mNotificationDaoHelper?.deleteOneById(noteId) ?: false)
                            e.onComplete()
                        })
                        .compose(bindToLifecycle<Boolean>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ aBoolean ->
                            if (aBoolean) {
                                onDeleteDataResetParameter()
                                // The row is looked up again, as the list may have been reloaded
                                // meanwhile. When the package has no stored notes left in the same
                                // old/new group, the whole list is reloaded.
                                val current = adapter.data.indexOfFirst { it === section }
                                if (current >= 0) {
                                    adapter.data.removeAt(current)
                                    adapter.notifyItemRemoved(current)
                                }
                                // If the package has no stored notes left in the row's old/new
                                // group, the list is reloaded so that group's section is rebuilt.
                                mNotificationDaoHelper?.let {
                                    if (isOld) {
                                        if (it.queryNoteCountByPkg(pkgName, true) == 0L) {
                                            refreshData()
                                        }
                                    } else {
                                        if (it.queryNoteCountByPkg(pkgName, false) == 0L) {
                                            refreshData()
                                        }
                                    }
                                }
                                RxBus.getInstance().post(NotificationHintShownEvent())
                            }
                        }, ItemDeleteErrorConsumer())
            } catch (e: Exception) {
                e.printStackTrace()
                "note click error >>> $e"
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter
    }

    /**
     * Deletes one record with the same threading and reload rule as a row click. It does not
     * remove the row itself; the caller or the swipe has already done that. A null argument
     * returns at once.
     */
    internal fun delNotiInfo(notificationInfo: NotificationInfo?) {
        if (notificationInfo == null) {
            return
        }
        Observable
                .create(ObservableOnSubscribe<Boolean> { e ->
                    e.onNext(mNotificationDaoHelper?.deleteOneById(notificationInfo.id) ?: false)
                    e.onComplete()
                })
                .compose(bindToLifecycle<Boolean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ aBoolean ->
                    if (aBoolean) {
                        onDeleteDataResetParameter()
                        RxBus.getInstance().post(NotificationHintShownEvent())
                        mNotificationDaoHelper?.let {
                            if (notificationInfo.isOld) {
                                if (it.queryNoteCountByPkg(notificationInfo.packageName, true) == 0L) {
                                    refreshData()
                                }
                            } else {
                                if (it.queryNoteCountByPkg(notificationInfo.packageName, false) == 0L) {
                                    refreshData()
                                }
                            }
                        }
                    }
                }, DeleteErrorConsumer())
    }

    /**
     * Wires the clean button and three bus subscriptions, all bound to the lifecycle.
     */
    override fun initListener() {
        findViewById<Button>(R.id.btn_clean)?.setOnClickListener { v -> onCleanClick(v) }
        // The sticky flowable delivers the last posted command even if it was posted before this
        // screen subscribed.
        RxBus.getInstance()
                .toStickyFlowable(
                        NotificationIntentCommand::class.java)
                .compose(bindToLifecycle<NotificationIntentCommand>())
                .subscribe(
                        Consumer { event ->
                            val slip = event.pendingIntents
                            // A null pendingIntents keeps the previous map. An empty map clears
                            // the sticky command and forces a reload.
                            if (slip != null) {
                                hashMap = slip
                            }
                            if (hashMap != null && hashMap?.size == 0) {
                                RxBus.getInstance().removeSticky(NotificationIntentCommand::class.java)
                                refreshData()
                            }
                        }, IgnoringErrorConsumer.IGNORE_ERROR)
        RxBus.getInstance().toFlowable(NotificationDataChangedCommand::class.java).compose(bindToLifecycle<NotificationDataChangedCommand>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { refreshData() }, IgnoringErrorConsumer.IGNORE_ERROR_STRICT)
        // An ad failure that asks for a refresh rebinds every row, unless ads are suppressed or
        // the screen is finishing.
        RxBus.getInstance().toFlowable(AdFailEvent::class.java).compose(bindToLifecycle<AdFailEvent>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ event ->
            if (!isFinishing && !AdFrequencyUtil.shouldSuppressAd(this@NotificationListActivity) && event.shouldRefresh() ) {
                try {
                    if (mAdapter != null) {
                        mAdapter?.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, CommandErrorConsumer())
    }

    /**
     * Creates the helper that every query and delete in initData and refreshData() depends on.
     */
    override fun injectorCompontent() {
        mNotificationDaoHelper = NotificationDaoHelper()
    }

    /**
     * Pauses the percent animation, then marks all records as old both in storage and in the
     * adapter's in-memory items.
     */
    override fun onPause() {
        super.onPause()
        mPercentAni?.apply {
            CommonHelper.pauseAnimator(this)
        }
        setUpMsgIsOld()
        mAdapter?.data?.apply {
            this.forEach { section ->
                section?.t?.apply {
                    this.isOld = true
                }
            }
        }
    }

    /**
     * Rebinds every row so the isOld flags set in onPause show up.
     */
    override fun onResume() {
        super.onResume()
        mPercentAni?.apply {
            CommonHelper.resumeAnimator(this)
        }
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * The status is written before super so the restore in initView can read it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_NOTIFICATION_LIST_STATUS, mStatus)
        super.onSaveInstanceState(outState)
    }

    /**
     * Releases the fan view and the adapter and cancels both animations only when the screen is
     * really going away. isOnDestroy then blocks the pending delayed launch.
     */
    override fun onStop() {
        super.onStop()
        if (isFinishingOrDestroyed()) {
            findViewById<FanFastAnimView>(R.id.lottie_anim)?.release()
            mAdapter?.onRelease()
            mCleanFanAni?.apply {
                CommonHelper.cancelAnimation(this)
            }
            mPercentAni?.apply {
                CommonHelper.cancelAnimator(this)
            }
            isOnDestroy = true
        }
    }

    private fun exitApp() {
        finish()
    }

    inner class CommandErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            e.message
        }
    }

    /**
     * Swallows errors for modes 0 and 1 and throws for any other mode. The constructor is private
     * and only modes 0 and 1 are created, so both shared instances swallow every error.
     */
    class IgnoringErrorConsumer private constructor(private val mode: Int) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            when (mode) {
                0 -> {
                }
                1 -> {
                }
                else -> throw NullPointerException()
            }
        }

        companion object {
            val IGNORE_ERROR = IgnoringErrorConsumer(0)
            val IGNORE_ERROR_STRICT = IgnoringErrorConsumer(1)
        }
    }

    inner class RefreshErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
        }
    }

    inner class CleanErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
        }
    }

    inner class DeleteErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            "deleteOneById error >>> $e"
        }
    }

    inner class ItemDeleteErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            "deleteOneById error >>> $e"
        }
    }

    /**
     * Always tracks all events. Basic events are tracked as well when a cached user with a
     * non-null snid exists.
     */
    fun updateLaunchEvent() {
        EventTracker.trackAllEvents()
        val user: UserModel? = UserCache.getUser()
        if (null != user && null != user.snid) {
            EventTracker.trackBasicEvents()
        }
    }

    /**
     * Ignores updates while the adapter is missing or a clean animation exists; mCleanFanAni is
     * non-null from startCleanAni until onCleanComplete. A non-empty list replaces the contents
     * and gets an extra section inserted at index 1. For example, [A, B] becomes [A, extra, B]. A
     * null or empty list shows the empty view.
     */
    internal fun refreshData(mSectionList: List<NotificationSection>?) {

        if (mAdapter == null || mCleanFanAni != null) {
            return
        }
        if (null != mSectionList && mSectionList.isNotEmpty()) {
            mNotificationList?.clear()
            mNotificationList?.addAll(mSectionList)

            mNotificationList?.add(1, NotificationSection(true, true))
            mAdapter?.setNewData(mNotificationList)
            findViewById<LinearLayout>(R.id.layout_content)?.visibility = View.VISIBLE
            findViewById<View>(R.id.layout_empty)?.visibility = View.GONE
            // isOnClickEvent becomes false if any record has the promote-block title, and nothing
            // shown sets it back to true.
            mSectionList.forEach {
                if (isOnClickEvent){
                    if (it.t!=null && getString(com.atn.smart.cleanmaster.R.string.mcu_promote_block_title) == it.t?.title){
                        isOnClickEvent = false
                    }
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.layout_content)?.visibility = View.GONE
            findViewById<View>(R.id.layout_empty)?.visibility = View.VISIBLE
        }
    }

    /**
     * The animation fields are cleared first, so refreshData(null) is not blocked and switches the
     * screen to the empty view. Then the result screen opens, an interstitial may be shown, the
     * activity finishes, and refresh events are posted to other screens.
     */
    private fun onCleanComplete(showAd: Boolean) {
        TodayUseFunctionUtils.recordUsage(0L,
                TodayUseFunctionUtils.UseFunction.Notificationbarcleanup, false)

        mCleanFanAni = null
        mPercentAni = null
        refreshData(null)
        cancelAnimAndRemoveListeners()
        startActivity(NotificationCleanResultActivity::class.java)
        if (showAd) {
            this@NotificationListActivity.showAd = com.android.pelrivik.ad.showInterstitialAd(this, "CleanNotifications_Clean_Insert")
        }
        finish()
        RxBus.getInstance().post(InfoRefreshEvent())
        RxBus.getInstance().post(HideNotificationEvent())
        RxBus.getInstance().post(NotificationDataChangedCommand())
    }

    /**
     * Returns before creating any animation if the overlay was never inflated. In that case
     * mCleanFanAni stays null and list updates are not blocked.
     */
    private fun startCleanAni() {
        if (null == mLayoutCleanAni) {
            return
        }
        mLayoutCleanAni?.visibility = View.VISIBLE
        findViewById<FanFastAnimView>(R.id.lottie_anim)?.apply {
            start()
        }
        mCleanFanAni = RotateAnimation(0f,
                mAniDuration * 360f / 1000, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        mCleanFanAni?.duration = mAniDuration.toLong()
        mCleanFanAni?.interpolator = AccelerateInterpolator()
        mPercentAni = ValueAnimator()
        mPercentAni?.setFloatValues(0f, 1f)
        mPercentAni?.interpolator = AccelerateDecelerateInterpolator()
        mPercentAni?.duration = mAniDuration.toLong()
        // Shows the animated fraction as a whole percent; a fraction of 0.5 shows "50".
        mPercentAni?.addUpdateListener { animation ->
            val tvPercent = findViewById<SemiBoldTextView>(R.id.tv_percent)
            tvPercent?.text = ((animation as ValueAnimator).animatedFraction * 100).toInt().toString() + ""
        }
        mPercentAni?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Once the animation ends, the status switches so that a recreated screen completes
            // directly. The foreground-ad wrapper then runs completion with the ad and clears
            // ListenerHolder.
            override fun onAnimationEnd(animation: Animator) {
                if (isFinishingOrDestroyed()) {
                    return
                }
                mStatus = STATUS_NORMAL_SHOW_AD
                showInsertAdForeground {
                    showInterstitialAd()
                    ListenerHolder.setListener(null)
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })

        onClickEvent("NotificationBarClean_Cleaning_Show")
        mPercentAni?.start()
    }

    internal fun showInterstitialAd() {
        onCleanComplete(true)
    }

    /**
     * Resets this stored flag to false after any successful delete.
     */
    private fun onDeleteDataResetParameter() {
        SharedPrefs.getInstance().putBoolean("have_been_show_noticleanmsg_dialog", false)
    }

    private fun setUpMsgIsOld() {
        mNotificationDaoHelper?.setUpMsgIsOld()
    }

    /**
     * Loads every record on an io thread and wraps each as a NotificationSection. The result
     * reaches refreshData(list) on the main thread through showInsertAdForeground and is dropped
     * after destroy.
     */
    private fun refreshData() {

        Observable.create<Any?> {

            val list = ArrayList<NotificationSection?>()
            mNotificationDaoHelper?.queryAllNote()?.forEach { notificationInfo ->
                val appName = notificationInfo.appName
                val title = notificationInfo.title
                val text = notificationInfo.text
                list.add(NotificationSection(notificationInfo))
            }
            list.size
            it.onNext(list)
            it.onComplete()
        }.compose(bindToLifecycle<Any?>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ sectionList -> showInsertAdForeground { refreshData(sectionList as List<NotificationSection>) } }, RefreshErrorConsumer())

    }

    /**
     * Shows the auto-start permission dialog. Its callback ignores both dismissal and the result.
     */
    private fun showAutoStart() {
        PermissionHelper.showAutoStartPermissionDialog(this, AutoStartCallback(), "NotificationList")
    }

    class AutoStartCallback : PermissionHelper.AutoStartCallback {
        override fun onDismissed() {
        }

        override fun onAutoStartResult(isGranted: Boolean) {
        }

    }

    /**
     * hashMap lives in the companion, so it is shared by every instance and outlives any one
     * screen. It starts as an empty ArrayMap and is replaced by each non-null map from the sticky
     * command.
     */
    companion object {
        const val KEY_NOTIFICATION_LIST_STATUS = "notification_list_status"
        const val STATUS_NORMAL = 0
        const val STATUS_NORMAL_SHOW_AD = 1

        @JvmField
        var EXTRA_FROM_NOTIFICATION = "extra_from_notification"
        private var hashMap: MutableMap<Long, PendingIntent>? = ArrayMap()
    }
    /**
     * Starts as true and is cleared by refreshData(list) when a promote-block record is present.
     */
    var isOnClickEvent = true
}
