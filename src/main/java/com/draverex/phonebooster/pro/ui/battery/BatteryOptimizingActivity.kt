/*
 * Runs a timed battery-optimizing screen that walks through the scanned apps and then moves on to
 * BatteryDetailADActivity. initView takes the app list from ScanCache, or, after recreation past
 * the ad stage, restores it and jumps straight ahead. initData kills each app's background
 * processes on an IO thread and starts an Rx ticker that shows each app's icon in turn, spreading
 * five seconds over the list. doOver only proceeds once both volatile flags are true. It then
 * records the ad stage in mStatus, which onSaveInstanceState keeps, shows the interstitial and
 * starts the next activity.
 */
package com.draverex.phonebooster.pro.ui.battery

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.android.pelrivik.ad.isInterstitialReady
import com.android.pelrivik.ad.resetComponentConfig
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.widget.SemiBoldTextView
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.data.gallery.ScanCache
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.draverex.phonebooster.pro.util.AppInfoBattery
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.NotificationHelper
import com.draverex.phonebooster.pro.util.ScanNotifyManager
import com.draverex.phonebooster.pro.widget.BatteryOptimizeAnimView
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.ActivityStackManager
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.utils.ImageLoader
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import outlined.base.app.util.ContextProvider
import com.pelrivik.android.base.utils.DensityUtils
import java.util.concurrent.TimeUnit
import com.draverex.phonebooster.pro.R as AppR

class BatteryOptimizingActivity : BaseActivity() {
    /**
     * Total run time of the count-up, 5000 ms, split evenly between the apps in startAnim.
     */
    private val TIME_MILLI_OPTIMAZING = TimeUnit.SECONDS.toMillis(5)
    private var mCompositeDisposable: CompositeDisposable? = null
    /**
     * Number of missing scan permissions; any value above 0 is reported as Permission 0 in the
     * show event.
     */
    private var mSkipPerm = 0
    internal var mAppsData: ArrayList<AppInfoBattery>? = null
    /**
     * Stays STATUS_NORMAL until doOver succeeds; it is saved with the instance state so a
     * recreated activity can skip the run.
     */
    private var mStatus = 0

    /**
     * Set only on the final tick of startAnim; doOver needs it and mAnimationIsOver both true.
     */
    @Volatile
    private var mCountAddIsOver = false

    @Volatile
    internal var mAnimationIsOver = false
    override fun getLayoutResID(): Int {
        return R.layout.activity_battery_optimizing
    }

    override fun injectorCompontent() {}
    override fun initListener() {}
    private fun cancelAnimAndRemoveListeners() {
        val lottieView = findViewById<BatteryOptimizeAnimView>(AppR.id.lottie_anim)
        lottieView?.cancelAnimAndRemoveListeners()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // When the scan is flagged as foreground, the scan list screen is closed and the scan is
        // marked as background.
        if (ScanNotifyManager.isIsForeground) {
            ActivityStackManager.getInstance().finishActivity(BatteryScanAndListActivity::class.java)
            ScanNotifyManager.checkCurrentActivity()
            ScanNotifyManager.markBackground()
        }
        resetComponentConfig()
        // -1 marks a missing extra. Only then is the count taken from CommonHelper.getMissingScanPermissions(this).size.
        mSkipPerm = intent.getIntExtra("intent_skipperm", -1)
        if (mSkipPerm == -1) {
            mSkipPerm = com.draverex.phonebooster.pro.util.CommonHelper.getMissingScanPermissions(this).size
        }
        // The flag is inverted: 1 when no permission is missing, 0 otherwise.
        val noPerm = if (mSkipPerm > 0) 0 else 1
        EventTracker.trackEventWithParams("Sum_Battry_Optimizing_Show", "State", 0, "Permission", noPerm)
        mAppsData = ArrayList()
        mCompositeDisposable = CompositeDisposable()
        addStatusBar(R.color.gradient_green_start)
        setTitleBarBackgroundColorResource(R.color.gradient_green_start)
        setSubPageTitle(R.string.PowerSaving_Smart_Mode)
        goneTopShadow()
        // A restored status other than STATUS_NORMAL means the ad stage was already reached, so
        // the saved list is restored and the activity forwards and finishes without animating.
        if (savedInstanceState != null) {
            mStatus = savedInstanceState.getInt(KEY_BATTERY_OPTIMIZING_STATUS, STATUS_NORMAL)
            if (mStatus != STATUS_NORMAL) {
                val serializable = savedInstanceState.getSerializable(KEY_BATTERY_OPTIMIZING_APPSDATA)
                if (serializable != null) {
                    mAppsData = serializable as ArrayList<AppInfoBattery>
                }
                toNextActivity()
                finish()
                return
            }
        }
        // The cached apps are copied into mAppsData, then the cache entry is set to null.
        val batteryApps = ScanCache.getBatteryApps()
        if (batteryApps != null) {
            mAppsData?.addAll(batteryApps)
        }
        ScanCache.setBatteryApps(null)
        findViewById<SemiBoldTextView>(AppR.id.tvTotalNum)?.setText((mAppsData?.size ?: 0).toString())
        val screenHeight = DensityUtils.getScreenHeight()
        val ll_height = DensityUtils.dp2px(246f)
        // Example: screen 2000 px, 246 dp = 738 px at density 3, so (2000 - 738) / 2 = 631, plus
        // 198 dp = 594 px, gives 1225 px of top padding.
        var target_height_top_margin = (screenHeight - ll_height) / 2
        val progress_height_top_margin = 156 + 42
        target_height_top_margin += DensityUtils.dp2px(progress_height_top_margin.toFloat())
        val lltop = findViewById<LinearLayout>(AppR.id.ll_progress)
        lltop?.setPadding(0, target_height_top_margin, 0, 0)
        findViewById<BatteryOptimizeAnimView>(AppR.id.lottie_anim)?.start()
    }

    override fun initData() {
        // On the restore path initView has already forwarded and finished, so no killing or
        // animation is started.
        if (mStatus != STATUS_NORMAL) {
            return
        }
        killProgress()
        startAnim()
    }

    /**
     * One-based tick counter; ticks 1..count show apps and tick count+1 ends the run.
     */
    private var currentIndex = 1
    private fun startAnim() {
        mCountAddIsOver = false
        mAnimationIsOver = false
        val count = if (mAppsData == null) 0 else mAppsData!!.size
        //时间间隔
        val time = TIME_MILLI_OPTIMAZING / if (count == 0) 1L else count.toLong()
        val disposable = io.reactivex.Observable.interval(0, time, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.computation())
            .compose(bindToLifecycle())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                if (currentIndex <= count) {
                    val tv = findViewById<SemiBoldTextView>(AppR.id.tvCleanedNum)
                    tv?.text = currentIndex.toString()
                    try {
                        // Convert the one-based counter to a list index.
                        val index = currentIndex - 1
                        val pkgName = mAppsData?.get(index)?.packageName
                        val drawable = AppInstallReceiver.getAppIcon(pkgName)
                        // Apps whose icon cannot be loaded still advance the counter but get no
                        // fly animation.
                        if (null != drawable) {
                            val ivAppIcon = findViewById<AppCompatImageView>(AppR.id.ivAppIcon)
                            ivAppIcon?.setImageDrawable(drawable)
                            val animationView = findViewById<AppCompatImageView>(AppR.id.iv_del_pic)
                            val listener = ImageSwapAnimationListener(this@BatteryOptimizingActivity, drawable)
                            AppUtils.startFlyToTargetAnimation(ivAppIcon, animationView, this@BatteryOptimizingActivity, index, listener)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                // The final tick disposes the ticker, sets the count flag and asks doOver whether
                // the animation has also finished.
                if (currentIndex == count + 1) {
                    mCompositeDisposable?.let { com.draverex.phonebooster.pro.util.CommonHelper.dispose(it) }
                    mCountAddIsOver = true
                    doOver()
                } else {
                    currentIndex++
                }
            }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
        // The ticker is kept here so that both the final tick and onStop can dispose it.
        if (mCompositeDisposable != null) {
            mCompositeDisposable!!.add(disposable)
        }
    }

    private fun killProgress() {
        // A single item is emitted only to run the kill loop once on the IO scheduler, bound to
        // the lifecycle; entries with a null package name are skipped.
        io.reactivex.Observable.just("").compose(bindToLifecycle()).observeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe({
                val apps = mAppsData
                if (apps != null) {
                    for (info in apps) {
                        val pkgName = info.packageName
                        if (pkgName != null) {
                            AppUtils.killBackgroundApp(this@BatteryOptimizingActivity, pkgName)
                        }
                    }
                }
            }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
    }

    // Moves on only once both the count-up and the animation have finished
    internal fun doOver() {
        if (mAnimationIsOver && mCountAddIsOver) {
            // The status is set before the coroutine starts, so a save during the ad delay already
            // records the ad stage.
            mStatus = STATUS_NORMAL_SHOW_AD
            lifecycleScope.launch {
                // With remote config loaded, the result comes from isAdFreeSession; otherwise a
                // member level above 0 is passed to isAdFreeMember.
                val needOperationAd = if (ImageLoader.getRemoteConfig() != null && ImageLoader.isRemoteConfigLoaded()) {
                    ContextProvider.isAdFreeSession()
                } else {
                    val model = UserCache.getUser()
                    ContextProvider.isAdFreeMember(model != null && model.memberlevel > 0)
                }
                // When that check is false and no interstitial is ready yet, it waits 2 s before
                // continuing.
                if (!needOperationAd && !isInterstitialReady()) {
                    delay(2000)
                }
                findViewById<AppCompatImageView>(AppR.id.ivAppIcon)?.visibility = View.GONE
                // Notification id 104 is cancelled before moving on.
                NotificationHelper.cancelNotification(104, this@BatteryOptimizingActivity)
                showInsertAdForeground { showAdOnResumeFunc() }
            }
        }
    }

    /**
     * Starts the detail screen first, then shows the interstitial for this placement, then
     * finishes this activity.
     */
    fun showAdOnResumeFunc() {
        toNextActivity()
        showInterstitialAdDefaults(
            this,
            "Battry_SpeedUp_Insert_Supplement_Permission", false, 4
        )
        finish()
    }

    /**
     * The list and status saved here are read back in initView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (mAppsData != null) {
            outState.putSerializable(KEY_BATTERY_OPTIMIZING_APPSDATA, mAppsData)
        }
        outState.putInt(KEY_BATTERY_OPTIMIZING_STATUS, mStatus)
        super.onSaveInstanceState(outState)
    }

    private fun toNextActivity() {
        cancelAnimAndRemoveListeners()
        val intent = Intent(this, BatteryDetailADActivity::class.java)
        // Passes the app count, 0 when the list is null, and forwards the raw intent_skipperm
        // extra (-1 when absent) rather than the computed mSkipPerm.
        intent.putExtra("intent_param_appnum", if (mAppsData == null) 0 else mAppsData!!.size)
        intent.putExtra("intent_skipperm", getIntent().getIntExtra("intent_skipperm", -1))
        startActivity(intent)
    }

    override fun onStop() {
        super.onStop()
        // Resources are released only when the activity is finishing, so a merely hidden screen
        // keeps its animation and ticker.
        if (isFinishingOrDestroyed()) {
            findViewById<BatteryOptimizeAnimView>(AppR.id.lottie_anim)?.release()
            mCompositeDisposable?.let { com.draverex.phonebooster.pro.util.CommonHelper.dispose(it) }
        }
    }

    override fun onTitleLeftTipPressed() {
        finish()
    }

    /**
     * Back presses are ignored; only the title bar's left tip closes the screen.
     */
    override fun onBackPressed() {}
    override fun onResume() {
        super.onResume()
        // The animation view follows the activity's resume and pause.
        findViewById<BatteryOptimizeAnimView>(AppR.id.lottie_anim)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<BatteryOptimizeAnimView>(AppR.id.lottie_anim)?.onPause()
    }

    companion object {
        const val MAX_PROGRESS = 100
        const val KEY_BATTERY_OPTIMIZING_STATUS = "battery_optimizing_status"
        const val KEY_BATTERY_OPTIMIZING_APPSDATA = "battery_optimizing_appsdata"
        const val START_PROGRESS = 5
        const val STATUS_NORMAL = 0
        const val STATUS_NORMAL_SHOW_AD = 1
    }
}
