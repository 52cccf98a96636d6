/*
 * Runs the app's launch screen: it fades in the app name, drives a splash progress bar whose end
 * decides whether an app-open ad is shown, shows a privacy-policy welcome view while consent is
 * missing, and finally opens MainActivity. The base class's hooks initData, initListener and
 * initView set up data, event-bus subscriptions and views. onResume and onRestart then call
 * jump(), which chooses between letting the progress bar finish, posting a delayed endDo, or
 * showing the welcome view. Progress completion flows through ToggleCallback callbacks into
 * rapidProAnim, showOpenAd and jumpToHome. The mIsJumpOver flag makes navigation to home happen at
 * most once per instance, and isShowOpenAd does the same for the open ad.
 */
package com.draverex.phonebooster.pro.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope

import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.skyunion.ad.event.AdErrorEvent
import com.android.skyunion.ad.event.AdLoadedEvent
import com.android.pelrivik.ad.isAppOpenReady
import com.android.pelrivik.ad.isAppOpenReadyFor
import com.android.pelrivik.ad.preloadIadAd
import com.android.pelrivik.ad.startAdPreload
import com.android.pelrivik.ad.shouldSkipAd
import com.android.pelrivik.ad.shouldShowAd
import com.android.pelrivik.ad.logAdId
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventQueue
import com.android.skyunion.statistics.EventTracker
import com.android.pelrivik.statistics.event.PushOpenEvent
import com.draverex.phonebooster.pro.BoosterApplication
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.provider.AccelerateProviderLong
import com.draverex.phonebooster.pro.provider.DataTimeProviderLong
import com.draverex.phonebooster.pro.push.PushManager
import com.draverex.phonebooster.pro.receiver.HomeWatcherReceiver
import com.draverex.phonebooster.pro.ui.clean.syncDefaultTrashSize
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.draverex.phonebooster.pro.util.AdFrequencyUtil
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.HtmlImageGetter
import com.draverex.phonebooster.pro.util.LatencyMonitor
import com.draverex.phonebooster.pro.util.OpenAppEventUtil
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.util.ServerSyncHelper
import com.draverex.phonebooster.pro.util.StatusCallback
import com.draverex.phonebooster.pro.util.ToggleCallback
import com.draverex.phonebooster.pro.util.reportDeviceEvent
import com.pelrivik.android.base.ActivityStackManager
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.common.UserModel
import com.pelrivik.android.base.language.LanguageUtils
import com.pelrivik.android.base.utils.AsyncUtils
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.NetUtils
import com.pelrivik.android.base.utils.RequestCounter
import com.pelrivik.android.base.utils.SharedPrefs

import ad.util.CommonUtils
import outlined.base.app.util.ContextProvider
import app.ad.report.AdReportHelper

import com.fenrovio.android.multi.admanager.AdManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {

    /**
     * Error consumer for the AdErrorEvent stream: it reads the message and discards it, so a
     * stream error ends the subscription quietly instead of reaching RxJava's default error
     * handler.
     */
    private object ThrowableLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.message
        }
    }

    /**
     * Same role as ThrowableLogger for the AdLoadedEvent stream, but it accepts a null throwable.
     */
    private object NullSafeErrorLogger : Consumer<Throwable?> {
        override fun accept(throwable: Throwable?) {
            throwable?.message
        }
    }

    /**
     * isOnNewIntent lives in the companion, so every instance in the process shares it. initView
     * sets it to true, and nothing in this class sets it back to false.
     */
    companion object {
        const val SPLASH_SLEEP_TIME_NO_NET = 3000L
        /**
         * End value for both the normal and the rapid progress animators, which animate up to 100.
         */
        const val MAX_PROGRESS = 100
        var isOnNewIntent = false
    }

    /**
     * Full progress duration for non-VIP users, and the default delay jump() uses before calling
     * endDo.
     */
    private val mSplashDelay = 12000L
    private var action: String? = null
    private var bundle: Bundle? = null
    private var mObjectAnimator: AnimatorSet? = null
    private var mNetPingManagerSplash: LatencyMonitor? = null
    /**
     * Set when the ping reports an error. When the main progress animator is cancelled, this flag
     * makes it hand over to a rapid finish.
     */
    private var mIsNetWorkForPingError: Boolean = false
    private var mProAnimator: ValueAnimator? = null
    private var mRapidProAnim: ValueAnimator? = null
    /**
     * Guards rapidProAnim so that only one rapid animation is ever created per instance.
     */
    private var isRapidProAnim: Boolean = false
    /**
     * Welcome View
     */
    private var mPrivacyPolicyView: View? = null
    private var mAppNameAnimatorSet: AnimatorSet? = null
    @Volatile
    private var isDefaultDrawable: Boolean = false
    /**
     * Makes onStart do its foreground bookkeeping only on the first start of this instance.
     */
    private var isHomePageCreated: Boolean = false
    /**
     * True once showOpenAd actually displayed an ad. After that, further calls return false.
     */
    private var isShowOpenAd = false
    /**
     * Computed once in initView from shouldShowAd(position). It picks the preload call, hides the
     * progress bar for pushes, and shortens the delay in jump().
     */
    private var unableShowOpenAd = false
    /**
     * Set by endDo instead of navigating home. Once set, onRestart no longer calls jump().
     */
    private var isSplashAdToHome = false
    private var isNoAutoToHome = false
    /**
     * Defaults to true until initView reads the real value from LanguageUtils.
     */
    private var isEuMemberStates = true

    /**
     * Ad placement name. It depends on isOnNewIntent, so any read before initView sets that flag
     * yields "Splash_OpenScreen".
     */
    private val position: String
        get() = if (isOnNewIntent) "Push_OpenScreen" else "Splash_OpenScreen"

    /**
     * Volatile because it is read from several callbacks. Once true, jumpToHome does nothing and
     * AdErrorEvent no longer triggers a preload.
     */
    @Volatile
    private var mIsJumpOver = false

    override fun getLayoutResID(): Int {
        return com.atn.smart.cleanmaster.R.layout.activity_splash
    }

    override fun doBeforeSetContentView() {
        super.doBeforeSetContentView()
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) { // not allow change orientation when android 8.0
            fixOrientation()
        }
    }

    override fun initData() {
        // Resets this preference on every splash launch.
        SharedPrefs.getInstance().putBoolean("has_complete_first_trash_clean", false)
        // Extras and action are kept so that showAdOnResumeFuncDefault can forward them to
        // MainActivity.
        val intent = intent
        if (intent != null) {
            bundle = intent.extras
        }
        if (intent != null) {
            action = intent.action
        }

        // If BaseApp has no application registered yet, it registers the BoosterApplication
        // instance. If that is null too, it falls back to this activity's application.
        val context = BaseApp.getInstance().getApp()
        if (context == null) {
            if (BoosterApplication.getInstance() != null) {
                BaseApp.getInstance().setApp(BoosterApplication.getInstance())
            } else {
                BaseApp.getInstance().setApp(application)
            }

        }
        getSnid()
        syncDefaultTrashSize()
        // The widget refresh waits 500 ms inside lifecycleScope, so it is dropped if the activity
        // is destroyed first. If launching throws, the refresh is posted on iv_splash after 1000
        // ms instead.
        try {
            lifecycleScope.launch {
                delay(500)
                refreshDestopWidget()
            }
        } catch (ee: java.lang.Exception) {
            val imageView = findViewById<AppCompatImageView>(R.id.iv_splash)
            imageView?.postDelayed({
                refreshDestopWidget()
            }, 1000)
        }
    }

    override fun initListener() {
        try {
            // Both subscriptions are bound to this activity's lifecycle. Work is subscribed on the
            // io scheduler, callbacks arrive on the main thread, and RequestMax asks for unbounded
            // demand.
            EventBus.getInstance().toFlowable(AdErrorEvent::class.java).compose(this.bindToLifecycle<AdErrorEvent>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<AdErrorEvent> { adErrorEvent ->
                        if (CommonHelper.isPrivacyPolicyAgreed() && adErrorEvent.shouldReload()) {
                            // A reload is triggered only after consent, while the splash has not
                            // yet jumped home or started finishing.
                            if (!mIsJumpOver && !isFinishingOrDestroyed()) {
                                startAdPreload(this@SplashActivity)
                            }
                        }
                    }, ThrowableLogger,
                            Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)

            // Sticky subscription, so an AdLoadedEvent posted before this point is still
            // delivered. An ad that is already loaded sends the user home through jumpToHome(5).
            EventBus.getInstance().toFlowableSticky(AdLoadedEvent::class.java).compose(this.bindToLifecycle<AdLoadedEvent>())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<AdLoadedEvent> { adLoadedEvent ->
                        if (!isFinishingOrDestroyed()) {
                            if (adLoadedEvent.isLoaded()) {
                                jumpToHome(5)
                            }
                        }
                    }, NullSafeErrorLogger,
                            Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        RequestCounter.markExpired()
        this.hidePTitleBarView()
        this.isEuMemberStates = LanguageUtils.isEuMemberState()
        this.onClickEvent("SplashPage_Show")
        reportDeviceEvent()
        this.changeStatusBarNinghtMode(this)
        // appLink must run before the intent_param_mode check below. For a non-Home destination it
        // writes that extra. For example, destination=Booster puts mode 2, which makes
        // isOnNewIntent true and position "Push_OpenScreen".
        appLink()
        fcmFunc()
        upOpenAppEvent()
        if (intent.getIntExtra("intent_param_mode", 0) != 0) {
            isOnNewIntent = true
        }

        // Must follow the isOnNewIntent update, because position reads that flag.
        unableShowOpenAd = !shouldShowAd(position)

        // Reads unableShowOpenAd and position, so it must come after both are final.
        oldStartLoadAd()

        // Builds the logo badge from an HTML string with a drawable resource id formatted into it.
        // HtmlImageGetter resolves the image. On any failure the badge is made invisible, and an
        // empty string leaves it untouched.
        val kssTextView = findViewById<TextView>(R.id.splash_kss_logo)
        try {
            var source: String? = null
            try {
                source = getString(com.atn.smart.cleanmaster.R.string.virus_kms_inside_txt,
                        com.atn.smart.cleanmaster.R.drawable.kaspersky)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            if (!CommonUtils.isEmpty2(source)) {
                kssTextView.text = Html.fromHtml(source, HtmlImageGetter(this), null)
                kssTextView.visibility = View.VISIBLE
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            kssTextView?.visibility = View.INVISIBLE
        }

        // Both texts start fully transparent so that playAppNameAnimator can fade them in.
        var view: View? = findViewById<View>(R.id.tv_app_name)
        view?.alpha = 0.0f
        view = findViewById<View>(R.id.tv_splash_desc)
        if (view != null) {
            view.alpha = 0.0f
        }
        playAppNameAnimator()
        // Runs last, because its branches read isEuMemberStates, isOnNewIntent and
        // unableShowOpenAd, all set above.
        showProgressBar()
    }

    override fun injectorCompontent(){
        BoosterApplication.handleFirstStart(application)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onRestart() {
        super.onRestart()

        // After endDo has flagged isSplashAdToHome, returning to this screen does not restart the
        // jump logic.
        if (isSplashAdToHome) {
            return
        }
        this.jump()
    }

    override fun onResume() {
        // If super.onResume() throws, callUpActivity marks the framework's super-call check as
        // satisfied, so the activity continues.
        try {
            super.onResume()
        } catch (e: Exception) {
            this.callUpActivity()
        }
        // Resumes animators paused in onPause, then re-evaluates the jump on every resume.
        if (mProAnimator != null) {
            CommonHelper.resumeAnimator(mProAnimator!!)
        }
        if (mRapidProAnim != null) {
            CommonHelper.resumeAnimator(mRapidProAnim!!)
        }
        if (mAppNameAnimatorSet != null) {
            CommonHelper.resumeAnimator(mAppNameAnimatorSet!!)
        }
        HomeWatcherReceiver.resetWidget()
        jump()
    }

    override fun onStart() {
        super.onStart()
        if (!isHomePageCreated) {
            // Only on this instance's first start: it moves appCreated into isInForeground and
            // clears appCreated.
            BoosterApplication.isInForeground = BoosterApplication.appCreated
            BoosterApplication.appCreated = false
            isHomePageCreated = true
        }

        val manager = NotificationManagerCompat.from(this)
        manager.cancel(1110)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the three animators so progress does not advance while the screen is hidden.
        // onResume resumes them.
        if (mProAnimator != null) {
            CommonHelper.pauseAnimator(mProAnimator!!)
        }
        if (mRapidProAnim != null) {
            CommonHelper.pauseAnimator(mRapidProAnim!!)
        }
        if (mAppNameAnimatorSet != null) {
            CommonHelper.pauseAnimator(mAppNameAnimatorSet!!)
        }
    }

    override fun onStop() {
        super.onStop()
        // Cleanup runs only when the activity is really finishing. Setting mIsJumpOver first stops
        // late callbacks from opening home.
        if (isFinishingOrDestroyed()) {
            mIsJumpOver = true
            releasePing()
            if (mProAnimator != null) {
                CommonHelper.cancelAnimator(mProAnimator!!)
            }
            if (mRapidProAnim != null) {
                CommonHelper.cancelAnimator(mRapidProAnim!!)
            }
            if (mAppNameAnimatorSet != null) {
                CommonHelper.cancelAnimatorSet(mAppNameAnimatorSet!!)
            }
        }
    }

    override fun onBackPressed() {
        // Don't exit the App by pressing back button
    }

    // Reports the push message that opened the app
    private fun fcmFunc() {
        // Only intents carrying a non-empty function_module are reported. Any of the three ids may
        // be null.
        if (CommonUtils.isNotEmpty(intent.getStringExtra("function_module"))) {
            val taskId = intent.getStringExtra("task_id")
            val runlogId = intent.getStringExtra("runlog_id")
            val copywriterId = intent.getStringExtra("copywriter_id")
            EventQueue.track(PushOpenEvent(runlogId, taskId, copywriterId))
        }
    }

    /**
     * Handles ACTION_VIEW deep links. For "?destination=Virus&Campaign_ID=7" it adds
     * intent_param_mode=3 and intent_param_from=9, and tracks "destination=Virus;Campaign_ID=7". A
     * Home destination is tracked without adding extras.
     */
    private fun appLink() {
        val intent = intent
        if (intent.action != null) {
            if (intent.data != null) {
                if (TextUtils.equals(intent.action, Intent.ACTION_VIEW)) {
                    val intent = getIntent()
                    val data = intent.data ?: return
                    val destination = data.getQueryParameter("destination")
                    val idD = data.getQueryParameter("Campaign_ID")
                    if (!TextUtils.isEmpty(destination)) {
                        if (!TextUtils.equals(destination, "Home")) {
                            val whichActivity = toWhichActivity(destination)
                            getIntent().putExtra("intent_param_mode", whichActivity)
                            getIntent().putExtra("intent_param_from", 9)
                        }
                        // When there is no campaign id, the suffix is empty and the value is just
                        // "destination=X".
                        val key2 = if (idD.isNullOrEmpty()) "" else ";Campaign_ID=$idD"
                        val value = "destination=$destination$key2"
                        EventTracker.trackSubEvent("App_Link_Click", value)
                    }
                }
            }
        }
    }

    private fun getSnid() {
        val userModel: UserModel? = UserCache.getUser()
        // A cached user with a snid reports immediately. Otherwise the id is fetched, and only the
        // onFailed callback calls onEventSnid, passing the error message.
        if (userModel != null && !TextUtils.isEmpty(userModel.snid)) {
            onEventSnid(userModel.snid)
            return
        }
        ServerSyncHelper.fetchSnid(object : StatusCallback {
            override fun onCompleted() {
            }

            override fun onFailed(errMessage: String?) {
                onEventSnid(errMessage)
            }
        })
    }

    private fun onEventSnid(sid: String?) {
        // Runs off the main thread: it flushes basic and all tracked events, then uploads the
        // stored push token, which may be null if none was saved.
        AsyncUtils.runInBackground {
            EventTracker.trackBasicEvents()
            EventTracker.trackAllEvents()

            val pushToken = SharedPrefs.getInstance().getString("push_token", null)
            PushManager.getInstance().uploadToken(pushToken)
        }
    }

    // Shows or hides the splash progress bar and starts it when shown
    private fun showProgressBar() {
        // EU: the bar is hidden once the first start is handled and either a push has no open ad
        // or CommonHelper.isPrivacyPolicyAgreed() is false. Otherwise it is shown and started.
        if (isEuMemberStates) {
            if (BoosterApplication.firstStartHandled) {
                val flag = isOnNewIntent && unableShowOpenAd
                if (flag || !CommonHelper.isPrivacyPolicyAgreed()) {
                    val groupProgress = findViewById<View?>(R.id.group_progress)
                    groupProgress?.visibility = View.GONE
                    return
                }
                val groupProgress = findViewById<View?>(R.id.group_progress)
                groupProgress?.visibility = View.VISIBLE
                playProgressBar(findViewById<View>(R.id.progressBar_splash) as ProgressBar?)
                return
            }

            // EU before the first start is handled: the bar is shown and played regardless of
            // consent.
            val groupProgress = findViewById<View?>(R.id.group_progress)
            groupProgress?.visibility = View.VISIBLE
            playProgressBar(findViewById<View>(R.id.progressBar_splash) as ProgressBar?)
        } else{
            // Non-EU: a push without an allowed open ad hides the bar, and so does any launch
            // after the first start has been handled.
            if (isOnNewIntent && unableShowOpenAd) {
                val groupProgress = findViewById<View?>(R.id.group_progress)
                groupProgress?.visibility = View.GONE
            } else if (BoosterApplication.firstStartHandled) {
                val groupProgress = findViewById<View?>(R.id.group_progress)
                groupProgress?.visibility = View.GONE
            } else {
                // Only on a non-EU first start is consent recorded automatically, without showing
                // the welcome view.
                SharedPrefs.getInstance().putBoolean("is_agreed_privacy_policy", true)
                val groupProgress = findViewById<View?>(R.id.group_progress)
                groupProgress?.visibility = View.VISIBLE
                playProgressBar(findViewById<View>(R.id.progressBar_splash) as ProgressBar?)
            }
        }
    }

    private fun playProgressBar(progressBar: ProgressBar?) {
        // Starts the ping so that a network error can later turn a cancelled progress into a rapid
        // finish.
        startPingNet5Second()

        // VIP status comes from the cache when the cached VIP state is valid. Otherwise it comes
        // from membership level > 0. A VIP sees a 4000 ms bar, others see 12000 ms.
        val skippable: Boolean
        if (ImageLoader.getVipState() != null && ImageLoader.isVipStateValid()) {
            skippable = ContextProvider.isVipFromCache()
        } else {
            val user = UserCache.getUser()
            skippable = ContextProvider.isVipFromMember(user != null && user.memberlevel > 0)
        }

        mProAnimator = AppUtils.createProgressAnimator(progressBar, 0, MAX_PROGRESS, if (skippable) 4000L else mSplashDelay, this, object : ToggleCallback {
            // When the main animator is cancelled after a ping error, the bar completes quickly
            // and goes home with jump id 3.
            override fun onCancel() {
                if (mIsNetWorkForPingError) {
                    rapidProAnim(progressBar, false, 500L, 3)
                }
            }

            // The result argument picks which readiness check is used. VIPs are never intercepted.
            // A ready ad switches to a rapid finish that requests the ad, and returning true tells
            // the animator the toggle was handled.
            override fun onInterceptToggle(result: Boolean): Boolean {
                val isSkippable: Boolean = if (ImageLoader.getVipState() != null && ImageLoader.isVipStateValid()) {
                    ContextProvider.isVipFromCache()
                } else {
                    val user = UserCache.getUser()
                    ContextProvider.isVipFromMember(user != null && user.memberlevel > 0)
                }
                if (isSkippable) {
                    return false
                }
                val shouldShowAppOpen = if (result) isAppOpenReady() else isAppOpenReadyFor(position)
                if (shouldShowAppOpen) {
                    if (result) isAppOpenReady() else isAppOpenReadyFor(position)
                    rapidProAnim(progressBar, false, 500L, 4, true)
                    return true
                }
                return false
            }

            override fun onResult(result: Boolean?) {
                // Only an explicit false result acts: it tries the open ad and goes home if none
                // was shown. Null and true do nothing here.
                if (result == false) {
                    if (!showOpenAd()) {
                        jumpToHome(2)
                    }
                }
            }
        })
        mProAnimator?.start()
    }

    private fun rapidProAnim(progressBar: ProgressBar?, end: Boolean, delay: Long, jumpID: Int, isRequestAppOpenAd: Boolean = false) {
        // Releases the ping first, so no further error can trigger another finish.
        releasePing()
        if (progressBar == null) return
        if (isRapidProAnim) return

        // Keeps the splash visible for at least 3000 ms of main-animator time. At 1200 ms with
        // delay 500, the sum is 1700 < 3000, so the duration becomes 1800. At 4000 ms the duration
        // stays 500.
        val mProAnimatorCurrentTime: Long = mProAnimator?.currentPlayTime ?: 0
        var duration = delay
        if (mProAnimatorCurrentTime + delay < 3000) {
            duration = 3000 - mProAnimatorCurrentTime
        }
        // The main animator is cancelled before the rapid one starts, so two animators never drive
        // the bar at once.
        if (mProAnimator?.isRunning == true) {
            mProAnimator?.let { CommonHelper.cancelAnimator(it) }
        }
        isRapidProAnim = true
        // Animates from the bar's current progress to 100, not from 0.
        mRapidProAnim = AppUtils.createProgressAnimator(progressBar, progressBar.progress, MAX_PROGRESS, duration, this, object : ToggleCallback {
            override fun onCancel() {
            }

            override fun onInterceptToggle(result: Boolean): Boolean {
                return false
            }

            override fun onResult(result: Boolean?) {
                // end=true comes from jump() and defers to endDo. Otherwise it either tries the
                // open ad first or goes straight home.
                if (end) {
                    endDo()
                } else{
                    if (isRequestAppOpenAd) {
                        if (!showOpenAd()) { // Unable show -> jump to home
                            jumpToHome(3)
                        }
                    } else {
                        jumpToHome(3)
                    }
                }
            }
        })

        mRapidProAnim?.start()
    }

    private fun endDo() {
        // With auto-home allowed it goes home. Otherwise it only flags isSplashAdToHome, which
        // later stops onRestart from re-running jump().
        if (!isNoAutoToHome) {
            jumpToHome(4)
        } else {
            isSplashAdToHome = true
        }
    }

    // Marks Activity.mCalled so a failed super.onResume() is not reported as a missing super call
    private fun callUpActivity() {
        // Reflects on Activity's private field. Any failure is only printed.
        val name = "mCalled"
        try {
            val localField = Activity::class.java.getDeclaredField(name)
            localField.isAccessible = true
            localField.setBoolean(this, true)
        } catch (localThrowable: Throwable) {
            localThrowable.printStackTrace()
        }

    }

    private fun jump() {
        // When AdFrequencyUtil reports a limit, the splash does nothing here.
        if (AdFrequencyUtil.isLimited()) {
            return
        }
        if (CommonHelper.isPrivacyPolicyAgreed()) {
            var delayMillis = mSplashDelay
            // A push without an allowed open ad waits 1500 ms instead of the full splash delay.
            if (isOnNewIntent && unableShowOpenAd) {
                delayMillis = 1500
            }
            val progressBarSplash = findViewById<ProgressBar>(R.id.progressBar_splash)
            // While the bar is visible, its animators drive navigation. Only the push-without-ad
            // case hurries it, with end=true, so endDo runs when it completes.
            if (progressBarSplash != null && progressBarSplash.visibility == View.VISIBLE) {
                if (isOnNewIntent && unableShowOpenAd) {
                    runOnUiThread {
                        rapidProAnim(findViewById<View>(R.id.progressBar_splash) as ProgressBar?, true, delayMillis, 1)
                    }
                }
                return
            }
            // With no visible bar, endDo is posted on the splash image after delayMillis.
            findViewById<ImageView>(R.id.iv_splash)?.run {
                postDelayed({
                    endDo()
                }, delayMillis)
            }

        } else {
            // Without consent, EU users see the welcome view only after the first start is
            // handled.
            if (isEuMemberStates) {
                if (BoosterApplication.firstStartHandled) {
                    PermissionHelper.grantOverride()
                    initPrivacyPolicyView()
                }
            } else {
                // Non-EU without consent: a push without an allowed ad goes home at once.
                // Otherwise the welcome view is shown after the first start is handled.
                if (isOnNewIntent && unableShowOpenAd) {
                    jumpToHome(6)
                } else if (BoosterApplication.firstStartHandled) {
                    PermissionHelper.grantOverride()
                    initPrivacyPolicyView()
                }
            }
        }
    }

    /**
     * Jump to the main interface
     */
    private fun jumpToHome(sourceID: Int) {
        if (mIsJumpOver) {
            return
        }
        mIsJumpOver = true
        showInsertAdForeground {
            showAdOnResumeFuncDefault()
        }
    }

    private fun refreshDestopWidget() {
        try {
            // One intent is reused: setClass retargets it, so two explicit broadcasts go to the
            // two widget providers.
            val updateIntent = Intent("android.appwidget.action.APPWIDGET_REFRESH")
            updateIntent.setClass(applicationContext, AccelerateProviderLong::class.java)
            sendBroadcast(updateIntent)
            updateIntent.setClass(applicationContext, DataTimeProviderLong::class.java)
            sendBroadcast(updateIntent)
        } catch (localThrowable: Throwable) {
            localThrowable.printStackTrace()
        }

    }

    private fun showAdOnResumeFuncDefault() {
        // Cancels the animators so that their callbacks cannot fire again after leaving.
        cancelAnimAndRemoveListeners()
        RequestCounter.releaseIfLast()

        val intent = Intent()
        intent.setClass(this@SplashActivity, MainActivity::class.java)
        // Forwarding extras and action lets a deep-link mode such as intent_param_mode reach
        // MainActivity.
        if (bundle != null) {
            intent.putExtras(bundle!!)
        }

        if (action != null) {
            intent.action = action
        }
        startActivity(intent)

        // After 300 ms, all activities except MainActivity are finished, including this splash,
        // unless it is already finishing.
        BaseApp.postDelayed({
            if (!isFinishingOrDestroyed()) {
                ActivityStackManager.getInstance().finishAllExcept(MainActivity::class.java)
            }
        }, 300)
    }

    private fun showOpenAd(): Boolean {
        // Same VIP rule as playProgressBar. VIPs never get the open ad.
        val isVip: Boolean = if (ImageLoader.getVipState() != null && ImageLoader.isVipStateValid()) {
            ContextProvider.isVipFromCache()
        } else {
            val user = UserCache.getUser()
            ContextProvider.isVipFromMember(user != null && user.memberlevel > 0)
        }
        if (isVip) {
            return false
        }
        if (isShowOpenAd) {
            return false
        }
        val adPosition = position
        var shown = false
        // The placement is reported and logged as "should show" even when no ad is ready yet.
        // showAd is called only when isAppOpenReady().
        if (!shouldSkipAd("Sum_OpenScreen_Skip", adPosition, true, false)) {
            AdReportHelper.reportAdEvent("IAD_PUB_10000162", adPosition, 5)
            logAdId("Sum_OpenScreen_Should_Show", adPosition)
            if (isAppOpenReady()) {
                shown = AdManager.getInstance().getDataManager().showAd(this, "IAD_PUB_10000162", true, false, null)
            }
        }
        // Stores whether the ad was actually shown, so a failed attempt allows a later retry.
        isShowOpenAd = shown
        return shown
    }

    private fun oldStartLoadAd() {
        // When the open ad is allowed it preloads for this placement. Otherwise it starts the
        // general preload.
        if (!unableShowOpenAd) {
            preloadIadAd(position)
        } else {
            startAdPreload(this@SplashActivity)
        }
    }

    /**
     * ========== Welcome View =========
     */

    private fun initPrivacyPolicyView() {
        // The stub is inflated at most once, so repeated jump() calls do not rebuild the welcome
        // view.
        if (mPrivacyPolicyView != null) {
            return
        }

        if (mPrivacyPolicyView == null) {
            mPrivacyPolicyView = findViewById<ViewStub>(R.id.vs_privacy_policy)?.inflate()
        }
        val splashKssLogo = findViewById<TextView>(R.id.splash_kss_logo)
        // Hides the logo badge while the welcome view is up.
        splashKssLogo?.visibility = View.GONE

        val privacyPolicyView = findViewById<PrivacyPolicyView>(R.id.privacyPolicyView)

        if (privacyPolicyView != null) {
            val tvPolicy = privacyPolicyView.findViewById<TextView>(R.id.tv_policy)
            if (tvPolicy != null) {
                tvPolicy.setOnClickListener { privacyPolicyView.openPrivacyPolicy() }
            }
            val tvService = privacyPolicyView.findViewById<TextView>(R.id.tv_service)
            if (tvService != null) {
                tvService.setOnClickListener { privacyPolicyView.openTermsOfService() }
            }
            privacyPolicyView.findViewById<TextView>(R.id.tv_default_1)?.setText(com.atn.smart.cleanmaster.R.string.Welcome_agree_New)
        }

        // The click is debounced. It records consent, then either shows a ready ad (or goes home),
        // or hides the welcome panel and runs a progress bar inflated at the bottom.
        findViewById<Button>(R.id.btn_start)?.setOnClickListener(DebouncedClickListener {
            onClickEvent("Welcome_ExperienceNow_Click")
            SharedPrefs.getInstance().putBoolean("is_agreed_privacy_policy", true)
            if (isAppOpenReadyFor(position)) {
                if (!showOpenAd()) {
                    jumpToHome(3)
                }
            } else {
                findViewById<LinearLayout>(R.id.ll_privacy_policy)?.visibility = View.GONE
                findViewById<ViewStub>(R.id.vs_bom_pb)?.inflate()
                playProgressBar(findViewById<View>(R.id.progressBar_splash_bom) as ProgressBar?)
            }
        })

        // Starts pulsing the start button 3000 ms after the welcome view appears.
        mPrivacyPolicyView?.postDelayed({
            shakePermissionAlert(0)
        }, 3000)
    }

    private fun cancelAnimAndRemoveListeners() {
        // Same cancellations as in onStop, used right before navigating to MainActivity.
        if (mProAnimator != null) {
            CommonHelper.cancelAnimator(mProAnimator!!)
        }
        if (mRapidProAnim != null) {
            CommonHelper.cancelAnimator(mRapidProAnim!!)
        }
        if (mAppNameAnimatorSet != null) {
            CommonHelper.cancelAnimatorSet(mAppNameAnimatorSet!!)
        }
    }

    private fun releasePing() {
        mNetPingManagerSplash?.let {
            it.release()
        }
    }

    // Pulses the start button; the listener repeats it a limited number of times
    private fun shakePermissionAlert(num: Int) {
        // Stops if the activity is finishing or the button is gone, which also ends the retry
        // chain.
        if (isFinishingOrDestroyed()) return
        if (findViewById<View>(R.id.btn_start) == null) {
            return
        }
        try {
            // Each cycle scales to 1.1 and back, then holds at 1.0. With repeatCount 20 and a 1000
            // ms duration, one round plays 21 cycles.
            val scaleX = ObjectAnimator.ofFloat(findViewById<View>(R.id.btn_start), View.SCALE_X, 1.0f,
                    1.1f, 1.0f, 1.0f, 1.0f)
            val scaleY = ObjectAnimator.ofFloat(findViewById<View>(R.id.btn_start), View.SCALE_Y, 1.0f,
                    1.1f, 1.0f, 1.0f, 1.0f)
            scaleX.repeatCount = 20
            scaleY.repeatCount = 20
            mObjectAnimator = AnimatorSet().apply {
                play(scaleX).with(scaleY)
            }
            mObjectAnimator?.run {
                interpolator = LinearInterpolator()
                duration = 1000
                start()
                // The listener carries num. Rounds 0 through 11 play, which is 12 rounds in total,
                // each 5000 ms after the previous one ends. Exceptions are swallowed.
                addListener(ShakeAnimatorListener(this@SplashActivity, num))
            }
        } catch (ee: Throwable) {
        }
    }

    private fun playAppNameAnimator() {
        // Both text views are required. Otherwise nothing fades in, and they stay transparent.
        if (findViewById<View>(R.id.tv_app_name) == null || findViewById<View>(R.id.tv_splash_desc) == null) {
            return
        }
        // The name fades in from 600 to 1400 ms and the description from 900 to 1700 ms. The set
        // is kept so the lifecycle methods can pause or cancel it.
        val tvAppName = ObjectAnimator.ofFloat(findViewById<View>(R.id.tv_app_name), "alpha", 0f, 1f)
        if (tvAppName != null) {
            tvAppName.startDelay = 600
            tvAppName.duration = 800
        }
        val tvSplashName = ObjectAnimator.ofFloat(findViewById<View>(R.id.tv_splash_desc), "alpha", 0f, 1f)
        if (tvSplashName != null) {
            tvSplashName.startDelay = 900
            tvSplashName.duration = 800
        }
        mAppNameAnimatorSet = AnimatorSet().apply {
            playTogether(tvAppName, tvSplashName)
            start()
        }
    }

    /**
     * Protocol Button Animator Listener
     */
    internal class ShakeAnimatorListener(private val activity: SplashActivity, private val shakeCount: Int) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            if (activity.isFinishingOrDestroyed()) {
                return
            }
            // Rounds with a count of 10 or less schedule another round after 5000 ms, posted on
            // the start button.
            if (shakeCount <= 10) {
                val button = activity.findViewById<Button>(R.id.btn_start)
                button?.postDelayed(ShakeRetryRunnable(this), 5000)
            }
        }

        override fun onAnimationCancel(animation: Animator) {}

        /**
         * Runs the next round with the count increased by one.
         */
        internal class ShakeRetryRunnable(private val listener: ShakeAnimatorListener) : Runnable {

            override fun run() {
                this.listener.activity.shakePermissionAlert(this.listener.shakeCount + 1)
            }
        }
    }

    /**
     * Drops clicks that ClickGuard reports as too fast, then runs the block.
     */
    private class DebouncedClickListener(private val block: (View) -> Unit) : View.OnClickListener {
        override fun onClick(view: View) {
            if (ClickGuard.isFastClick()) {
                return
            }
            block(view)
        }
    }

    private fun startPingNet5Second() {
        // Offline, no monitor is created, so mIsNetWorkForPingError stays false.
        if (!NetUtils.isNetworkAvailable(this)) {
            return
        }
        // Only an error has an effect: it sets the flag that the main progress's onCancel reads.
        // pause() is called right after creation.
        mNetPingManagerSplash = LatencyMonitor(this,
                object : LatencyMonitor.PingListener {
                    override fun onLatency(result: Long) {
                        if (isFinishingOrDestroyed()) return
                    }

                    override fun onError() {
                        if (isFinishingOrDestroyed()) return
                        mIsNetWorkForPingError = true
                    }
                })
        mNetPingManagerSplash?.pause()
    }

    // Maps an app link destination to the page mode passed on to the home screen
    private fun toWhichActivity(openWhichActivity: String?): Int {
        // An unknown, null or empty destination maps to 4, the same as "JunkFile". For example,
        // "Booster" gives 2 and "Photo" gives 4.
        if (!TextUtils.isEmpty(openWhichActivity)) {
            when (openWhichActivity) {
                "JunkFile" -> return 4
                "Home" -> return 0
                "Booster" -> return 2
                "Virus" -> return 3
                "BatterySave" -> return 8
                "PhotoRescure" -> return 42
                "AppClean" -> return 15
            }

        }

        return 4
    }

    private fun upOpenAppEvent() {
        val intent = intent
        // Only MAIN intents with the LAUNCHER category are reported, both values as -1.
        if (intent.action != null && intent.categories != null && intent.categories.size > 0) {
            if (intent.action == Intent.ACTION_MAIN && intent.categories.contains(Intent.CATEGORY_LAUNCHER)) {
                OpenAppEventUtil.report(-1, -1)
            }
        }
    }
}
