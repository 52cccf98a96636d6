/*
 * Runs a timed battery scan, then either shows a checklist of running user apps to optimize or
 * forwards to the detail screen when the result is empty or nothing needs optimizing. A 3-second
 * progress animation and a background app scan are zipped, so the result is handled only after
 * both have emitted. The scan also posts delayed handler messages that show each package name in
 * the scanning text. The result is held in mApps and copied into mAppsData, the adapter's list,
 * while per-package selection lives in mChooseAppMap. The reveal step, the select-all header, the
 * count UI and the hand-off to the optimizing screen all read that map. mStatus records the stage
 * reached, so a recreated activity can resume it from the saved bundle and AppDataHolder.
 */
package com.draverex.phonebooster.pro.ui.battery

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.ad.resetComponentConfig
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.skyunion.ad.event.AdLoadedEvent
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.widget.CommonAdContainerView
import com.android.skyunion.statistics.StatisticsUtils
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.constants.Constants
import com.draverex.phonebooster.pro.data.BatteryState
import com.draverex.phonebooster.pro.data.CpuTemperatureProvider
import com.draverex.phonebooster.pro.data.gallery.ScanCache
import com.draverex.phonebooster.pro.data.net.model.BatterySaveListModel
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.data.AppDataHolder
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.draverex.phonebooster.pro.ui.view.recylerview.CommonAnimator
import com.draverex.phonebooster.pro.util.AdFrequencyUtil
import com.draverex.phonebooster.pro.util.AppInfoBattery
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.draverex.phonebooster.pro.util.WhiteList
import com.draverex.phonebooster.pro.widget.BatteryScanView
import com.atn.smart.cleanmaster.R as AppR
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrivik.android.base.ActivityStack
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.WindowInsets
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.RequestCounter
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.abs

class BatteryScanAndListActivity : BaseActivity() {
    companion object {
        /**
         * Length of the scan progress animation. The zipped result waits at least this long even
         * when the app scan finishes sooner.
         */
        const val TIME_MILLI_SCANNING = 3000L
        /**
         * Stage markers kept in mStatus and saved under KEY_BATTERY_STATUS. NORMAL means no result
         * has been handled yet, NORMAL_SHOW_AD means nothing needed optimizing and the activity is
         * moving on, and ABTEST is set once the result list is being built. HAS_PERMISSION and
         * NO_PERMISSION are only read, in the restore branch of initView.
         */
        const val STATUS_NORMAL = 0
        const val STATUS_NORMAL_SHOW_AD = 1
        const val STATUS_HAS_PERMISSION = 2
        const val STATUS_NO_PERMISSION = 3
        const val STATUS_ABTEST = 4
        /**
         * Bundle key for mStatus in onSaveInstanceState. KEY_PACKAGE is the message-bundle key
         * that carries the package name shown while scanning.
         */
        const val KEY_BATTERY_STATUS = "battery_status"
        const val KEY_PACKAGE = "package"
    }

    private var mStatus = STATUS_NORMAL
    private var mTipDialog: CommonDialog? = null
    private var mTip2Dialog: CommonDialog? = null
    /**
     * True when CommonHelper reports no missing scan permissions. It is passed to the scan view
     * and logged as the Permission event parameter.
     */
    private var mHasPermission = false
    /**
     * Set to 0 when BatteryState says optimization is needed and to 1 otherwise. It selects the
     * interstitial position id and is logged as the State parameter.
     */
    private var mBest: Int = 0
    private var mSkipPerm = 0
    /**
     * Scan result. It survives recreation through AppDataHolder and is the source both for the
     * list, by being copied into mAppsData, and for the apps handed to the optimizing screen.
     */
    private var mApps: ArrayList<AppInfoBattery>? = null
    /**
     * The same instance is held by mAppsAdapter, so it is cleared and filled in place rather than
     * reassigned.
     */
    private var mAppsData: ArrayList<AppInfoBattery>? = null
    private var mAppsAdapter: BatteryAppAdapter? = null

    /**
     * Created when the scan observable is subscribed. onBackPressed uses its running and ended
     * states to tell the scan phase from the result phase.
     */
    private var mScanAnim: ValueAnimator? = null
    /**
     * Battery percentage read in initData. The lazy color and count animators capture it when they
     * are first accessed.
     */
    private var mDumpEnergy = 0

    /**
     * Disposed in onStop only once the activity is finishing.
     */
    private var mObservable: Disposable? = null
    private var isShowNativeAd: Boolean = false

    // 应用包名 -> 是否选中
    val mChooseAppMap = HashMap<String, Boolean>()

    /**
     * Bound to the main looper so the delayed messages sent from the io-thread scan can touch
     * views. Each message carries one package name under KEY_PACKAGE.
     */
    private var mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Messages still queued after the activity starts finishing are dropped here. onStop
            // also clears the queue once finishing.
            if (isFinishingOrDestroyed()) {
                return
            }
            if (msg.data != null) {
                val bundle = msg.data
                // A message without a package entry changes nothing.
                if (bundle.isEmpty || null == msg.data.get(KEY_PACKAGE)) {
                    return
                }
                val vg = findViewById<BatteryScanView>(R.id.vgCpuScan)
                if (null != vg) {
                    val pkg = msg.data.get(KEY_PACKAGE).toString()
                    // The text is only updated while the scan view is shown. After a restore that
                    // view is GONE.
                    if (vg.visibility != View.GONE) {
                        val tvScanning =
                            vg.findViewById(R.id.tvScanIng) as TextView?
                        tvScanning?.text = vg.context.getString(
                            AppR.string.PowerSaving_Scanning_path,
                            pkg
                        )
                    }
                }
            }

        }
    }

    /**
     * Fades the header background from the blue gradient to a level color. At or below the battery
     * threshold it uses the first color, up to 50 the second, and above 50 it stays blue. For
     * example, 72% ends on the blue it started from. Being lazy, it reads mDumpEnergy when onExit
     * or a cancel first touches it.
     */
    private val bgRgbAnim: ValueAnimator by lazy {
        val energy = abs(mDumpEnergy)
        val toColor = if (energy <= PermissionSettingsHelper.getBatteryThreshold()) {
            AppR.color.gradient_ffb8b8
        } else if (energy <= 50) {
            AppR.color.gradient_ffd6bf
        } else {
            AppR.color.gradient_b9d7ff
        }
        ValueAnimator.ofArgb(
            ContextCompat.getColor(this, AppR.color.gradient_b9d7ff),
            ContextCompat.getColor(this, toColor)
        ).apply {
            duration = 1000
            addUpdateListener { valueAnimator ->
                val color = valueAnimator.animatedValue as Int
                findViewById<LinearLayout>(R.id.ll_top_bg)?.setBackgroundColor(color)
            }
        }
    }
    /**
     * Same thresholds as the header animator, applied to the percent text and the progress tint.
     * Above 50 the start and end colors are equal, so nothing visibly changes.
     */
    private val contentRgbAnim: ValueAnimator by lazy {
        val energy = abs(mDumpEnergy)
        val toColor = if (energy <= PermissionSettingsHelper.getBatteryThreshold()) {
            Color.parseColor("#EF394C")
        } else if (energy <= 50) {
            Color.parseColor("#FF8934")
        } else {
            ContextCompat.getColor(this, AppR.color.c5)
        }
        ValueAnimator.ofArgb(
            ContextCompat.getColor(this, AppR.color.c5),
            toColor
        ).apply {
            duration = 1000
            addUpdateListener { valueAnimator ->
                val color = valueAnimator.animatedValue as Int
                findViewById<TextView>(R.id.tvCpuTemp)?.setTextColor(color)
                findViewById<ProgressBar>(R.id.pb_battery).progressTintList =
                    ColorStateList.valueOf(color)
            }
        }
    }
    /**
     * Tints the progress bar's track with the same three-way choice of colors, starting from the
     * normal track color.
     */
    private val contentBgRgbAnim: ValueAnimator by lazy {
        val energy = abs(mDumpEnergy)
        val toColor = if (energy <= PermissionSettingsHelper.getBatteryThreshold()) {
            Color.parseColor("#FAC3C8")
        } else if (energy <= 50) {
            Color.parseColor("#33FF8934")
        } else {
            ContextCompat.getColor(this, AppR.color.c5_4)
        }
        ValueAnimator.ofArgb(
            ContextCompat.getColor(this, AppR.color.c5_4),
            toColor
        ).apply {
            duration = 1000
            addUpdateListener { valueAnimator ->
                val color = valueAnimator.animatedValue as Int
                findViewById<ProgressBar>(R.id.pb_battery).progressBackgroundTintList =
                    ColorStateList.valueOf(color)
            }
        }
    }
    /**
     * Counts the shown percentage down from 100 to the real value over one second, for example 100
     * down to 63, and drives both the text and the bar. Exceptions inside the frame callback are
     * swallowed.
     */
    private val countAnim: ValueAnimator by lazy {
        ValueAnimator.ofInt(100, mDumpEnergy).apply {
            duration = 1000
            addUpdateListener { valueAnimator ->
                try {
                    val value = valueAnimator.animatedValue as Int
                    findViewById<TextView>(R.id.tvCpuTemp)?.text = value.toString()
                    val pbBattery = findViewById<ProgressBar>(R.id.pb_battery)
                    pbBattery?.progress = value
                } catch (_: Throwable) {

                }
            }
        }
    }


    override fun getLayoutResID(): Int {
        return AppR.layout.activity_battery_scan_and_list
    }

    /**
     * The real percentage is shown at once. When the scan view exits, countAnim restarts it from
     * 100 and counts down to it.
     */
    override fun initData() {
        mDumpEnergy = CpuTemperatureProvider.getBatteryPercent()
        findViewById<TextView>(R.id.tvCpuTemp)?.text = mDumpEnergy.toString()
        findViewById<ProgressBar>(R.id.pb_battery)?.progress = mDumpEnergy
        // A restored activity, whose status came from the saved bundle, skips scanning because
        // initView has already dispatched on that stage.
        if (mStatus != STATUS_NORMAL) {
            return
        }
        // Emptied so that hasPermissionDo's addAll does not append the results twice.
        if (mAppsData != null) {
            mAppsData?.clear()
        }
        // A non-empty mApps means results already exist, so the list is built without scanning
        // again.
        if (!mApps.isNullOrEmpty()) {
            onRxNext()
        } else {
            findViewById<BatteryScanView>(R.id.vgCpuScan)
                ?.reportPermission(mHasPermission)
            // When the scan view finishes its exit, the four result animators start together. For
            // each of them this is usually the first access, so they pick up the mDumpEnergy read
            // above.
            findViewById<BatteryScanView>(R.id.vgCpuScan)
                ?.onExitListener = (object : BatteryScanView.OnExitListener {
                    override fun onExit() {
                        bgRgbAnim.start()
                        contentRgbAnim.start()
                        contentBgRgbAnim.start()
                        countAnim.start()
                    }

                })
            // 扫描动画结束且应用扫描完成后，取应用扫描结果
            mObservable = Observable.zip(
                startAnimation(),
                scan(),
                BiFunction<Boolean, ArrayList<AppInfoBattery>, ArrayList<AppInfoBattery>> { _, list -> list })
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { data ->
                    mApps = data
                    // An empty result skips the list entirely. It forwards the skip-permission
                    // extra, which is -1 when absent, to the detail screen and closes.
                    if (mApps.isNullOrEmpty()) {
                        // 去电池优化详情页
                        startActivity(Intent(this, BatteryDetailADActivity::class.java).apply {
                            putExtra(
                                "intent_skipperm",
                                getIntent().getIntExtra("intent_skipperm", -1)
                            )
                        })
                        finish()
                    } else {
                        // needsOptimization decides between showing the list through onRxNext and
                        // moving on behind an interstitial. For example, false gives mBest 1, the
                        // Excellent position id and the NORMAL_SHOW_AD stage.
                        val needsOptimization = BatteryState.needsOptimization()
                        mBest = if (needsOptimization) 0 else 1
                        StatisticsUtils.logEvent(
                            "Sum_Battry_ScanningResult_Show",
                            "State", mBest,
                            "Permission", if (mHasPermission) 1 else 0)
                        if (needsOptimization) {
                            onRxNext()
                        } else {
                            mStatus = STATUS_NORMAL_SHOW_AD
                            isShowNativeAd = false
                            // The move to the next screen waits for showInsertAdForeground to run
                            // its callback.
                            showInsertAdForeground { showAdOnResumeFunc() }
                        }
                    }
                }
        }

    }

    override fun injectorCompontent() {

    }

    /**
     * The list and adapter are built first so that a restored stage below can fill them and show
     * them.
     */
    override fun initView(savedInstanceState: Bundle?) {
        RequestCounter.setPendingKey("")
        onClickEvent("Sum_Battry_Use")
        com.blankj.utilcode.util.BarUtils.transparentStatusBar(this)
        hidePTitleBarView()

        initTipDialog()
        mApps = arrayListOf()
        mAppsData = arrayListOf()
        // The adapter wraps the mAppsData instance itself, so later addAll and sort calls on that
        // list are what it displays.
        mAppsAdapter = BatteryAppAdapter(mAppsData!!)
        WindowInsets.fitStatusBar(findViewById<RelativeLayout>(R.id.rl_battery_root))
        // The header layout is detached from the activity layout and reattached as the adapter
        // header, which makes it adapter position 0. The span lookup below relies on that
        // position.
        if (findViewById<LinearLayout>(R.id.header) != null) {
            //待优化的应用列表，点击切换
            findViewById<ConstraintLayout>(R.id.cl_found_amount)?.setOnClickListener {
                if (!ClickGuard.isFastClick()) {
                    // Select-all inverts the checkbox's current state and applies it to every
                    // listed app. For example, when unchecked with 5 apps, all 5 entries become
                    // true.
                    val isSelectAll = !(findViewById<AppCompatCheckBox>(R.id.cb_choose)?.isChecked ?: false)
                    mAppsData?.forEach { mChooseAppMap[it.packageName!!] = isSelectAll }
                    mAppsAdapter?.notifyDataSetChanged()
                    findViewById<AppCompatCheckBox>(R.id.cb_choose)?.isChecked = isSelectAll
                    refreshNumUI()
                }
            }
            // The header has to leave its current parent before the adapter can add it, because a
            // view can have only one parent.
            val header = findViewById<LinearLayout>(R.id.header)
            (header.parent as ViewGroup).removeView(header)
            mAppsAdapter?.addHeaderView(header)
        }

        findViewById<RecyclerView>(R.id.rvApps)?.adapter = mAppsAdapter
        // Three columns are used. Position 0, the header, spans all three, so the apps start on
        // the next row.
        val gridLayoutManager = GridLayoutManager(this, 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0) 3 else 1
            }
        }
        findViewById<RecyclerView>(R.id.rvApps)?.layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.rvApps)?.itemAnimator = CommonAnimator()

        // These are the scan permissions still missing. An empty array means permission is held.
        val arr = CommonHelper.getMissingScanPermissions(this)
        mHasPermission = arr.size == 0
        mSkipPerm = arr.size
        // On recreation, the status comes back from the bundle and the apps from AppDataHolder.
        // AppDataHolder is cleared after reading, so the same apps are not picked up again later.
        if (null != savedInstanceState) {
            mStatus = savedInstanceState.getInt(KEY_BATTERY_STATUS, STATUS_NORMAL)
            if (mStatus != STATUS_NORMAL) {
                findViewById<BatteryScanView>(R.id.vgCpuScan)?.visibility = View.GONE
                if (!AppDataHolder.getApps().isNullOrEmpty()) {
                    mApps?.addAll(AppDataHolder.getApps()!!)
                }
                AppDataHolder.clearApps()
                when (mStatus) {
                    // The earlier instance was already moving on, so this goes to the detail
                    // screen and closes.
                    STATUS_NORMAL_SHOW_AD -> {
                        toNextActivity()
                        finish()
                    }
                    STATUS_HAS_PERMISSION -> {
                        hasPermissionDo()
                    }
                    // This goes straight to optimizing. mChooseAppMap is still empty at this
                    // point, so no app is marked false and every restored app is passed on.
                    STATUS_NO_PERMISSION -> {
                        toBatteryOptimizingActivity()
                    }
                    // The result list is rebuilt from the restored apps.
                    STATUS_ABTEST -> {
                        hasPermissionDo()
                    }
                }
            }
        }
    }

    /**
     * The apps are parked in AppDataHolder rather than in the bundle; initApps runs first.
     * initView reads them back and clears them, and any error here is swallowed before the normal
     * save runs.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        AppDataHolder.initApps()
        try {
            if (null != mApps) {
                AppDataHolder.getApps()?.addAll(mApps!!)
            }
            outState.putInt(KEY_BATTERY_STATUS, mStatus)
        } catch (_: Throwable) {
        }

        super.onSaveInstanceState(outState)
    }
    /**
     * Used when nothing needs optimizing. It starts the detail screen, shows the interstitial and
     * then finishes.
     */
    internal fun showAdOnResumeFunc(){
        toNextActivity()
        showInsertAd()
        finish()
    }
    /**
     * Confirmation shown when leaving during the scan. Confirm leaves, while the key callback and
     * dismissal resume the animations that onBackPressed paused.
     */
    private fun initTipDialog() {
        mTipDialog = CommonDialog().apply {
            setContent(AppR.string.InterruptScanCheckContent)
            setConfirm(AppR.string.InterruptScan)
            setCancel(AppR.string.Cancel)
            setOnBtnCallBack(object : CommonDialog.CommonDialogCallBack {
                override fun onConfirm(integer: Int?) {
                    // If no MainActivity is on the stack, it is started first and this activity
                    // finishes 300 ms later, provided it is not already finishing.
                    if (!ActivityStack.getInstance().hasActivity(MainActivity::class.java.name)) {
                        cancelAnimAndRemoveListeners()
                        startActivity(MainActivity::class.java)
                        HandlerHelper.postDelayed(Runnable {
                            if (!isFinishingOrDestroyed()) {
                                finish()
                            }
                        }, 300L)
                    } else {
                        cancelAnimAndRemoveListeners()
                        finish()
                    }
                }

                override fun onCancel(integer: Int?) {

                }

            })
            setOnKeyCallBack(object : CommonDialog.CommonDialogKeyCallBack {
                override fun call() {
                    this@BatteryScanAndListActivity.findViewById<BatteryScanView>(R.id.vgCpuScan)?.resumeAnimations()
                    mScanAnim?.let { CommonHelper.resumeAnimator(it) }
                }
            })
            setOnDismissListener(DialogInterface.OnDismissListener {
                this@BatteryScanAndListActivity.findViewById<BatteryScanView>(R.id.vgCpuScan)?.resumeAnimations()
                mScanAnim?.let { CommonHelper.resumeAnimator(it) }
            })
        }
    }

    /**
     * Marks the ABTEST stage before the interstitial, so a recreation in between rebuilds the
     * list. The callback clears the active request key and then builds the list.
     */
    private fun onRxNext() {
        if (mApps.isNullOrEmpty()) {
            return
        }
        mStatus = STATUS_ABTEST
        showInsertAdForeground {
            showInsertAd()
            RequestCounter.setActiveKey(null)
            hasPermissionDo()
        }

    }

    /**
     * Fills the scan view to 100 and copies the results into the adapter's list. It then sets the
     * selection, sorting and animation, and asks for the native view.
     */
    private fun hasPermissionDo() {
        findViewById<BatteryScanView>(R.id.vgCpuScan)?.updatePercent(100)
        mApps?.let { mAppsData?.addAll(it) }

        resultRevealAnimation()
        showInsertAdForeground { showNativeView() }
    }

    /**
     * Touching the lazy animators here creates any that were never started, using the current
     * mDumpEnergy, and cancels them.
     */
    private fun cancelAnimAndRemoveListeners() {
        findViewById<BatteryScanView>(R.id.vgCpuScan)?.cancelAnimations()
        mScanAnim?.let { CommonHelper.cancelAnimator(it) }
        CommonHelper.cancelAnimator(bgRgbAnim)
        CommonHelper.cancelAnimator(contentRgbAnim)
        CommonHelper.cancelAnimator(contentBgRgbAnim)
        CommonHelper.cancelAnimator(countAnim)
    }

    override fun initListener() {
        findViewById<Button>(R.id.btnAccelerate)?.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                StatisticsUtils.logEvent(
                    "Sum_Battry_AccelerateImmediately_Click",
                    "State", mBest,
                    "Permission", if (mHasPermission) 1 else 0)
                startBatteryOptimizingActivity()
            }
        }
        // The native view is requested again only when isShowNativeAd is set, a load event reports
        // success, and the ad container exists but is not yet visible. Stream errors are ignored.
        EventBus.getDefault().toFlowable(AdLoadedEvent::class.java)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event ->
                if (isFinishingOrDestroyed()) {
                    return@subscribe
                }
                if (isShowNativeAd && event.isLoaded() && null != findViewById<CommonAdContainerView>(R.id.ly_ad)
                ) {
                    val adLayout = findViewById<CommonAdContainerView>(R.id.ly_ad)
                    if (adLayout?.visibility != View.VISIBLE) {
                        //展示原生广告
                        showInsertAdForeground { showNativeView() }
                    }
                }
            }, { throwable: Throwable -> throwable.message })

        // The back icon goes through onBackPressed, so it shows the same dialogs as the system
        // back key.
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                onBackPressed()
            }
        }

    }

    /**
     * Sets the initial selection in three passes. Every listed app with a package name starts
     * selected, hot-social and system packages are then deselected, and packages in the saved
     * black list are selected again. For example, a system package that is also black-listed ends
     * up selected.
     */
    @SuppressLint
    private fun resultRevealAnimation() {
        mAppsData?.forEach {
            it.packageName?.let { md ->
                if (md.isNotEmpty()) {
                    mChooseAppMap[it.packageName!!] = true
                }
            }
        }
        val hotSocial = Constants.HOT_SOCIAL.toList()
        val model = SharedPrefs.getInstance().getObject("battery_save_black_list") as BatterySaveListModel?
        mChooseAppMap.entries.forEach {
            // Changing the values of existing keys while iterating the entries is not a structural
            // change to the HashMap.
            if (hotSocial.contains(it.key) || AppUtils.isSystemPackage(this, it.key)) {
                mChooseAppMap[it.key] = false
            }
            if (model != null && !model.data.isNullOrEmpty() && model.data!!.contains(it.key)
            ) {
                mChooseAppMap[it.key] = true
            }
        }
        //把白名单APP排到底部
        mAppsData?.sortWith { appInfo, t1 ->
            val t0Default = mChooseAppMap[appInfo.packageName]
            val t1Default = mChooseAppMap[t1.packageName]
            // Selected apps sort before unselected ones. Equal states compare as 0, so the stable
            // sort keeps scan order within each group: [A on, B off, C on] becomes [A, C, B]. Each
            // sorted app needs a map entry, which the first pass provides for non-empty package
            // names.
            return@sortWith if (t0Default!! == t1Default!!) {
                0
            } else {
                if (t0Default && !t1Default) -1 else 1
            }
        }
        // The found count is the size of the whole list, not the number of selected apps.
        findViewById<TextView>(R.id.tv_found_amount)?.text =
            getString(AppR.string.PowerSaving_Found_Amount, mAppsData?.size)
        refreshNumUI()
        runRecyclerViewAnimation()
    }

    /**
     * A layout animation plays on the next layout pass, so the data change is notified before it
     * is scheduled. After 200 ms, focus moves to the count row if the activity is still alive.
     */
    private fun runRecyclerViewAnimation() {
        val controller: LayoutAnimationController =
            AnimationUtils.loadLayoutAnimation(
                applicationContext,
                AppR.anim.layout_animation_from_right_accelerate
            )
        findViewById<RecyclerView>(R.id.rvApps)?.layoutAnimation = controller
        findViewById<RecyclerView>(R.id.rvApps)?.adapter?.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.rvApps)?.scheduleLayoutAnimation()
        findViewById<ConstraintLayout>(R.id.cl_found_amount)?.postDelayed({
            if (isFinishingOrDestroyed()) {
                return@postDelayed
            }
            findViewById<ConstraintLayout>(R.id.cl_found_amount)?.requestFocus()
        }, 200)
    }

    /**
     * mBest 0, meaning optimization is needed, picks the NotExcellent interstitial position.
     */
    private fun getPositionId(): String {
        return if (mBest == 0) "Battry_Scan_Insert_NotExcellent" else "Battry_Scan_Insert_Excellent"
    }

    /**
     * When the interstitial is shown, the apps are saved to AppDataHolder. When it is not shown,
     * resetComponentConfig runs instead.
     */
    private fun showInsertAd() {
        if (showInterstitialAdDefaults(this, getPositionId(), false, 4)) {
            AppDataHolder.saveApps(mApps)
        } else {
            resetComponentConfig()
        }

    }

    /**
     * The animations are cancelled before leaving so their listeners stop touching this activity's
     * views.
     */
    private fun startBatteryOptimizingActivity() {
        cancelAnimAndRemoveListeners()
        toBatteryOptimizingActivity()
    }

    /**
     * Resets the ad timing and stores the current time under battery_time. It then passes on every
     * app whose selection is not false, so an app with no map entry still counts as selected.
     */
    private fun toBatteryOptimizingActivity() {
        AdFrequencyUtil.setLastTime(0L)
        SharedPrefs.getInstance().putLong("battery_time", System.currentTimeMillis())
        val list =    ArrayList<AppInfoBattery>()
        this.mApps?.forEach{
            if (mChooseAppMap?.get(it.packageName) != false) {
                list.add(it)
            }
        }
        ScanCache.setBatteryApps(list)
        startActivity(Intent(this, BatteryOptimizingActivity::class.java).apply {
            putExtra("intent_skipperm", getIntent().getIntExtra("intent_skipperm", -1))
        })
        (this@BatteryScanAndListActivity).finish()
    }


    /**
     * The detail screen is started without finishing this activity; the callers finish it.
     */
    private fun toNextActivity() {
        cancelAnimAndRemoveListeners()
        //直接去扫描页面
        startActivity(Intent(this, BatteryDetailADActivity::class.java).apply {
            putExtra("intent_skipperm", getIntent().getIntExtra("intent_skipperm", -1))
        })
    }

    internal fun showNativeView() {

    }

    /**
     * Wraps the progress animation in an observable. The subscribeOn nearest the source takes
     * effect in RxJava, so the animator is created and started on the main thread despite the
     * outer io scheduler. It emits true once at the end. If the activity is finishing
     * mid-animation, it completes without a value, and the zip then emits no list.
     */
    private fun startAnimation(): Observable<Boolean> {
        return Observable.create(
            ObservableOnSubscribe<Boolean> {
                mScanAnim = ValueAnimator.ofInt(0, 100).apply {
                    duration = TIME_MILLI_SCANNING
                    addUpdateListener { valueAnimator ->
                        if (isFinishingOrDestroyed()) {
                            it.onComplete()
                            return@addUpdateListener
                        }
                        val value = valueAnimator.animatedValue as Int
                        findViewById<BatteryScanView>(R.id.vgCpuScan)?.updatePercent(value)
                    }

                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animator: Animator?) {
                            super.onAnimationEnd(animator)
                            it.onNext(true)
                            it.onComplete()

                        }
                    })
                }
                mScanAnim?.start()
            })
            .subscribeOn(AndroidSchedulers.mainThread())

    }

    /**
     * 执行后台应用扫描
     *
     * @return 后台应用的AVList
     */
    private fun scan(): Observable<ArrayList<AppInfoBattery>> {
        return Observable.create(
            ObservableOnSubscribe<ArrayList<AppInfoBattery>> {
                val activity: ContextWrapper? = this@BatteryScanAndListActivity
                val mHandlers = mHandler
                val context: ContextWrapper = activity ?: BaseApp.getInstance().getApplication()
                // Each package posted to the handler is delayed 100 ms more than the one before.
                // For example, with 3 user apps their names show at 100, 200 and 300 ms, and
                // running packages continue from 400 ms. These text updates can still arrive after
                // the list has been returned.
                var delayTime = 100
                val appInfoArrayList = ArrayList<AppInfoBattery>()
                val svApps = HashMap<String, AppInfoBattery>() // 作用是临时存储需要管理的app, 加速用
                val svRunningSvs: ArrayList<AppInfoBattery> =
                    ArrayList<AppInfoBattery>();
                // Collects every user app except the packages in the system white list.
                AppInstallReceiver.Companion.getUserAppInfos()?.forEach {
                    var pkg = it.packageName
                    //跳过系统白名单
                    if (WhiteList.getPackages().contains(pkg)) {
                        return@forEach
                    }

                    val app = AppInfoBattery().apply {
                        packageName = pkg
                        appName = it.appName
                    }
                    svRunningSvs.add(app)
                }

                // Black-listed packages are added to the result whether they are running or not.
                val forceAddList = SharedPrefs.getInstance().getObject("battery_save_black_list") as BatterySaveListModel?
                svRunningSvs.toList().forEach {
                    val pkg = it.packageName
                    if (pkg != null) {
                        if (mHandlers != null) {
                            val msg = Message()
                            val bundle = Bundle()
                            bundle.putString(KEY_PACKAGE, pkg)
                            msg.data = bundle
                            mHandlers.sendMessageDelayed(msg, delayTime.toLong())
                        }
                        delayTime += 100
                        svApps[pkg] = it
                        if (forceAddList != null && !forceAddList.data.isNullOrEmpty() && forceAddList.data!!.contains(pkg)
                        ) {
                            appInfoArrayList.add(it)
                        }
                    }
                }
                // Only the first 20 running packages are examined; for example, 30 running gives
                // 20. With fewer than 5, the list is used as it is, which is the same set the
                // sublist would give.
                val data = CommonHelper.getRunningUserApps(context).mapNotNull { it.packageName }
                    .toList()
                val count = if (data.size > 20) 20 else data.size
                val lstPkgsTemp = if (count < 5) data else data.subList(0, count)
                // 获取跳过的白名单（不显示结果列表）
                val whiteListApps = SharedPrefs.getInstance()
                    .getObject("battery_save_white_list") as BatterySaveListModel?
                lstPkgsTemp.forEach { pkg ->
                    if (mHandlers != null) {
                        val msg = Message()
                        val bundle = Bundle()
                        bundle.putString(KEY_PACKAGE, pkg)
                        msg.data = bundle
                        mHandlers.sendMessageDelayed(msg, delayTime.toLong())
                    }
                    delayTime += 100
                    // A running package counts only if it is a user app kept above, has a package
                    // name, and was not already added from the black list.
                    val ai = svApps[pkg]
                    if (ai == null
                        || ai.packageName.isNullOrEmpty()
                        || appInfoArrayList.contains(ai)
                    ) {
                        return@forEach
                    }

                    // Packages in the saved skip white list are left out of the result. Without
                    // that list, every remaining candidate is added.
                    if (whiteListApps != null && !whiteListApps.data.isNullOrEmpty()) {
                        if (whiteListApps.data!!.contains(ai.packageName)) {

                        } else {

                            appInfoArrayList.add(ai)
                        }
                    } else {

                        appInfoArrayList.add(ai)
                    }
                }
                // The list is emitted once, and the stream then completes.
                it.onNext(appInfoArrayList)
                it.onComplete()
            })
            .subscribeOn(Schedulers.io())
    }


    /**
     * Rebuilt on each back press so the message uses the current checked count. With 3 checked, it
     * offers to save 3 apps with the number highlighted. With none checked, the confirm button
     * shows the cancel text and its handler does nothing.
     */
    private fun initTip2Dialog() {
        val accelerateCount: Int = getCheckedSum()
        val content: SpannableString
        val resTextBtnBottom: Int
        if (accelerateCount > 0) {
            resTextBtnBottom = AppR.string.PowerSaving_Save_Now
            val sourceString = getString(
                AppR.string.Phoneboosted_CheckDialog2,
                accelerateCount.toString()
            )
            content = CommonHelper.highlightRed(accelerateCount.toString(), sourceString)
        } else {
            content = SpannableString(getString(AppR.string.dialog_btn_cancel_now))
            resTextBtnBottom = AppR.string.dialog_btn_cancel
        }
        mTip2Dialog = CommonDialog().apply {
            setContent(content)
            setConfirm(resTextBtnBottom)
            setCancel(AppR.string.exit_btn_exit)
            setOnBtnCallBack(object : CommonDialog.CommonDialogCallBack {
                override fun onConfirm(integer: Int?) {
                    if (accelerateCount > 0) {
                        StatisticsUtils.logEvent(
                            "Sum_Battry_AccelerateImmediately_Click",
                            "State", mBest,
                            "Permission", if (mHasPermission) 1 else 0)
                        startBatteryOptimizingActivity()
                    }
                }

                // Cancel leaves the same way as the interrupt dialog, going to MainActivity first
                // when it is not on the stack.
                override fun onCancel(integer: Int?) {
                    if (!ActivityStack.getInstance().hasActivity(MainActivity::class.java.name)) {
                        cancelAnimAndRemoveListeners()
                        startActivity(MainActivity::class.java)
                        HandlerHelper.postDelayed(Runnable {
                            if (!isFinishingOrDestroyed()) {
                                finish()
                            }
                        }, 300L)
                    } else {
                        cancelAnimAndRemoveListeners()
                        finish()
                    }
                }

            })
        }
    }

    /**
     * The button is enabled only when something is checked. Select-all is checked only when the
     * checked count equals the list size, so 4 of 5 leaves it unchecked.
     */
    @SuppressLint
    internal fun refreshNumUI() {
        val accelerateCount: Int = getCheckedSum()
        if (accelerateCount == 0) {
            findViewById<Button>(R.id.btnAccelerate)?.isEnabled = false
            findViewById<AppCompatCheckBox>(R.id.cb_choose)?.isChecked = false
        } else {
            findViewById<Button>(R.id.btnAccelerate)?.isEnabled = true
            findViewById<AppCompatCheckBox>(R.id.cb_choose)?.isChecked = accelerateCount == mAppsData?.size
        }
    }

    /**
     * Counts the true values in mChooseAppMap, so it follows the map's entries rather than the
     * list.
     */
    private fun getCheckedSum(): Int {
        var sum = 0
        for (mutableEntry in mChooseAppMap) {
            if (mutableEntry.value){
                sum ++
            }
        }
        return sum
    }

    /**
     * Resumes the scan view and scan animator that onPause or a dialog paused.
     */
    protected override fun onResume() {
        super.onResume()
        findViewById<BatteryScanView>(R.id.vgCpuScan)?.resumeAnimations()
        mScanAnim?.let { CommonHelper.resumeAnimator(it) }
    }

    /**
     * Pauses the scan animations while the activity is not in the foreground, so the scan does not
     * progress in the background.
     */
    override fun onPause() {
        super.onPause()
        findViewById<BatteryScanView>(R.id.vgCpuScan)?.pauseAnimations()
        mScanAnim?.let { CommonHelper.pauseAnimator(it) }
    }

    /**
     * Resources are released only when finishing, because a stopped activity that is still alive
     * can come back and resume its paused animations.
     */
    override fun onStop() {
        // do resource release here
        super.onStop()
        if (!isFinishingOrDestroyed()) {
            return
        }
        try {
            mObservable?.let { CommonHelper.dispose(it) }
            CommonHelper.dismissActivityDialogs(this@BatteryScanAndListActivity, mTipDialog)
            try {
                mHandler.removeCallbacksAndMessages(null)
            } catch (_: Throwable) {
            }
            findViewById<BatteryScanView>(R.id.vgCpuScan)?.releaseResources()
            mScanAnim?.let { CommonHelper.cancelAnimator(it) }
            CommonHelper.cancelAnimator(bgRgbAnim)
            CommonHelper.cancelAnimator(contentRgbAnim)
            CommonHelper.cancelAnimator(contentBgRgbAnim)
            CommonHelper.cancelAnimator(countAnim)
        } catch (_: Throwable) {
        }
    }

    /**
     * Picks one of three outcomes. While the scan animation runs and the interrupt dialog is not
     * showing, that dialog is shown and the animations pause. Once the animation has ended and is
     * not paused, the result exit dialog is shown. In any other case the activity leaves, going
     * home first when MainActivity is absent.
     */
    override fun onBackPressed() {
        AdFrequencyUtil.setLastTime(0L)
        if (isFinishingOrDestroyed()) {
            return
        }

        if (!(mTipDialog?.isVisible ?: false)
            && null != mScanAnim && mScanAnim!!.isRunning
        ) {
            mTipDialog?.show(supportFragmentManager, TAG)
            findViewById<BatteryScanView>(R.id.vgCpuScan)?.pauseAnimations()
            mScanAnim?.let { CommonHelper.pauseAnimator(it) }
        } else if (null != mScanAnim
            && !mScanAnim!!.isPaused
            && null != mScanAnim
            && !mScanAnim!!.isRunning
        ) {
            initTip2Dialog()
            mTip2Dialog?.show(supportFragmentManager, TAG)
            findViewById<BatteryScanView>(R.id.vgCpuScan)?.pauseAnimations()
            mScanAnim?.let { CommonHelper.pauseAnimator(it) }
        } else {
            if (!ActivityStack.getInstance().hasActivity(MainActivity::class.java.name)) {
                cancelAnimAndRemoveListeners()
                startActivity(MainActivity::class.java)
                HandlerHelper.postDelayed(Runnable {
                    if (!isFinishingOrDestroyed()) {
                        super.onBackPressed()
                    }
                }, 300L)
            } else {
                cancelAnimAndRemoveListeners()
                super.onBackPressed()
            }
        }
    }

    /**
     * Declared as an inner class so that binding can read the activity's mChooseAppMap.
     */
    inner class BatteryAppAdapter(data: MutableList<AppInfoBattery>) :
        BaseQuickAdapter<AppInfoBattery, BaseViewHolder>(
            AppR.layout.item_battery_app, data
        ) {
        internal val activity get() = this@BatteryScanAndListActivity

        /**
         * Implement this method and use the helper to adapt the view to the given item.
         *
         * @param helper A fully initialized helper.
         * @param item   The item that needs to be displayed.
         */

        override fun convert(helper: BaseViewHolder, item: AppInfoBattery?) {
            // Rows without a package name stay unbound, and any exception during binding is
            // swallowed.
            try {
                if (!TextUtils.isEmpty(item?.packageName)) {
                    helper.setText(AppR.id.tv_name, item?.appName)
                    helper.setImageDrawable(
                        AppR.id.iv_thumb,
                        AppInstallReceiver.Companion.getAppIcon(
                            item?.packageName
                        )
                    )
                    val hotSocial = Constants.HOT_SOCIAL.toList()
                    val choosenView=helper.getView<ImageView>(AppR.id.iv_choose)
                    if (hotSocial.contains(item!!.packageName)&&choosenView!=null)
                        choosenView.setImageResource(AppR.drawable.unchoose)
                    // The map value decides the final icon for every row, including hot-social
                    // apps, and the package must have an entry.
                    val isChoosen = mChooseAppMap[item.packageName!!]

                    if (isChoosen!!)
                        choosenView?.setImageResource(AppR.drawable.choose)
                    else
                        choosenView?.setImageResource(AppR.drawable.svg_adopt)
                    // A new AppCheckClickListener is attached on each bind, built from this
                    // adapter, the item and the holder.
                    choosenView?.setOnClickListener(
                        AppCheckClickListener(
                            this,
                            item,
                            helper
                        )
                    )
                }
            } catch (ex: Exception) {
            }
        }
    }
}
