/*
 * The home tab fragment. It wires the home cards' clicks to a HomePresenter and the feature
 * activities, shows the presenter's scan results in the big button, and runs jumps handed over by
 * the host activity. The host stores a jump with setInitJump, then calls enter(). enter() waits
 * for the view and for onResume if needed, checks the scan state, starts the fan animation and
 * runs the stored jump once through processJump, which clears mJumpMode. The fan loops because
 * each turn's end posts the next turn at the other speed; the first end inflates the bottom stub
 * and attaches its clicks. A permission grant replays the last click through mClickId.
 */
package com.draverex.phonebooster.pro.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.BaseFragment
import com.draverex.phonebooster.pro.command.BatteryCommand
import com.draverex.phonebooster.pro.data.model.SocialAppInfo
import com.draverex.phonebooster.pro.ui.accelerate.AccelerateScanAndListActivity
import com.draverex.phonebooster.pro.ui.battery.BatteryScanAndListActivity
import com.draverex.phonebooster.pro.ui.clean.TrashListActivity
import com.draverex.phonebooster.pro.ui.cpu.CPUScanAndListActivity
import com.draverex.phonebooster.pro.ui.depthclean.DepthCleanActivity
import com.draverex.phonebooster.pro.ui.imageclean.ImageCleanScanActivity
import com.draverex.phonebooster.pro.ui.largefile.LargeFileCleanActivity
import com.draverex.phonebooster.pro.ui.notificationmanage.NotificationCleanGuideActivity
import com.draverex.phonebooster.pro.util.ActivityNavigator
import com.pelrivik.android.base.utils.PermissionsHelper
import com.draverex.phonebooster.pro.ui.security.SecurityActivity
import com.draverex.phonebooster.pro.ui.vip.AutoJunkFileActivity
import com.draverex.phonebooster.pro.ui.vip.AutoSafeActivity
import com.draverex.phonebooster.pro.ui.vip.VipActivity
import com.pelrivik.android.base.utils.ChooseSize
import com.pelrivik.android.base.utils.FileSizeFormatter
import java.util.ArrayList
import android.view.View
import android.view.ViewStub
import android.view.animation.Animation
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.command.BoostCommand
import com.android.pelrivik.baseui.dialog.CommonDialog
import com.draverex.phonebooster.pro.util.ToolItem
import com.draverex.phonebooster.pro.widget.BounceScrollView
import com.blankj.utilcode.util.PermissionUtils
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.ClickGuard
import io.reactivex.functions.Consumer

/**
 * Implements HomeView so the presenter can drive the screen, HomeUpdater so a PendingUpdate can
 * call update, and OnClickListener for the cards and the bottom entries.
 */
internal class MainFragment : BaseFragment(), HomeView, HomeUpdater, View.OnClickListener {

    /**
     * Gives the fragment the host's bottom tab bar view.
     */
    interface TabBarCallback {
        fun getTabBarView(): View?
    }

    /**
     * Created in initView; every call goes through ?. so calls made before then do nothing.
     */
    private var mPresenter: HomePresenter? = null
    private var mTabBarCallback: TabBarCallback? = null
    /**
     * Id of the last clicked view, stored before dispatch; onSucceed finds this view again and
     * replays the click after a permission grant.
     */
    private var mClickId = 0
    /**
     * Becomes true on the first enter() that finds the view ready; from then on, onResume and
     * onProcessJump check the scan state directly.
     */
    private var entered = false
    // The pager enters the shown page before the fragment's view exists; the entry then waits for onResume.
    private var enterWhenReady = false
    /**
     * Makes the bottom stub inflate and get its listeners only on the first fan turn's end.
     */
    private var bottomShow = false
    private var isOnNewIntent = false
    /**
     * Set by onProcessJump before entry; enter() runs it once after any stored jump and then drops
     * it.
     */
    private var pendingAction: PendingAction? = null

    // The jump handed over by MainActivity (push, widget, app link, shortcut ...).
    private var mJumpMode = 0
    private var mJumpFrom = 0
    private var mJumpPage: String? = null
    private var mType = 0
    private var mJumpAction: String? = null
    private var mQuestionId: String? = null
    private var mJumpContentList: String? = null
    private var mJumpPropertyId: String? = null
    private var mOtherData: String? = null
    private var mInitJumpPageType: String = ""

    override fun getCreateViewLayoutId(): Int = R.layout.fragment_main

    override fun initView(v: View, savedInstanceState: Bundle?) {
        hideTitleBar()
        mPresenter = HomePresenter(context, this)
        // The ids in CLICK_IDS are all in the main layout; ?. skips any that a layout lacks. The
        // bottom entries are not here because they only exist after the ViewStub inflates.
        for (id in CLICK_IDS) {
            v.findViewById<View>(id)?.setOnClickListener(this)
        }
    }

    override fun initListener() {
        // Scroll edges go to BounceScrollListener, which posts on the EventBus when the view can
        // no longer scroll.
        view?.findViewById<BounceScrollView>(R.id.bounce_scroll_view)?.setScrollEdgeCallback(BounceScrollListener)
    }

    override fun initData() {
        mPresenter?.startDelayedTasks()
        mPresenter?.checkAutoStartPermission()
    }

    override fun onResume() {
        super.onResume()
        // After entry, every resume re-checks the phone. Before entry, only an enter() that was
        // deferred for the view is retried here.
        if (entered) {
            mPresenter?.checkScanState()
        } else if (enterWhenReady) {
            enter()
        }
    }

    /** Called by MainActivity when the home tab is shown; the first call checks the phone's state and runs a handed-over jump. */
    fun enter() {
        // Example: the pager calls enter() before the view exists. Then entered is false and
        // isViewInitiated is false, so enterWhenReady becomes true and onResume calls enter()
        // again. Once entered, a further call sets it false and returns.
        if (entered || !isViewInitiated) {
            enterWhenReady = !entered
            return
        }
        entered = true
        mPresenter?.checkScanState()
        playFanFast()
        // A stored jump runs here or in setOnNewIntent. processJump sets mJumpMode to 0, so the
        // same jump never runs twice.
        if (mJumpMode != 0) {
            processJump(mJumpMode, mJumpFrom, mJumpPage, mType, mJumpAction, mJumpContentList, mOtherData)
        }
        pendingAction?.run()
        pendingAction = null
    }

    fun setOnGetTabBarCallBack(callback: TabBarCallback?) {
        mTabBarCallback = callback
    }

    fun setOnNewIntent(onNewIntent: Boolean) {
        isOnNewIntent = onNewIntent
        // Only an already-entered fragment runs the jump at once; before entry, enter() picks it
        // up. setInitJump must come before this call, or the previous jump's fields are used.
        if (onNewIntent && entered && mJumpMode != 0) {
            processJump(mJumpMode, mJumpFrom, mJumpPage, mType, mJumpAction, mJumpContentList, mOtherData)
        }
    }

    /**
     * Only stores the fields; nothing opens until enter() or setOnNewIntent(true).
     */
    fun setInitJump(
        mode: Int,
        from: Int,
        jumpPage: String?,
        type: Int,
        action: String?,
        questionId: String?,
        contentList: String?,
        propertyId: String?,
        otherData: String?
    ) {
        mJumpMode = mode
        mJumpFrom = from
        mJumpPage = jumpPage
        mType = type
        mJumpAction = action
        mQuestionId = questionId
        mJumpContentList = contentList
        mJumpPropertyId = propertyId
        mOtherData = otherData
    }

    /** Opens the page a jump mode names (the modes of MainActivity.INTENT_PARAM_MODE_*); the jump is used once. */
    fun processJump(
        mode: Int,
        from: Int,
        jumpPage: String?,
        type: Int,
        action: String?,
        contentList: String?,
        otherData: String?
    ) {
        // With no activity, or a finishing one, it returns before mJumpMode is cleared, so the
        // jump stays stored for a later call.
        val activity = activity ?: return
        if (activity.isFinishing) return
        mJumpMode = 0
        // a feedback reply's push (PushNotificationClickReceiver) names its page, with mode -1
        if (jumpPage == "Feedback") {
            startActivity(Intent(activity, com.draverex.phonebooster.pro.ui.setting.FeedbackActivity::class.java))
            return
        }
        // Example: mode 8 opens the battery list, and mode 2 opens accelerate like the RAM card
        // does. Any mode not listed, including a -1 push that does not name Feedback, falls to the
        // default home-ball action.
        when (mode) {
            MainActivity.INTENT_PARAM_MODE_TO_TRASH_CLEAN, MainActivity.INTENT_PARAM_MODE_TO_TRASH_CLEAN_FROM_NOTIFICATION_BAR ->
                mPresenter?.onHomeBallClick(false, false, 4, false)
            2, MainActivity.INTENT_PARAM_MODE_TO_ACCELERATE_NO_TIME -> mPresenter?.openAccelerate(true, false, 1002)
            MainActivity.INTENT_PARAM_MODE_TO_SECURITY -> startActivity(Intent(activity, SecurityActivity::class.java))
            8 -> onClickBattery(false, false)
            // the notification cleaner's and the information protection's summary notifications open their lists
            MainActivity.INTENT_PARAM_MODE_TO_NOTIFICATION_LIST -> startActivity(Intent(activity,
                com.draverex.phonebooster.pro.ui.notificationmanage.NotificationListActivity::class.java).putExtra("extra_from_notification", true))
            MainActivity.INTENT_PARAM_MODE_TO_INFORMATION_PROTECTION -> startActivity(Intent(activity,
                com.draverex.phonebooster.pro.ui.informationprotection.InformationProtectionNotificationListActivity::class.java).putExtra("extra_from_notification", true))
            // the deep scan card (its statistics name is "DeepScan"): storage access first
            MainActivity.INTENT_PARAM_MODE_TO_DEPTH_CLEAN -> mPresenter?.checkStoragePermission(GrantCallback { startActivity(Intent(activity, DepthCleanActivity::class.java)) }, 0)
            MainActivity.INTENT_PARAM_MODE_TO_IMAGECLEAN -> startActivity(Intent(activity, ImageCleanScanActivity::class.java))
            MainActivity.INTENT_PARAM_MODE_TO_LARGEFILE -> startActivity(Intent(activity, LargeFileCleanActivity::class.java))
            MainActivity.INTENT_PARAM_MODE_TO_SPECIAL_CLEAN -> ActivityNavigator.startAppSpecialClean(activity, null, "Home")
            // an app link's destination "PhotoRescure" (SplashActivity.toWhichActivity) opens file recovery
            MainActivity.INTENT_PARAM_MODE_TO_FUNCTION_USE_PHOTORECY -> startActivity(Intent(activity,
                com.draverex.phonebooster.pro.ui.filerecovery.activity.FileRecoveryActivity::class.java))
            else -> mPresenter?.onHomeBallClick(false, false, 0, false)
        }
    }

    /** Runs the default action of the home screen's state, as the big button does. */
    fun onProcessJump() {
        // Before entry the check is deferred. A second call before entry replaces the first
        // pending action instead of queuing both.
        if (entered) {
            mPresenter?.checkScanState()
        } else {
            pendingAction = object : PendingAction {
                override fun run() {
                    mPresenter?.checkScanState()
                }
            }
        }
    }

    /** Re-checks the phone after a dialog of the host closed. */
    fun updateAndShowDialogs() {
        mPresenter?.checkScanState()
    }

    /**
     * Reads first as the jump mode and second as its source, with no page; a PendingUpdate lands
     * here.
     */
    override fun update(first: Int, second: Int) {
        processJump(first, second, null, 0, null, null, null)
    }

    override fun onClick(v: View) {
        // ClickGuard drops rapid repeated clicks.
        if (ClickGuard.isFastClick()) return
        mClickId = v.id
        when (v.id) {
            R.id.onekey_clean_btn -> mPresenter?.onHomeBallClick(true, false, 0, false)
            R.id.ram_accelerate -> mPresenter?.openAccelerate(true, false, 1002)
            R.id.tv_cpucooling -> mPresenter?.openCpuCooling(true, "Home_CpuCool")
            R.id.tv_battery -> onClickBattery(false, false)
            R.id.rl_security -> startActivity(Intent(activity, SecurityActivity::class.java))
            R.id.ll_recommend -> startActivity(Intent(activity, RecommendActivity::class.java))
            R.id.iv_no_ad -> startActivity(Intent(activity, VipActivity::class.java))
            // This reuses processJump, so the card takes the same permission path as a depth-clean
            // jump. It also clears any stored jump mode.
            R.id.tv_to_more -> processJump(MainActivity.INTENT_PARAM_MODE_TO_DEPTH_CLEAN, 0, null, 0, null, null, null)
            // the bottom area's picture cleanup and app cleaning entries (HomeStatistics names both)
            R.id.layout_image_clean -> processJump(MainActivity.INTENT_PARAM_MODE_TO_IMAGECLEAN, 0, null, 0, null, null, null)
            R.id.layoutAppCleaningByApp -> processJump(MainActivity.INTENT_PARAM_MODE_TO_SPECIAL_CLEAN, 0, null, 0, null, null, null)
            // If notification listening is already allowed, the cleaner opens directly; otherwise
            // the guide page explains how to allow it.
            R.id.layout_notification_manage -> if (PermissionsHelper.hasPermission(activity, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
                ActivityNavigator.startNotificationClean(activity)
            } else {
                startActivity(Intent(activity, NotificationCleanGuideActivity::class.java))
            }
        }
    }

    override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
        super.onSucceed(requestCode, grantPermissions)
        // Replays the click that asked for the permission; if no view with that id is found,
        // nothing happens.
        view?.findViewById<View>(mClickId)?.let { onClick(it) }
    }

    fun toAutoClean() {
        startActivity(Intent(activity, AutoJunkFileActivity::class.java))
    }

    fun toAutoSafe() {
        startActivity(Intent(activity, AutoSafeActivity::class.java))
    }

    private fun updateBottomView() {
    }

    /**
     * These ids exist only after the bottom ViewStub inflates, so this runs from the fan's first
     * animation end, not from initView.
     */
    private fun initBottomListener() {
        intArrayOf(R.id.layout_notification_manage, R.id.layout_image_clean, R.id.layoutAppCleaningByApp)
            .forEach { view?.findViewById<View>(it)?.setOnClickListener(this) }
    }

    /**
     * A 2000 ms decelerating turn; its end starts a fast turn.
     */
    private fun playFanDecelerate() = playFan(android.view.animation.DecelerateInterpolator(), 2000L, false)

    /**
     * A 1000 ms linear turn; its end starts a decelerating turn, so the two speeds alternate.
     */
    private fun playFanFast() = playFan(android.view.animation.LinearInterpolator(), 1000L, true)

    // One turn of the home fan; its end shows the bottom area once and starts the other speed.
    private fun playFan(interpolator: android.view.animation.Interpolator, duration: Long, decelerateNext: Boolean) {
        // Without a view the turn is not started, and since only a turn's end schedules the next
        // one, the loop stops.
        val fan = view?.findViewById<View>(R.id.fanView) ?: return
        // Relative pivots of 0.5 spin the fan about its own center.
        val rotate = android.view.animation.RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.interpolator = interpolator
        rotate.duration = duration
        rotate.setAnimationListener(FanAnimationListener(decelerateNext))
        fan.startAnimation(rotate)
    }

    // ---------------- HomeView ----------------

    override fun getClickId(): Int = mClickId

    override fun getBaseActivity(): BaseActivity? = activity as? BaseActivity

    /**
     * Keeps the fragment's and the presenter's click ids equal.
     */
    override fun setClickID(intValue: Int) {
        mClickId = intValue
        mPresenter?.setClickId(intValue)
    }

    /**
     * All states but accelerate and found junk label the big button as a scan.
     */
    override fun showCPUCooling() = showState(R.string.Home_Ball_ButtonScan)

    override fun showBattery() = showState(R.string.Home_Ball_ButtonScan)

    override fun showAccelerate() = showState(R.string.Home_Ball_ButtonBoost)

    override fun showFineState() = showState(R.string.Home_Ball_ButtonScan)

    override fun showNoScanState() = showState(R.string.Home_Ball_ButtonScan)

    override fun showNoTrash() = showState(R.string.Home_Ball_ButtonScan)

    /** Shows the junk found: its size and unit in the big button. */
    override fun setState(chooseSize: ChooseSize, size: Long) {
        // The formatted value and its unit come from chooseSize and fill the big button's two text
        // views.
        view?.findViewById<TextView>(R.id.size_tv)?.text = chooseSize.valueText
        view?.findViewById<TextView>(R.id.unit_tv)?.text = chooseSize.unit
        showState(R.string.Home_Ball_ButtonClean)
    }

    private fun showState(buttonText: Int) {
        view?.findViewById<TextView>(R.id.tip_tv)?.setText(buttonText)
    }

    /**
     * TrashListActivity builds its own intent from the scene and skip code.
     */
    override fun oneKeyClean(scene: Int, skipCode: Int) {
        val activity = activity ?: return
        startActivity(TrashListActivity.createIntent(activity, scene, skipCode))
    }

    override fun startCPUScanAndListActivity(normalAnim: Boolean, pageType: String?) {
        startActivity(Intent(activity, CPUScanAndListActivity::class.java).putExtra("cpu_cooling_intent_from", pageType))
    }

    /**
     * Lets the presenter store a jump mode; it runs at the next enter() or setOnNewIntent(true).
     */
    override fun setInitJumpMode(mode: Int, pageType: String?) {
        mJumpMode = mode
        mInitJumpPageType = pageType ?: ""
    }

    override fun startAccelerateScanAndListActivity(normalAnim: Boolean, uninstallMode: Int) {
        startActivity(Intent(activity, AccelerateScanAndListActivity::class.java))
    }

    override fun resetAndShowPermissionDialog(normalAnim: Boolean, drawableResId: Int, forceLocationOff: Boolean) {
        val activity = activity as? BaseActivity ?: return
        // On grant it calls onSucceed with request code 0, which replays the last clicked view.
        mPresenter?.checkStoragePermission(GrantCallback { onSucceed(0, listOf("android.permission.WRITE_EXTERNAL_STORAGE")) }, 0)
    }

    override fun onClickBattery(durationData: Boolean, showInfoGather: Boolean) {
        startActivity(Intent(activity, BatteryScanAndListActivity::class.java))
    }

    override fun setBatteryData(command: BatteryCommand?) {
    }

    override fun setNoAdVisibility() {
    }

    override fun notifyWhatsAppNewFile(b: Boolean) {
    }

    override fun onInitSocialAppListView(arrayList: ArrayList<SocialAppInfo>?) {
    }


    // Errors are swallowed; the message is read but not used.
    object ThrowableConsumer : Consumer<Throwable> {

        override fun accept(throwable: Throwable) {
            throwable.message
        }
    }

    /**
     * Confirm opens the system details page of this app through PermissionUtils; cancel does
     * nothing.
     */
    class ConfirmDialogListener : CommonDialog.ButtonCallback {

        override fun onConfirm(value: Int?) {
            PermissionUtils.launchAppDetailsSettings()
        }

        override fun onCancel(value: Int?) {
        }
    }

    // Shows the bottom area once and then switches the fan animation.
    inner class FanAnimationListener(val decelerate: Boolean) : Animation.AnimationListener {

        override fun onAnimationEnd(animation: Animation) {
            val activity = this@MainFragment.activity
            // With no activity, or a finishing one, nothing is posted and the fan loop ends.
            if (activity != null && !activity.isFinishing) {
                if (!bottomShow) {
                    // Set before inflating so a failing inflate is not retried; a second inflate
                    // of the same stub would also fail.
                    bottomShow = true
                    try {
                        val stub = view!!.findViewById<ViewStub?>(R.id.viewstub_bottom)
                        stub?.inflate()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    try {
                        updateBottomView()
                    } catch (e: Throwable) {
                    }
                    initBottomListener()
                }
                // The next turn starts 50 ms after this one ends, on the HandlerHelper's handler.
                HandlerHelper.postDelayed(Runnable {
                    if (decelerate) {
                        playFanDecelerate()
                    } else {
                        playFanFast()
                    }
                }, 50L)
            }
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationStart(animation: Animation) {
        }
    }

    // The flag is accepted but not used.
    class PendingUpdate(
        private val updater: HomeUpdater,
        flag: Boolean,
        private val first: Int,
        private val second: Int
    ) : PendingAction {

        override fun run() {
            updater.update(first, second)
        }
    }

    /**
     * Action 1 opens auto junk cleaning and action 2 opens auto protection; other actions do
     * nothing.
     */
    internal class ToolClickListener(val type: ToolItem, val fragment: MainFragment) : View.OnClickListener {

        override fun onClick(v: View?) {
            if (ClickGuard.isFastClick()) {
                return
            } else {
                when (this.type.action) {
                    1 -> {
                        this.fragment.toAutoClean()
                    }
                    2 -> {
                        this.fragment.toAutoSafe()
                    }
                }
            }
        }
    }

    object BounceScrollListener : BounceScrollView.ScrollEdgeCallback {

        override fun onScrollEdge(canScroll: Boolean) {
            if (!canScroll) {
                // Posted only when canScroll is false, that is, when the scroll view has reached
                // its edge.
                EventBus.getInstance().post(BoostCommand(12))
            }
        }
    }

    /**
     * A guide page listener that ignores page changes.
     */
    object NoopTickListener : com.app.hubert.guide.listener.OnPageChangedListener {

        override fun onPageChanged(progress: Int) {
        }
    }

    /**
     * A guide listener that does nothing when a guide is shown or removed.
     */
    class EmptyGuideListener : com.app.hubert.guide.listener.OnGuideChangedListener {

        override fun onShowed(guide: com.app.hubert.guide.core.Controller?) {
        }

        override fun onRemoved(guide: com.app.hubert.guide.core.Controller?) {
        }
    }

    companion object {
        /** The home screen's cards. */
        private val CLICK_IDS = intArrayOf(
            R.id.onekey_clean_btn, R.id.ram_accelerate, R.id.tv_cpucooling, R.id.tv_battery,
            R.id.rl_security, R.id.ll_recommend, R.id.iv_no_ad, R.id.tv_to_more
        )
    }
}
