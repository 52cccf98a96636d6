/*
 * Shows the stored protected notifications as a swipeable list and runs a timed clean-up that
 * deletes them all. initView creates the adapter and a hidden full-screen clean overlay, then
 * starts a load. initData attaches swipe and click handlers to that adapter through safe calls, so
 * they take effect only once mAdapter exists. refreshData() queries the DAO on an io thread and
 * passes the rows to refreshData(list), which fills mNotificationList and switches between the
 * content and empty layouts. The Clean button deletes every listed row and plays a 3-second
 * percent counter; when the counter ends, onCleanComplete opens the result screen and finishes.
 */
package com.draverex.phonebooster.pro.ui.informationprotection

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.widget.SemiBoldTextView
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.command.CleanCompleteEvent
import com.draverex.phonebooster.pro.command.HideNotificationEvent
import com.draverex.phonebooster.pro.command.InfoRefreshEvent
import com.draverex.phonebooster.pro.command.NotificationDataChangedCommand
import com.draverex.phonebooster.pro.command.NotificationHintShownEvent
import com.draverex.phonebooster.pro.data.local.helper.InformationProtectionNotificationDaoHelper
import com.draverex.phonebooster.pro.data.model.InformationProtectionNotification
import com.draverex.phonebooster.pro.data.model.NotificationInfo
import com.draverex.phonebooster.pro.data.model.NotificationSection
import com.draverex.phonebooster.pro.ui.notificationmanage.ItemSecAndSwipeCallback
import com.draverex.phonebooster.pro.ui.notificationmanage.NotificationCleanGuideDialog
import com.draverex.phonebooster.pro.ui.notificationmanage.NotificationInfoAdapter
import com.draverex.phonebooster.pro.ui.notificationmanage.WrapContentLinearLayoutManager
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.TodayUseFunctionUtils
import com.draverex.phonebooster.pro.widget.FanFastAnimView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemSwipeListener
import com.pelrivik.android.base.RxBus
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.RequestCounter
import com.pelrivik.android.base.utils.SharedPrefs

import com.pelrivik.android.base.utils.DensityUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class InformationProtectionNotificationListActivity : BaseActivity() {

    companion object {
        @JvmField
        var EXTRA_FROM_NOTIFICATION = "extra_from_notification"
    }

    /**
     * This is read once at construction. onItemSwipeMoving divides the swipe offset by it to fade
     * the row: a 540 px swipe on a 1080 px screen gives alpha 0.5.
     */
    private val mScreenWidth = DensityUtils.getScreenWidth()

    /**
     * Holds the rows last shown by refreshData(list), including the inserted header entry.
     * onCleanClick reads this list to decide which notes to delete.
     */
    private val mNotificationList = ArrayList<NotificationSection>()
    private var mAdapter: NotificationInfoAdapter? = null
    private var mAnimation: Animation? = null
    private var mLayoutCleanAni: View? = null
    private var mPercentAni: ValueAnimator? = null
    /**
     * Sets the length of the percent counter in startCleanAni, in milliseconds. The end of this
     * counter triggers onCleanComplete, not the end of the delete.
     */
    private val mAniDuration = 3 * 1000

    /**
     * Created in injectorCompontent. Every query and delete on this screen goes through it, and
     * the ?. calls skip the work while it is null.
     */
    private var mNotificationDaoHelper: InformationProtectionNotificationDaoHelper? = null
    private var isClear: Boolean = false
    override fun getLayoutResID() = R.layout.activity_notification_list

    override fun injectorCompontent() {
        mNotificationDaoHelper = InformationProtectionNotificationDaoHelper()
    }

    override fun initData() {
        // Only an explicit false from hasMsg sets isClear; a null helper leaves it unchanged.
        if (mNotificationDaoHelper?.hasMsg() == false) {
            isClear = true
        }
        // Swipe-to-delete lives in onItemSwiped. The start and clear callbacks only cast the
        // holder, and onItemSwipeMoving fades the row as it moves.
        val itemSwipeListener = object : OnItemSwipeListener {
            override fun onItemSwipeStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                val holder = viewHolder as BaseViewHolder
            }

            override fun clearView(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                val holder = viewHolder as BaseViewHolder
            }

            override fun onItemSwipeMoving(
                canvas: Canvas,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                isCurrentlyActive: Boolean
            ) {
                val itemView = viewHolder.itemView
                // Alpha falls linearly with distance: 0 px keeps 1.0, and a swipe the full screen
                // width reaches 0.
                itemView?.alpha = 1 - Math.abs(dX) / mScreenWidth
                canvas.drawColor(ContextCompat.getColor(this@InformationProtectionNotificationListActivity, R.color.white))
            }

            override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                val item = mAdapter?.getItem(pos)

                // Header rows have no t, so swiping one deletes nothing.
                item?.t?.let { item ->
                    Observable.create<Boolean> { subscriber ->
                        subscriber.onNext(mNotificationDaoHelper?.deleteOneById(item.id) ?: false)
                        subscriber.onComplete()
                    }
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Only a successful delete updates the hint count and may reload the
                            // list.
                            if (it) {
                                RxBus.getDefault().post(NotificationHintShownEvent(1))
                                mNotificationDaoHelper?.let {
                                    // Counts the package's remaining notes in the same old/new
                                    // group as the removed one. The whole list reloads from the
                                    // database only when that group is empty; otherwise the list
                                    // stays as the swipe left it.
                                    if (item.isOld) {
                                        if (it.queryNoteCountByPkg(item.packageName, true) == 0L) {
                                            refreshData()
                                        }
                                    } else {
                                        if (it.queryNoteCountByPkg(item.packageName, false) == 0L) {
                                            refreshData()
                                        }
                                    }
                                }
                            }
                        }, SwipeDeleteErrorConsumer)
                }
            }

        }

        // If initView has not created mAdapter yet, the ?. calls below do nothing and no swipe or
        // click handling is attached.
        val callback = ItemSecAndSwipeCallback(mAdapter)
        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(findViewById<RecyclerView>(R.id.recycler_view))
        // Allows swiping in both horizontal directions.
        callback.setSwipeMoveFlags(ItemTouchHelper.START or ItemTouchHelper.END)
        mAdapter?.enableSwipeItem()
        mAdapter?.setOnItemSwipeListener(itemSwipeListener)

        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (ClickGuard.isFastClick()) {
                return@setOnItemClickListener
            }
            try {
                val item = adapter.getItem(position) as NotificationSection
                // Header rows yield null, so tapping one does nothing.
                val itemData = if (item.isHeader) null else item.t
                itemData?.let { item ->
                    if (hashMap != null) {
                        pendingIntent = hashMap!![item.id]
                        if (pendingIntent != null) {
                            try {
                                pendingIntent?.send()
                            } catch (canceledException: PendingIntent.CanceledException) {
                                canceledException.message
                                AppUtils.launchApp(
                                    this@InformationProtectionNotificationListActivity,
                                    item.packageName,
                                    1
                                )
                            }
                        } else {
                            AppUtils.launchApp(
                                this@InformationProtectionNotificationListActivity,
                                item.packageName,
                                1
                            )
                        }
                    } else {
                        AppUtils.launchApp(
                            this@InformationProtectionNotificationListActivity, item.packageName,
                            1
                        )
                    }

                    // These values are copied to locals so the async callback works on the tapped
                    // row's values.
                    val noteId: Long = item.id
                    val isOld: Boolean = item.isOld
                    val packageName: String = item.packageName
                    Observable.create<Boolean>() { subscriber ->
                        subscriber.onNext(mNotificationDaoHelper?.deleteOneById(noteId) ?: false)
                        subscriber.onComplete()
                    }
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (it) {
                                // Removes the row locally by finding its note id in the current
                                // data, without reloading from the database.
                                val index = adapter.data.indexOfFirst { (it as? NotificationSection)?.t?.id == noteId }
                                // indexOfFirst returns -1 when the row is already gone, for
                                // example after a reload, and then nothing is removed. The
                                // click-time position is not reused because the data may have
                                // shifted by the time the background delete returns.
                                if (index >= 0) {
                                    adapter.data.removeAt(index)
                                    adapter.notifyItemRemoved(index)
                                }
                                // Applies the same group-empty check as the swipe path, but only
                                // after the local removal.
                                mNotificationDaoHelper?.let {
                                    if (isOld) {
                                        if (it.queryNoteCountByPkg(packageName, true) == 0L) {
                                            refreshData()
                                        }
                                    } else {
                                        if (it.queryNoteCountByPkg(packageName, false) == 0L) {
                                            refreshData()
                                        }
                                    }
                                }
                                // Posted after the list update; the swipe path posts this event
                                // before its check.
                                RxBus.getDefault().post(NotificationHintShownEvent(1))
                            }
                        }, ClickDeleteErrorConsumer)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val s = "note click error >>> $e"
            }
        }
        // The adapter is attached only after all of its listeners are set.
        findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter
    }

    override fun initListener() {
        findViewById<Button>(R.id.btn_clean)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onCleanClick(view)
            }
        })

        // Any data-changed command reloads the list on the main thread while the activity is
        // bound. This includes the command that onCleanComplete posts.
        RxBus.getDefault().toFlowable(NotificationDataChangedCommand::class.java)
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { t -> refreshData() }, NoOpConsumer.ZERO)

        // There is no observeOn here, so onCleanComplete runs on whichever thread posts
        // CleanCompleteEvent.
        RxBus.getDefault().toFlowable(CleanCompleteEvent::class.java)
            .compose(bindToLifecycle())
            .subscribe(
                Consumer { t ->
                    onCleanComplete()
                }, NoOpConsumer.ONE
            )
    }

    /**
     * Maps a note id to the PendingIntent that the item click sends. It starts empty, and a
     * missing entry makes the click launch the app instead.
     */
    private var hashMap: ArrayMap<Long, PendingIntent>? = ArrayMap<Long, PendingIntent>()
    /**
     * Holds the PendingIntent looked up by the most recent tap.
     */
    private var pendingIntent: PendingIntent? = null

    override fun initView(savedInstanceState: Bundle?) {
        updateLaunchEvent()
        onClickEvent("SocialInforProtect_List_Show")
        addStatusBar()
        mPTitleBarView.setSubPageTitle(R.string.InformationProtection_Title)
        mPTitleBarView.setPageRightIv(R.drawable.svg_setting)
        findViewById<AppCompatImageView>(R.id.iv)?.setImageResource(R.drawable.ic_ima_notification_social_protection)
        findViewById<TextView>(R.id.tv_empty)?.setText(R.string.PictureCleanup_None)
        // Created with no data. The refreshData call at the end of this method fills it, and
        // initData attaches its listeners.
        mAdapter = NotificationInfoAdapter(null, false)
        findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = WrapContentLinearLayoutManager(this)
        // The flag is saved before the dialog is shown, so the guide is offered only on the first
        // visit. If the activity is already finishing at that point, the guide is skipped for
        // good.
        if (SharedPrefs.getInstance().getBoolean("information_protection_list_has_show_guide", false).not()) {
            SharedPrefs.getInstance().putBoolean("information_protection_list_has_show_guide", true)
            if (this.isFinishing.not()) {
                NotificationCleanGuideDialog().show(supportFragmentManager)
            }
        }
        val decorView = window.decorView
        val layout = decorView.findViewById<FrameLayout>(android.R.id.content)
        // Inflated with attachToRoot false and then added by hand, so it overlays the content
        // frame. It stays hidden until startCleanAni shows it.
        mLayoutCleanAni = LayoutInflater.from(this).inflate(
            R.layout.layout_notification_list_clean_ani,
            layout,
            false
        )
        layout.addView(mLayoutCleanAni)
        mLayoutCleanAni!!.visibility = View.GONE
        // Starts the first background load.
        refreshData()
    }

    private fun addViewStartAnim(i: Int) {

    }

    fun onCleanClick(view: View?) {
        if (ClickGuard.isFastClick()) return
        onClickEvent("SocialInforProtect_Cleaning_Show")
        isClear = true

        // Copies every non-header row into DAO model objects; header entries have no t and are
        // skipped.
        val notifications = mNotificationList?.let {
            ArrayList<InformationProtectionNotification>().apply {
                it.forEach {
                    it.t?.apply {
                        add(
                            InformationProtectionNotification(
                                id,
                                packageName,
                                appName,
                                title,
                                text,
                                time,
                                icon,
                                isOld
                            )
                        )
                    }
                }
            }
        }

        notifications?.let { list ->
            Observable.just(1)
                .map {
                    mNotificationDaoHelper?.delete(list)
                }
                .subscribeOn(Schedulers.computation())
                .subscribe(DeleteResultConsumer, CleanErrorConsumer)
        }

        startCleanAni()
    }

    private fun setUpMsgIsOld() {
        mNotificationDaoHelper?.setUpMsgIsOld()
    }

    override fun onTitleRightTipPressed() {
        onClickEvent("InformationProtection_MessageList_Setting_Click")
        startActivity(Intent(this@InformationProtectionNotificationListActivity, InformationProtectionActivity::class.java))
    }

    /**
     * Stops the fan animation, mAnimation and the percent counter. Back press, exitApp and
     * onCleanComplete all call this.
     */
    private fun cancelAnimAndRemoveListeners() {
        findViewById<FanFastAnimView>(R.id.lottie_anim)?.cancelAnimAndRemoveListeners()
        mAnimation?.let { CommonHelper.cancelAnimation(it) }
        mPercentAni?.let { CommonHelper.cancelAnimator(it) }
    }

    override fun onStop() {
        super.onStop()
        // A plain stop, such as moving to the background, keeps everything. Resources are released
        // only when the activity is finishing or destroyed.
        if (isFinishingOrDestroyed()) {
            findViewById<FanFastAnimView>(R.id.lottie_anim)?.release()
            mAdapter?.onRelease()
            mAnimation?.let { CommonHelper.cancelAnimation(it) }
            mPercentAni?.let { CommonHelper.cancelAnimator(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes a counter paused in onPause. It does nothing when no clean has run, or after
        // onCleanComplete has nulled the counter.
        mPercentAni?.let { CommonHelper.resumeAnimator(it) }
    }

    override fun onPause() {
        super.onPause()
        mPercentAni?.let { CommonHelper.pauseAnimator(it) }
        // Leaving the screen marks every stored message old through a DAO call on the main thread.
        // The loop applies the same change to the rows in memory, so the list matches without a
        // reload.
        setUpMsgIsOld()
        mAdapter?.data?.forEach {
            it.t?.apply {
                isOld = true
            }
        }
        mAdapter?.notifyDataSetChanged()
    }

    override fun onBackPressed() {
        // Stops the running animations before the default back handling closes the activity.
        cancelAnimAndRemoveListeners()
        super.onBackPressed()
    }

    fun updateLaunchEvent() {
        val userModel = UserCache.getUser()
        // Basic events are tracked only for a cached user whose snid is not empty.
        if (null != userModel && !TextUtils.isEmpty(userModel.snid)) {
            EventTracker.trackBasicEvents()
        }
    }

    private fun startCleanAni() {
        RequestCounter.retain(null)
        mLayoutCleanAni?.visibility = View.VISIBLE
        findViewById<FanFastAnimView>(R.id.lottie_anim)?.start()
        // Each clean builds a new animator and replaces any earlier reference.
        mPercentAni = ValueAnimator()
        mPercentAni?.setFloatValues(0.0f, 1.0f)
        mPercentAni?.interpolator = AccelerateDecelerateInterpolator()
        mPercentAni?.duration = mAniDuration.toLong()
        mPercentAni?.addUpdateListener {
            // Shows the interpolated fraction as a whole percent. With accelerate-decelerate
            // easing, a quarter of the time (750 ms) gives about 0.146, shown as 14; half the time
            // gives 0.5, shown as 50.
            findViewById<SemiBoldTextView>(R.id.tv_percent)?.text = (it.animatedFraction * 100).toInt().toString()
        }
        mPercentAni?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Skips completion when the activity is already closing, for example after back
                // was pressed during the animation.
                if (isFinishingOrDestroyed()) return
                onCleanComplete()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        mPercentAni?.start()
    }

    private fun exitApp() {
        cancelAnimAndRemoveListeners()
        finish()
    }

    private fun onCleanComplete() {
        TodayUseFunctionUtils.recordUsage(
            0,
            TodayUseFunctionUtils.UseFunction.InformationProtection,
            false
        )

        // Cleared before cancelAnimAndRemoveListeners runs, so that call, onResume and onPause all
        // leave the finished counter alone.
        mPercentAni = null
        // Passing null switches the screen to the empty layout before the result activity opens.
        refreshData(null)
        cancelAnimAndRemoveListeners()
        startActivity(InformationProtectionResultActivity::class.java)
        finish()
        // Notifies other screens. NotificationDataChangedCommand also reaches this activity's own
        // subscription if it is still bound.
        RxBus.getDefault().post(InfoRefreshEvent())
        RxBus.getDefault().post(HideNotificationEvent(1))
        RxBus.getDefault().post(NotificationDataChangedCommand())
    }

    // Loads the stored notifications in the background and shows them once the foreground ad is done
    private fun refreshData() {
        Observable.create<List<NotificationSection>> {
            val list = ArrayList<NotificationSection>()
            // Each stored note becomes a non-header row. A null helper or a null query result
            // emits an empty list, which leads to the empty layout.
            mNotificationDaoHelper?.queryAllNote()?.forEach { item ->
                list.add(
                    NotificationSection(
                        NotificationInfo(
                            item.id,
                            item.packageName,
                            item.appName,
                            item.title,
                            item.text,
                            item.time,
                            item.icon,
                            item.isOld,
                            0
                        )
                    )
                )
            }
            it.onNext(list)
            it.onComplete()
        }
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                showInsertAdForeground { refreshData(data) }
            }, RefreshErrorConsumer)
    }

    private fun refreshData(list: List<NotificationSection>?) {
        // Returns without changes if the adapter or either layout is missing.
        if (mAdapter == null) return
        if (findViewById<LinearLayout>(R.id.layout_content) == null) return
        if (findViewById<View>(R.id.layout_empty) == null) return
        // Null or empty input only swaps the layouts; mNotificationList and the adapter keep their
        // previous rows.
        if (list == null || list.isEmpty()) {
            findViewById<LinearLayout>(R.id.layout_content)?.visibility = View.GONE
            findViewById<View>(R.id.layout_empty)?.visibility = View.VISIBLE
        } else {
            mNotificationList.clear()
            mNotificationList.addAll(list)
            // Inserts a header entry at index 1, after the first row: [a, b, c] becomes [a,
            // header, b, c]. A single row [a] becomes [a, header], which is allowed because index
            // 1 equals the size.
            mNotificationList.add(1, NotificationSection(true, true))
            mAdapter?.setNewData(mNotificationList)
            findViewById<LinearLayout>(R.id.layout_content)?.visibility = View.VISIBLE
            findViewById<View>(R.id.layout_empty)?.visibility = View.GONE
        }
    }
}
