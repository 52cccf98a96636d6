/*
 * Scans memory use and the running user apps, shows them as a checkable list, and passes the
 * checked packages to AccelerateCleaningActivity. When there is nothing to list, it opens
 * AccelerateDetailActivity instead. initData picks one of two modes. If
 * AppDataHolder.canAccelerate() is false, only a 5-second animation to 100 runs, and animationOver
 * then picks the next screen. Otherwise comeOnScan zips a scan animation with scanningProcessNew;
 * once both end, doNext reveals the result and showForwardAd cross-fades into the list.
 * mChooseAppMap, keyed by package name, is the shared check state read by the adapter, the
 * counter, the choose-all icon and the kill list, while mStatus and mPair survive recreation so
 * initView can resume a later step.
 */
package com.draverex.phonebooster.pro.ui.accelerate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.skyunion.ad.event.AdLoadedEvent
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.ad.resetComponentConfig
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.android.skyunion.statistics.EventQueue
import com.android.pelrivik.statistics.event.ScanTimeEvent
import com.draverex.phonebooster.pro.constants.AppConstants
import com.draverex.phonebooster.pro.data.AppDataHolder
import com.draverex.phonebooster.pro.data.net.model.BatterySaveListModel
import com.draverex.phonebooster.pro.data.net.model.CompetitionListModel
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.draverex.phonebooster.pro.ui.view.recylerview.CommonAnimator
import com.draverex.phonebooster.pro.ui.view.recylerview.CommonLinearManager
import com.draverex.phonebooster.pro.util.AppInfoAccelerate
import com.draverex.phonebooster.pro.util.AppInfoDataIntent
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.draverex.phonebooster.pro.util.BoosterNotificationManager
import com.draverex.phonebooster.pro.util.AdFrequencyUtil
import com.draverex.phonebooster.pro.util.WhiteList
import com.draverex.phonebooster.pro.util.EventCallback
import com.draverex.phonebooster.pro.util.AppUtils
import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pelrivik.android.base.ActivityStackManager
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.SharedPrefs
import com.pelrivik.android.base.utils.RequestCounter
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.ClickGuard
import ad.util.CommonUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_accelerate.*
import kotlinx.coroutines.launch

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.Random
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class AccelerateScanAndListActivity : BaseActivity() {

    /**
     * Rows backing AppsMultiAdapter. initViewForScan hands this same list object to the adapter,
     * so initMultiData fills the adapter's data directly, but the rows only appear after a
     * notifyDataSetChanged.
     */
    private var mMultiData: ArrayList<MultiItemEntity>? = null
    /**
     * Package name to checked flag. resultRevealAnimation puts every scanned app in as true, and
     * row clicks and the choose-all icon flip values. All apps with a null package name share one
     * key.
     */
    internal var mChooseAppMap: HashMap<String, Boolean>? = null

    /**
     * Animator for the scan percentage. onBackPressed uses whether it exists and is running to
     * choose between the interrupt dialog, the quit dialog and a normal back.
     */
    internal var mScanAnim: ValueAnimator? = null
    /**
     * Apps found by scanningProcessNew on the io thread. comeOnScan clears it before each scan,
     * and the same list object is emitted as the first value of mPair.
     */
    private var mApps: ArrayList<AppInfoAccelerate>? = null
    /**
     * 0 when AppDataHolder.canAccelerate() was true at start, 1 otherwise. It is sent as the
     * "State" event parameter and selects the interstitial position id in getPositionId.
     */
    internal var mBest: Int = 0
    /**
     * True only when PermissionSettingsHelper reports no missing permission. While it is false,
     * animationOver can jump straight to cleaning.
     */
    internal var mHasPermission = false
    /**
     * Number of missing permissions, forwarded to the next screens as "intent_skipperm".
     */
    private var mSkipPerm = 0
    /**
     * One of the STATUS_ constants. It is written to the bundle in onSaveInstanceState and read
     * back in initView to choose which step to resume.
     */
    internal var mStatus = 0
    /**
     * "accelerate_from" extra, or -1 when missing; it is passed on unchanged to the detail and
     * cleaning screens.
     */
    private var from = 0

    private var mRevealAnimatorSet: AnimatorSet? = null
    private var mAnimatorSet: AnimatorSet? = null

    private var mAppsMultiAdapter: AppsMultiAdapter? = null

    /**
     * While true, startAccelerateCleaningActivity returns at once, so neither the button nor the
     * quit dialog can start cleaning.
     */
    internal var isBtnAccelerateNoCanClick = false

    /**
     * Apps shown in the list. initMultiData reorders it: apps not on the saved blacklist come
     * first and blacklisted ones are appended at the end.
     */
    internal var mAppsData: ArrayList<AppInfoAccelerate>? = null
    private var mAlreadySkipIndexList: HashSet<Int>? = null
    /**
     * Scan result, holding the app list and the memory-usage string. It is saved to
     * AccelerateScanHelper so a recreated activity can redraw the same result without scanning
     * again.
     */
    private var mPair: Pair<ArrayList<AppInfoAccelerate>, String>? = null
    /**
     * True in the mode where no scan runs and only the 5-second animation plays; initListener and
     * onNewIntent return early in that mode.
     */
    private var mIs3Second: Boolean = false

    /**
     * Interrupt dialog, shown on back only while the scan animator is running; dismissing it
     * resumes the animator.
     */
    private var mTipDialog: CommonDialog? = null
    /**
     * Quit dialog, built anew on each back press after the scan animator has stopped.
     */
    private var mTip2Dialog: CommonDialog? = null
    /**
     * Subscription of the comeOnScan chain, disposed in onStop only when the activity is
     * finishing.
     */
    private var mObservable: Disposable? = null
    /**
     * Apps from mAppsData whose package appears in the saved "battery_save_black_list" model.
     * initMultiData lists them under their own header.
     */
    private var mBlacklistApp: ArrayList<AppInfoAccelerate>? = null

    /**
     * Label looked up in mapEvent for EXTRA_NEW_FROM; it is null for -1 or for any value not in
     * the map.
     */
    internal var subEvent: String? = ""

    internal var allComplete = false
    internal var mNetCompetitionList: CompetitionListModel? = null
    private var startScanTime = 0L
    /**
     * EXTRA_NEW_FROM from the starting intent, or -1 when the extra is missing.
     */
    private var newFrom :Int ?= null
    /**
     * When this has entries, it is sent to cleaning in place of the running-app list.
     */
    private var mFakeKillList : ArrayList<AppInfoDataIntent>?= null

    override fun getLayoutResID(): Int {
        return R.layout.activity_accelerate
    }

    override fun injectorCompontent() {

    }

    /**
     * When mStatus is not STATUS_NORMAL (restored by initView), this only resets the collections,
     * because the saved step is already being resumed. Otherwise AppDataHolder.canAccelerate()
     * decides the mode: true gives mBest 0 and a real scan, false gives mBest 1 and the 5-second
     * animation to 100.
     */
    override fun initData() {
        // Must run first: it creates mChooseAppMap, mAppsData, mApps and mBlacklistApp, which the
        // scan and the list code use without creating them.
        initOtherData()
        if (mStatus != STATUS_NORMAL) {
            return
        }
        from = intent.getIntExtra("accelerate_from", -1)
        // The first-visit flag is cleared once; every later visit reads false and skips the write.
        if (SharedPrefs.getInstance().getBoolean("is_first_to_accelerate", true)) {
            SharedPrefs.getInstance().putBoolean("is_first_to_accelerate", false)
        }
        // mPair is set only by a finished scan or by restoration, so a non-null value goes
        // straight to the result instead of scanning again.
        if (mPair != null) {
            doNext()
        } else {
            mBest = if (AppDataHolder.canAccelerate()) 0 else 1
            if (AppDataHolder.canAccelerate()) {
                mIs3Second = false
            } else {
                mIs3Second = true
                startAnimationFor3Second(100F)
            }

            EventTracker.trackEventWithParams(
                "Sum_Booster_Scanning_Show",
                "State",
                mBest,
                "Permission",
                if (mHasPermission) "1" else "0"
            )

            // In the 5-second mode, the animation's end handler calls animationOver, which picks
            // the next screen, so no scan is started here.
            if (mIs3Second) {
                return
            } else {
                comeOnScan()
            }
        }
    }

    /**
     * Reads mIs3Second, which only initData sets, so this early return depends on initData having
     * run first. In the 5-second mode, neither the ad event subscription nor the two buttons get
     * listeners.
     */
    override fun initListener() {
        if (mIs3Second) {
            return
        }

        // onShowAd is called each time an AdLoadedEvent arrives with isLoaded() true; a null event
        // or one that is not loaded is ignored.
        PermissionSettingsHelper.subscribeRxBus(this, AdLoadedEvent::class.java, object :
            EventCallback {
            override fun onSuccess(o: Any?) {
                val event = o as AdLoadedEvent?

                if (event != null && event.isLoaded()) {
                    onShowAd()
                }
            }

            override fun onError(e: Throwable?) {

            }
        })

        btnAccelerate?.setOnClickListener {
            AccelerateScanHelper.clear()
            startAccelerateCleaningActivity()
        }

        btn_next?.setOnClickListener {
            // If MainActivity is not in the stack, it is opened first and this screen finishes 300
            // ms later, unless it is already finishing or destroyed. If MainActivity is in the
            // stack, this screen simply finishes and returns to it.
            if (!ActivityStackManager.getInstance().containsActivity(MainActivity::class.java.name)) {
                cancelAnimAndRemoveListeners()
                startActivity(MainActivity::class.java)
                HandlerHelper.postDelayed(Runnable {
                    if (!isFinishingOrDestroyed) {
                        finish()
                    }
                }, 300L)
            } else {
                cancelAnimAndRemoveListeners()
                finish()
            }
        }
    }

    /**
     * Binds the list and reads the entry source. After recreation with a non-normal mStatus, it
     * resumes the saved step and returns before resetting the scan percentage.
     */
    override fun initView(savedInstanceState: Bundle?) {
        RequestCounter.setPendingKey("")
        onClickEvent("Sum_PhoneBoost_Use")
        addStatusBar(R.color.c1_1)
        goneTopShadow()
        setTitleBarBackgroundColorResource(R.color.c1_1)
        setSubPageTitle(R.string.Home_ScanResult_PhoneBoost)

        initViewForScan()
        llSelectedPrograme?.alpha = 0f

        newFrom = intent?.getIntExtra(EXTRA_NEW_FROM, -1)
        // For example, newFrom 1004 gives "Home_PhoneBooster", while -1 gives null.
        subEvent = newFrom?.let { mapEvent[it] }

        if (savedInstanceState != null) {
            mStatus = savedInstanceState.getInt(KEY_ACCELERATE_STATUS, STATUS_NORMAL)
            if (mStatus != STATUS_NORMAL) {
                mPair = AccelerateScanHelper.getSavedPair()
                when (mStatus) {
                    // The result was already on screen: hide the scan view, make the result fully
                    // visible, run the reveal and color animations again, then run the list
                    // animation with no extra action.
                    STATUS_NORMAL_SHOW_AD -> {
                        if (mPair != null) {
                            accelerateScanView?.visibility = View.GONE
                            vgResult?.alpha = 1f
                            doNext()
                            aniOver {}
                        }
                    }

                    // The ad step of the 5-second mode had been reached, so go straight on to the
                    // detail screen.
                    STATUS_3SECOND_SHOW_AD -> {
                        toNextActivity()
                        finish()

                    }

                    STATUS_STARTANIMATION -> showForwardAd()

                    STATUS_STARTANIMATIONFOR3SECOND -> animationOver()
                }

                return
            }
        }
        // Fresh start: the scan view shows "0" until the scan animator's updates replace it.
        accelerateScanView?.setRampercentageScan("0")
    }

    /**
     * Opens AccelerateDetailActivity in mode 0 with the permission count and the source. It stops
     * all animators first through cancelAnimAndRemoveListeners, and every caller finishes right
     * after it.
     */
    private fun toNextActivity() {
        cancelAnimAndRemoveListeners()
        val dIntent = Intent(this@AccelerateScanAndListActivity, AccelerateDetailActivity::class.java)
        dIntent.putExtra("intent_skipperm", mSkipPerm)
        dIntent.putExtra("accelerate_from", from)
        dIntent.putExtra("intent_param_mode", 0)
        startActivity(dIntent)
    }

    /**
     * Back has three outcomes. While the scan animator runs and the interrupt dialog is not
     * visible, show that dialog and pause the scan. When the animator exists but has stopped, show
     * the quit dialog. When no scan animator was ever created, leave normally.
     */
    override fun onBackPressed() {
        AdFrequencyUtil.setLastAdTime(0L)
        // while scanning, ask before interrupting
        if (mTipDialog == null || !mTipDialog!!.isVisible) {
            if (mScanAnim != null && mScanAnim!!.isRunning) {
                if (!this.isFinishingOrDestroyed) {
                    mTipDialog?.show(supportFragmentManager, TAG)
                }
                mScanAnim?.let { CommonHelper.pauseAnimator(it) }
                return
            }
        }
        if (mScanAnim != null && !mScanAnim!!.isRunning()) {
            if (!this.isFinishingOrDestroyed) {
                // For example, with 3 apps checked the message contains "3" highlighted and
                // confirm starts cleaning; with 0 checked, a cancel text is shown and confirm does
                // nothing.
                val checkedSum = getCheckedSum()
                val content: SpannableString
                val confirm: Int
                if (checkedSum > 0) {
                    val text = getString(R.string.PHoneBoost_Quit_Dialoge, checkedSum.toString())
                    content = CommonHelper.highlightRed(checkedSum.toString(), text)
                    confirm = R.string.Home_ScanResult_PhoneBoostNow
                } else {
                    content = SpannableString(getString(R.string.dialog_btn_cancel_now))
                    confirm = R.string.dialog_btn_cancel
                }
                mTip2Dialog = CommonDialog()
                mTip2Dialog?.setContent(content)
                mTip2Dialog?.setConfirm(confirm)
                mTip2Dialog?.setCancel(R.string.exit_btn_exit)
                mTip2Dialog?.setOnBtnCallBack(
                    object : CommonDialog.CommonDialogCallBack {
                        override fun onConfirm(integer: Int?) {
                            // Confirming with nothing checked only closes the dialog.
                            if (checkedSum > 0) {
                                startAccelerateCleaningActivity()
                            }
                        }

                        // Cancel leaves the screen the same way btn_next does, returning to
                        // MainActivity or opening it first.
                        override fun onCancel(integer: Int?) {
                            cancelAnimAndRemoveListeners()
                            if (!ActivityStackManager.getInstance().containsActivity(MainActivity::class.java.name)) {
                                cancelAnimAndRemoveListeners()
                                startActivity(MainActivity::class.java)
                                HandlerHelper.postDelayed(Runnable {
                                    if (!isFinishingOrDestroyed) {
                                        finish()
                                    }
                                }, 300L)
                            } else {
                                cancelAnimAndRemoveListeners()
                                finish()
                            }
                        }
                    })
                mTip2Dialog?.show(supportFragmentManager, TAG)
            }
            mScanAnim?.let { CommonHelper.pauseAnimator(it) }
        } else {
            // Reached only while mScanAnim is still null, for example before comeOnScan has
            // created it.
            cancelAnimAndRemoveListeners()
            super.onBackPressed()
        }
    }

    private fun onShowAd() {
    }

    /**
     * initView and initData run again only when the new intent carries INTENT_PARAM_FROM and
     * allComplete is true. In the 5-second mode, new intents are ignored.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)


        if (mIs3Second) {
            return
        }

        val from = intent?.getStringExtra(INTENT_PARAM_FROM)
        if (from != null && allComplete) {
            initView(null)
            initData()
        }
    }

    /**
     * All four animations are paused together here, and onResume resumes them in the same order.
     */
    override fun onPause() {
        super.onPause()
        mScanAnim?.let { CommonHelper.pauseAnimator(it) }
        mRevealAnimatorSet?.let { CommonHelper.pauseAnimator(it) }
        mAnimatorSet?.let { CommonHelper.pauseAnimator(it) }
        accelerateScanView?.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        mScanAnim?.let { CommonHelper.resumeAnimator(it) }
        mRevealAnimatorSet?.let { CommonHelper.resumeAnimator(it) }
        mAnimatorSet?.let { CommonHelper.resumeAnimator(it) }
        accelerateScanView?.resumeAnimation()
    }

    /**
     * Animations are released and the scan chain is disposed only when the activity is finishing
     * or destroyed, so a plain stop keeps them. Any exception thrown while doing this is printed
     * and ignored.
     */
    override fun onStop() {
        super.onStop()
        if (isFinishingOrDestroyed) {
            try {
                accelerateScanView?.release()

                mScanAnim?.let { CommonHelper.cancelAnimator(it) }

                mObservable?.let { CommonHelper.dispose(it) }

                mAnimatorSet?.let { CommonHelper.cancelAnimatorSet(it) }

                mRevealAnimatorSet?.let { CommonHelper.cancelAnimatorSet(it) }

            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * mPair is kept in AccelerateScanHelper and only mStatus goes into the bundle; initView reads
     * both back after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        AccelerateScanHelper.savePair(mPair)
        outState.putInt(KEY_ACCELERATE_STATUS, mStatus)
        super.onSaveInstanceState(outState)
    }

    /**
     * Returns 0 or 1 with equal odds; initMultiData uses the value to decide where onShowAd is
     * called.
     */
    private fun getRandom(): Int {
        val random = Random()
        return random.nextInt(2)
    }

    @SuppressLint
    internal fun refreshNumUI() {
        val checkedSum = getCheckedSum()
        btnAccelerate?.isEnabled = checkedSum != 0
        tvSelectedPrograme?.text = checkedSum.toString()
    }

    /**
     * Opens cleaning with the checked apps. Only a full selection also records an acceleration and
     * hides the RAM boost notification.
     */
    private fun startAccelerateCleaningActivity() {
        if (isBtnAccelerateNoCanClick) {
            return
        }

        EventTracker.trackEventWithParams(
            "Sum_Booster_AccelerateImmediately_Click",
            "State", mBest,
            "Permission", if (mHasPermission) "1" else "0"
        )

        SharedPrefs.getInstance().putString(
            "last_accelerate_day",
            CommonUtils.getTodayDate()
        )

        // mStatus is reset so that a later save does not carry over a resume step.
        mStatus = STATUS_NORMAL
        val nm = BoosterNotificationManager
        nm.cancelNotification(
            101,
            this@AccelerateScanAndListActivity
        )

        // only a full selection counts as a complete acceleration
        if (isAllChoosed()) {
            nm.setRamBoostHidden(true)
            AppDataHolder.recordAccelerate()
        }
        EventTracker.trackEventWithParams(
            "Sum_Booster_Cleaning_Show",
            "State",
            mBest,
            "Permission",
            if (mHasPermission) "1" else "0"
        )
        cancelAnimAndRemoveListeners()
        val dIntent = Intent(this@AccelerateScanAndListActivity, AccelerateCleaningActivity::class.java)
        dIntent.putExtra("intent_skipperm", mSkipPerm)
        dIntent.putExtra("accelerate_from", from)
        // Uses mFakeKillList when it has entries, otherwise CommonHelper.getRunningUserApps(this) without the apps unchecked
        // in the list.
        dIntent.putExtra(
            "intent_param_needkill_packagenames",
            if (CommonUtils.isNotEmptyList(mFakeKillList)) mFakeKillList else CommonHelper.getRunningUserApps(this).apply {
                // Keeps every running app whose map entry is not false, so apps missing from the
                // map are kept. For example, with map {a:true, b:false} and running apps [a, b,
                // c], the result is [a, c].
                retainAll { mChooseAppMap?.get(it.getPackageName() ?: "") != false }
            }
        )
        startActivity(dIntent)
        // Stored after the start, so getAllApps later counts usage from this moment.
        SharedPrefs.getInstance().putLong(
            "last_accelerate_time",
            System.currentTimeMillis()
        )
        AdFrequencyUtil.setLastAdTime(0L)
        finish()
    }

    /**
     * setRamTotal runs first so the total text is in place before the result fades in.
     * runRecyclerViewAnimation and then action run when the transition ends, or at once when the
     * transition cannot run.
     */
    internal fun aniOver(action: () -> Unit) {
        setRamTotal()
        startTransitionAnim {
            runRecyclerViewAnimation()
            action()
        }
    }

    /**
     * Shows used memory and total RAM as "used/total".
     */
    internal fun setRamTotal() {
        tvRamTotal?.text = CommonHelper.getMemoryUsedText(
            this
        )
            .toString() + "/" + ImageLoader.getTotalRamText()
    }

    /**
     * Called when the scan animation finishes; without permissions the app goes straight to cleaning.
     */
    private fun animationOver() {
        // With all permissions granted, or when acceleration is not allowed right now, control
        // falls through to the mode check below.
        if (!mHasPermission) {
            if (AppDataHolder.canAccelerate()) {
                SharedPrefs.getInstance().putString(
                    "last_accelerate_day",
                    CommonUtils.getTodayDate()
                )
                val nm = BoosterNotificationManager
                nm.cancelNotification(101, this)
                nm.setRamBoostHidden(true)
                AppDataHolder.recordAccelerate()
                EventTracker.trackEventWithParams(
                    "Sum_Booster_Cleaning_Show",
                    "State",
                    mBest,
                    "Permission",
                    if (mHasPermission) "1" else "0"
                )
                val dIntent = Intent(this@AccelerateScanAndListActivity, AccelerateCleaningActivity::class.java)
                dIntent.putExtra("intent_skipperm", mSkipPerm)
                dIntent.putExtra("accelerate_from", from)
                dIntent.putExtra(
                    "intent_param_needkill_packagenames",
                    if (CommonUtils.isNotEmptyList(mFakeKillList)) mFakeKillList else CommonHelper.getRunningUserApps(this)
                )
                startActivity(dIntent)
                SharedPrefs.getInstance().putLong(
                    "last_accelerate_time",
                    System.currentTimeMillis()
                )
                finish()
                return
            }
        }
        // In the 5-second mode, the detail screen opens and an interstitial is requested from a
        // coroutine. Otherwise only the detail screen opens.
        if (mIs3Second) {
            lifecycleScope.launch {
                showAdOnResumeFuncOne()
            }
        } else {
            toNextActivity()
            finish()
        }
    }

    /**
     * Sets the "choose all" icon and its click handler.
     */
    internal fun refreshChooseBtn() {
        // A null or empty map leaves isAll true, so the icon shows as chosen.
        var isAll = true
        mChooseAppMap?.let {
            for ((_, checked) in it) {
                if (!checked) {
                    isAll = false
                }
            }
        }
        val drawable = if (isAll)
            R.drawable.choose
        else
            R.drawable.unchoose

        iv_choose_all?.setImageResource(drawable)
        // The listener is attached only once; later calls only update the icon.
        if (iv_choose_all?.hasOnClickListeners() != true){
            iv_choose_all?.setOnClickListener(
                object : View.OnClickListener{
                    override fun onClick(v: View) {
                        if (ClickGuard.isFastClick()){
                            return
                        }

                        // Sets every entry to the opposite of the current full-selection state: if
                        // all are checked, all become unchecked; if any is unchecked, all become
                        // checked. With an empty map, isAllChoosed is true, so only the icon
                        // changes.
                        isAll = !isAllChoosed()
                        mChooseAppMap?.let {
                            for (entry in it.entries) {
                                entry.setValue(isAll)
                            }
                        }

                        if (isAll){
                            iv_choose_all?.setImageResource(R.drawable.choose)
                        }else{
                            iv_choose_all?.setImageResource(R.drawable.unchoose)
                        }

                        // Redraws every row's check icon from the map, then updates the counter
                        // and button.
                        mAppsMultiAdapter?.notifyDataSetChanged()
                        refreshNumUI()
                    }
                }
            )
        }

    }

    /**
     * Counts the true entries; a null or empty map gives 0, and apps sharing a package key count
     * once.
     */
    private fun getCheckedSum(): Int {
        var sum = 0
        mChooseAppMap?.let {
            for ((_, checked) in it) {
                if (checked) {
                    sum++
                }
            }
        }
        return sum
    }

    /**
     * The skip decision is read once, before the 700 ms transition; the ad is requested only
     * inside aniOver's action, after the list animation starts.
     */
    private fun showForwardAd() {
        val skipAd = AdFrequencyUtil.shouldSkipAd()
        lifecycleScope.launch {
            aniOver {
                if (!skipAd) {
                    showAdOnResumeFuncDefault()
                }
            }
        }
    }

    /**
     * Whether every app in the list is checked.
     */
    private fun isAllChoosed(): Boolean {
        // A null or empty map gives true, which refreshChooseBtn and
        // startAccelerateCleaningActivity both rely on.
        var isAll = true
        mChooseAppMap?.let {
            for ((_, checked) in it) {
                if (!checked) {
                    isAll = false
                }
            }
        }
        return isAll
    }


    /**
     * Builds the apps used in the foreground since the last acceleration. Packages in WhiteList
     * and those whose label lookup fails are dropped. Only scanningProcess calls it, and it also
     * empties mBlacklistApp.
     */
    private fun getAllApps(): List<AppInfoAccelerate> {
        val now: Long = System.currentTimeMillis()
        val lastAccelerateDay: String =
            SharedPrefs.getInstance().getString(
                "last_accelerate_day",
                ""
            )
        var lastAccelerateTime: Long =
            SharedPrefs.getInstance().getLong(
                "last_accelerate_time",
                0L
            )
        // Sets the window start. After an acceleration today at a stored time, the window starts
        // at that time. On an earlier or unknown day, it starts 24 hours before now.
        if (lastAccelerateDay == CommonUtils.getTodayDate()) {
            // accelerated today without a recorded time: count from the start of today
            if (lastAccelerateTime == 0L) {
                val today = CommonUtils.getTodayDate()
                var startOfDay = 0L
                if (!TextUtils.isEmpty(today)) {
                    // Today's date is parsed with this pattern. A ParseException leaves startOfDay
                    // at 0, which makes the window start at the epoch.
                    val format = SimpleDateFormat("yyyy-MM-dd")
                    try {
                        startOfDay = format.parse(today).time
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
                lastAccelerateTime = startOfDay
            }
        } else {
            lastAccelerateTime = now -
                TimeUnit.HOURS.toMillis(24L)
        }
        // apps used in the foreground since the last acceleration
        val usageStatsMap = HashMap<String, AppInfoAccelerate>()
        val statsManager = getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        // Returns the daily buckets overlapping the window; any exception while reading them is
        // swallowed by the catch below.
        val statEntries = statsManager.queryUsageStats(
            UsageStatsManager.INTERVAL_DAILY,
            lastAccelerateTime,
            now
        )

        try {
            for (stats in statEntries) {
                // An entry is kept only when foreground time exceeds
                // AppConstants.MIN_FOREGROUND_TIME and the last use is after the window start. A
                // later bucket for the same package replaces the earlier one in the map.
                if (stats.totalTimeInForeground > AppConstants.MIN_FOREGROUND_TIME) {
                    if (stats.lastTimeUsed > lastAccelerateTime) {
                        val pkg = stats.packageName
                        if (pkg != null) {
                            val appInfoAccelerate = AppInfoAccelerate()
                            appInfoAccelerate.setPackageName(stats.packageName)
                            appInfoAccelerate.setTotalTime(stats.totalTimeInForeground)
                            appInfoAccelerate.setLastTimeUsed(stats.lastTimeUsed)
                            usageStatsMap[pkg] = appInfoAccelerate
                        }
                    }
                }
            }
        } catch (ignored: Throwable) {

        }
        val list = ArrayList<AppInfoAccelerate>()
        mBlacklistApp?.clear()
        val pm = packageManager
        for ((key, value) in usageStatsMap) {
            val model = value
            val pkg = model.getPackageName()
            if (CommonUtils.isNotEmptyString(pkg)) {
                if (!WhiteList.getPackages()
                        .contains(pkg!!)
                ) {
                    // getApplicationInfo throws for a package that is no longer installed; the
                    // catch skips that app.
                    try {
                        val name = if (pm != null)
                            pm.getApplicationLabel(pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA))
                        else
                            null
                        model.setAppName(name.toString())
                        list.add(model)
                    } catch (ignored: Throwable) {
                        ignored.printStackTrace()
                    }
                }
            }
        }

        return list
    }

    /**
     * Takes the first packages, in the order AppUtils returns them, each with its label and
     * package name. A list of 20 or more yields exactly 20 entries.
     */
    private fun getFakeKillList(): ArrayList<AppInfoDataIntent> {
        val list: List<PackageInfo> = AppUtils.getUserInstalledPackages(this)
        val tempList: MutableList<PackageInfo> = list.toMutableList()
        val runningAppList =
            if (tempList.size >= 20) tempList.subList(0, 20)
            else tempList

        val appList = arrayListOf<AppInfoDataIntent>()
        val pm: PackageManager = packageManager
        for (runningAppInfo in runningAppList) {
            val model = AppInfoDataIntent()
            model.setAppName(runningAppInfo.applicationInfo.loadLabel(pm).toString())
            model.setPackageName(runningAppInfo.packageName)
            appList.add(model)
        }

        return appList
    }

    /**
     * Builds the list entries: high-consuming apps first, then the others.
     */
    internal fun initMultiData() {
        // Rebuilds the rows from mAppsData and the saved blacklist but does not notify the
        // adapter; runRecyclerViewAnimation does that later.
        mMultiData?.clear()
        // 0 calls onShowAd before any row is built. 1 calls it after the blacklist section, or
        // after all rows when fewer than 5 others remain, or at index 5 when there is no
        // blacklist.
        var random = getRandom()
        if (random == 0) {
            onShowAd()
        }
        // Matching apps are appended to mBlacklistApp, which this method does not clear itself.
        val model = SharedPrefs.getInstance().getObject("battery_save_black_list") as BatterySaveListModel?
        if (model != null) {
            mAppsData?.let {
                for (app in it) {
                    if (app.getPackageName() != null) {
                        val isBlacklisted = model.data?.contains(app.getPackageName())
                        if (isBlacklisted == true) {
                            mBlacklistApp?.add(app)
                        }
                    }
                }
            }
        }
        // For example, apps [a, b, c] with b blacklisted give the rows: high-consuming header, b,
        // other header, a, c. mAppsData then ends as [a, c, b].
        if ((mBlacklistApp?.size ?: 0) > 0) {
            mMultiData?.add(Classify(getString(R.string.PHoneBoost_High_Consuming_APP)))
            mBlacklistApp?.let {
                for (app in it) {
                    mMultiData?.add(AppInfoData().apply {
                        packageName = app.getPackageName()
                        appName = app.getAppName()
                        icon = app.getIcon()
                        totalTime = app.getTotalTime()
                        lastTimeUsed = app.getLastTimeUsed()
                    })
                }
            }
            if (random == 1) {
                onShowAd()
                random = -1
            }
            mBlacklistApp?.let {
                // After this removal and the re-adding at the end, blacklisted apps sit at the
                // tail of mAppsData.
                mAppsData?.removeAll(it)
            }
            if ((mAppsData?.size ?: 0) > 0) {
                mMultiData?.add(Classify(getString(R.string.PHoneBoost_Other_APP)))
            }
        }
        // Both branches add one row per remaining app; they differ only in where onShowAd is
        // called.
        if ((mAppsData?.size ?: 0) < 5) {
            mAppsData?.let {
                for (app in it) {
                    mMultiData?.add(AppInfoData().apply {
                        packageName = app.getPackageName()
                        appName = app.getAppName()
                        icon = app.getIcon()
                        totalTime = app.getTotalTime()
                        lastTimeUsed = app.getLastTimeUsed()
                    })
                }
            }
            if (random == 1) {
                onShowAd()
            }
        } else {
            mAppsData?.forEachIndexed { index, app ->
                if (random == 1) {
                    if (mBlacklistApp?.size == 0 && index == 5) {
                        onShowAd()
                    }
                }
                try {
                    mMultiData?.add(AppInfoData().apply {
                        packageName = app.getPackageName()
                        appName = app.getAppName()
                        icon = app.getIcon()
                        totalTime = app.getTotalTime()
                        lastTimeUsed = app.getLastTimeUsed()
                    })
                } catch (ignored: Exception) {
                }
            }
        }
        mBlacklistApp?.let {
            mAppsData?.addAll(it)
        }
    }

    /**
     * initial setup of the result list
     */
    private fun initViewForScan() {
        // The tip dialog is built here so onBackPressed can show it while scanning.
        initTipDialog()
        val list = ArrayList<MultiItemEntity>()
        mMultiData = list
        // The adapter receives the same list object as mMultiData.
        mAppsMultiAdapter = AppsMultiAdapter(list)
        rvApps?.adapter = mAppsMultiAdapter
        rvApps?.layoutManager = CommonLinearManager(this)
        rvApps?.itemAnimator = CommonAnimator()
    }

    private fun initOtherData() {
        // Fresh collections on each initData; any earlier check state and scan results are
        // dropped.
        mChooseAppMap = HashMap()
        mAlreadySkipIndexList = HashSet()
        mAppsData = ArrayList()
        mApps = ArrayList()
        mBlacklistApp = ArrayList()
        val skipperm = PermissionSettingsHelper.getMissingPermissions(this)
        mHasPermission = skipperm.size == 0
        mSkipPerm = skipperm.size
    }

    /**
     * The layout animation is set before notifying, so the rows slide in from the right. The
     * accelerate button becomes visible only at this point.
     */
    internal fun runRecyclerViewAnimation() {
        try {
            val controller = AnimationUtils.loadLayoutAnimation(
                this.applicationContext,
                R.anim.layout_animation_from_right_accelerate
            )
            rvApps?.layoutAnimation = controller
        } catch (ignored: Exception) {

        }

        rvApps?.adapter?.notifyDataSetChanged()

        rvApps?.scheduleLayoutAnimation()
        btnAccelerate?.visibility = View.VISIBLE
    }

    /**
     * Reads the memory usage, then runs the scan animation and the app scan together.
     */
    private fun comeOnScan() {
        // The chain reads the memory usage on the io thread, then runs the scan animation and
        // scanningProcessNew in parallel, and delivers the app list and usage string on the main
        // thread.
        mObservable = Observable.create<String> { emitter ->
            startScanTime = System.currentTimeMillis()
            getNetCompetitionList()
            mAppsData?.clear()
            mApps?.clear()
            // This string must parse as a Float in flatMap; if it does not, the error consumer
            // prints the exception and no result screen follows.
            emitter.onNext(CleanUtils.getInstance().getMemoryUsage(true, false))
            emitter.onComplete()
        }.flatMap { t0: String ->
            val staticTime: Observable<Boolean> =
                startAnimation(t0.toFloat())
            val scanningProcessNew: Observable<Pair<ArrayList<AppInfoAccelerate>, String>> = scanningProcessNew(t0)
            // zip waits for both: the animation ending after TIME_MILLI_SCANNING, which is 5000
            // ms, and the app scan. The result therefore never appears earlier than 5 s.
            Observable.zip(
                staticTime,
                scanningProcessNew,
                BiFunction<Boolean, Pair<ArrayList<AppInfoAccelerate>, String>, Pair<ArrayList<AppInfoAccelerate>, String>> { _, pair ->
                    pair
                }
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Scan duration in whole seconds by integer division; for example, 5,800 ms
                    // gives 5.
                    EventQueue.track(
                        ScanTimeEvent(
                            7, (System.currentTimeMillis() - startScanTime) / 1000
                        )
                    )
                    val accelerateList = it.first
                    // An empty or null app list skips the result and opens the detail screen
                    // instead.
                    if (!accelerateList.isNullOrEmpty()) {
                        mPair = it
                        accelerateScanView?.visibility = View.GONE
                        doNext()
                        showForwardAd()
                    } else {
                        cancelAnimAndRemoveListeners()
                        this.startActivity(
                            Intent(this, AccelerateDetailActivity::class.java).apply {
                                this.putExtra(
                                    "intent_skipperm",
                                    mSkipPerm
                                )
                                this.putExtra(
                                    "accelerate_from",
                                    from
                                )
                                this.putExtra("intent_param_mode", 0)
                            }
                        )
                        finish()
                    }
                },
                { it.printStackTrace() }
            )
    }

    private fun getNetCompetitionList() {
        // The list is read from preferences once per activity and kept in the field.
        if (mNetCompetitionList == null) {
            mNetCompetitionList = SharedPrefs.getInstance().getObject("competition_list") as CompetitionListModel?
        }
    }

    /**
     * Runs on the io thread and touches the view only through runOnUiThread, and only while the
     * activity is alive. b passes through unchanged as the pair's second value.
     */
    private fun scanningProcessNew(b: String): Observable<Pair<ArrayList<AppInfoAccelerate>, String>> {
        return Observable.create<Pair<ArrayList<AppInfoAccelerate>, String>> { emitter ->
            val killList = CommonHelper.getRunningUserApps(this@AccelerateScanAndListActivity)
            for (apps in killList) {
                val model = AppInfoAccelerate()
                model.setAppName(apps.getAppName())
                model.setPackageName(apps.getPackageName())
                val icon = AppInstallReceiver.getAppIcon(model.getPackageName())
                model.setIcon(icon)
                mApps?.add(model)
            }

            this@AccelerateScanAndListActivity.runOnUiThread {
                if (!this@AccelerateScanAndListActivity.isFinishingOrDestroyed){
                    accelerateScanView?.setAppList(mApps)
                }
            }

            emitter.onNext(Pair(mApps ?: arrayListOf(), b))
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Builds results from usage stats instead, ordered as AppUtils.getRecentlyUsedPackages returns
     * them for the argument 8. Packages missing from the usage map are skipped.
     */
    private fun scanningProcess(b: String): Observable<Pair<ArrayList<AppInfoAccelerate>, String>> {
        return Observable.create<Pair<ArrayList<AppInfoAccelerate>, String>> { emitter ->
            val usageStatsMap =
                HashMap<String, AppInfoAccelerate>()
            val appInfoAccelerateList = getAllApps()
            for (item in appInfoAccelerateList) {
                if (item.getPackageName()?.isNotEmpty() == true) {
                    usageStatsMap[item.getPackageName()!!] = item
                }
            }

            val filterPkgList = AppUtils.getRecentlyUsedPackages(
                this@AccelerateScanAndListActivity,
                8
            )
            for (pkg in filterPkgList) {
                val model: AppInfoAccelerate? = usageStatsMap[pkg]
                if (model != null && !TextUtils.isEmpty(model.getPackageName())) {
                    val icon = AppInstallReceiver.getAppIcon(model.getPackageName())
                    model.setIcon(icon)
                    mApps?.add(model)
                }
            }

            emitter.onNext(Pair(mApps ?: arrayListOf(), b))
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Does nothing while there is no result. The second value of the pair is the memory-usage
     * string, which must parse as a Float.
     */
    private fun doNext() {
        if (mPair == null) {
            return
        }
        resultRevealAnimation(mPair!!.first)
        refreshStatusColor(mPair!!.second.toFloat())
    }

    /**
     * Animates the bar colors to red, orange or blue depending on the memory usage.
     */
    private fun refreshStatusColor(ram: Float) {
        val previousColor =
            ContextCompat.getColor(this, R.color.c5)
        var targetColor =
            ContextCompat.getColor(this, R.color.c5)
        val previousColor2 =
            ContextCompat.getColor(this, R.color.c5)
        var targetColor2 =
            ContextCompat.getColor(this, R.color.c5)

        // The default threshold is 70, replaced by speedup_memory_threshold from the config when
        // present. For example, 62.5 with a threshold of 70 takes the 50 branch, and 30 takes the
        // else branch.
        var ramThreshold = 70
        val config = PermissionSettingsHelper.getConfig()
        if (config != null && config.speedup_memory_threshold != null) {
            ramThreshold = PermissionSettingsHelper.parseIntOrDefault(config.speedup_memory_threshold, 70)
        }

        val endGradient = when {
            ram >= ramThreshold -> {
                targetColor2 = Color.parseColor("#EF394C")
                targetColor = Color.parseColor("#EF394C")
                ContextCompat.getColor(this, R.color.gradient_ffb0b0)
            }

            ram >= 50 -> {
                targetColor2 = Color.parseColor("#FF8934")
                targetColor = Color.parseColor("#FF8934")
                ContextCompat.getColor(this, R.color.gradient_ffc69d)
            }

            else -> {
                targetColor2 = ContextCompat.getColor(this, R.color.c5)
                targetColor = ContextCompat.getColor(this, R.color.c5)
                ContextCompat.getColor(this, R.color.gradient_b0d2ff)
            }
        }
        val startGradient = ContextCompat.getColor(this, R.color.gradient_b0d2ff)

        val evaluator = ArgbEvaluator()
        // English symbols keep a dot as the decimal separator in every locale.
        val format = DecimalFormat(
            "0.00",
            DecimalFormatSymbols(Locale.ENGLISH)
        )
        // Starts 100 ms later and runs for 1000 ms, fading the bar, the gradient and the text from
        // the base colors to the chosen ones.
        HandlerHelper.postDelayed(Runnable {
            val toolbarAnim =
                ValueAnimator.ofFloat(0f, 1f).setDuration(1000)
            toolbarAnim.addUpdateListener { animation ->
                val value = (animation.animatedValue as Float)
                val barColor = evaluator.evaluate(
                    value,
                    previousColor2,
                    targetColor2
                ) as Int
                val gradientColor = evaluator.evaluate(
                    value,
                    startGradient,
                    endGradient
                ) as Int
                val textColor = evaluator.evaluate(
                    value,
                    previousColor,
                    targetColor
                ) as Int
                mStatusBarView?.setBackgroundColor(barColor)
                setTitleBarBackgroundColor1(barColor)
                // The displayed percentage counts up with the animation; for example, ram 62.5 at
                // value 0.5 shows "31.25".
                accelerateScanView?.setColorAni(
                    format.format((value * ram).toDouble()), gradientColor, textColor
                )
            }
            toolbarAnim.start()
        }, 100)
    }

    /**
     * Returns without filling the list when either view is missing. Otherwise, the 50 ms fade's
     * end handler fills the check map and the rows.
     */
    private fun resultRevealAnimation(list: ArrayList<AppInfoAccelerate>) {
        if (vgPercentResult == null || tvRamTotal == null) {
            return
        }
        val opLllr = ObjectAnimator.ofFloat(
            vgPercentResult,
            "alpha",
            0f,
            1f
        )
        val opTvRamTt = ObjectAnimator.ofFloat(
            tvRamTotal,
            "alpha",
            0f,
            1f
        )
        mRevealAnimatorSet = AnimatorSet()
        mRevealAnimatorSet?.playTogether(opLllr, opTvRamTt)
        mRevealAnimatorSet?.duration = 50L
        mRevealAnimatorSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // mAppsData is replaced by the scan list, and every app starts checked before the
                // rows, counter and choose-all icon are built.
                mAppsData?.clear()
                mAppsData?.addAll(list)
                for (app in list) {
                    mChooseAppMap?.put(app.getPackageName() ?: "", true)
                }
                initMultiData()
                refreshNumUI()
                refreshChooseBtn()
            }
        })
        mRevealAnimatorSet?.start()
    }

    private fun getPositionId(): String {
        return if (mBest == 0) "PhoneBooster_Scan_Insert_NotExcellent" else "PhoneBooster_Scan_Insert_Excellent"
    }

    /**
     * The detail screen is started before the interstitial is requested, and the activity finishes
     * right after.
     */
    internal fun showAdOnResumeFuncOne() {
        toNextActivity()
        showInterstitialAdDefaults(this, getPositionId())
        finish()
    }

    /**
     * When the interstitial is shown, mPair is saved so a recreation can restore the result;
     * otherwise onShowAd and resetComponentConfig run.
     */
    internal fun showAdOnResumeFuncDefault() {
        if (showInterstitialAdDefaults(this, getPositionId())) {
            AccelerateScanHelper.savePair(mPair)
        } else {
            onShowAd()
            resetComponentConfig()
        }
    }

    /**
     * Dialog asking whether to interrupt the running scan.
     */
    private fun initTipDialog() {
        mTipDialog = CommonDialog()
        mTipDialog?.setContent(R.string.InterruptScanCheckContent)
        mTipDialog?.setConfirm(R.string.InterruptScan)
        mTipDialog?.setCancel(R.string.Cancel)
        mTipDialog?.setOnBtnCallBack(
            object : CommonDialog.CommonDialogCallBack {
                // Copies the stored "last_home_ball_execution_status" into
                // "current_home_ball_execution_status" (0 when unset) before leaving.
                override fun onConfirm(v: Int?) {
                    SharedPrefs.getInstance().putInt("current_home_ball_execution_status", SharedPrefs.getInstance().getInt("last_home_ball_execution_status",0))
                    if (!ActivityStackManager.getInstance().containsActivity(MainActivity::class.java.name)) {
                        cancelAnimAndRemoveListeners()
                        startActivity(MainActivity::class.java)
                        HandlerHelper.postDelayed(Runnable {
                            if (!isFinishingOrDestroyed) {
                                finish()
                            }
                        }, 300L)
                    } else {
                        cancelAnimAndRemoveListeners()
                        finish()
                    }
                }

                override fun onCancel(v: Int?) {
                }
            }
        )
        // When the dialog closes, the scan animator goes through CommonHelper.resumeAnimator, the same call onResume
        // uses.
        mTipDialog?.setOnDismissListener(DialogInterface.OnDismissListener {
            mScanAnim?.let { CommonHelper.resumeAnimator(it) }
        })
    }

    /**
     * Scan animation up to the memory usage percentage.
     */
    private fun startAnimation(ram: Float): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            mScanAnim = ValueAnimator.ofFloat(0f, ram).setDuration(TIME_MILLI_SCANNING)
            mScanAnim?.addUpdateListener { animation ->
                accelerateScanView?.setRampercentageScan((animation.animatedValue as Float).toInt().toString())
            }
            mScanAnim?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    emitter.onNext(true)
                    emitter.onComplete()
                }
            })
            mScanAnim?.start()
        }
            .subscribeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Counts from 0 to startVal over TIME_MILLI_SCANNING_EXCELLENT, bound to the activity
     * lifecycle, and calls animationOver when it ends.
     */
    private fun startAnimationFor3Second(startVal: Float) {
        Observable.create<Boolean> { emitter ->
            mScanAnim = ValueAnimator.ofFloat(0f, startVal).setDuration(TIME_MILLI_SCANNING_EXCELLENT)
            mScanAnim?.addUpdateListener { animation ->
                accelerateScanView?.setRampercentageScan((animation.animatedValue as Float).toInt().toString())
            }
            mScanAnim?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    emitter.onNext(true)
                    emitter.onComplete()
                }
            })
            mScanAnim?.start()
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle<Boolean>())
            .subscribe(
                {
                    animationOver()
                },
                { it.printStackTrace() }
            )
    }


    /**
     * Cross-fades from the scan view to the result view.
     */
    private fun startTransitionAnim(action: () -> Unit) {
        // When the activity is finishing or a view is missing, the action runs at once without a
        // cross-fade.
        if (isFinishingOrDestroyed) {
            action()
            return
        }
        if (accelerateScanView == null || vgResult == null) {
            action()
            return
        }
        val opSav = ObjectAnimator.ofFloat(
            accelerateScanView,
            "alpha",
            1f,
            0f
        )

        val opToolbar = ObjectAnimator.ofFloat(
            vgResult,
            "alpha",
            0f,
            1f
        )
        mAnimatorSet = AnimatorSet()
        mAnimatorSet?.playTogether(opSav, opToolbar)
        mAnimatorSet?.duration = 700L
        // The status and title bars switch color once, at the first frame where the scan view's
        // alpha drops below 0.5, around the middle of the 700 ms fade.
        val hasRunColorAni = AtomicBoolean(false)

        opSav.addUpdateListener { animation ->
            val value = animation
                .animatedValue as Float
            if (value < 0.5F) {
                if (hasRunColorAni.compareAndSet(false,true)){
                    setStatusBarBackgroundColor(R.color.gradient_b0d2ff)
                    setTitleBarBackgroundColorResource(R.color.gradient_b0d2ff)
                }
            }
        }

        mAnimatorSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                action()
            }
        })
        mAnimatorSet?.start()
    }

    /**
     * Stops the scan view and cancels all three animators, which keeps their end listeners from
     * emitting into the scan chain or starting the next screen.
     */
    private fun cancelAnimAndRemoveListeners() {
        accelerateScanView?.stopAnimation()
        mScanAnim?.let { CommonHelper.cancelAnimator(it) }
        mAnimatorSet?.let { CommonHelper.cancelAnimatorSet(it) }
        mRevealAnimatorSet?.let { CommonHelper.cancelAnimatorSet(it) }
    }

    /**
     * List row for one app. convert reads its packageName to look up the check state, so it must
     * match the key used in mChooseAppMap.
     */
    class AppInfoData : MultiItemEntity {
        var appName: String? = null
        var packageName: String? = null
        var icon: Drawable? = null
        var totalTime: Long? = null
        var lastTimeUsed: Long? = null

        override fun getItemType(): Int {
            return LIST_ITEM_TYPE_APP
        }
    }

    /**
     * Header row showing a section label.
     */
    private class Classify(name: String?) : MultiItemEntity {
        var label: String? = null

        init {
            label = name
        }

        override fun getItemType(): Int {
            return LIST_ITEM_TYPE_CLASSIFY
        }
    }

    /**
     * Inner class so rows can read mChooseAppMap and call refreshNumUI and refreshChooseBtn
     * directly.
     */
    internal inner class AppsMultiAdapter internal constructor(data: MutableList<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
        internal val activity get() = this@AccelerateScanAndListActivity
        /**
         * Each item type maps to its own layout; convert casts items by the same type values.
         */
        init {
            addItemType(LIST_ITEM_TYPE_CLASSIFY, R.layout.item_accelerate_classify)
            addItemType(LIST_ITEM_TYPE_APP, R.layout.item_accelerate_app)
        }

        override fun convert(holder: BaseViewHolder?, item: MultiItemEntity?) {
            when (item?.itemType) {
                LIST_ITEM_TYPE_CLASSIFY -> {
                    val model = item as Classify
                    holder?.setText(R.id.tv_classify, model.label)
                }

                LIST_ITEM_TYPE_APP -> {
                    val model = item as AppInfoData
                    holder?.setText(R.id.tv_name_noselect, model.appName)
                    holder?.setImageDrawable(R.id.iv_icon, model.icon)

                    val ivChoose = holder?.getView<ImageView>(R.id.iv_choose)
                    // A missing entry shows as unchecked.
                    if (mChooseAppMap?.get(model.packageName) == true) {
                        ivChoose?.setImageResource(R.drawable.choose)
                    } else {
                        ivChoose?.setImageResource(R.drawable.unchoose)
                    }

                    model.totalTime?.let { time ->
                        // split the foreground time into hours, minutes and seconds
                        val hour = getString(R.string.PHoneBoost_Hour)
                        val minute = getString(R.string.PHoneBoost_Min)
                        val sec = getString(R.string.PHoneBoost_Second)

                        // hour2, min and sec2 are the remainders within a day, hour and minute.
                        // For example, 3,725,000 ms gives 0 days, 1 hour, 2 minutes and 5 seconds.
                        var day = time / TimeUnit.DAYS.toMillis(1)
                        var hour2 = time / TimeUnit.HOURS.toMillis(1) - day * 24
                        var min = time / TimeUnit.MINUTES.toMillis(1) -
                                day * 24 * 60 -
                                hour2 * 60
                        var sec2 = time / TimeUnit.SECONDS.toMillis(1) -
                                day * 24 * 60 * 60 -
                                hour2 * 60 * 60 -
                                min * 60

                        var timeCount: String? = ""
                        // Zero parts are left out of the text. For example, 65,000 ms gives "1"
                        // minute "5" second, 120,000 ms gives "2" minute, and 3,725,000 ms takes
                        // the final branch with all three parts.
                        if (hour2 == 0L && min != 0L && sec2 != 0L) {
                            timeCount = timeCount + min + minute + sec2 + sec
                        } else if (hour2 == 0L && min == 0L) {
                            timeCount += sec2.toString() + sec
                        } else if (hour2 == 0L && sec2 == 0L) {
                            timeCount = timeCount + min + minute
                        } else if (min == 0L && sec2 != 0L) {
                            timeCount = timeCount + hour2 + hour + sec2 + sec
                        } else if (min == 0L && sec2 == 0L) {
                            timeCount = timeCount + hour2 + hour
                        } else if (sec2 == 0L) {
                            timeCount = timeCount + hour2 + hour + min + minute
                        } else {
                            timeCount = timeCount + hour2 + hour + min +
                                    minute + sec2 + sec
                        }

                        holder?.setText(R.id.tv_tip, getString(R.string.PHoneBoost_Time, timeCount))
                        // The tip is shown when totalTime exists and hidden when it is null.
                        holder?.setGone(R.id.tv_tip, true)
                    } ?: holder?.setGone(R.id.tv_tip, false)

                    model.lastTimeUsed?.let { lastTimeUsed ->
                        var timeCount = ""
                        // A last-used value of 0 leaves the date empty inside the text.
                        if (lastTimeUsed != 0L) {
                            val calendar = Calendar.getInstance()
                            calendar.timeInMillis = lastTimeUsed
                            val date = calendar.time
                            val dateFormat =
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            timeCount = dateFormat.format(date)
                        }
                        holder?.setText(
                            R.id.tv_last_used_time,
                            getString(
                                R.string.PHoneBoost_Recetly,
                                timeCount
                            )
                        )
                        holder?.setGone(R.id.tv_last_used_time, true)
                    } ?: holder?.setGone(R.id.tv_last_used_time, false)

                    // Flips this app's entry, then redraws all rows, the counter and the
                    // choose-all icon so they stay in step with the map.
                    ivChoose?.setOnClickListener {
                        val _ivChoose = it as ImageView
                        val isChoosed = mChooseAppMap?.get(model.packageName)
                        if (isChoosed == true) {
                            _ivChoose.setImageResource(R.drawable.unchoose)
                            mChooseAppMap?.set(model.packageName ?: "", false)
                        } else {
                            _ivChoose.setImageResource(R.drawable.choose)
                            mChooseAppMap?.set(model.packageName ?: "", true)
                        }
                        mAppsMultiAdapter?.notifyDataSetChanged()
                        refreshNumUI()
                        refreshChooseBtn()
                    }
                }
            }

        }

    }

    companion object {
        const val KEY_ACCELERATE_STATUS = "accelerate_status"
        /**
         * mStatus values; only one of them is kept in the saved bundle under
         * KEY_ACCELERATE_STATUS.
         */
        const val STATUS_NORMAL = 0
        const val STATUS_NORMAL_SHOW_AD = 1
        const val STATUS_3SECOND_SHOW_AD = 2
        const val STATUS_STARTANIMATION = 3
        const val STATUS_STARTANIMATIONFOR3SECOND = 4
        private val TIME_MILLI_TRANSITION =
            TimeUnit.MILLISECONDS.toMillis(1000L)
        /**
         * Values are already in milliseconds, so the conversion keeps them unchanged at 5000.
         */
        internal val TIME_MILLI_SCANNING =
            TimeUnit.MILLISECONDS.toMillis(5000L)
        internal val TIME_MILLI_SCANNING_EXCELLENT =
            TimeUnit.MILLISECONDS.toMillis(5000L)

        /**
         * Item type values returned by AppInfoData and Classify and registered in
         * AppsMultiAdapter.
         */
        const val LIST_ITEM_TYPE_CLASSIFY = 0
        const val LIST_ITEM_TYPE_AD = 1
        const val LIST_ITEM_TYPE_AD_NEW = 2
        const val LIST_ITEM_TYPE_APP = 3

        internal val map = HashMap<String, AppInfoAccelerate>()

        const val INTENT_PARAM_FROM = "intent_param_from"
        const val INTENT_PARAM_FROM_SELF = "intent_param_from_self"
        const val INTENT_PARAM_FROM_NOTIFICATION = "intent_param_from_notification"
        const val INTENT_PARAM_FROM_NOTIFICATION_STATUS = "intent_param_from_notification_status"

        /**
         * Key for the source code read in initView.
         */
        const val EXTRA_NEW_FROM = "extra_new_from"
        const val FROM_UNKNOWN = -1
        const val NEW_FROM_HOME_BALL = 1001
        const val NEW_FROM_HOME_BALL_BOTTOM = 1002
        const val NEW_FROM_HOME_RIGHT = 1003
        const val NEW_FROM_HOME_PHONE_BOOSTER = 1004
        const val NEW_FROM_RESULT_FUNCTION_REC = 1005
        const val NEW_FROM_PHONE_HOME = 1006
        const val NEW_FROM_NOTIFICATION_BAR = 1007
        const val NEW_FROM_PUSH_PHONE_BOOSTER = 1008
        const val NEW_FROM_DESK_PHONE_BOOSTER = 1009
        const val NEW_FROM_DESK_STRIP_PHONE_BOOSTER = 1010
        const val NEW_FROM_PUSH_SCANED_RISK = 1012
        const val NEW_FROM_PUSH_SCANED_NORISK = 1013
        const val NEW_FROM_DESK_BALL_PHONE_BOOSTER = 1014
        const val NEW_FROM_OPEN_SCREEN = 1015


        /**
         * Source code to the label stored in subEvent.
         */
        private val mapEvent: Map<Int, String> = mapOf(
            NEW_FROM_HOME_BALL to "Home_Ball",
            NEW_FROM_HOME_BALL_BOTTOM to "Home_Ball_Bottom",
            NEW_FROM_HOME_RIGHT to "Home_Right",
            NEW_FROM_HOME_PHONE_BOOSTER to "Home_PhoneBooster",
            NEW_FROM_RESULT_FUNCTION_REC  to "Result_FunctionRec",
            NEW_FROM_PHONE_HOME to "PhoneHome_PhoneBooster",
            NEW_FROM_NOTIFICATION_BAR to "NotificationBar_PhoneBooster",
            NEW_FROM_PUSH_PHONE_BOOSTER to "Push_PhoneBooster",
            NEW_FROM_DESK_PHONE_BOOSTER to "Desk_PhoneBooster",
            NEW_FROM_DESK_STRIP_PHONE_BOOSTER to "Desk_Strip_PhoneBooster",
            NEW_FROM_PUSH_SCANED_RISK to "Push_Scaned_Risk",
            NEW_FROM_PUSH_SCANED_NORISK to "Push_Scaned_NoRisk",
            NEW_FROM_DESK_BALL_PHONE_BOOSTER to "Desk_Ball_PhoneBooster",
            NEW_FROM_OPEN_SCREEN to "Open_Screen"
        )

        /**
         * Intent that opens this screen.
         */
        fun createIntent(
            context: Context,
            from: Int,
            subEvent: String?,
            newFrom: Int

        ): Intent {
            // Only from and newFrom are put into the intent.
            val intent = Intent(
                context,
                AccelerateScanAndListActivity::class.java
            )
            intent.putExtra("accelerate_from", from)
            intent.putExtra(EXTRA_NEW_FROM,newFrom)
            return intent
        }

    }
}
