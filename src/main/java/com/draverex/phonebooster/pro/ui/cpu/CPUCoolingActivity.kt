/*
 * Runs a timed cooling screen: one Rx stream passes each cached package name to
 * AppUtils.killBackgroundApp on an IO thread, while a second runs a five-second animator on the
 * main thread that steps through the same apps' icons and names. Both streams are zipped. Once
 * both have emitted, the status switches to the ad state, notification 103 is cancelled and an
 * interstitial is shown before the detail screen opens and this one finishes. The status is saved
 * with the instance state, so a recreated activity skips straight to the detail screen. Back shows
 * a confirm dialog first.
 */
package com.draverex.phonebooster.pro.ui.cpu

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R.id
import com.draverex.phonebooster.pro.data.CpuTemperatureProvider
import com.draverex.phonebooster.pro.data.gallery.ScanCache
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.draverex.phonebooster.pro.util.AppInfoCpu
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.BoosterNotificationManager
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.ActivityStackManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class CPUCoolingActivity : BaseActivity() {
    /**
     * Number of missing usage permissions. It comes from the intent, where -1 means it was not
     * given, and is forwarded to the detail screen.
     */
    private var mSkipPerm = 0
    private var mObservable: Disposable? = null
    /**
     * Filled once in initView from ScanCache. It drives both the kill loop and the animation
     * frames.
     */
    private var mAppsData: ArrayList<AppInfoCpu>? = null
    private var appnum = 0
    private var mTipDialog: CommonDialog? = null
    private var mValueAnimator: ValueAnimator? = null
    private var mCpuTemperature = 0
    private var startHeight = 0
    private var endHeight = 0
    /**
     * STATUS_NORMAL until the zipped work finishes, then STATUS_NORMAL_SHOW_AD. It is saved in
     * onSaveInstanceState so the work is not run again after recreation.
     */
    private var mStatus = STATUS_NORMAL
    /**
     * Does nothing before startAnim has assigned the animator. Every exit path calls it so the
     * update listener stops writing to views.
     */
    private fun cancelAnimAndRemoveListeners() {
        mValueAnimator?.let {
            CommonHelper.cancelAnimator(it)
        }
    }

    private fun initTipDialog() {
        mTipDialog = CommonDialog()
        mTipDialog?.setContent(R.string.CpuCool_CheckDialog2)?.setConfirm(R.string.CpuCool_CheckDialog2_Confirm)?.setCancel(R.string.Cancel)
        mTipDialog?.setOnBtnCallBack(object : CommonDialog.CommonDialogCallBack {
            override fun onConfirm(integer: Int?) {
                // If MainActivity is not in the stack, it is started first, and finishing waits
                // 300 ms. The isFinishingOrDestroyed check covers the activity closing during that
                // delay.
                if (!ActivityStackManager.getInstance().containsActivity(MainActivity::class.java.name)) {
                    cancelAnimAndRemoveListeners()
                    this@CPUCoolingActivity.startActivity(MainActivity::class.java)
                    HandlerHelper.postDelayed(Runnable {
                        if (!this@CPUCoolingActivity.isFinishingOrDestroyed()) {
                            this@CPUCoolingActivity.finish()
                        }
                    }, 300)
                } else {
                    cancelAnimAndRemoveListeners()
                    this@CPUCoolingActivity.finish()
                }
            }

            override fun onCancel(integer: Int?) {
            }

        })
    }

    private fun killProgress(): Observable<String> {
        // With a null or empty list, it emits straight away.
        return Observable.create<String> { emitter ->
            mAppsData?.forEach {
                val packageName = it.getPackageName()
                if (packageName != null) {
                    AppUtils.killBackgroundApp(this@CPUCoolingActivity, packageName)
                }
            }

            // The value carries no data. zip only needs one item from each source.
            emitter.onNext("")
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    internal fun showAdOnResumeFunc() {
        // Order matters: the detail screen starts, the ad keyed "CpuCool_Result_Insert" is shown
        // over it, and then this screen finishes.
        toNextActivity()
        showInterstitialAdDefaults(this, "CpuCool_Result_Insert")
        finish()
    }

    private fun startAnim(): Observable<String> {
        return Observable.create<String> { emitter ->
            val valueAnimator = ValueAnimator.ofInt(0, mAppsData?.size ?: 1)
            valueAnimator.apply {
                duration = ANIM_DURATION
                interpolator = LinearInterpolator()
                addUpdateListener {
                    if (this@CPUCoolingActivity.isFinishingOrDestroyed()) {
                        // Completing without onNext means zip never emits, so no ad or navigation
                        // follows once the activity is leaving.
                        emitter.onComplete()
                        return@addUpdateListener
                    }

                    val data = it.animatedValue as Int
                    val appsData = this@CPUCoolingActivity.mAppsData
                    // The final animated value equals the size, so it fails this check and the
                    // last app shown stays on screen.
                    if (appsData != null && appsData.size > data) {
                        findViewById<ImageView>(id.iv_icon)?.apply {
                            setImageDrawable(appsData[data].getDrawable())
                        }
                        findViewById<TextView>(id.tv_bom)?.apply {
                            text = getString(R.string.PhoneBoost_Result_Content1, appsData[data].getAppName())
                        }
                    }
                }

                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        emitter.onNext("")
                        emitter.onComplete()
                    }
                })
            }

            mValueAnimator = valueAnimator
            // The stream subscribes on the main thread because the animator and its listener touch
            // views.
            mValueAnimator?.start()
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    override fun injectorCompontent() {
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_cpu_cooling
    }

    private var from = 0
    override fun initData() {
        // Skips the work when a restored status is no longer STATUS_NORMAL.
        if (mStatus != STATUS_NORMAL) {
            return
        }

        from = getIntent().getIntExtra("cpu_cooling_from", 0)
        startHeight = resources.getDimensionPixelOffset(R.dimen.cpucooling_mideleline_start)
        endHeight = resources.getDimensionPixelOffset(R.dimen.cpucooling_mideleline_end)
        appnum = intent.getIntExtra("intent_param_appnum", 0)
        mCpuTemperature = intent.getIntExtra(INTENT_PARAM_CPU_TEMPERATURE, 30)
        // 30 is also the default, so a value of exactly 30 is treated as not passed. It is
        // replaced by the provider's reading unless that reading is 0, and an explicit 30 gets
        // replaced the same way.
        if (mCpuTemperature == 30 && CpuTemperatureProvider.getTemperature() != 0) {
            mCpuTemperature = CpuTemperatureProvider.getTemperature()
        }

        // zip emits once both the kill loop and the animation have produced an item, so the screen
        // lasts at least ANIM_DURATION even when killing is quick. If either source completes
        // empty, the subscriber body never runs. bindToLifecycle ties the subscription to the
        // activity's lifecycle.
        mObservable = Observable.zip(killProgress(), startAnim(), CombineSecondFunction)
                .observeOn(AndroidSchedulers.mainThread())
                .compose<String?>(bindToLifecycle())
                .subscribe({
                    // Set before the ad, so state saved from here on sends a recreated activity
                    // directly to the detail screen.
                    mStatus = STATUS_NORMAL_SHOW_AD
                    BoosterNotificationManager.cancelNotification(103, this@CPUCoolingActivity)

                    showInsertAdForeground {
                        showAdOnResumeFunc()
                    }
                }, Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION, Functions.emptyConsumer())
    }


    override fun initView(bundle: Bundle?) {
        mSkipPerm = intent.getIntExtra("intent_skipperm", -1)
        if (mSkipPerm == -1) {
            // Used only when the intent did not carry a count.
            mSkipPerm = PermissionSettingsHelper.getMissingUsagePermissions(this@CPUCoolingActivity).size
        }
        // The Permission parameter is 1 when no usage permission is missing, otherwise 0.
        EventTracker.trackEventWithParams("Sum_CPUCool_Optimizing_Show", "State", 0, "Permission", if (mSkipPerm == 0) 1 else 0)

        mAppsData = ArrayList()
        goneTopShadow()
        addStatusBar()
        setStatusBarBackgroundColor(R.color.gradient_blue_start)
        setTitleBarBackgroundColorResource(R.color.gradient_blue_start)
        setSubPageTitle(R.string.TempMon_Home_Title)

        bundle?.let {
            mStatus = it.getInt(KEY_CPU_COOLING_STATUS, 0)
            // The result was already reached before recreation, so this forwards to the detail
            // screen and finishes without loading apps.
            if (mStatus != STATUS_NORMAL) {
                appnum = it.getInt(KEY_CPU_COOLING_APPNUM, 0)
                toNextActivity()
                finish()
                return
            }
        }

        ScanCache.getCpuApps()?.let {
            mAppsData?.addAll(it)
        }
        // Cleared after copying, so a later launch without a fresh scan finds an empty list and
        // skips the kill loop.
        ScanCache.setCpuApps(null)
    }

    override fun initListener() {

    }

    override fun onBackPressed() {
        if (mTipDialog == null) {
            initTipDialog()
        }

        // The first back press shows the dialog. A back press while it is visible leaves directly.
        if (mTipDialog == null || !mTipDialog!!.isVisible()) {
            if (!isFinishing()) {
                // The isFinishing check avoids showing a fragment dialog on a finishing activity.
                mTipDialog?.show(supportFragmentManager, TAG)
            }
        } else {
            if (!ActivityStackManager.getInstance().containsActivity(MainActivity::class.java.name)) {
                cancelAnimAndRemoveListeners()
                this@CPUCoolingActivity.startActivity(MainActivity::class.java)
                // Same 300 ms delayed exit as the dialog's confirm path, but it calls the base
                // back handling instead of finish.
                HandlerHelper.postDelayed(Runnable {
                    if (!this@CPUCoolingActivity.isFinishingOrDestroyed()) {
                        super@CPUCoolingActivity.onBackPressed()
                    }
                }, 300)
            } else {
                cancelAnimAndRemoveListeners()
                super.onBackPressed()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The animator pauses and resumes with the activity, so the five seconds run only while it
        // is in the foreground.
        mValueAnimator?.let {
            CommonHelper.pauseAnimator(it)
        }
    }

    override fun onResume() {
        super.onResume()
        mValueAnimator?.let {
            CommonHelper.resumeAnimator(it)
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before super so the values are in the bundle the system keeps.
        outState.putInt(KEY_CPU_COOLING_APPNUM, appnum)
        outState.putInt(KEY_CPU_COOLING_STATUS, mStatus)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        // The animator is cancelled only when the activity is leaving for good. A plain stop keeps
        // it paused for onResume.
        if (isFinishingOrDestroyed()) {
            mValueAnimator?.let {
                CommonHelper.cancelAnimator(it)
            }
        }
    }

    // Once both the app killing and the animation have emitted, pass on the animation's value.
    private object CombineSecondFunction : BiFunction<String, String, String> {
        @Throws(Exception::class)
        override fun apply(t1: String, t2: String): String {
            return t2
        }
    }

    private fun toNextActivity() {
        // The animator is cancelled first so its listener no longer updates views once the detail
        // screen starts.
        cancelAnimAndRemoveListeners()
        val intent = Intent(this, CPUDetailActivity::class.java)
        intent.putExtra("intent_skipperm", mSkipPerm)
        // The mode is always 1 from this screen. The other extras pass through unchanged.
        intent.putExtra("intent_param_mode", 1)
        intent.putExtra("cpu_cooling_from", from)
        intent.putExtra("intent_param_appnum", appnum)
        startActivity(intent)
    }

    companion object {
        /**
         * Length in milliseconds of the app-cycling animation, and so the minimum time before the
         * result.
         */
        const val ANIM_DURATION: Long = 5000

        const val KEY_CPU_COOLING_APPNUM = "cpu_cooling_appnum"
        const val KEY_CPU_COOLING_STATUS = "cpu_cooling_status"
        const val STATUS_NORMAL = 0
        const val STATUS_NORMAL_SHOW_AD = 1
        const val INTENT_PARAM_CPU_TEMPERATURE = "intent_param_cpu_temperature"
    }
}
