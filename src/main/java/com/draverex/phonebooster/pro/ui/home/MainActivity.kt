/*
 * Hosts the app's main screen: a three-page ViewPager with a home page (MainFragment), a function
 * page (FunctionFragment) and a more page (MoreFragment), kept in step with a bottom
 * CommonTabLayout. The launching intent's jump parameters are read into fields by
 * injectorCompontent and handed to MainFragment when the adapter builds it, or later by the
 * privacy dialog's Continue; intents that arrive later go through onNewIntent and newIntentDo. If
 * MainFragment does not exist yet, the intent is marked with INTENT_NEED_JUMP and replayed from
 * instantiateItem. On start, checkUpdate asks DataRepository for version data and takes one of
 * three paths: a Play in-app update, the app's own UpdateDialog, or only the update dot.
 * Non-forced paths that show no update dialog end in showHomeDialog, which may show the
 * restore-subscription dialog from the stored subscription detail. Subscription purchases go
 * through GooglePayUtil, and receipts are verified by ServerSyncHelper, which calls back into this
 * class.
 */
package com.draverex.phonebooster.pro.ui.home

import ad.util.CommonUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.Purchase
import com.android.skyunion.ad.event.AdLoadedEvent
import com.android.pelrivik.ad.resetComponentConfig
import com.android.pelrivik.ad.startAdPreload
import com.android.pelrivik.ad.stopAdPreload
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.BoosterApplication
import com.draverex.phonebooster.pro.R as AppR
import com.draverex.phonebooster.pro.command.BoostCommand
import com.draverex.phonebooster.pro.command.LanguageChangedEvent
import com.draverex.phonebooster.pro.data.DataRepository
import com.draverex.phonebooster.pro.data.VipStatusEvent
import com.draverex.phonebooster.pro.data.net.model.UserLevelDetail
import com.draverex.phonebooster.pro.data.net.model.VersionModel
import com.draverex.phonebooster.pro.receiver.HomeWatcherReceiver
import com.draverex.phonebooster.pro.ui.SplashActivity
import com.draverex.phonebooster.pro.ui.appmanage.AppManageCache
import com.draverex.phonebooster.pro.ui.clean.clearCache
import com.draverex.phonebooster.pro.ui.depthclean.DepthCleanState
import com.draverex.phonebooster.pro.ui.dialog.CommonTipDialog
import com.draverex.phonebooster.pro.ui.dialog.PrivacyPolicyDialog
import com.draverex.phonebooster.pro.ui.dialog.RestoreSubscriptionDialog
import com.draverex.phonebooster.pro.ui.dialog.UpdateDialog
import com.draverex.phonebooster.pro.ui.vip.VipActivity
import com.draverex.phonebooster.pro.util.AdFrequencyUtil
import com.draverex.phonebooster.pro.util.AdResumeState
import com.draverex.phonebooster.pro.util.AppUtils
import com.flyco.tablayout.CommonTabLayout
import com.draverex.phonebooster.pro.util.GooglePayUtil
import com.draverex.phonebooster.pro.util.GooglePayVerifyCallback
import com.draverex.phonebooster.pro.util.ImagePreloader
import com.draverex.phonebooster.pro.util.NotificationPoster
import com.draverex.phonebooster.pro.util.ScanNotifyManager
import com.draverex.phonebooster.pro.util.ServerSyncHelper
import com.draverex.phonebooster.pro.util.ThreatScanUtils
import com.draverex.phonebooster.pro.util.ToastUtils
import com.draverex.phonebooster.pro.widget.CleanScanManager
import com.atn.smart.cleanmaster.R
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pelrivik.android.base.AppActivityManager
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.language.LanguageUtil
import com.pelrivik.android.base.net.model.ResponseModel
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.RequestCounter
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import kotlin.jvm.internal.Ref

/**
 * Implements BuyListener and GooglePayVerifyCallback so that GooglePayUtil and ServerSyncHelper
 * can report purchase and receipt-verification results straight back to this activity.
 */
class MainActivity : BaseActivity(), GooglePayUtil.BuyListener, GooglePayVerifyCallback {
    /**
     * This field and the ones through mJumpContentList, plus jumpPropertyId and otherData, hold
     * the launching intent's values as read in injectorCompontent. They go to
     * MainFragment.setInitJump when the home page is built. openRestoreSubscriptionDialog(true)
     * reads them to skip the home dialog when the app was opened for a specific target.
     * newIntentDo reads into locals and never overwrites them, so they always describe the first
     * launch intent.
     */
    private var mJumpAction: String? = null
    private var mJumpPage: String? = null
    private var mJumpMode = 0
    private var mJumpFrom = 0
    /**
     * injectorCompontent sets this to -1 when the intent carries no notification type.
     * openRestoreSubscriptionDialog treats any other value as a targeted launch.
     */
    private var mType = 0
    private var jumpPropertyId: String? = null
    private var otherData: String? = null
    private var mQuestionId: String? = null
    private var mJumpContentList: String? = null
    /**
     * Time of the last back press that showed the quit toast. exit compares the next press against
     * it.
     */
    private var mLastExitTime: Long = 0
    private var mCommonTipDialog: CommonTipDialog? = null
    /**
     * The three page references are captured in MainPagerAdapter.instantiateItem, not in getItem,
     * so they are also set for fragments the FragmentManager restores. cleanFragments drops them
     * once detached. Each stays null until the ViewPager creates that page, which is why every
     * caller uses a safe call.
     */
    private var mMainFragment: MainFragment? = null
    private var mFunctionFragment: FunctionFragment? = null
    private var mMoreFragment: MoreFragment? = null
    private var mGooglePayUtil: GooglePayUtil? = null
    /**
     * Keeps one version request in flight. It is set before subscribing and reset only in onError
     * or onComplete, so a call made meanwhile takes checkUpdate's fallback branch.
     */
    private var mIsCheckingUpgrade = false

    /**
     * One UpdateDialog instance is reused across checks. While it is visible, checkUpdate sends no
     * new request.
     */
    private var updateDialog: UpdateDialog? = null
    /**
     * onActivityResult forwards the outcome of an in-app update request (UPDATE_REQUEST_CODE) to
     * this listener when it is set.
     */
    private var updatedListener: UpdateListener? = null
    /**
     * chekUpdateInApp replaces this with a fresh manager on every in-app update check.
     */
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Holds the InstallStateListener most recently registered with appUpdateManager by
     * chekUpdateInApp.
     */
    internal var installStateUpdatedListener: InstallStateUpdatedListener? = null
    /**
     * Set only for forceType 1. If the user then cancels the Play update flow, onActivityResult
     * can fall back to the app's own update dialog with this model.
     */
    var versionModel: VersionModel? = null
    /**
     * forceType of the last in-app VersionModel. onActivityResult handles a cancel differently for
     * 1 and 2.
     */
    var forceType = 0
    /**
     * Set only when forceType is 2. A cancelled Play update then adds this version to the stored
     * "ignore_version" set.
     */
    var versionName = ""
    /**
     * A single restore-subscription dialog is reused. Each showRestoreSubscriptionDialog call
     * resets its arguments and callback before showing it.
     */
    private var mRestoreSubscriptionDialog: RestoreSubscriptionDialog? = null

    /**
     * Lets a caller of checkUpdate observe the update outcome. When checkUpdate gets null, its
     * error path falls back to showHomeDialog.
     */
    interface UpdateListener {
        fun onUpdateSuccess()
        fun onCancel()
        fun onError()
    }

    /**
     * A pending dialog action. onExecuteShowDialogRun runs it and clears it, so each assigned
     * runnable runs at most once, either after an ad-closed event or during onResume.
     */
    private var showDialogRun: Runnable? = null
    /**
     * Run 500 ms after a new MainFragment is attached, then cleared, so it fires at most once per
     * assignment.
     */
    private var mMainFragmentRun: Runnable? = null
    /**
     * True only from onNewIntent until the end of the next onResume. It is volatile so that reads
     * from other threads see the latest write.
     */
    @Volatile
    private var isOnNewIntent = false
    /**
     * The AdLoadedEvent subscription. It is also bound to the activity lifecycle through
     * bindToLifecycle.
     */
    private var disCloseInsertAd: Disposable? = null

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED. The other
     * pages are still kept alive because initViewPager sets offscreenPageLimit to 2.
     */
    @SuppressLint
    private inner class MainPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * FragmentPagerAdapter calls this only when no fragment is stored under the position's
         * tag. A fragment restored after recreation never passes through here, so the setup done
         * here (tab-bar callback, initial jump) is not applied to it.
         */
        override fun getItem(position: Int): Fragment {
            val fragment: Fragment
            var mainFragment: MainFragment
            when (position) {
                TAB_HOME -> {
                    mainFragment = MainFragment()
                    fragment = mainFragment
                    // MainFragment reaches the activity's v_tab_ff view lazily through this
                    // callback, so the lookup happens when the fragment asks for it, not at
                    // creation.
                    mainFragment.setOnGetTabBarCallBack(object :
                        MainFragment.TabBarCallback {
                        override fun getTabBarView(): View? {
                            return findViewById<View>(AppR.id.v_tab_ff)
                        }

                    })
                    // The jump parameters are passed here only when no privacy dialog can be
                    // pending. For example, an EU user who has not yet agreed gets no initial jump
                    // here; the dialog's Continue handler in euMemberAgreed calls processJump
                    // instead.
                    if (com.draverex.phonebooster.pro.util.CommonHelper.isPrivacyPolicyAgreed() || !LanguageUtil.isEuMember()) {
                        mainFragment.setInitJump(
                            mJumpMode,
                            mJumpFrom,
                            mJumpPage,
                            mType,
                            mJumpAction,
                            mQuestionId,
                            mJumpContentList,
                            jumpPropertyId,
                            otherData
                        )
                    }
                }
                TAB_VIP -> fragment = FunctionFragment()
                TAB_MORE -> fragment = MoreFragment()
                else -> fragment = MainFragment()
            }
            return fragment
        }

        /**
         * Runs for both new and restored fragments, so this is where the page references are
         * refreshed. Comparing against the stored reference makes enter(), the deferred runnable
         * and the pending-jump replay run once per fragment instance.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val viewPager = findViewById<ViewPager>(AppR.id.view_pager)
            // The current page is read first, so only the fragment that is actually on screen gets
            // enter(). For example, on a fresh start page 0 is current, and only
            // MainFragment.enter() runs when all three pages are instantiated.
            val index = viewPager.currentItem
            var fragment: Any? = null
            try {
                fragment = super.instantiateItem(container, position)
                if (fragment is MainFragment && fragment != mMainFragment) {
                    mMainFragment = fragment
                    if (index == 0) {
                        fragment.enter()
                    }
                    // The 500 ms delay gives the newly attached MainFragment time to settle before
                    // mMainFragmentRun touches it. The null check inside guards against the
                    // runnable having been cleared meanwhile.
                    if (mMainFragmentRun != null) {
                        val parent: ViewGroup? = findViewById(AppR.id.view_pager)
                        parent?.postDelayed({
                            if (null != mMainFragmentRun) {
                                mMainFragmentRun?.run()
                                mMainFragmentRun = null
                            }
                        }, 500)
                    }
                    // Replays an intent that onNewIntent stored while no MainFragment existed. The
                    // marker extra is removed first, so a later instantiation of another
                    // MainFragment will not replay the same intent.
                    val intent: Intent? = intent
                    if (null != intent && intent.getBooleanExtra(INTENT_NEED_JUMP, false)) {
                        intent.removeExtra(INTENT_NEED_JUMP)
                        newIntentDo(getIntent())
                    }
                } else if (fragment is FunctionFragment && fragment != mFunctionFragment) {
                    mFunctionFragment = fragment
                    if (index == 1) {
                        fragment.enter()
                    }
                } else if (fragment is MoreFragment && fragment != mMoreFragment) {
                    mMoreFragment = fragment
                    if (index == 2) {
                        fragment.enter()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return fragment!!
        }

        /**
         * Three pages, matching TAB_HOME (0), TAB_VIP (1) and TAB_MORE (2).
         */
        override fun getCount(): Int {
            return 3
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_main
    }

    override fun doBeforeSetContentView() {
        super.doBeforeSetContentView()
        // Only API 26 with a translucent or floating window takes this path. That Android release
        // rejects a fixed orientation on such activities, so the orientation is handled by
        // fixOrientation before the content view is set.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating) {
                fixOrientation()
            }
        }
    }

    /**
     * Launch events are sent first, then the privacy check decides whether the initial jump must
     * wait for a dialog.
     */
    override fun initData() {
        updateLaunchEvent()
        euMemberAgreed()
    }

    /**
     * Three outcomes: already agreed does nothing; an EU member gets the privacy dialog; anyone
     * else is marked as agreed directly. showDialogStopJump is set before the dialog shows, so
     * Continue knows a jump was held back. It lives in the companion object and is therefore
     * shared by every instance.
     */
    private fun euMemberAgreed() {
        if (!com.draverex.phonebooster.pro.util.CommonHelper.isPrivacyPolicyAgreed()) {
            if (LanguageUtil.isEuMember()) {
                PrivacyPolicyDialog().apply {
                    onCoutinue = {
                        if (showDialogStopJump) {
                            // A non-zero mode means the launch intent named a target, so its
                            // stored parameters are replayed. Otherwise MainFragment runs its
                            // default jump handling through onProcessJump.
                            if (mJumpMode != 0) {
                                mMainFragment?.processJump(
                                    mJumpMode,
                                    mJumpFrom,
                                    mJumpPage,
                                    mType,
                                    mJumpAction,
                                    mJumpContentList,
                                    otherData
                                )
                            } else {
                                mMainFragment?.onProcessJump()
                            }
                            // Cleared so that a repeated Continue callback does not replay the
                            // jump.
                            showDialogStopJump = false
                        }
                    }
                    // Declining the policy closes the whole app, not only this activity.
                    onCancel = {
                        realExit()
                    }
                }.also {
                    showDialogStopJump = true
                    it.show(supportFragmentManager)
                }
            } else {
                // Users outside the EU are marked as agreed without a dialog, so this branch
                // writes the flag once and the dialog path is never needed for them.
                SharedPrefs.getInstance().putBoolean("is_agreed_privacy_policy", true)
            }
        }
    }

    /**
     * All four subscriptions are bound to the activity lifecycle and observed on the main thread.
     * They share one try block, so an exception while registering one of them skips the
     * registrations after it.
     */
    override fun initListener() {
        try {
            val subscribe: Disposable =
                EventBus.getDefault().toFlowable(LanguageChangedEvent::class.java)
                    .compose(bindToLifecycle<LanguageChangedEvent>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The sticky event is removed on receipt so it is not delivered again to a
                        // later subscriber.
                        EventBus.getDefault()
                            .removeStickyEvent(LanguageChangedEvent::class.java)
                        updateLanguage()
                    }, { it.printStackTrace() })
            disCloseInsertAd =
                EventBus.getDefault().toObservable(AdLoadedEvent::class.java)
                    .compose(bindToLifecycle<AdLoadedEvent>())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe { adLoadedEvent ->
                        if (!isFinishingOrDestroyed) {
                            if (adLoadedEvent.isClosed) {
                                StringBuilder("MainDialogRunTAG    收到广告关闭监听时, 如果有弹窗Run就去执行  弹窗Run状态: ")
                                    .append(showDialogRun).toString()
                                onShowSplashAdEnd()
                            }
                        }
                    }
            EventBus.getDefault().toObservable(BoostCommand::class.java)
                .compose(bindToLifecycle<BoostCommand>())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ command ->
                    when (command.commandID) {
                        12 -> {
                            mFunctionFragment?.scrollToTop()
                            findViewById<ViewPager>(
                                AppR.id.view_pager
                            )?.setCurrentItem(1, true)
                        }
                        21 -> {
                            findViewById<ViewPager>(
                                AppR.id.view_pager
                            )?.setCurrentItem(0, true)
                        }
                        23 -> {
                            mMoreFragment?.scrollToTop()
                            findViewById<ViewPager>(
                                AppR.id.view_pager
                            )?.setCurrentItem(2, true)
                        }
                        32 -> {
                            mFunctionFragment?.scrollToBottom()
                            findViewById<ViewPager>(
                                AppR.id.view_pager
                            )?.setCurrentItem(1, true)
                        }
                        else -> {
                        }
                    }
                }, { it.printStackTrace() })
            EventBus.getDefault().toObservable(VipStatusEvent::class.java)
                .compose(bindToLifecycle<VipStatusEvent>())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // Passing false skips the launch-intent checks and applies the stricter status
                    // rules for the VIP-event path in openRestoreSubscriptionDialog.
                    openRestoreSubscriptionDialog(false)
                }, { it.printStackTrace() })
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @SuppressLint
    override fun initView(savedInstanceState: Bundle?) {
        changeStatusBarNinghtMode(this)
        // The Crashlytics user ID is set only when a non-empty snid is cached.
        val snid = UserCache.getSnid()
        if (CommonUtils.isNotEmpty(snid)) {
            FirebaseCrashlytics.getInstance().setUserId(
                snid
            )
        }
        hidePTitleBarView()
        hideStatusBar()
        // 初始化viewPager
        initViewPager(null != savedInstanceState)
        initTabLayout()
        refreshTabLayoutUi()
        // A non-forced check. Whichever path it takes without showing an update dialog ends in
        // showHomeDialog.
        checkUpdate(false, null)
        // Builds a per-day counter key by joining year, 1-based month and day with no padding. For
        // example, Calendar.MONTH 2 (March) and day 5 append "35" after the year.
        val builder = StringBuilder("TodayOpenAppTimes")
        val calendar = Calendar.getInstance()
        val todayTime = builder.append(
            "" + calendar[Calendar.YEAR] + (calendar[Calendar.MONTH] + 1) + calendar[Calendar.DATE]
        ).toString()
        // Increments that day's open count, starting from 0 when the key is missing.
        SharedPrefs.getInstance()
            .putInt(todayTime, SharedPrefs.getInstance().getInt(todayTime, 0) + 1)
        SharedPrefs.getInstance().putLong("APP_OPEN_LAST_TIME", System.currentTimeMillis())
        afEvent()
    }

    /**
     * The launch values are read from the activity's original intent. They must already be set
     * when the adapter creates the home page for getItem to forward them.
     */
    override fun injectorCompontent() {
        NotificationPoster.post(
            0,
            this,
            null
        )
        val intent: Intent = intent
        mJumpAction = intent.action
        mJumpPage = intent.getStringExtra(EXTRA_JUMP_PAGE)
        mJumpMode = intent.getIntExtra(INTENT_PARAM_MODE, 0)
        mJumpFrom = intent.getIntExtra(INTENT_PARAM_FROM, 0)
        // -1 marks "no notification type", the value openRestoreSubscriptionDialog expects for a
        // plain launch.
        mType = intent.getIntExtra(EXTRA_NOTIFICATION_TYPE, -1)
        mQuestionId = intent.getStringExtra("extra_question_id")
        mJumpContentList = intent.getStringExtra(EXTRA_NOTIFICATION_CONTENT_LIST)
        jumpPropertyId = intent.getStringExtra("property_id")
        otherData = intent.getStringExtra(OTHER_DATA)
    }


    /**
     * Selecting a tab reports the first tap on page 1 and clears the badge on page 2, then
     * switches pages through the delayed setCurrentItem. Reselecting a tab does nothing.
     */
    private fun initTabLayout() {
        val tabLayout = findViewById<CommonTabLayout>(AppR.id.tab_layout)
        tabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {}
            override fun onTabSelect(position: Int) {
                if (TAB_VIP == position) {
                    AppUtils.reportFirstMainClick("Tab_Function")
                } else if (TAB_MORE == position) {
                    findViewById<CommonTabLayout>(AppR.id.tab_layout).hideMsg(position)
                }
                setCurrentItem(position)
            }
        })
    }

    private fun initViewPager(hasSavedInstanceState: Boolean) {
        val adapter = MainPagerAdapter(supportFragmentManager)
        val viewPager = findViewById<ViewPager>(AppR.id.view_pager)
        viewPager?.adapter = adapter
        // A limit of 2 keeps all three pages instantiated, so the fragment references stay set
        // while the user switches pages.
        findViewById<ViewPager>(AppR.id.view_pager)?.offscreenPageLimit = 2
        // 首页 功能 我 正常视图切换
        findViewById<ViewPager>(AppR.id.view_pager)?.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Runs for both swipes and tab taps. Pages 1 and 2 turn the status bar's light
                // mode on, home turns it off. The selected fragment gets enter(), and the others
                // have their click ID reset to 0.
                override fun onPageSelected(position: Int) {
                    when (position) {
                        TAB_HOME -> {
                            com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(
                                this@MainActivity,
                                false
                            )
                            mMainFragment?.enter()
                            mFunctionFragment?.setClickID(0)
                        }
                        TAB_VIP -> {
                            com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(
                                this@MainActivity,
                                true
                            )
                            mFunctionFragment?.enter()
                            mMainFragment?.setClickID(0)
                        }
                        TAB_MORE -> {
                            com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(
                                this@MainActivity,
                                true
                            )
                            mMoreFragment?.enter()
                            mFunctionFragment?.setClickID(0)
                            mMainFragment?.setClickID(0)
                        }
                        else -> {
                        }
                    }
                    // 获取 CommonTabLayout
                    try {
                        // Swipes do not go through the tab listener, so the tab layout is synced
                        // here. Any error from the tab layout is swallowed.
                        findViewById<CommonTabLayout>(AppR.id.tab_layout)?.setCurrentTab(position)
                    } catch (e: Throwable) {
                        // 忽略异常
                    }
                    // The tab data and bottom bar colours are rebuilt on every page change.
                    // showMineDot then reapplies the update dot, which setTabData may have
                    // cleared.
                    refreshTabLayoutUi()
                    onShowDot()
                    showMineDot()
                }
            })

        // Only a fresh start forces page 0. The move is posted 100 ms later by setCurrentItem.
        if (!hasSavedInstanceState) {
            setCurrentItem(0)
        }
    }

    private fun onShowDot() {
    }

    private fun updateLanguage() {
    }

    /**
     * The currently shown fragment from the base class gets the first chance to consume back.
     * Next, the fragment back stack is popped. Only an empty stack starts the double-press exit.
     */
    override fun onBackPressed() {
        // 调用当前展示的fragment的onBackPressed方法
        if (mFragment != null && mFragment!!.onBackPressed()) {
            return
        }
        val fragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount == 0) {
            exit()
        } else {
            fragmentManager.popBackStack()
        }
    }

    /**
     * 双击退出
     */
    private fun exit() {
        // For example, a first press at time 0 stores 0 and shows the quit toast. A second press
        // 800 ms later is under 1000 ms, so the app exits. A press at 1500 ms instead shows the
        // toast again and restarts the window.
        val now = System.currentTimeMillis()
        // 两次点击间隔小于1s
        if (now - mLastExitTime < 1000) {
            realExit()
            return
        }
        mLastExitTime = now
        try {
            ToastUtils.showShortMessage(getString(R.string.app_quit))
        } catch (e: Exception) {
        }
    }

    /**
     * 退出应用
     */
    private fun realExit() {
        // Cache cleanup errors are caught, so ad preloading still stops and the activities still
        // finish.
        try {
            clearCache()
            DepthCleanState.reset()
            AppManageCache.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        stopAdPreload()
        // Stores first_main as false on a user-initiated exit.
        SharedPrefs.getInstance()
            .putBoolean("first_main", false)
        finish()
        // Finishes every activity the AppActivityManager tracks, not only this one.
        AppActivityManager.getInstance().finishAllActivities()
        // 手动执行一次GC
        System.gc()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        updateLanguage()
        // Both this instance's flag and SplashActivity's static flag are set. showMainInsertAd
        // resets SplashActivity's flag and onResume resets this one.
        isOnNewIntent = true
        SplashActivity.isOnNewIntent = true
        val mode = intent.getIntExtra(INTENT_PARAM_MODE, INTENT_PARAM_MODE_NORMAL)
        // Without a MainFragment the intent is stored with the INTENT_NEED_JUMP marker, and
        // instantiateItem replays it once the fragment exists.
        if (mMainFragment == null) {
            intent.putExtra(INTENT_NEED_JUMP, true)
            setIntent(intent)
        } else {
            newIntentDo(intent)
        }
        // For these modes the pager jumps to the home page without animation, and only when it is
        // not already there. The comparisons use plain ints, so constants that share a number
        // count as the same mode.
        if (mode == MainActivity.INTENT_PARAM_MODE_TO_TRASH_CLEAN_FROM_NOTIFICATION_BAR
            || mode == MainActivity.INTENT_PARAM_MODE_TO_SECURITY
            || mode == MainActivity.INTENT_PARAM_MODE_TO_ACCELERATE
            || mode == MainActivity.INTENT_PARAM_MODE_TO_BATTERY
            || mode == MainActivity.INTENT_PARAM_MODE_TO_ACCELERATE_FROM_CHECK
            || mode == MainActivity.INTENT_PARAM_MODE_FROM_NON_RESIDENT_NOTIFICATION
            || mode == MainActivity.INTENT_PARAM_MODE_TO_H5_GAME
            || mode == MainActivity.INTENT_PARAM_MODE_FROM_REMOTEVIEW_PROTECTTION
            || mode == MainActivity.INTENT_PARAM_MODE_FROM_OPTION_MENU
            || mode == MainActivity.INTENT_PARAM_MODE_TO_SPECIAL_CLEAN_FROM_NOTIFICATION_BAR
            || mode == MainActivity.INTENT_PARAM_MODE_FROM_SHORTCUT
            || mode == MainActivity.INTENT_PARAM_MODE_TO_TRASH_CLEAN_FROM_NOTIFICATION_BAR_CHECK
        ) {
            if (findViewById<ViewPager>(AppR.id.view_pager) == null ||
                findViewById<ViewPager>(AppR.id.view_pager).currentItem != TAB_HOME
            ) {
                findViewById<ViewPager>(AppR.id.view_pager)?.setCurrentItem(0, false)
            }
        }
        // A forced check shows the self-update dialog even for an ignored version and never falls
        // back to the home dialog.
        if (intent.getBooleanExtra(EXTRA_CHECK_UPGRADE, false)) {
            checkUpdate(true, null)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        try {
            super.onPause()
            // Ad state is marked not resumed even if super.onPause throws, because both calls
            // share the try block.
            AdResumeState.setResumed(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Drops references to fragments that were detached while the activity was stopped, before
        // they can be used again.
        cleanFragments()
    }

    /** Drops page references whose fragment is no longer attached; instantiateItem sets them again. */
    private fun cleanFragments() {
        if (mMainFragment?.isAdded == false) mMainFragment = null
        if (mFunctionFragment?.isAdded == false) mFunctionFragment = null
        if (mMoreFragment?.isAdded == false) mMoreFragment = null
    }

    /**
     * Only a finishing or destroyed activity records the exit time and releases app-wide
     * resources. A plain stop only clears the ad resume state.
     */
    override fun onStop() {
        super.onStop()
        try {
            AdResumeState.setResumed(false)
            if (isFinishingOrDestroyed) {
                SharedPrefs.getInstance()
                    .putLong("update_exit_app_time", System.currentTimeMillis())
                release()
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Dismisses this activity's dialogs, including the restore-subscription dialog, and then asks
     * BaseApp to release its resources.
     */
    private fun release() {
        com.draverex.phonebooster.pro.util.CommonHelper.dismissActivityDialogs(this, mRestoreSubscriptionDialog)
        val appCreated = BoosterApplication.appCreated
        BaseApp.getInstance().release()
    }

    /**
     * The page change is posted 100 ms later and done without animation. Until then currentItem
     * still reports the old page, and nothing happens if the activity starts finishing first.
     */
    fun setCurrentItem(position: Int) {
        val view: ViewGroup? = findViewById(AppR.id.view_pager)
        view?.postDelayed({
            if (isFinishingOrDestroyed) {
                return@postDelayed
            }
            findViewById<ViewPager>(AppR.id.view_pager)?.setCurrentItem(
                position,
                false
            )
        }, 100L)
    }

    /**
     * Reads the same keys as injectorCompontent but into locals, so the launch fields used by
     * openRestoreSubscriptionDialog keep their first values.
     */
    private fun newIntentDo(intent: Intent) {
        val mode = intent.getIntExtra(INTENT_PARAM_MODE, INTENT_PARAM_MODE_NORMAL)
        val from = intent.getIntExtra(INTENT_PARAM_FROM, 0)
        val type = intent.getIntExtra(EXTRA_NOTIFICATION_TYPE, -1)
        val questionId = intent.getStringExtra("extra_question_id")
        val action: String? = intent.action
        val jumpPage: String? = intent.getStringExtra(EXTRA_JUMP_PAGE)
        val contentList: String? = intent.getStringExtra(EXTRA_NOTIFICATION_CONTENT_LIST)
        val propertyId: String? = intent.getStringExtra("property_id")
        val otherData: String? = intent.getStringExtra(OTHER_DATA)
        StringBuilder("splashJumpRun onNewIntent   mMainFragment:")
            .append(mMainFragment).toString()
        if (mMainFragment != null) {
            StringBuilder("mMainFragment: ").append(mMainFragment).append(" ,Activity: ")
                .append(this@MainActivity).toString()
            mMainFragment?.setInitJump(
                mode,
                from,
                jumpPage,
                type,
                action,
                questionId,
                contentList,
                propertyId,
                otherData
            )
            // Tells MainFragment that these jump parameters came from a new intent rather than the
            // first launch.
            mMainFragment?.setOnNewIntent(true)
        }
        // Mode INTENT_PARAM_MODE_AUTO_AFTER_SETTING additionally hands control to the function
        // page, but only if that page already exists.
        if (mFunctionFragment != null && mode == INTENT_PARAM_MODE_AUTO_AFTER_SETTING) {
            mFunctionFragment?.processJump()
        }
    }

    /**
     * Runs the pending action and then clears it, so a second call does nothing until a new
     * runnable is assigned.
     */
    private fun onExecuteShowDialogRun() {
        showDialogRun?.run()
        showDialogRun = null
    }

    private fun onShowSplashAdEnd() {
        onExecuteShowDialogRun()
    }

    /**
     * Runs any pending dialog action and resets SplashActivity's new-intent flag. It always
     * returns false.
     */
    private fun showMainInsertAd(): Boolean {
        onShowSplashAdEnd()
        SplashActivity.isOnNewIntent = false
        return false
    }

    private fun preloadImageData() {
        ImagePreloader.preloadFirst()
        ImagePreloader.preloadSecond()
    }

    /**
     * The component config is reset before super.onResume and ad preloading starts after it. When
     * AdFrequencyUtil.shouldSkipAd is true, the return leaves onResume at once. That skips the
     * widget reset, the exit-time write, the pending dialog, event flushing and the isOnNewIntent
     * reset at the end.
     */
    override fun onResume() {
        RequestCounter.log("")
        ScanNotifyManager.markBackground()
        resetComponentConfig()
        application.mainLooper.thread.id
        super.onResume()
        try {
            startAdPreload(this@MainActivity)
            if (AdFrequencyUtil.shouldSkipAd()) {
                return
            }
            HomeWatcherReceiver.resetWidget()
            SharedPrefs.getInstance()
                .putLong("update_exit_app_time", System.currentTimeMillis())
            showMainInsertAd()
            EventTracker.flushEvents()
            CleanScanManager.setRunning(false)
            onShowDot()
            // Marked resumed last, so the flag is set only after every earlier step in the try
            // block succeeded.
            AdResumeState.setResumed(true)
        } catch (ex: Throwable) {
            // Any failure after super.onResume is caught here. The framework's flag for a called
            // super lifecycle method is set, and the error is only logged.
            callUpActivity()
            ex.printStackTrace()
        }
        isOnNewIntent = false
    }

    private fun callUpActivity() {
        try {
            // Sets Activity's private mCalled field by reflection. The framework reads it after
            // lifecycle callbacks to decide whether super was called. A failed reflective access
            // is only logged.
            val field = Activity::class.java.getDeclaredField("mCalled")
            field.isAccessible = true
            field.setBoolean(this, true)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Makes the bottom mask visible, applies the bottom bar and divider colours, and then rebuilds
     * the tab entries.
     */
    private fun refreshTabLayoutUi() {
        val shadow = findViewById<AppCompatImageView?>(AppR.id.iv_bottom_mask)
        if (shadow != null) {
            shadow.visibility = View.VISIBLE
        }
        val tabLayout = findViewById<FrameLayout?>(
            AppR.id.tab_layout
        )
        if (tabLayout != null) {
            tabLayout.setBackgroundResource(R.color.main_bottom_bg)
        }
        val bottomDivider = findViewById<View?>(AppR.id.bottom_divider)
        if (bottomDivider != null) {
            bottomDivider.setBackgroundResource(R.color.home_bottom_line)
        }
        refreshTabLayoutIcon()
    }

    /**
     * The entries must stay in page order: Home, Sidebar_More and home_me map to positions 0, 1
     * and 2. Errors from the tab layout are swallowed.
     */
    private fun refreshTabLayoutIcon() {
        // 获取 CommonTabLayout
        try {
            val customTabEntities = ArrayList<CustomTabEntity>()
            customTabEntities.add(
                TabEntity(
                    getString(R.string.Home),
                    R.drawable.ic_home2,
                    R.drawable.ic_home1
                )
            )
            customTabEntities.add(
                TabEntity(
                    getString(R.string.Sidebar_More),
                    R.drawable.ic_application2,
                    R.drawable.ic_application1
                )
            )
            customTabEntities.add(
                TabEntity(
                    getString(R.string.home_me),
                    R.drawable.ic_home_me2,
                    R.drawable.ic_home_me1
                )
            )
            findViewById<CommonTabLayout>(AppR.id.tab_layout)?.setTabData(customTabEntities)
        } catch (e: Throwable) {
            // 捕获异常
        }
    }

    /**
     * "show_update_tip" is set by the update check when a newer version exists and cleared when
     * the current one is latest. The dot on the more tab follows that flag.
     */
    private fun showMineDot() {
        val isShow = SharedPrefs.getInstance().getBoolean("show_update_tip", false)
        if (isShow) {
            findViewById<CommonTabLayout?>(AppR.id.tab_layout)?.showDot(TAB_MORE)
        } else {
            findViewById<CommonTabLayout?>(AppR.id.tab_layout)?.hideMsg(TAB_MORE)
        }
    }

    private fun getFromWelcomeClick(): String {
        return if (SharedPrefs.getInstance().getBoolean("is_from_welcome_click", false)) {
            SharedPrefs.getInstance().putBoolean("is_from_welcome_click", false)
            ";FromWelcomeClick"
        } else {
            ""
        }
    }

    /**
     * Creates the pay helper lazily for the "subs" purchase type and keeps it for later calls.
     */
    private fun getGooglePayUtil(): GooglePayUtil? {
        if (mGooglePayUtil == null) {
            mGooglePayUtil = GooglePayUtil(this)
            mGooglePayUtil?.initPay("subs", this)
        }
        return mGooglePayUtil
    }

    /**
     * Same lazy creation as getGooglePayUtil, then the SKU is applied.
     */
    private fun initGooglePayUtil(skuId: String?) {
        if (mGooglePayUtil == null) {
            mGooglePayUtil = GooglePayUtil(this)
            mGooglePayUtil?.initPay("subs", this)
        }
        setSku(skuId)
    }

    /**
     * The SKU goes in the second argument as a one-element array, and the first argument is always
     * null. A null SKU passes null for both.
     */
    private fun setSku(skuId: String?) {
        mGooglePayUtil?.setSkus(
            null,
            if (skuId != null) arrayOf(skuId) else null
        )
    }

    /**
     * An empty or null SKU still creates the pay helper but starts no purchase.
     */
    fun pay(skuId: String?) {
        initGooglePayUtil(skuId)
        if (mGooglePayUtil != null) {
            if (CommonUtils.isNotEmpty(skuId)) {
                mGooglePayUtil?.paySubs(skuId)
            }
        }
    }

    /**
     * Hides the loading view and shows the error text as a toast.
     */
    override fun onBuyError(error: String?) {
        dismissLoading()
        ToastUtils.showShortMessage(error)
    }

    override fun onUserCanceled() {
    }

    /**
     * Passes the purchase to ServerSyncHelper.verifyPurchase with this activity as callback. The
     * result comes back through onGooglePayVerifyReceiptCallback.
     */
    override fun onBuySuccessToNet(purchase: Purchase) {
        ServerSyncHelper.verifyPurchase(purchase, this, this, null, null)
    }

    override fun onBuySuccess() {
    }

    /**
     * The user level is refreshed after every verification, whatever the result. A null result
     * counts as failure in updateBuy.
     */
    override fun onGooglePayVerifyReceiptCallback(success: Boolean?) {
        dismissLoading()
        updateBuy(success)
        ServerSyncHelper.refreshUserLevel()
    }

    override fun onPurchaseReplaceSuccess() {
        // Shown when a purchase replaces an existing subscription.
        showTipDialog(R.string.Vip_Upgrade_OK_Title, R.string.Vip_Upgrade_OK_Desc2)
    }

    /**
     * Permission results go on to both the home and function fragments. FunctionFragment gets a
     * mutable copy of the list.
     */
    override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
        super.onSucceed(requestCode, grantPermissions)
        mMainFragment?.onSucceed(requestCode, grantPermissions)
        mFunctionFragment?.onSucceed(requestCode, grantPermissions.toMutableList())
    }

    /**
     * If no pay helper exists even after lazy creation, the listener is called with null so it
     * always gets a reply.
     */
    fun queryInventory(listener: GooglePayUtil.PurchasesSubsCallback?) {
        getGooglePayUtil()
        if (mGooglePayUtil != null) {
            mGooglePayUtil?.queryPurchasesSubs(listener)
        } else if (listener != null) {
            listener.onPurchaseResult(null)
        }
    }

    /**
     * The SKU is taken from the stored detail when exist is true, or when exist is false and
     * status is 9. If there is no SKU, nothing opens. Otherwise the Play Store subscription
     * management page for that SKU and this package opens through ClickGuard.
     */
    fun restoreSubscription() {
        val detail: UserLevelDetail? =
            SharedPrefs.getInstance()
                .getObject("latest_subscription_detail") as UserLevelDetail?
        var sku: String? = ""
        if (detail != null) {
            if (detail.exist || !detail.exist && 9 == detail.status) {
                sku = detail.item_id
            }
        }
        if (CommonUtils.isNotEmpty(sku)) {
            val url: String =
                "https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName"
            ClickGuard.openUrl(BaseApp.getInstance().context, url)
        }
    }

    /**
     * forceUpdate is true only for an EXTRA_CHECK_UPGRADE intent. It suppresses every home-dialog
     * fallback. If a check is already running or the update dialog is visible, no request is made
     * and control drops to the fallback at the end.
     */
    private fun checkUpdate(forceUpdate: Boolean, listener: UpdateListener?) {
        if (!mIsCheckingUpgrade) {
            if (updateDialog == null || !updateDialog!!.isVisible) {
                mIsCheckingUpgrade = true
                DataRepository.getInstance()
                    .checkVersion()
                    .compose(
                        bindToLifecycle()
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        object : Observer<Any> {
                            override fun onSubscribe(d: Disposable) {}

                            override fun onError(e: Throwable) {
                                mIsCheckingUpgrade = false
                                // A failed request clears the guard, then either falls back to the
                                // home dialog or reports onError to the caller's listener.
                                if (listener == null) onUpdateEndShowDialog(Runnable { showHomeDialog() }) else
                                    listener.onError()
                            }

                            override fun onNext(responseModel: Any) {
                                // The response is cast without a type check, and its data may be
                                // null, which is handled below.
                                responseModel as ResponseModel<VersionModel>
                                val versionModel: VersionModel? = responseModel.data
                                if (versionModel != null) {
                                    val ignoreVerionSet = SharedPrefs.getInstance()
                                        .getStringSet("ignore_version")
                                    // updateMethod 1 uses Play in-app updates, 2 and 4 use the
                                    // app's own dialog, and any other value only sets the update
                                    // dot when a newer version exists.
                                    when (versionModel.updateMethod) {
                                        1 ->                                            // 应用内升级
                                            chekUpdateInApp(
                                                versionModel,
                                                ignoreVerionSet,
                                                listener
                                            )
                                        2, 4 ->                                            // 自己升级
                                            showSelfUpdateDialog(
                                                versionModel,
                                                ignoreVerionSet,
                                                forceUpdate,
                                                listener
                                            )
                                        else -> {
                                            // The dot flag is only ever set on this path. It is
                                            // cleared elsewhere, by showSelfUpdateDialog when the
                                            // version is latest.
                                            if (!versionModel.isLastest) {
                                                SharedPrefs.getInstance()
                                                    .putBoolean("show_update_tip", true)
                                                showMineDot()
                                            }
                                            if (!forceUpdate) {
                                                onUpdateEndShowDialog(Runnable { showHomeDialog() })
                                            }
                                        }
                                    }
                                } else if (!forceUpdate) {
                                    onUpdateEndShowDialog(Runnable { showHomeDialog() })
                                }
                            }

                            override fun onComplete() {
                                // The guard is released here on success, so onNext alone leaves it
                                // set until the stream completes.
                                mIsCheckingUpgrade = false
                            }
                        }
                    )
                return
            }
        }
        // Reached only when the request was skipped. A non-forced call runs an empty runnable, so
        // the home dialog is not shown twice while a check is pending.
        if (!forceUpdate) {
            onUpdateEndShowDialog(Runnable { })
        }
    }

    /**
     * Runs the given action at once on the calling thread.
     */
    private fun onUpdateEndShowDialog(runnable: Runnable) {
        runnable.run()
    }

    /**
     * 应用内升级
     */
    private fun chekUpdateInApp(
        versionModel: VersionModel,
        ignoreVerionSet: Set<String>,
        listener: UpdateListener?
    ) {
        forceType = versionModel.forceType
        if (forceType == 0 && ignoreVerionSet.contains(versionModel.version)) {
            listener?.onCancel()
            return
        }
        if (forceType == 2) {
            versionName = versionModel.version
        }
        var inApp = 0
        if (forceType == 1) {
            inApp = 1
            this.versionModel = versionModel
        }

        // 创建一个使用 Google Play 的 AppUpdateManager
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        appUpdateManager?.let {
            val appUpdateInfoTask = it.appUpdateInfo
            // One mutable flag object is shared by the complete, failure and success callbacks, so
            // they can see what the others recorded.
            val isShowFailure = Ref.BooleanRef()
            isShowFailure.element = false

            appUpdateInfoTask.addOnCompleteListener(
                UpdateCheckCallback(
                    isShowFailure,
                    this,
                    versionModel,
                    ignoreVerionSet,
                    listener,
                    inApp
                )
            )
            appUpdateInfoTask.addOnFailureListener(
                UpdateFailureListener(
                    isShowFailure,
                    this,
                    versionModel,
                    ignoreVerionSet,
                    listener,
                    inApp
                )
            )
            appUpdateInfoTask.addOnSuccessListener(
                UpdateSuccessListener(
                    isShowFailure,
                    it,
                    this,
                    versionModel,
                    ignoreVerionSet,
                    listener,
                    inApp
                )
            )
            // The listener is kept in installStateUpdatedListener as well as registered, so the
            // same instance can be reached after registration.
            val stateListener =
                InstallStateListener(
                    it,
                    this,
                    versionModel,
                    ignoreVerionSet,
                    listener,
                    inApp
                )
            installStateUpdatedListener = stateListener
            it.registerListener(stateListener)
        }
    }

    /**
     * Handles only UPDATE_REQUEST_CODE. RESULT_OK reports success. A cancel is handled according
     * to forceType. Result code 1, which Play in-app updates use for a failed update, reports
     * onError.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000086) {
            when (resultCode) {
                RESULT_OK -> updatedListener?.onUpdateSuccess()
                RESULT_CANCELED -> {
                    // For forceType 2, a cancel stores the version as ignored. A later non-forced
                    // check with forceType 0 for the same version then stops early, and the
                    // self-update dialog skips it.
                    if (forceType == 2 && versionName.length > 0) {
                        val ignoreVerionSet = SharedPrefs.getInstance()
                            .getStringSet("ignore_version")
                        // The stored set is copied into a new set, with a missing set read as
                        // empty, before the version is added and the set is written back.
                        val ignoreVerionSet2: MutableSet<String> = HashSet(ignoreVerionSet ?: emptySet())
                        ignoreVerionSet2.add(versionName)
                        SharedPrefs.getInstance().putStringSet(
                            "ignore_version",
                            ignoreVerionSet2
                        )
                        updatedListener?.onCancel()
                    }
                    if (forceType == 1) {
                        val versionModel = this.versionModel
                        if (versionModel != null) {
                            val ignoreVerionSet = SharedPrefs.getInstance()
                                .getStringSet("ignore_version")
                            // For forceType 1, a cancelled Play flow falls back to the app's own
                            // dialog with forceUpdate true. The dialog then shows even for an
                            // ignored version, and no home dialog follows.
                            showSelfUpdateDialog(versionModel, ignoreVerionSet, true, null)
                        }
                    }
                }
                1 -> updatedListener?.onError()
            }
        }
    }

    /**
     * 自己升级
     */
    internal fun showSelfUpdateDialog(
        versionModel: VersionModel,
        ignoreVerionSet: Set<String>,
        forceUpdate: Boolean,
        listener: UpdateListener?
    ) {
        var hasUpdate = false
        if (!versionModel.isLastest) {
            SharedPrefs.getInstance()
                .putBoolean("show_update_tip", true)
            SharedPrefs.getInstance()
                .putBoolean("show_update_tip_1", true)
            if (versionModel.forceType == 0 && !forceUpdate && ignoreVerionSet.contains(
                    versionModel.version
                )
            ) {
            } else {
                if (updateDialog == null) {
                    updateDialog = UpdateDialog()
                }
                updateDialog?.setData(versionModel)
                updateDialog?.setListener(listener)
                // The dialog is not shown while the activity is finishing, and hasUpdate then
                // stays false.
                if (!isFinishing) {
                    updateDialog?.show(
                        supportFragmentManager,
                        UpdateDialog::class.java.name
                    )
                    hasUpdate = true
                }
            }
        } else {
            try {
                (getSystemService(NOTIFICATION_SERVICE) as? NotificationManager)?.cancel(1000001)
            } catch (e: Throwable) {
                // ignore
            }
            SharedPrefs.getInstance()
                .putBoolean("show_update_tip", false)
        }
        if (!forceUpdate && !hasUpdate) {
            onUpdateEndShowDialog(Runnable { showHomeDialog() })
        }
    }

    /**
     * The home-screen entry point. true applies the launch-intent checks in
     * openRestoreSubscriptionDialog.
     */
    private fun showHomeDialog() {
        openRestoreSubscriptionDialog(true)
    }

    /**
     * Counts install days with today as day 1, measured up to 23:59:59 today. For example, an
     * install at 10:00 yesterday is about 1.6 days before that point, which divides down to 1,
     * plus 1 gives day 2. Only exact days 2, 3, 7, 14 and 30 log an event, each once, guarded by
     * its own flag.
     */
    private fun afEvent() {
        val installFirstTime =
            AppUtils.getFirstInstallTime(null, 1)
        val nowCtd2 = Calendar.getInstance()
        nowCtd2.time = Date()
        nowCtd2[Calendar.HOUR_OF_DAY] = 23
        nowCtd2[Calendar.MINUTE] = 59
        nowCtd2[Calendar.SECOND] = 59
        val days =
            ((nowCtd2.timeInMillis - installFirstTime) / (24 * 60 * 60 * 1000L)).toInt() + 1
        if (days == 2) {
            if (!SharedPrefs.getInstance()
                    .getBoolean("user_day2_active", false)
            ) {
                EventTracker.logAppsFlyerEvent("user_day2_active")
                EventTracker.logFirebaseBundle(
                    "user_day2_active",
                    null
                )
                SharedPrefs.getInstance().putBoolean("user_day2_active", true)
            }
        } else if (days == 3) {
            if (!SharedPrefs.getInstance()
                    .getBoolean("user_day3_active", false)
            ) {
                EventTracker.logAppsFlyerEvent("user_day3_active")
                EventTracker.logFirebaseBundle(
                    "user_day3_active",
                    null
                )
                SharedPrefs.getInstance().putBoolean("user_day3_active", true)
            }
        } else if (days == 7) {
            if (!SharedPrefs.getInstance()
                    .getBoolean("user_day7_active", false)
            ) {
                EventTracker.logAppsFlyerEvent("user_day7_active")
                EventTracker.logFirebaseBundle(
                    "user_day7_active",
                    null
                )
                SharedPrefs.getInstance().putBoolean("user_day7_active", true)
            }
        } else if (days == 14) {
            if (!SharedPrefs.getInstance()
                    .getBoolean("user_day14_active", false)
            ) {
                EventTracker.logAppsFlyerEvent("user_day14_active")
                EventTracker.logFirebaseBundle(
                    "user_day14_active",
                    null
                )
                SharedPrefs.getInstance().putBoolean("user_day14_active", true)
            }
        } else if (days == 30) {
            if (!SharedPrefs.getInstance()
                    .getBoolean("user_day30_active", false)
            ) {
                EventTracker.logAppsFlyerEvent("user_day30_active")
                EventTracker.logFirebaseBundle(
                    "user_day30_active",
                    null
                )
                SharedPrefs.getInstance().putBoolean("user_day30_active", true)
            }
        }
    }

    /**
     * Returns whether a dialog was shown. With true it bails out for any targeted launch: a
     * non-MAIN action, a jump page, a non-zero mode or from, or a notification type other than -1.
     * Stored "subscription_restored" takes priority and shows state 8 once. Otherwise the stored
     * detail decides which state to show.
     */
    fun openRestoreSubscriptionDialog(showDialog: Boolean): Boolean {
        if (showDialog) {
            // Main以外不弹窗
            if (CommonUtils.isNotEmpty(mJumpAction) && !(Intent.ACTION_MAIN == mJumpAction)) {
                return false
            }
            if (CommonUtils.isNotEmpty(mJumpPage)) {
                return false
            }
            if (mJumpMode != 0) {
                return false
            }
            if (mJumpFrom != 0) {
                return false
            }
            if (-1 != mType) {
                return false
            }
        }
        val needShowRestore =
            SharedPrefs.getInstance()
                .getBoolean("subscription_restored", false)
        if (showDialog && needShowRestore) {
            // Passing true as isClickClose makes state 8 subject to the once-per-state check on
            // "show_state".
            showRestoreSubscriptionDialog(
                true,
                8,
                0L
            )
            SharedPrefs.getInstance().putBoolean(
                "subscription_restored",
                false
            )
            return true
        } else {
            val detail: UserLevelDetail? =
                SharedPrefs.getInstance()
                    .getObject("latest_subscription_detail") as UserLevelDetail?
            if (showDialog) {
                if (detail != null) {
                    // Home path: shows when the subscription exists with any status other than 1,
                    // or does not exist with status 9.
                    if (detail.exist && 1 != detail.status
                        || !detail.exist && 9 == detail.status
                    ) {
                        return showRestoreSubscriptionDialog(
                            showDialog,
                            detail.status,
                            detail.expire_time
                        )
                    }
                }
            } else {
                if (detail != null) {
                    // Event path: an existing subscription shows only for status 7 or 6, and a
                    // missing one only for status 9.
                    if (detail.exist
                        && (7 == detail.status
                                || 6 == detail.status)
                    ) {
                        return showRestoreSubscriptionDialog(
                            showDialog,
                            detail.status,
                            detail.expire_time
                        )
                    }
                    if (!detail.exist && 9 == detail.status) {
                        return showRestoreSubscriptionDialog(
                            showDialog,
                            detail.status,
                            detail.expire_time
                        )
                    }
                }
            }
        }
        return false
    }

    /**
     * With isClickClose true, each state shows once: a stored "show_state" equal to state returns
     * false. For example, state 3 shows and stores 3, a later state 3 is skipped, and state 7
     * shows again. State 9 also needs "status_other_device". The dialog's callback is replaced on
     * every call.
     */
    fun showRestoreSubscriptionDialog(
        isClickClose: Boolean? = null,
        state: Int,
        expire_time: Long? = null,
        productId: String? = null,
        token: String? = null,
        needVerify: String? = null
    ): Boolean {
        // 点击close
        if (isClickClose == true) {
            // 如果该状态已经展示过了，就不再展示
            if (SharedPrefs.getInstance()
                    .getInt("show_state", -1) == state
            ) {
                return false
            }
        }
        if (9 == state && !SharedPrefs.getInstance()
                .getBoolean("status_other_device", false)
        ) {
            return false
        }
        if (mRestoreSubscriptionDialog == null) {
            mRestoreSubscriptionDialog = RestoreSubscriptionDialog()
        }
        if (productId != null) {
            mRestoreSubscriptionDialog?.setPurchases(productId, token, needVerify)
        }
        mRestoreSubscriptionDialog?.setArguments(state, expire_time)
        mRestoreSubscriptionDialog?.setOnRestoreSubscriptionDialogCallBack(object :
            RestoreSubscriptionDialog.RestoreSubscriptionCallback {
            override fun onClose() {
                val dialog = mRestoreSubscriptionDialog
                if (dialog != null) {
                    val dialogState = dialog.state
                    // Closing the dialog after state 8 lets MainFragment refresh its data and show
                    // its own dialogs.
                    if (dialogState != null && dialogState == 8) {
                        mMainFragment?.updateAndShowDialogs()
                    }
                }
            }

            override fun onSubscriptionAction(
                action: Int,
                productId: String?,
                token: String?,
                needVerify: String?
            ) {
                // Actions 0, 2, 3 and 4 open subscription management in the Play Store, and 5
                // opens VipActivity. Action 6 verifies the dialog's purchase token. On success it
                // re-shows the dialog with state 7, where isClickClose false bypasses the
                // once-per-state check, and clears "subscription_restored". Any other action is
                // ignored.
                when (action) {
                    0, 2, 3, 4 -> restoreSubscription()
                    5 -> VipActivity.launch(
                        this@MainActivity,
                        2,
                        "Others"
                    )
                    6 -> {
                        try {
                            showLoading()
                            ServerSyncHelper.verifyReceipt(
                                productId,
                                token,
                                needVerify,
                                object :
                                    GooglePayVerifyCallback {
                                    override
                                    fun onGooglePayVerifyReceiptCallback(success: Boolean?) {
                                        dismissLoading()
                                        ServerSyncHelper.refreshUserLevel()
                                        if (success == true) {
                                            showRestoreSubscriptionDialog(
                                                isClickClose = false,
                                                state = 7
                                            )
                                            SharedPrefs.getInstance().putBoolean(
                                                "subscription_restored",
                                                false
                                            )
                                        } else {
                                            ToastUtils.verifyStringResource(R.string.Vip_Restore_Fail_txt2)
                                        }
                                    }
                                }, this@MainActivity, null, null
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // A synchronous failure while starting verification only hides the
                            // loading view. No toast is shown.
                            dismissLoading()
                        }
                    }
                    else -> {
                    }
                }
            }
        })
        // While finishing, nothing is shown and "show_state" is not stored, so the same state can
        // still appear later.
        if (!isFinishing) {
            if (isClickClose == true) {
                SharedPrefs.getInstance().putInt("show_state", state)
            }
            mRestoreSubscriptionDialog?.show(supportFragmentManager)
            return true
        } else {
            return false
        }
    }

    /**
     * A new tip dialog is created on each call, so title and button callback from showTipDialog
     * do not carry over.
     */
    private fun showBuyOkDialog() {
        if (isFinishingOrDestroyed) {
            return
        }
        mCommonTipDialog = CommonTipDialog()
        mCommonTipDialog?.setContent(getString(R.string.toast_subscribe_succeed))
        // The confirm button sends the VIP switch broadcast through ThreatScanUtils.
        mCommonTipDialog?.setOnBtnCallBack(object : CommonTipDialog.CommonTipBtnCallback {
            override fun onCommonTipBtnClick() {
                ThreatScanUtils.sendVipSwitchBroadcast(this@MainActivity)
            }
        })
        if (!isFinishingOrDestroyed) {
            mCommonTipDialog?.show(supportFragmentManager)
        }
    }

    /**
     * Title and content are each optional. A null value leaves that part as the dialog sets it by
     * default.
     */
    private fun showTipDialog(titleResId: Int? = null, contentResId: Int? = null) {
        if (isFinishingOrDestroyed) {
            return
        }
        mCommonTipDialog = CommonTipDialog()
        if (titleResId != null) {
            mCommonTipDialog?.setTitle(titleResId)
        }
        if (contentResId != null) {
            mCommonTipDialog?.setContent(contentResId)
        }
        if (!isFinishingOrDestroyed) {
            mCommonTipDialog?.show(supportFragmentManager)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // onStop and onResume write the same key, so it holds the latest of those three lifecycle
        // moments.
        SharedPrefs.getInstance().putLong("update_exit_app_time", System.currentTimeMillis())
    }

    /**
     * Only an explicit true counts as success. Both false and null show the failure toast.
     */
    private fun updateBuy(success: Boolean?) {
        if (success == true) {
            showBuyOkDialog()
        } else {
            ToastUtils.verifyStringResource(R.string.toast_subscribe_failed)
        }
    }

    /**
     * Shows state 3 directly, bypassing the "show_state" and status checks and replacing no
     * callback.
     */
    fun testShowRestore() {
        if (mRestoreSubscriptionDialog == null) {
            mRestoreSubscriptionDialog = RestoreSubscriptionDialog()
        }
        mRestoreSubscriptionDialog?.setArguments(
            3,
            null
        )
        mRestoreSubscriptionDialog?.show(supportFragmentManager)
    }

    /**
     * Events are tracked only when the cached user has a non-empty snid.
     */
    fun updateLaunchEvent() {
        val userModel = UserCache.getUser()
        if (!TextUtils.isEmpty(userModel?.snid)) {
            EventTracker.trackAllEvents()
            EventTracker.trackBasicEvents()
        }
    }

    /**
     * Intent extra keys and INTENT_PARAM_MODE values are compared as plain ints. Constants that
     * share a number, such as INTENT_PARAM_MODE_TO_SECURITY and
     * INTENT_PARAM_MODE_FROM_PUSH_NOTIFICATION (both 3), cannot be told apart at runtime.
     */
    companion object {
        const val EXTRA_CHECK_UPGRADE = "extra_check_upgrade"
        const val EXTRA_JUMP_PAGE = "extra_jump_page"
        const val EXTRA_NOTIFICATION_TYPE = "extra_notification_type"
        const val EXTRA_NOTIFICATION_CONTENT_LIST = "extra_notification_content_list"

        // 未跳转
        const val INTENT_PARAM_MODE_NORMAL = 0

        const val INTENT_PARAM_MODE_FROM_REMOTEVIEW = 1

        // 跳转至安全页面
        const val INTENT_PARAM_MODE_TO_SECURITY = 3

        const val INTENT_PARAM_MODE_TO_RECOMMEND = 37

        // 跳转至特殊清理
        const val INTENT_PARAM_MODE_TO_SPECIAL_CLEAN = 15

        const val INTENT_PARAM_MODE_TO_SPECIAL_CLEAN_BYAPP = 48

        const val INTENT_PARAM_MODE_TO_SENSITIVE_PERMISSION = 14

        // 跳转至深度清理页
        const val INTENT_PARAM_MODE_TO_DEPTH_CLEAN = 25

        // 跳转到体验反馈
        const val INTENT_PARAM_MODE_TO_FEEDBACK = 24

        const val INTENT_PARAM_MODE_TO_NOTIFICATION_CLEAN = 34

        const val INTENT_PARAM_MODE_TO_LOCK = 35

        // 跳转到h5游戏页面
        const val INTENT_PARAM_MODE_TO_H5_GAME = 26

        const val INTENT_PARAM_MODE_TO_SPLASH_COUSTOM = 50

        // 通过选项菜单跳转
        const val INTENT_PARAM_MODE_FROM_OPTION_MENU = 7

        // 通过从悬浮应用接到的跳转
        const val INTENT_PARAM_MODE_FROM_BALL = 8

        // 通过从快捷方式接收到的跳转
        const val INTENT_PARAM_MODE_FROM_SHORTCUT = 6

        // 通过从widget接收到的跳转
        const val INTENT_PARAM_MODE_FROM_WIDGET = 5

        const val INTENT_PARAM_MODE_TO_ACCELERATE_NO_TIME = 16

        const val INTENT_PARAM_MODE_TO_ACCELERATE_FROM_CHECK = 102

        // 通过通知跳转
        const val INTENT_PARAM_MODE_FROM_NON_RESIDENT_NOTIFICATION = 2

        // 通过push跳转
        const val INTENT_PARAM_MODE_FROM_PUSH_NOTIFICATION = 3

        const val INTENT_PARAM_MODE_TO_SETTING_NOTITY = 43

        const val INTENT_PARAM_MODE_TO_TRASH_CLEAN_FROM_NOTIFICATION_BAR_CHECK = 117
        const val INTENT_PARAM_MODE_TO_WIFI_NO_NAME = 121

        const val INTENT_PARAM_MODE_FROM_POPUP_NOTIFICATION = 4

        // 跳转至垃圾清理
        const val INTENT_PARAM_MODE_TO_TRASH_CLEAN = 4

        const val INTENT_PARAM_MODE_FROM_REMOTEVIEW_PROTECTTION = 21

        const val INTENT_PARAM_MODE_AUTO_AFTER_SETTING = 20

        const val INTENT_PARAM_MODE_TO_TRASH_CLEAN_FROM_NOTIFICATION_BAR = 17

        // 通知栏接到的特殊清理跳转
        const val INTENT_PARAM_MODE_TO_SPECIAL_CLEAN_FROM_NOTIFICATION_BAR = 22

        // 跳转到应用清理
        const val INTENT_PARAM_MODE_TO_APP_CLEAN = 33

        const val INTENT_PARAM_MODE_TO_UNSAFE_CONTROLL = 36

        // 跳转至app管理页
        const val INTENT_PARAM_MODE_TO_APP_MANAGE = 5

        // 跳转至加速页
        const val INTENT_PARAM_MODE_TO_ACCELERATE = 2

        const val INTENT_PARAM_MODE_TO_BATTERY = 8

        const val INTENT_PARAM_MODE_TO_BATTERY_MAIN3 = 44

        // 跳转至WiFi页
        const val INTENT_PARAM_MODE_TO_WIFI = 12

        const val INTENT_PARAM_MODE_FROM_WEB_URL = 9

        const val INTENT_PARAM_MODE_TO_USEREPORT = 9
        const val OTHER_DATA = "OTHER_DATA"
        /**
         * Shared by every instance because it sits in the companion object. euMemberAgreed sets it
         * while the privacy dialog holds back the initial jump.
         */
        var showDialogStopJump = false

        // 参数对应的key
        const val INTENT_PARAM_MODE = "intent_param_mode"
        const val INTENT_PARAM_FROM = "intent_param_from"
        /**
         * Marker extra that onNewIntent adds when the home fragment is missing. instantiateItem
         * removes it after replaying the intent.
         */
        const val INTENT_NEED_JUMP = "intent_need_jump"

        const val INTENT_PARAM_MODE_TO_CPU = 7

        const val INTENT_PARAM_MODE_TO_NOTIFICATION_CONTROLL = 6

        // 跳转至图片清理
        const val INTENT_PARAM_MODE_TO_IMAGECLEAN = 10

        // 跳转至超大文清理
        const val INTENT_PARAM_MODE_TO_LARGEFILE = 11
        const val INTENT_PARAM_MODE_TO_BACKUP = 32
        const val INTENT_PARAM_MODE_TO_PHOTO_ZIP = 31
        const val INTENT_PARAM_MODE_TO_INFORMATION_PROTECTION = 28
        const val INTENT_PARAM_MODE_TO_NOTIFICATION_LIST = 27
        const val INTENT_PARAM_MODE_TO_SELFSTART = 45
        const val INTENT_PARAM_MODE_TO_FUNCTION_USE_PHOTOCLEAN = 41
        const val INTENT_PARAM_MODE_TO_FUNCTION_USE_WhatsAppArrange = 39
        const val INTENT_PARAM_MODE_TO_FUNCTION_USE_PHOTORECY = 42
        const val INTENT_PARAM_MODE_TO_QUICKBOOST = 49

        /**
         * Page indexes used by the adapter, the tab layout and onPageSelected. They must match the
         * order of the tab entries.
         */
        private const val TAB_HOME = 0
        private const val TAB_VIP = 1
        private const val TAB_MORE = 2
        /**
         * Common prefix of the shortcut action constants that follow.
         */
        const val SHORT_CUT_START = "com.draverex.phonebooster.pro.shortcut."
        const val SHORT_CUT_POWERSAVING = "com.draverex.phonebooster.pro.shortcut.PowerSaving"
        const val SHORT_CUT_CLEAN_LITE = "com.draverex.phonebooster.pro.shortcut.Clean_Lite"
        const val SHORT_CUT_HOME_JUNKFILES =
            "com.draverex.phonebooster.pro.shortcut.Home_JunkFiles"
        const val SHORT_CUT_HOME_PHONEBOOST =
            "com.draverex.phonebooster.pro.shortcut.Home_PhoneBoost"
        const val SHORT_CUT_SAFETY_DETECTION =
            "com.draverex.phonebooster.pro.shortcut.Safety_Detection"
        const val SHORT_CUT_CPU_COOLING = "com.draverex.phonebooster.pro.shortcut.CPU_Cooling"
        const val SHORT_CUT_FEEDBACK = "com.draverex.phonebooster.pro.shortcut.Feedback"
        /**
         * The request code onActivityResult checks with the literal 1000086, which equals this
         * value.
         */
        const val UPDATE_REQUEST_CODE = 1000086
    }
}
