/*
 * Runs the boost screen: it closes the background apps in a kill list, measures how available
 * memory changed, and plays a progress animation over that list before opening
 * AccelerateDetailActivity. initData builds an Rx chain that runs in this order: close apps and
 * compute a clean size on an IO thread, run the counter and colour animators on the main thread,
 * then store each package with a timestamp as JSON. Success and error both go through
 * showInsertAdForeground, and its callback opens the result page. After success, mStatus becomes
 * STATUS_NORMAL_SHOW_AD and is saved with the instance state, so a recreated activity skips the
 * work and forwards straight to the result page.
 */
package com.draverex.phonebooster.pro.ui.accelerate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.animation.LinearInterpolator

import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.ad.resetComponentConfig
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.draverex.phonebooster.pro.util.AppAccelerateInfo
import com.draverex.phonebooster.pro.util.AppInfoDataIntent
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.draverex.phonebooster.pro.util.ScanNotifyManager
import com.atn.smart.cleanmaster.R
import com.google.gson.Gson
import com.pelrivik.android.base.ActivityStackManager
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.MemoryUtils
import com.pelrivik.android.base.utils.SharedPrefs

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_accelerate_cleaning.*

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Random

class AccelerateCleaningActivity : BaseActivity() {

    private var mTipDialog: CommonDialog? = null
    /**
     * Amount shown on the result page. It stays null until the cleaning step emits, and it is
     * written to the state bundle only once it is set.
     */
    private var mCleanSize: Int? = null
    /**
     * Read from the "accelerate_from" extra and passed on unchanged to the result page.
     */
    private var from: Int = 0
    private var mArgbAnim: ValueAnimator? = null
    private var mIncreaseAnim: ValueAnimator? = null
    private var mAppAccelerateInfoMap: MutableMap<String, AppAccelerateInfo>? = null

    /**
     * Stays STATUS_NORMAL until the chain succeeds. initView restores it from the bundle, and
     * initData does nothing unless it is STATUS_NORMAL.
     */
    private var mStatus = STATUS_NORMAL

    private var mSkipPerm: Int = 0

    companion object {
        const val INTENT_PARAM_NEEDKILL_PACKAGENAMES = "intent_param_needkill_packagenames"
        const val STATUS_NORMAL = 0
        const val STATUS_NORMAL_SHOW_AD = 1
        const val KEY_ACCELERATE_CLEANING_KILLLIST = "accelerate_cleaning_killList"
        const val KEY_ACCELERATE_CLEANING_CLEANSIZE = "accelerate_cleaning_cleansize"
        const val KEY_ACCELERATE_CLEANING_STATUS = "accelerate_cleaning_status"

        /**
         * Both the counter animator and the colour animator use this duration, so they run side by
         * side for 4 s.
         */
        const val ANIM_DURATION = 4000L
    }

    private var mKillList: ArrayList<AppInfoDataIntent>? = null
    private var mObservable: Disposable? = null

    /**
     * Leaving is only possible through the confirm button of the dialog opened by
     * onTitleLeftTipPressed.
     */
    override fun onBackPressed() {
        // 清理过程中屏蔽返回键
    }
    

    override fun getLayoutResID(): Int {
        return R.layout.activity_accelerate_cleaning
    }

    override fun injectorCompontent() {

    }

    override fun initData() {
        if (mStatus != STATUS_NORMAL) return
        from = intent.getIntExtra("accelerate_from", 0)
        // The serialized extra wins, and the scan helper's list is used only when the extra is
        // absent.
        mKillList =
            intent?.getSerializableExtra(INTENT_PARAM_NEEDKILL_PACKAGENAMES) as ArrayList<AppInfoDataIntent>?
                ?: AccelerateScanHelper.getNeedClearAppInfosSafe()
        // With nothing to close, no chain is built and the flow ends through errorFinish.
        if (mKillList.isNullOrEmpty()) {
            showInsertAdForeground { errorFinish() }
            return
        }
        initOtherData()
        // flatMap holds the chain until the counter animation reports its end. Only after that are
        // the packages saved and the success consumer reached. Anything thrown on the way goes to
        // the second Consumer.
        mObservable = getNormalAccelerateObservable()
            .map {
                mCleanSize = it
            }
            .flatMap {
                startValueAnim()
            }
            .map {
                saveAppAccelerateInfoMap()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindToLifecycle())
            .subscribe(Consumer {
                // Set before the callback, so a state save from this point makes a recreated
                // activity forward to the result page instead of cleaning again.
                mStatus = STATUS_NORMAL_SHOW_AD
                showInsertAdForeground { showAdOnResumeFunc() }
            }, Consumer {
                showInsertAdForeground { errorFinish() }
            })
    }

    override fun initListener() {
    }

    override fun initView(bundle: Bundle?) {
        if (ScanNotifyManager.isIsForeground) {
            ActivityStackManager.getInstance().finishActivity(AccelerateScanAndListActivity::class.java)
            ScanNotifyManager.checkCurrentActivity()
            ScanNotifyManager.markBackground()
        }
        resetComponentConfig()
        // -1 marks a missing extra. In that case the count of missing permissions is used instead.
        mSkipPerm = intent.getIntExtra("intent_skipperm", -1)
        if (mSkipPerm == -1) {
            mSkipPerm = PermissionSettingsHelper.getMissingPermissions(this).size
        }
        addStatusBar()
        goneTopShadow()
        setSubPageTitle(R.string.Home_ScanResult_PhoneBoost)
        initTipDialog()
        if (bundle != null) {
            mStatus = bundle.getInt(KEY_ACCELERATE_CLEANING_STATUS, 0)
        }
        // A boost that already finished is not redone. The saved list and size go to the result
        // page, and the size falls back to 0 if it was never saved.
        if (bundle != null && mStatus != STATUS_NORMAL) {
            (bundle.getSerializable(KEY_ACCELERATE_CLEANING_KILLLIST) as ArrayList<AppInfoDataIntent>?)
                ?.let { mKillList = it }
            mCleanSize = bundle.getInt(KEY_ACCELERATE_CLEANING_CLEANSIZE, 0)

            toNextActivity()
            finish()
            return
        }
        jsonAnim?.start()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mKillList?.let { outState.putSerializable(KEY_ACCELERATE_CLEANING_KILLLIST, it) }
        mCleanSize?.let { outState.putInt(KEY_ACCELERATE_CLEANING_CLEANSIZE, it) }
        outState.putInt(KEY_ACCELERATE_CLEANING_STATUS, mStatus)
        super.onSaveInstanceState(outState)
    }

    private fun toNextActivity() {
        cancelAnimAndRemoveListeners()
        Intent(
            this,
            AccelerateDetailActivity::class.java
        ).also {
            it.putExtra("accelerate_from", from)
            // errorFinish sends 0 here and passes no amounts.
            it.putExtra("intent_param_mode", 1)
            it.putExtra("intent_param_amount_ram", mCleanSize)
            it.putExtra("intent_param_amount_app", mKillList?.size ?: 0)
            startActivity(it)
        }
    }

    private fun initTipDialog() {
        mTipDialog = CommonDialog()
        mTipDialog?.setContent(R.string.InterruptAccelerateCheckContent)
            ?.setConfirm(R.string.InterruptAccelerate)
            ?.setCancel(R.string.Cancel)
        // Cancel and the key callback resume what onTitleLeftTipPressed paused. Confirm stops the
        // animators and leaves the screen.
        mTipDialog?.setOnBtnCallBack(object : CommonDialog.CommonDialogCallBack {
            override fun onCancel(flag: Int?) {
                jsonAnim.onResume()
                mIncreaseAnim?.let { CommonHelper.resumeAnimator(it) }
                mArgbAnim?.let { CommonHelper.resumeAnimator(it) }
            }

            override fun onConfirm(flag: Int?) {
                // When MainActivity is not on the stack, it is started first. This activity then
                // finishes 300 ms later, unless it is already finishing.
                if (!ActivityStackManager.getInstance()
                        .isActivityExist(MainActivity::class.java.name)
                ) {
                    cancelAnimAndRemoveListeners()
                    startActivity(MainActivity::class.java)
                    HandlerHelper.postDelayed(Runnable {
                        if (!isFinishingOrDestroyed()) finish()
                    }, 300L)
                } else {
                    cancelAnimAndRemoveListeners()
                    finish()
                }
            }
        })
        mTipDialog?.setOnKeyCallBack(object : CommonDialog.CommonDialogKeyCallBack {
            override fun call() {
                jsonAnim.onResume()
                mIncreaseAnim?.let { CommonHelper.resumeAnimator(it) }
                mArgbAnim?.let { CommonHelper.resumeAnimator(it) }
            }

        })
    }

    override fun onTitleLeftTipPressed() {
        // The check stops a second show while the dialog is visible. The animators are paused even
        // when isFinishing blocked the show.
        if (mTipDialog?.isVisible != true) {
            if (!isFinishing) {
                mTipDialog?.show(supportFragmentManager, TAG)
            }
            mIncreaseAnim?.let { CommonHelper.pauseAnimator(it) }
            mArgbAnim?.let { CommonHelper.pauseAnimator(it) }
            jsonAnim?.onPause()
        }
    }

    private fun startValueAnim(): Observable<Boolean> {
        // Emits true once, when the counter ends. If the activity is finishing during an update,
        // the observable completes without emitting, so neither the save step nor the success
        // consumer runs.
        return Observable.create(ObservableOnSubscribe<Boolean> { e ->
            val list = mKillList
            // A null list gives size 1, so ofInt(1, 1) still runs for the full duration.
            val listSize = list?.size ?: 1

            // The value runs from 1 to listSize and shows entry value-1. For example, a list of 8
            // shows "1/8" through "8/8".
            mIncreaseAnim = ValueAnimator.ofInt(1, listSize).apply {
                duration = ANIM_DURATION
                interpolator = LinearInterpolator()
                addUpdateListener { animator ->
                    if (isFinishingOrDestroyed()) {
                        e.onComplete()
                        return@addUpdateListener
                    }
                    val value = animator.animatedValue as Int
                    tvAccelerateStatus?.text = getString(
                        R.string.PhoneBoost_Result_Content1,
                        mKillList?.get(value - 1)?.appName
                    )
                    tvNum?.text = "$value/$listSize"
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        e.onNext(true)
                        e.onComplete()
                    }
                })
            }
            mIncreaseAnim?.start()
            // The colour animator starts in the same frame, so the two animations end together.
            mArgbAnim?.start()
        }).subscribeOn(AndroidSchedulers.mainThread())
    }

    private fun cancelAnimAndRemoveListeners() {
        jsonAnim?.cancelAnimAndRemoveListeners()
        mArgbAnim?.let { CommonHelper.cancelAnimator(it) }
        mIncreaseAnim?.let { CommonHelper.cancelAnimator(it) }
    }

    /**
     * Teardown happens only on a real finish. A stop caused by backgrounding keeps the animators
     * for onResume. Errors are printed so that teardown cannot crash.
     */
    override fun onStop() {
        super.onStop()
        if (isFinishingOrDestroyed()) {
            try {
                jsonAnim?.release()
                mArgbAnim?.let { CommonHelper.cancelAnimator(it) }
                mIncreaseAnim?.let { CommonHelper.cancelAnimator(it) }
                CommonHelper.dismissDialogs(mTipDialog)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        jsonAnim?.onResume()
        mArgbAnim?.let { CommonHelper.resumeAnimator(it) }
        mIncreaseAnim?.let { CommonHelper.resumeAnimator(it) }
    }

    override fun onPause() {
        super.onPause()
        mIncreaseAnim?.let { CommonHelper.pauseAnimator(it) }
        mArgbAnim?.let { CommonHelper.pauseAnimator(it) }
        jsonAnim?.onPause()
    }

    private fun initOtherData() {
        mAppAccelerateInfoMap = LinkedHashMap()
        // Progress from 0 to 1 is turned into a screen colour by ArgbColorUpdateListener.
        mArgbAnim = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = ANIM_DURATION
            addUpdateListener(
                ArgbColorUpdateListener(
                    Color.parseColor("#FFDFDF"), ArgbEvaluator(),
                    Color.parseColor("#FFE0D0"), Color.parseColor("#D4E6FF"), this@AccelerateCleaningActivity
                )
            )
        }
    }

    internal class ArgbColorUpdateListener(
        val startColor: Int,
        val evaluator: ArgbEvaluator,
        val midColor: Int,
        val endColor: Int,
        val activity: AccelerateCleaningActivity
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator?) {
            if (activity.isFinishingOrDestroyed()) return
            val value = (animation?.animatedValue as Float).toDouble()
            // The colour holds start until 0.25, blends towards mid up to 0.4, holds mid until
            // 0.65, blends towards end up to 0.8, then holds end. For example, value 0.3 gives
            // blend fraction (0.3-0.25)*6 = 0.3, and value 0.7 gives (0.7-0.65)*6 = 0.3.
            val color: Int = when {
                value <= 0.25 -> startColor
                value <= 0.4 -> evaluator.evaluate(
                    ((value - 0.25) * 6).toFloat(), startColor, midColor
                ) as Int
                value <= 0.65 -> midColor
                value <= 0.8 -> evaluator.evaluate(
                    ((value - 0.65) * 6).toFloat(), midColor, endColor
                ) as Int
                else -> endColor
            }
            // The same colour is applied to the root, title bar and status bar so they match.
            activity.vgRoot?.setBackgroundColor(color)
            activity.mPTitleBarView?.setBackgroundColor(color)
            activity.mStatusBarView?.setBackgroundColor(color)
        }
    }

    /**
     * Keyed by package name, so a duplicate keeps one entry carrying the latest timestamp. Names
     * that are empty or null are skipped. The map is created fresh in initOtherData, so the stored
     * list holds only this run's packages and replaces the previous value.
     */
    private fun saveAppAccelerateInfoMap() {
        mKillList?.forEach {
            if (!TextUtils.isEmpty(it.packageName)) {
                mAppAccelerateInfoMap?.put(
                    it.packageName,
                    AppAccelerateInfo(
                        it.packageName,
                        System.currentTimeMillis()
                    )
                )
            }
        }
        val list = mutableListOf<AppAccelerateInfo>()
        mAppAccelerateInfoMap?.entries?.forEach { entry -> list.add(entry.value) }
        // A failure to serialize or store is printed and ignored, so the chain still reaches
        // success.
        try {
            SharedPrefs.getInstance()
                .putString(
                    "current_accelerate_package_name_list",
                    Gson().toJson(list)
                )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 加速结束后进入结果页并展示插屏
     */
    fun showAdOnResumeFunc() {
        // The result page is started before the interstitial is requested, and this screen
        // finishes last.
        toNextActivity()
        showInsert()
        finish()
    }

    private fun showInsert(): Boolean {
        return showInterstitialAdDefaults(
            this,
            "PhoneBooster_SpeedUp_Insert_Supplement_Permission"
        )
    }


    /**
     * Failure path: the result page opens in mode 0 with no amounts and no source.
     */
    private fun errorFinish() {
        Intent(
            this,
            AccelerateDetailActivity::class.java
        ).also {
            it.putExtra("intent_param_mode", 0)
            startActivity(it)
        }
        showInsert()
        finish()
    }

    private fun getNormalAccelerateObservable(): Observable<Int> {
        return Observable.create(ObservableOnSubscribe<Int> { emitter ->
            var cleanSize: Int
            // Available memory is read before and after closing the apps. Their difference is
            // scaled by 1024 to give the clean size.
            val startMemory = MemoryUtils.getAvailMemory(this@AccelerateCleaningActivity)
            mKillList?.forEach {
                it?.packageName?.let { it1 ->
                    AppUtils.killBackgroundApp(
                        this@AccelerateCleaningActivity,
                        it1
                    )
                }
            }
            val endMemory = MemoryUtils.getAvailMemory(this@AccelerateCleaningActivity)
            // toInt truncates. For example, a difference of 0.05 gives 51.2, which becomes 51.
            cleanSize = ((endMemory - startMemory) * 1024).toInt()
            CleanUtils.getInstance()
            // 释放量过小时展示一个合理的数值
            if (cleanSize <= 0) {
                // nextInt(90)+10 gives a value from 10 to 99, for example 42.
                cleanSize = Random().nextInt(90) + 10
            } else if (cleanSize in 1..99) {
                // For example, 20 becomes 100. Values of 100 and above pass through unchanged.
                cleanSize *= 5
            }
            emitter.onNext(cleanSize)
            emitter.onComplete()
        }).subscribeOn(Schedulers.io())
    }
}
