/*
 * Runs the security check screen. A scan view runs first, its threat results become a list of
 * findings the user can repair or ignore, and an all-clear page replaces the list once no finding
 * remains. initData starts a scan or replays a cached one. onScanCallBack passes results through
 * an insert-ad step to showResultPage, and initView rebuilds results after recreation from
 * SecurityCache and the saved mStatus. Rows in mSecurityAdapter carry the TYPE_ codes; removeItem
 * and removeVirus delete a row, recount and call checkOnly, which opens the all-clear page.
 * Ignored rows go to mIgnoreList, and scanIgnoreCount refreshes the ignore counter.
 */
package com.draverex.phonebooster.pro.ui.security

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.SpannableString
import android.view.LayoutInflater
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draverex.phonebooster.pro.stats.event.EventReporter
import com.android.pelrivik.ad.resetInsertAd
import com.android.pelrivik.ad.showInsertAd
import com.android.pelrivik.ad.showNativeAdView
import com.android.pelrivik.ad.showQuitInsertAd
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.widget.CleanResultAnimView
import com.android.pelrivik.baseui.widget.CommonAdContainerView
import com.android.pelrivik.baseui.widget.SemiBoldTextView
import com.android.skyunion.statistics.EventTracker
import com.atn.smart.cleanmaster.R
import com.draverex.phonebooster.pro.adapter.SecurityAdapter
import com.draverex.phonebooster.pro.adapter.holder.SecurityViewHolder
import com.draverex.phonebooster.pro.command.BatteryCommand
import com.draverex.phonebooster.pro.data.Security
import com.draverex.phonebooster.pro.data.ThreatInfo
import com.draverex.phonebooster.pro.data.CleanReport
import com.draverex.phonebooster.pro.data.CacheWhiteListHelper
import com.draverex.phonebooster.pro.data.LoginEvent
import com.draverex.phonebooster.pro.kaspersky.ThreatScanner
import com.draverex.phonebooster.pro.notification.service.RemindNotifier
import com.draverex.phonebooster.pro.notification.ui.LocalNotificationActivity
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.draverex.phonebooster.pro.ui.dialog.ClipboardDialog
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.ui.dialog.CommonTipDialog
import com.draverex.phonebooster.pro.ui.dialog.SecurityBatteryDialog
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.draverex.phonebooster.pro.ui.home.HomeStatistics
import com.draverex.phonebooster.pro.ui.permission.AutoStartListActivity
import com.draverex.phonebooster.pro.ui.view.NewRecommendListView
import com.draverex.phonebooster.pro.ui.view.NewRecommendSingleLineView
import com.draverex.phonebooster.pro.util.Analytics
import com.draverex.phonebooster.pro.util.TodayUseFunctionUtils
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.util.OpenCallback
import com.draverex.phonebooster.pro.util.ToastUtils
import com.draverex.phonebooster.pro.util.InstallerWhiteListManager
import com.draverex.phonebooster.pro.util.ClipboardHelper
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.draverex.phonebooster.pro.util.BoosterNotificationManager
import com.draverex.phonebooster.pro.util.WhiteList
import com.draverex.phonebooster.pro.util.EventCallback
import com.draverex.phonebooster.pro.util.ServerSyncHelper
import com.draverex.phonebooster.pro.util.ThreatScanUtils
import com.draverex.phonebooster.pro.util.FeedbackCallback
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.ScanNotifyManager
import com.draverex.phonebooster.pro.util.Openable
import com.draverex.phonebooster.pro.widget.AutoCleanRecommendView
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.pelrivik.android.base.ActivityStackManager
import com.pelrivik.android.base.BaseApplication
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.common.UserModel
import com.pelrivik.android.base.coustom.view.recycler.HFRecyclerAdapter
import ad.util.CommonUtils
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.SceneTracker
import com.pelrivik.android.base.utils.SharedPrefs
import com.pelrivik.android.base.utils.Utils
import com.pelrivik.android.base.utils.WebUtils
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance

import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.jvm.JvmStatic

import outlined.base.app.util.ContextProvider
import lib.general.app.base.core.utils.MiscUtils

class SecurityActivity : BaseActivity(), SecurityScanView.ScanCallback,
    SecurityViewHolder.OnSecurityActionListener,
    ClipboardDialog.ClipboardDialogCallBack, FeedbackCallback,
    AutoCleanRecommendView.AutoCleanRecommendListener {
    private var clickZQD: Boolean = false
    private var mAlphaAnimatorSet: AnimatorSet? = null
    private var mContentAlphaAnimator: AnimatorSet? = null
    private var mAdAnimator: ObjectAnimator? = null
    private var initAdView: Boolean = false
    /**
     * Set true once the native ad callback runs on the all-clear page.
     */
    private var showNativeAd = false
    private var showAppendAd = false
    /**
     * Stays 0 until showAdOnResumeFunc runs, then becomes STATUS_NORMAL_SHOW_AD (1). It is saved
     * in onSaveInstanceState. A nonzero value on restore makes initView rebuild the results
     * instead of scanning, makes initData return at once, and stops the insert ad from being tried
     * again.
     */
    private var mStatus = 0
    /**
     * Threats from the latest scan. They are copied into SecurityCache on save and when the insert
     * ad shows, so a later restore can read them.
     */
    private var mThreatInfoList: ArrayList<ThreatInfo>? = null
    /**
     * Non-virus findings the user removed or ignored, at most one entry per type because
     * removeListForData checks the type before adding. initView replays these entries to drop the
     * same rows again after a restore.
     */
    private var mIgnoreList: ArrayList<Security>? = null
    /**
     * Main-looper handler used only for the delayed replay in initData; onStop clears its queue
     * when the activity finishes.
     */
    private var mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Number of open findings captured right after the result list is built, exposed through
     * getAllError and setAllError.
     */
    private var allError = 0
    private var mIsScanIng = false
    /**
     * Value shown as the ignore counter. scanIgnoreCount or loadIgnoreCount build it by summing
     * threat, ignored and pending counts.
     */
    private var mIgnoreCount = 0
    /**
     * Handle of the current native ad. It is expired before a new ad is requested, and again in
     * onStop when the activity finishes.
     */
    private var mIDestroyable: BaseAdInstance? = null
    private var mTip2Dialog: CommonDialog? = null
    /**
     * Set when a result page is built. onStop writes the usage report only when this is true.
     */
    private var isScanComplete = false
    private var mTipDialog: CommonDialog? = null
    /**
     * Pending checks that onResume runs after the user returns from a settings screen. Each check
     * clears itself and removes its row once the permission is granted.
     */
    private var openNotifyPushCallback: OpenCallback? = null
    private var openNotifyListenerCallback: Openable? = null
    /**
     * The virus row whose uninstall was requested last; onActivityResult reads it for request
     * 1002.
     */
    private var uninstallSecurity: Security? = null
    private var mClipboardDialog: ClipboardDialog? = null
    /**
     * Set when scan results arrive. It selects the result-page branch of onBackPressed.
     */
    private var isFinishedScan = false
    /**
     * Read once in initView. When true, the result page skips its insert ad.
     */
    private var isPushNeedFinishAdAct = false
    private var mCommonTipDialog: CommonTipDialog? = null
    private var mTopLayout: View? = null

    companion object {
        /**
         * Holds the same string as the literal key used in onSaveInstanceState and initView.
         */
        const val KEY_SECURITY_STATUS = "security_status"
        const val REQUEST_CODE_IGNORE_LIST = 1001
        const val REQUEST_CODE_UNINSTALL = 1002
        const val REQUEST_CODE_WIFI = 1000
        const val STATUS_NORMAL = 0
        const val STATUS_NORMAL_SHOW_AD = 1
        /**
         * Row type codes stored in Security.type. Much of the code uses the raw numbers, for
         * example removeItem(13) for TYPE_AUTO_RECOMMEND, 16 for TYPE_NOTIFY_PUSH and 17 for
         * TYPE_NOTIFY_LISTENER. showResultPage also uses -1 as a virus section title, which has no
         * named constant.
         */
        const val TYPE_ADB = 3
        const val TYPE_APP_FROM = 11
        const val TYPE_AUTO_RECOMMEND = 13
        const val TYPE_BATTERY = 4
        const val TYPE_CLIPBOARD = 1
        const val TYPE_COMPETITION_APP = 12
        const val TYPE_NOTIFY_LISTENER = 17
        const val TYPE_NOTIFY_PUSH = 16
        const val TYPE_ROOT = 2
        const val TYPE_TITLE_LINE = 5
        const val TYPE_TITLE_NO = 6
        const val TYPE_TITLE_OK = 7
        const val TYPE_TITLE_VIRUS_APP = 8
        const val TYPE_TITLE_VIRUS_FILE = 9
        const val TYPE_VIRUS_APP = 14
        const val TYPE_VIRUS_FILE = 15
        const val TYPE_WIFI_OK = 10
        const val TYPE_ZQD = 0

        @JvmStatic
        fun start(context: Context?) {
            if (context == null) return
            try {
                // Cached results are cleared first, so initData sees scanFinished false and runs a
                // fresh scan instead of replaying an old one.
                SecurityCache.clear()
                context.startActivity(Intent(context, SecurityActivity::class.java))
            } catch (e: Exception) {
                // A start that throws, for example from a non-Activity context without
                // FLAG_ACTIVITY_NEW_TASK, is only printed.
                e.printStackTrace()
            }
        }
    }

    override fun injectorCompontent() {
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_security
    }

    override fun initView(savedInstanceState: Bundle?) {
        SceneTracker.enter("")
        onClickEvent("Sum_Safety_Use")
        // If a notification flow left an ad activity open, it is closed here and the flag is
        // reset. The remembered value later makes showAdOnResumeFunc skip the insert ad.
        isPushNeedFinishAdAct = ScanNotifyManager.isNeedFinishAdActivity()
        if (isPushNeedFinishAdAct) {
            ScanNotifyManager.finishAdActivity()
            ScanNotifyManager.setNeedFinishAdActivity(false)
        }
        // Double-checked creation of the shared ClipboardHelper. onResume and cleanClipboard
        // repeat it, so whichever path runs first creates the instance.
        if (ClipboardHelper.instance == null) {
            synchronized(ClipboardHelper::class.java) {
                if (ClipboardHelper.instance == null) {
                    ClipboardHelper.instance = ClipboardHelper(applicationContext)
                }
            }
        }
        addStatusBar(R.color.c1_1)
        goneTopShadow()
        setTitleBarBackgroundColorResource(R.color.c1_1)
        setSubPageTitle(R.string.virus_title_btn)
        // The restore path runs only when no finished background scan is cached and the system
        // passed saved state. A saved status of 0 means results were never shown, so control falls
        // through and initData scans again.
        if (!SecurityCache.scanFinished && savedInstanceState != null) {
            mStatus = savedInstanceState.getInt("security_status", 0)
            if (mStatus != 0) {
                mThreatInfoList = ArrayList()
                mIgnoreList = ArrayList()
                val securityList: ArrayList<Security>? = SecurityCache.securityList
                if (securityList != null) {
                    mIgnoreList?.addAll(securityList)
                }
                val threatList = SecurityCache.threatList
                if (threatList != null) {
                    mThreatInfoList?.addAll(threatList)
                }
                // The cache is cleared after copying, so later recreation or initData cannot
                // replay these same lists.
                SecurityCache.clear()
                findViewById<SecurityScanView>(R.id.scan_view)?.visibility = View.GONE
                findViewById<SecurityScanView>(R.id.scan_view)?.release()

                // Replays the saved threats, then sends each ignored entry through
                // removeListForData to drop its row again. The type is already in mIgnoreList, so
                // no duplicate is added; for example, a saved clipboard entry ends in
                // removeItem(1).
                onScanCallBack(mThreatInfoList)
                mIgnoreList?.forEach { removeListForData(it) }
                scanIgnoreCount(true)
                // Returning here skips the first-visit flag write below.
                return
            }
        }
        SharedPrefs.getInstance().putBoolean("is_first_to_security", false)
    }

    override fun initListener() {
        // 注册电池充电监听
        PermissionSettingsHelper.subscribeRxBus(
            this,
            BatteryCommand::class.java,
            object : EventCallback {
                override fun onSuccess(data: Any?) {
                    // A battery event with isCharging false removes the battery row (type 4). A
                    // null command is ignored.
                    removeBattery(data as BatteryCommand?)
                }

                override fun onError(e: Throwable?) {
                }
            })
        // 监听登录事件
        PermissionSettingsHelper.subscribeRxBusSticky(
            this,
            LoginEvent::class.java,
            object : EventCallback {
                override fun onError(e: Throwable?) {
                    e?.message
                }

                // On each login event the auto-clean recommendation row (type 13) is removed for
                // VIP users. A logged-in user is judged by isVip, and anyone else by the cached
                // user's member level.
                override fun onSuccess(data: Any?) {
                    if (CommonUtils.getLoginUser() != null && CommonUtils.isLoggedIn()) {
                        if (ContextProvider.isVip()) {
                            removeItem(13)
                        }
                    } else {
                        val model: UserModel? = UserCache.getUser()
                        if (ContextProvider.isVipOrMember(model != null && model.memberlevel > 0)) {
                            removeItem(13)
                        }
                    }
                }
            })
    }

    override fun initData() {
        // A nonzero status means initView has already rebuilt the results from saved state.
        if (mStatus != 0) return
        // A scan that finished while the activity was destroyed left its results cached. The scan
        // view is shown for one second, then the cached list is replayed and the cache cleared.
        if (SecurityCache.scanFinished) {
            findViewById<SecurityScanView>(R.id.scan_view)?.visibility = View.VISIBLE
            mHandler.postDelayed({
                onScanCallBack(SecurityCache.threatList)
                SecurityCache.clear()
            }, 1000)
        } else {
            // Otherwise a fresh scan starts with this activity as its ScanCallback. The ignore
            // count loads without touching views, and the current time is stored under the scan
            // notification timestamp key.
            findViewById<SecurityScanView>(R.id.scan_view)?.startScan(this)
            scanIgnoreCount(false)
            SharedPrefs.getInstance()
                .putLong("timestamp_Security_Scan_Notification", System.currentTimeMillis())
        }
    }

    /**
     * Updates the per-day open counters when a result page appears. The previous open time
     * defaults to now, so a first open counts as day offset 0, and it is replaced by now. At
     * offset 0 the today count goes up and open_count_security becomes 1 if it was 0. At offset 1
     * the today count restarts at 1 and open_count_security goes up, for example from 3 to 4. At
     * an offset of 2 or more both reset to 1; a negative offset changes neither.
     */
    private fun setOpenCount() {
        val start_time =
            SharedPrefs.getInstance().getLong("open_time_security", System.currentTimeMillis())
        SharedPrefs.getInstance().putLong("open_time_security", System.currentTimeMillis())
        val offsetDay: Int =
            MiscUtils.getOffsetDays(start_time, System.currentTimeMillis())
        if (offsetDay == 0) {
            SharedPrefs.getInstance().putInt(
                "open_count_security_today",
                SharedPrefs.getInstance().getInt(
                    "open_count_security_today", 0
                ) + 1
            )
            if (SharedPrefs.getInstance().getInt(
                    "open_count_security", 0
                ) == 0
            ) {
                SharedPrefs.getInstance().putInt("open_count_security", 1)
            }
        } else if (offsetDay == 1) {
            SharedPrefs.getInstance().putInt("open_count_security_today", 1)
            SharedPrefs.getInstance().putInt(
                "open_count_security",
                SharedPrefs.getInstance().getInt(
                    "open_count_security", 0
                ) + 1
            )
        } else if (offsetDay > 1) {
            SharedPrefs.getInstance().putInt("open_count_security_today", 1)
            SharedPrefs.getInstance().putInt("open_count_security", 1)
        }
    }

    private var mSecurityAdapter: SecurityAdapter? = null
    private var mHFRecyclerAdapter: HFRecyclerAdapter? = null
    /**
     * Wraps mSecurityAdapter in a header/footer adapter and appends a blank footer view. It must
     * run after mSecurityAdapter is created, as in showPhoneOk's counterpart showPhoneNo, because
     * the cast of a null adapter to the non-null type throws.
     */
    private fun addFooter() {
        mHFRecyclerAdapter =
            HFRecyclerAdapter(mSecurityAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        val view =
            LayoutInflater.from(this)
                .inflate(R.layout.view_blank, findViewById<RecyclerView>(R.id.recyclerview), false)
        mHFRecyclerAdapter?.addFooter(view)
    }

    private fun initNativeView() {
        initAdView = true
    }

    override fun onResume() {
        super.onResume()
        findViewById<SecurityScanView>(R.id.scan_view)?.resumeAnimations()
        // Half a second after resume, the clipboard row (type 1) is removed unless the clipboard
        // still holds text. The activity must not be finishing; any exception is printed.
        HandlerHelper.postDelayed(Runnable {
            try {
                if (!isFinishing) {
                    if (ClipboardHelper.instance == null) {
                        synchronized(ClipboardHelper::class.java) {
                            if (ClipboardHelper.instance == null) {
                                ClipboardHelper.instance = ClipboardHelper(applicationContext)
                            }
                        }
                    }
                    val clipboardHelper: ClipboardHelper? = ClipboardHelper.instance
                    if (clipboardHelper != null) {
                        val clipboardContent: Collection<*>? = clipboardHelper.getClipTexts()
                        if (!clipboardContent.isNullOrEmpty()) {
                            return@Runnable
                        }
                    }
                    removeItem(1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 500)
        // If ADB debugging is reported off, the ADB row (type 3) is removed, since the condition
        // may have changed while the user was away.
        if (Settings.Secure.getInt(
                Utils.getApp().contentResolver, Settings.Global.ADB_ENABLED, 0
            ) <= 0
        ) {
            removeItem(3)
        }
        // Counts user apps that have no installer or whose installer is outside WhiteList; if none
        // are found, the app-source row (type 11) is removed. This test does not consult
        // InstallerWhiteListManager, which AppRiskLoader does.
        var applicationCount = 0
        val appInfoList = AppInstallReceiver.getUserAppInfos()
        if (appInfoList != null) {
            for (appInfo in appInfoList) {
                if (TextUtils.isEmpty(appInfo.from) || !WhiteList.getInstallerPackages()
                        .contains(appInfo.from)
                ) {
                    applicationCount++
                }
            }
        }
        if (applicationCount <= 0) {
            removeItem(11)
        }
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.openOverlays()
        // Re-checks permissions the user may have just granted on a settings screen.
        if (openNotifyPushCallback != null) openNotifyPushCallback?.open()
        if (openNotifyListenerCallback != null) openNotifyListenerCallback?.open()
        findViewById<CleanResultAnimView>(R.id.clean_icon)?.onResume()
        // Resumes the alpha animators that onPause paused.
        mContentAlphaAnimator?.let { com.draverex.phonebooster.pro.util.CommonHelper.resumeAnimator(it) }
        mAlphaAnimatorSet?.let { com.draverex.phonebooster.pro.util.CommonHelper.resumeAnimator(it) }
    }

    /**
     * Arms a check for onResume, then opens notification settings. Once notifications are enabled,
     * the callback clears itself and removes the push row (type 16).
     */
    private fun mOpenNotifyPush() {
        openNotifyPushCallback = object : OpenCallback {
            override fun open() {
                if (PermissionsHelper.isNotificationEnabled(this@SecurityActivity)) {
                    openNotifyPushCallback = null
                    removeItem(16)
                }
            }
        }
        PermissionHelper.openNotificationSettings(this@SecurityActivity, 0)
    }

    private fun requestLocationPermission(listener: com.yanzhenjie.permission.RationaleListener?) {
        PermissionsHelper.requestPermission(
            this,
            listener,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    /**
     * Opens a fixed web page from the title bar's tip button.
     */
    override fun onTitleRightTipPressed() {
        WebUtils.openUrl(
            this,
            "https://go.onelink.me/app/ONELINK_ID"
        )
    }

    private fun checkLocationPermission(): Boolean {
        return PermissionsHelper.hasPermission(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    private fun updateLocationPermission() {
    }

    private var mSecurityBatteryDialog: SecurityBatteryDialog? = null

    /**
     * What Back does depends on the screen state. During a scan it pauses the scan animation and
     * asks whether to stop. On the findings list (sc_security_ok gone) it shows a continue-or-exit
     * dialog. After a finished scan on the all-clear page it shows a quit ad and leaves; otherwise
     * it just leaves. Each leaving path starts MainActivity first when MainActivity is not in the
     * activity stack, and closes this screen 300 ms later.
     */
    @SuppressLint
    override fun onBackPressed() {
        if (findViewById<SecurityScanView>(R.id.scan_view)?.visibility == View.VISIBLE) {
            if (isFinishing) {
                return
            }
            if (mTipDialog == null) {
                initTipDialog()
            }
            mTipDialog?.show(supportFragmentManager, TAG)
            findViewById<SecurityScanView>(R.id.scan_view)?.pauseAnimations()
        } else if (findViewById<NestedScrollView>(R.id.sc_security_ok)?.visibility == View.GONE) {
            val content: SpannableString
            // For example, 3 open findings give a message with "3" highlighted and a continue
            // button. With 0 findings the cancel texts are used instead.
            val count: Int = getCount()
            val titleRes: Int
            if (count > 0) {
                content = com.draverex.phonebooster.pro.util.CommonHelper.highlightRed(
                    count.toString(),
                    getString(R.string.Safety_CheckDialog2, count.toString())
                )
                titleRes = R.string.PhoneBoost_continue
            } else {
                content = SpannableString(getString(R.string.dialog_btn_cancel_now))
                titleRes = R.string.dialog_btn_cancel
            }
            val dialog = CommonDialog()
            mTip2Dialog = dialog
            dialog.setContent(content)
            dialog.setConfirm(titleRes)
            dialog.setCancel(R.string.exit_btn_exit)
            dialog.setOnBtnCallBack(object : CommonDialog.CommonDialogCallBack {
                // Confirm does nothing here, so the user stays on the findings list.
                override fun onConfirm(content: Int?) {
                }

                override fun onCancel(cancel: Int?) {
                    if (!ActivityStackManager.getInstance()
                            .contains(MainActivity::class.java.getName())
                    ) {
                        cancelAnimAndRemoveListeners()
                        startActivity(MainActivity::class.java)
                        HandlerHelper.postDelayed(Runnable {
                            if (!this@SecurityActivity.isFinishingOrDestroyed()) {
                                this@SecurityActivity.finish()
                            }
                        }, 300)
                    } else {
                        cancelAnimAndRemoveListeners()
                        finish()
                    }
                }
            })
            mTip2Dialog?.show(supportFragmentManager, TAG)
        } else if (isFinishedScan) {
            if (!ActivityStackManager.getInstance()
                    .contains(MainActivity::class.java.getName())
            ) {
                cancelAnimAndRemoveListeners()
                startActivity(MainActivity::class.java)
                // The quit insert ad is requested right after MainActivity starts, before the
                // delayed super.onBackPressed closes this screen.
                showQuitInsertAd(
                    this,
                    getBackPositionId(),
                    true
                )
                HandlerHelper.postDelayed(Runnable {
                    super@SecurityActivity.onBackPressed()
                }, 300)
            } else {
                cancelAnimAndRemoveListeners()
                showQuitInsertAd(
                    this,
                    getBackPositionId(),
                    true
                )
                super.onBackPressed()
            }
        } else if (!ActivityStackManager.getInstance()
                .contains(MainActivity::class.java.getName())
        ) {
            cancelAnimAndRemoveListeners()
            startActivity(MainActivity::class.java)
            HandlerHelper.postDelayed(Runnable {
                super@SecurityActivity.onBackPressed()
            }, 300)
        } else {
            cancelAnimAndRemoveListeners()
            super.onBackPressed()
        }
    }

    /**
     * Ad placement for the insert ad shown as results appear; getBackPositionId is the placement
     * used when leaving.
     */
    private fun getPositionId(): String {
        return "Safety_Scan_Insert"
    }

    private fun getBackPositionId(): String {
        return "Safety_RepairResult_Quit_Insert_Supplement"
    }

    /**
     * The lists go into SecurityCache and only mStatus goes into the Bundle. initView reads both
     * back when rebuilding.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        SecurityCache.threatList = mThreatInfoList
        SecurityCache.securityList = mIgnoreList
        outState.apply {
            putInt("security_status", mStatus)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * The dialog is built once and reused. Confirm stops the scan by leaving the screen, and
     * cancel does nothing.
     */
    private fun initTipDialog() {
        mTipDialog = CommonDialog()
        mTipDialog?.setContent(R.string.InterruptScanCheckContent)
            ?.setConfirm(R.string.InterruptScan)
            ?.setCancel(R.string.Cancel)
        mTipDialog?.setOnBtnCallBack(object : CommonDialog.CommonDialogCallBack {
            override fun onConfirm(content: Int?) {
                if (!ActivityStackManager.getInstance()
                        .contains(MainActivity::class.java.getName())
                ) {
                    cancelAnimAndRemoveListeners()
                    startActivity(MainActivity::class.java)
                    HandlerHelper.postDelayed(Runnable {
                        if (!this@SecurityActivity.isFinishingOrDestroyed()) {
                            this@SecurityActivity.finish()
                        }
                    }, 300)
                } else {
                    cancelAnimAndRemoveListeners()
                    finish()
                }
            }

            override fun onCancel(cancel: Int?) {

            }
        })
        // Any dismissal resumes the scan animation. If the scan finished while the dialog was open
        // and the scan view is still visible, the view is hidden.
        mTipDialog?.setOnDismissListener(DialogInterface.OnDismissListener {
            val scanView = findViewById<SecurityScanView>(R.id.scan_view)
            if (scanView != null) {
                scanView.resumeAnimations()
                if (SecurityScanView.isScanOver(scanView)) {
                    if (scanView.visibility != View.VISIBLE) {
                        return@OnDismissListener
                    }
                    scanView.setVisibility(View.GONE)
                }
            }
        })
    }

    /**
     * Receives scan results, both from SecurityScanView and from the restore and replay paths. It
     * records usage, stores the list and marks the scan finished before deciding how to present
     * it.
     */
    override fun onScanCallBack(threatInfoList: ArrayList<ThreatInfo>?) {
        com.draverex.phonebooster.pro.util.CommonHelper.saveLastFunctionUseTime()
        TodayUseFunctionUtils.recordUsage(
            (threatInfoList?.size ?: 0).toLong(),
            TodayUseFunctionUtils.UseFunction.Safe, false
        )
        mThreatInfoList = threatInfoList
        isFinishedScan = true
        if ((threatInfoList?.size ?: 0) == 0) {
            EventTracker.trackSubEvent(
                "Sum_Safety_Scanning_Show",
                "State=1"
            )
        }
        var showScanNotify = false
        // In the background, the result is announced by notification. If the activity is already
        // destroyed, the list is cached with scanFinished set, which initData reads. Below API 29,
        // an open LocalNotificationActivity is closed first.
        if (!BaseApplication.isAppForeground) {
            if (isDestroyed()) {
                SecurityCache.threatList = threatInfoList
                SecurityCache.scanFinished = true
            }
            if (Build.VERSION.SDK_INT < 29 && ActivityStackManager.getInstance()
                    .contains(LocalNotificationActivity::class.java.getName())
            ) {
                ActivityStackManager.getInstance()
                    .finishActivity(LocalNotificationActivity::class.java)
            }

            // For example, 2 threats send "2" to the notifier and 0 threats send null.
            val allNum = 0 + (threatInfoList?.size ?: 0)
            if (allNum > 0) {
                showReminderNotify(allNum.toString())
            } else {
                showReminderNotify(null)
            }

            showScanNotify = true
        }
        // The result page is built inside the block given to showInsertAdForeground. When a
        // notification was posted, the page waits a further 2 s.
        showInsertAdForeground {
            if (showScanNotify) {
                // 通知判断
                HandlerHelper.postDelayed(Runnable { showResultPage(mThreatInfoList) }, 2000)
            } else {
                showResultPage(mThreatInfoList)
            }
        }
    }

    /**
     * Creates the shared RemindNotifier lazily with double-checked locking, then reports the
     * result with 11 and the count text, using HandlerHelper's context.
     */
    private fun showReminderNotify(scanNumStr: String?) {
        if (RemindNotifier.getInstance() == null) {
            synchronized(RemindNotifier::class.java) {
                if (RemindNotifier.getInstance() == null) {
                    RemindNotifier.setInstance(RemindNotifier())
                }
            }
        }
        val notifier: RemindNotifier? = RemindNotifier.getInstance()
        if (notifier != null) {
            val application = HandlerHelper.getInstance().context
            notifier.reportScanResult(application, 11, scanNumStr)
        }
    }

    private fun showResultPage(results: ArrayList<ThreatInfo>?) {
        // Tries the insert ad once, counts the open, and hides and frees the scan view. It then
        // raises total_safescan_times, for example from 4 to 5, and sends "5" as the
        // Total_SafeScan_Times user property; a failure there is only printed.
        showAdOnResumeFunc()
        setOpenCount()
        findViewById<SecurityScanView>(R.id.scan_view)?.visibility = View.GONE
        findViewById<SecurityScanView>(R.id.scan_view)?.release()
        isScanComplete = true
        val totalTime: Int = SharedPrefs.getInstance().getInt("total_safescan_times", 0)
        SharedPrefs.getInstance().putInt("total_safescan_times", totalTime + 1)
        val startTimes: String = (totalTime + 1).toString()
        try {
            val b = HandlerHelper.getInstance().context
            Analytics.getInstance(b)
                .setUserProperty("Total_SafeScan_Times", startTimes)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // An empty or null result goes straight to the all-clear page, and 1 skips the
        // cleaning-result event.
        if (MiscUtils.isEmpty(results)) {
            EventTracker.trackSubEvent(
                "Sum_Safety_ScanningResult_Show",
                "State=1"
            )
            showPhoneOk(1)
        } else {
            EventTracker.trackSubEvent(
                "Sum_Safety_ScanningResult_Show",
                "State=0"
            )
            // Otherwise the list page is set up and the threats are added in scan order. A title
            // row (-1) goes before each run of same-kind entries, and a divider (5) goes before a
            // file run that is not first. For example, [app A, app B, file F] gives -1, 14 A, 14
            // B, 5, -1, 15 F, while [file F, app A] gives -1, 15 F, -1, 14 A.
            showPhoneNo()
            if (MiscUtils.isNotEmpty(results)) {
                if (results != null) {
                    var i = 0
                    for (item in results) {
                        run {
                            if (i == 0 || results[i - 1].isApplication != item.isApplication) {
                                val security2: Security = Security()
                                if (!item.isApplication && i != 0) {
                                    val webSecurity: Security = Security()
                                    webSecurity.type = 5
                                    mSecurityAdapter?.add(webSecurity)
                                }
                                security2.type = -1
                                mSecurityAdapter?.add(security2)
                            }
                            val security: Security = Security()
                            security.type =
                                (if (item.isApplication) 14 else 15)
                            security.threatInfo = item
                            mSecurityAdapter?.add(security)
                        }
                        i++
                    }
                }
            }
            // The counter and allError both count the rows that CommonHelper.isSecurityFinding
            // accepts.
            setCount()
            allError = getCount()
        }
    }

    /**
     * The ignore counter appears on both pages. On the findings list it is the tv_ignore_list1
     * text; on the all-clear page it is the rl_ignore_list row. Each is hidden when mIgnoreCount
     * is 0; for example, 3 fills safety_txt_recommend_risk1 with "3".
     */
    private fun setIgnoreViewData() {
        if (findViewById<NestedScrollView>(R.id.sc_security_ok)?.visibility != View.VISIBLE) {
            if (mIgnoreCount > 0) {
                findViewById<TextView>(R.id.tv_ignore_list1)?.text =
                    getString(R.string.safety_txt_recommend_risk1, mIgnoreCount.toString())
                if (findViewById<TextView>(R.id.tv_ignore_list1)?.visibility == View.GONE) {
                    findViewById<TextView>(R.id.tv_ignore_list1)?.visibility = View.VISIBLE
                }
            } else {
                findViewById<TextView>(R.id.tv_ignore_list1)?.visibility = View.GONE
            }
        } else {
            if (mIgnoreCount > 0) {
                findViewById<TextView>(R.id.tv_ignore_content)?.text =
                    getString(R.string.safety_txt_recommend_risk1, mIgnoreCount.toString())
                if (findViewById<RelativeLayout>(R.id.rl_ignore_list)?.visibility == View.GONE) {
                    findViewById<RelativeLayout>(R.id.rl_ignore_list)?.visibility = View.VISIBLE
                }
            } else {
                findViewById<RelativeLayout>(R.id.rl_ignore_list)?.visibility = View.GONE
            }
        }
    }

    private fun showAdOnResumeFunc() {
        // Guarded by mStatus, so the insert ad is tried at most once per activity instance. A
        // restored instance with status 1 skips it entirely.
        if (STATUS_NORMAL_SHOW_AD == mStatus) {
            return
        }
        mStatus = STATUS_NORMAL_SHOW_AD
        // When the ad shows, the threat list is cached for a possible restore. When it is skipped
        // or not shown, resetInsertAd runs instead.
        if (!isPushNeedFinishAdAct && showInsertAd(
                this,
                getPositionId(),
                false,
                4
            )
        ) {
            SecurityCache.threatList = mThreatInfoList
        } else {
            resetInsertAd()
        }
    }

    private fun showBatteryDialog() {
        // One dialog instance is reused, and it is not shown while the activity is finishing.
        if (mSecurityBatteryDialog == null) {
            mSecurityBatteryDialog = SecurityBatteryDialog()
        }
        if (!isFinishing) {
            mSecurityBatteryDialog?.show(supportFragmentManager)
        }
    }


    /**
     * Sets up the findings list. It hides the all-clear page and refreshes the ignore text. It
     * runs the one-second background and count-colour animations, and installs a new
     * SecurityAdapter with a blank footer, replacing any earlier adapter and its rows.
     */
    private fun showPhoneNo() {
        SceneTracker.leave(null)
        BoosterNotificationManager.cancelNotification(115, this)
        findViewById<NestedScrollView>(R.id.sc_security_ok)?.visibility = View.GONE
        setIgnoreViewData()
        bgRgbAnim.start()
        bgContentAnim.start()
        val manager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = manager
        mSecurityAdapter = SecurityAdapter()
        addFooter()
        findViewById<RecyclerView>(R.id.recyclerview).adapter = mHFRecyclerAdapter
        // Row repair and ignore taps come back to this activity.
        mSecurityAdapter?.setOnTwoClickListener(this)
    }

    /**
     * Sets up the all-clear page. With scanSuccess 0, the default used by checkOnly after the last
     * finding is removed, a cleaning-result event is logged; showResultPage passes 1 for a clean
     * scan to skip it. The native ad and recommendations follow one second later through
     * showResultView.
     */
    private fun showPhoneOk(scanSuccess: Int = 0) {
        SceneTracker.leave(null)
        showAppendAd = true
        setStatusBarBackgroundColor(R.color.c1_1)
        setTitleBarBackgroundColorResource(R.color.c1_1)

        BoosterNotificationManager.cancelNotification(115, this)

        if (scanSuccess == 0) {
            onClickEvent("Sum_Safety_CleaningResult_Show")
        }
        findViewById<NestedScrollView>(R.id.sc_security_ok)?.visibility = View.VISIBLE
        setIgnoreViewData()
        showResultView()
    }

    private fun showResultView() {
        HandlerHelper.postDelayed(Runnable {
            showNativeViewByOk()
        }, 1000)
    }

    /**
     * Built lazily on first use, after the activity has a context. Over one second it fades the
     * top area, status bar and title bar between the two gradient colours.
     */
    private val bgRgbAnim by lazy {
        val result = ValueAnimator.ofArgb(
            ContextCompat.getColor(this, R.color.gradient_b9d7ff),
            ContextCompat.getColor(this, R.color.gradient_ffb8b8)
        )
        result.duration = 1000
        //设置动画更新监听器
        result.addUpdateListener {
            val color = it.animatedValue as Int
            findViewById<LinearLayout>(R.id.ll_top_bg)?.setBackgroundColor(
                color
            )
            this.setSatusBarBackgroundColor(color)
            this.setTitleBarBackgroundColor1(color)
        }
        result
    }

    /**
     * Built lazily. Over one second it shifts the count, unit and tip text colours from c5 to the
     * fixed colour.
     */
    private val bgContentAnim by lazy {
        val result = ValueAnimator.ofArgb(
            ContextCompat.getColor(this, R.color.c5),
            Color.parseColor("#EF394C")
        )
        result.duration = 1000
        //设置动画更新监听器
        result.addUpdateListener {
            val color = it.animatedValue as Int
            findViewById<SemiBoldTextView>(R.id.tv_count)?.setTextColor(color)
            findViewById<TextView>(R.id.tv_unit)?.setTextColor(color)
            findViewById<TextView>(R.id.tv_tip)?.setTextColor(color)
        }
        result
    }

    /**
     * Stops the result icon, ad fade, both alpha sets and scan view animations before the screen
     * leaves.
     */
    private fun cancelAnimAndRemoveListeners() {
        findViewById<CleanResultAnimView>(R.id.clean_icon)?.cancelAnimAndRemoveListeners()
        mAdAnimator?.let { com.draverex.phonebooster.pro.util.CommonHelper.cancelAnimator(it) }
        mAlphaAnimatorSet?.let { com.draverex.phonebooster.pro.util.CommonHelper.cancelAnimatorSet(it) }
        mContentAlphaAnimator?.let { com.draverex.phonebooster.pro.util.CommonHelper.cancelAnimatorSet(it) }
        findViewById<SecurityScanView>(R.id.scan_view)?.cancelAnimations()
    }

    /**
     * Public because ShowResultRunnable calls it. It expires any earlier ad, shows the
     * recommendation views, hides the divider, and requests the mixed native ad into layout_ad.
     */
    fun showNativeViewByOk() {
        if (isFinishingOrDestroyed()) return
        mIDestroyable?.expire()
        showRecommendView()
        findViewById<View>(R.id.recomDivide)?.visibility = View.GONE
        mIDestroyable = showNativeAdView(
            findViewById<CommonAdContainerView>(
                R.id.layout_ad
            )?.getLayoutAd(),
            findViewById<CommonAdContainerView>(
                R.id.layout_ad
            ),
            "Safety_RepairResult_Mix"
        ) {
            // The callback returns early once the activity is finishing. Otherwise it reveals the
            // divider, hides the ignore row and fades the ad in from alpha 0 to 1 over 500 ms.
            if (isFinishingOrDestroyed()) return@showNativeAdView

            findViewById<View>(R.id.recomDivide)?.visibility = View.VISIBLE
            showNativeAd = true
            findViewById<RelativeLayout>(R.id.rl_ignore_list)?.visibility = View.GONE
            findViewById<CommonAdContainerView>(R.id.layout_ad)?.alpha = 0.0f
            findViewById<CommonAdContainerView>(R.id.layout_ad)?.let {
                mAdAnimator = ObjectAnimator.ofFloat(it, "alpha", 0.0f, 1.0f)
                mAdAnimator?.duration = 500
                mAdAnimator?.start()
            }
        }
    }

    /**
     * Counts the adapter rows that CommonHelper.isSecurityFinding accepts; it returns 0 when there
     * is no adapter or no data.
     */
    private fun getCount(): Int {
        var count = 0
        val data: List<Security>? = mSecurityAdapter?.data
        if (data != null && MiscUtils.isNotEmpty(data)) {
            for (security in data) {
                if (com.draverex.phonebooster.pro.util.CommonHelper.isSecurityFinding(security)) {
                    count++
                }
            }
        }
        return count
    }

    private fun setCount() {
        val count: Int = getCount()
        findViewById<SemiBoldTextView>(R.id.tv_count)?.text = count.toString()
    }

    /**
     * When no row is a finding, it removes the remaining title and divider rows, opens the
     * all-clear page and returns true. It dereferences mSecurityAdapter directly; its callers
     * reach it only after finding and removing a row there.
     */
    private fun checkOnly(): Boolean {
        val result =
            !mSecurityAdapter!!.data.any { security -> com.draverex.phonebooster.pro.util.CommonHelper.isSecurityFinding(security) }
        //检查未处理数目为0
        if (result) {
            if (mSecurityAdapter != null && !mSecurityAdapter!!.isEmpty()) {
                mSecurityAdapter!!.removeAll(mSecurityAdapter!!.data)
            }
            showPhoneOk()
            return true
        }
        return false
    }

    /**
     * Finds the first row of the same type whose package name (type 14) or file path (type 15)
     * matches. It removes that row, tidies the section title, updates the count, and may open the
     * all-clear page. It returns true only in that last case; with no match nothing changes.
     */
    private fun removeVirus(security: Security?): Boolean {
        if (MiscUtils.isNotEmpty(mSecurityAdapter?.data)) {
            var adapterIndex = -1
            for ((i, item) in mSecurityAdapter!!.data.withIndex()) {
                if (security?.type != item?.type) continue
                if (security != null && security.type == 14 && security.threatInfo?.packageName == item?.threatInfo?.packageName
                    || security != null && security.type == 15 && security.threatInfo?.fileFullPath == item?.threatInfo?.fileFullPath
                ) {
                    adapterIndex = i
                    break
                }
            }

            if (-1 != adapterIndex) {
                if (mSecurityAdapter != null && !mSecurityAdapter!!.isEmpty()) {
                    mSecurityAdapter!!.removeAt(adapterIndex)
                    checkVirusTitle(adapterIndex)
                }

                setCount()
                if (checkOnly()) return true
            }

        }
        return false
    }

    private fun removeBattery(command: BatteryCommand?) {
        if (command != null && !command.isCharging) {
            removeItem(4)
        }
    }

    /**
     * Removes the first row with the given type code, updates the count, and returns true when the
     * removal left no findings and the all-clear page was shown. With no adapter data it returns
     * false, so onResume and event callbacks can call it before any results exist.
     */
    private fun removeItem(type: Int): Boolean {
        if (MiscUtils.isNotEmpty(mSecurityAdapter?.data)) {
            var adapterIndex = -1
            for ((i, item: Security?) in mSecurityAdapter!!.data.withIndex()) {
                if (item != null && type == item.type) {
                    adapterIndex = i
                    break
                }
            }
            if (-1 != adapterIndex) {
                if (mSecurityAdapter != null && !mSecurityAdapter!!.isEmpty()) {
                    mSecurityAdapter!!.removeAt(adapterIndex)
                    checkSecurityTitle(adapterIndex)
                }
                setCount()
                if (checkOnly()) return true
            }
        }
        return false
    }

    /**
     * Clears the clipboard through the shared helper, creating it if needed. It then passes the
     * row to removeListForData, which also records the type in mIgnoreList.
     */
    private fun cleanClipboard(security: Security?) {
        if (ClipboardHelper.instance == null) {
            synchronized(ClipboardHelper::class.java) {
                if (ClipboardHelper.instance == null) {
                    ClipboardHelper.instance = ClipboardHelper(applicationContext)
                }
            }
        }
        ClipboardHelper.instance?.clearClipboard()
        removeListForData(security)
    }

    /**
     * Stores clipboard_ignore_time, removes the row and refreshes the ignore count.
     */
    private fun ignoreClipboard(security: Security?) {
        SharedPrefs.getInstance().putLong("clipboard_ignore_time", System.currentTimeMillis())
        removeListForData(security)
        scanIgnoreCount(true)
    }

    /**
     * Opens the clipboard dialog for this row, reusing one instance. Its clean and ignore buttons
     * come back through onClean and onIgnore.
     */
    override fun onMenu(security: Security?) {
        if (mClipboardDialog == null) {
            mClipboardDialog = ClipboardDialog()
        }
        mClipboardDialog?.setSecurity(security)
        mClipboardDialog?.setOnClipboardDialogBtnCallBack(this)
        if (!isFinishing) {
            mClipboardDialog?.show(supportFragmentManager)
        }
    }

    override fun onClean(security: Security?) {
        cleanClipboard(security)
    }

    override fun onIgnore(security: Security?) {
        ignoreClipboard(security)
    }

    override fun onIgnoreClick(security: Security?) {
        // Created on demand, because removeListForData adds entries only when the list exists.
        if (null == mIgnoreList) {
            mIgnoreList = ArrayList()
        }
        // Each ignorable type stores its own ignore-time preference, while virus rows pass the
        // threat to ThreatScanner's ignore store. The row is then removed and the ignore count
        // refreshed. Types not listed here, such as 0 or 13, are left as they are.
        when (security?.type) {
            1 -> {
                ignoreClipboard(security)
            }
            2 -> {
                SharedPrefs.getInstance().putLong("root_ignore_time", System.currentTimeMillis())
                removeListForData(security)
                scanIgnoreCount(true)
            }
            3 -> {
                SharedPrefs.getInstance().putLong("adb_ignore_time", System.currentTimeMillis())
                removeListForData(security)
                scanIgnoreCount(true)
            }
            4 -> {
                SharedPrefs.getInstance().putLong("battery_ignore_time", System.currentTimeMillis())
                removeListForData(security)
                scanIgnoreCount(true)
            }
            11 -> {
                SharedPrefs.getInstance().putLong("app_ignore_time", System.currentTimeMillis())
                removeListForData(security)
                scanIgnoreCount(true)
            }
            12 -> {
                SharedPrefs.getInstance().putLong("competition_ignore_time", System.currentTimeMillis())
                removeListForData(security)
                scanIgnoreCount(true)
            }
            14 -> {
                ThreatScanner.addIgnoredThreat(security?.threatInfo)
                removeListForData(security)
                scanIgnoreCount(true)
            }
            15 -> {
                ThreatScanner.addIgnoredThreat(security?.threatInfo)
                removeListForData(security)
                scanIgnoreCount(true)
            }
        }
    }

    override fun onRepairClick(security: Security?) {
        // Dispatches the fix for a row by its type. Some fixes remove the row at once (clipboard,
        // virus file); others open a screen or dialog and wait for a later signal. Those signals
        // are the auto-start result, the onResume permission checks, the battery event, or
        // onActivityResult for an uninstall.
        when (security?.type) {
            0 -> {
                HomeStatistics.reportAutoStartClick("Security")
                toOpenSettingsAndShowGuideSelfStart()
            }
            1 -> {
                cleanClipboard(security)
            }
            2 -> {
            }
            3 -> {
                PermissionsHelper.openDeveloperOptions(this)
            }
            4 -> {

                showBatteryDialog()
            }
            11 -> {

                startActivity(Intent(this, SecurityRiskListActivity::class.java))
            }
            TYPE_COMPETITION_APP -> {

                startActivity(Intent(this, AutoStartListActivity::class.java))
            }
            14 -> {
                if (null == security || null == security.threatInfo || null == security.threatInfo?.packageName) {
                    return
                }
                // Remembered so that onActivityResult for request 1002 removes the row only if the
                // package is really gone.
                uninstallSecurity = security
                AppUtils.uninstallApp(
                    this,
                    security.threatInfo?.packageName!!,
                    1002
                )

            }
            15 -> {
                val threatInfo: ThreatInfo? = security?.threatInfo
                if (threatInfo != null) {
                    // When ThreatScanner.fileExists returns true, a deletion toast is shown and
                    // the row removed; otherwise the failure toast is shown.
                    if (ThreatScanner.fileExists(threatInfo)) {
                        ToastUtils.verifyStringResource(R.string.virus_deleted_txt)
                        removeListForData(security)
                    } else {
                        ToastUtils.verifyStringResource(R.string.virus_delete_fail_txt)
                    }
                }

            }
            16 -> {
                mOpenNotifyPush()
            }
            17 -> {
                // The check runs on the next onResume after the listener-permission screen, and
                // the row (type 17) is removed once the permission is held.
                openNotifyListenerCallback = object  : Openable {
                    override fun open() {
                        if (PermissionsHelper.hasSpecialPermission(this@SecurityActivity,Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE)) {
                            openNotifyListenerCallback = null
                            removeItem(17)
                        }
                    }
                }
                PermissionSettingsHelper.requestNotificationListenerPermission(this@SecurityActivity)
            }
        }
    }

    /**
     * Mirrors onResume by pausing the scan, result icon and alpha animations.
     */
    override fun onPause() {
        super.onPause()
        findViewById<SecurityScanView>(R.id.scan_view)?.pauseAnimations()
        findViewById<CleanResultAnimView>(R.id.clean_icon)?.onPause()
        mContentAlphaAnimator?.let { com.draverex.phonebooster.pro.util.CommonHelper.pauseAnimator(it) }
        mAlphaAnimatorSet?.let { com.draverex.phonebooster.pro.util.CommonHelper.pauseAnimator(it) }
    }

    override fun onStop() {
        super.onStop()
        // Cleanup runs only when the activity is finishing or destroyed, not on an ordinary stop.
        // It releases the adapter, views, animators, dialogs and the native ad, and clears pending
        // mHandler work last. Any throwable is only printed.
        if (isFinishingOrDestroyed()) {
            try {
                if (mSecurityAdapter != null) {
                    mSecurityAdapter?.onRelease()
                }
                findViewById<CleanResultAnimView>(R.id.clean_icon)?.release()
                mAdAnimator?.let { com.draverex.phonebooster.pro.util.CommonHelper.cancelAnimator(it) }
                mAlphaAnimatorSet?.let { com.draverex.phonebooster.pro.util.CommonHelper.cancelAnimatorSet(it) }
                mContentAlphaAnimator?.let { com.draverex.phonebooster.pro.util.CommonHelper.cancelAnimatorSet(it) }
                findViewById<SecurityScanView>(R.id.scan_view)?.release()
                com.draverex.phonebooster.pro.util.CommonHelper.dismissActivityDialogs(this, mCommonTipDialog)
                if (null != mIDestroyable) {
                    mIDestroyable?.expire()
                }
                mIDestroyable = null
                // If results were shown, the report's safe scan count goes up by one and the
                // report is stored as snake_case JSON under use_report_content; for example, a
                // safeScanCount field becomes safe_scan_count. A serialization failure stores
                // null.
                if (isScanComplete) {
                    getCount()
                    val report: CleanReport = CacheWhiteListHelper.getReport()
                    report.setSafeScanCount(
                        report.getSafeScanCount() + 1
                    )
                    val builder: GsonBuilder = GsonBuilder()
                    builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    val gson = builder.create()
                    var json: String? = null
                    try {
                        json = gson.toJson(report)
                    } catch (e: Throwable) {
                    }
                    SharedPrefs.getInstance().putString("use_report_content", json)
                }
                try {
                    mHandler.removeCallbacksAndMessages(null)
                } catch (e2: Throwable) {
                    e2.printStackTrace()
                }
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }

    /**
     * Opens the ignore list with request 1001. onStartListActivity1 does the same, so each page's
     * control can open it.
     */
    fun onStartListActivity(view: View) {
        startActivityForResult(
            Intent(
                this,
                SecurityIgnoreListActivity::class.java
            ), 1001
        )
    }

    fun onStartListActivity1(view: View) {
        startActivityForResult(
            Intent(
                this,
                SecurityIgnoreListActivity::class.java
            ), 1001
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // For request 1001, a RESULT_OK (-1) return refreshes the ignore count. For request 1002,
        // the uninstalled app's row is removed only if the package is no longer installed,
        // whatever the result code.
        when (requestCode) {
            1001 -> {
                if (-1 == resultCode) {
                    scanIgnoreCount(true)
                }
            }
            1002 -> {
                if (null != uninstallSecurity) {
                    if (!AppUtils.isPackageInstalled(
                            this@SecurityActivity,
                            uninstallSecurity?.threatInfo?.packageName
                        )
                    ) {
                        removeListForData(uninstallSecurity)
                    }
                }
            }
        }
    }

    private fun toOpenSettingsAndShowGuideSelfStart() {
        PermissionHelper.showAutoStartPermissionDialog(
            this@SecurityActivity,
            object : PermissionHelper.AutoStartCallback {
                override fun onAutoStartResult(result: Boolean) {
                    // A positive auto-start result removes the ZQD row (type 0).
                    if (result) {
                        removeItem(0)
                    }
                }

                override fun onDismissed() {

                }
            },
            "Security"
        )
    }

    /**
     * mIsScanIng stops overlapping refreshes. The count is reset first and filled in when the
     * coroutine finishes. The count shown adds the threat, ignored and pending counts.
     */
    private fun scanIgnoreCount(needSetViewData: Boolean) {
        if (mIsScanIng) return
        mIsScanIng = true
        mIgnoreCount = 0
        try {
            lifecycleScope.launch {
                // countThreats and getIgnoredCount run on the main thread, and only
                // getPendingCount moves to IO. If the activity is finishing by then, mIsScanIng
                // stays true and the count is not applied.
                var count = ThreatScanUtils.countThreats()
                count += ThreatScanUtils.getIgnoredCount(this@SecurityActivity)
                count += withContext(Dispatchers.IO) {
                    ThreatScanUtils.getPendingCount(this@SecurityActivity)
                }
                if (isFinishingOrDestroyed()) return@launch
                mIsScanIng = false
                mIgnoreCount += count
                if (needSetViewData) {
                    setIgnoreViewData()
                }
            }
        } catch (th: Throwable) {
            mIgnoreCount = 0
            var i: Int = 0 + ThreatScanUtils.countThreats()
            mIgnoreCount = i
            ThreatScanUtils.getIgnoredCount(this@SecurityActivity)
            i += 0
            mIgnoreCount = i
            val onSubscribe = ObservableOnSubscribe<Int> {
                ThreatScanUtils.getPendingCount(this@SecurityActivity)
                it.onNext(0)
                it.onComplete()
            }
            ObservableCreate(onSubscribe)
                .compose(this.bindToLifecycle<Int>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (!isFinishingOrDestroyed()) {
                        mIsScanIng = false
                        mIgnoreCount += it
                        if (needSetViewData) {
                            setIgnoreViewData()
                        }
                    }
                }
        }
    }


    /**
     * Virus rows go straight to removeVirus and are not kept in mIgnoreList. Any other row is
     * added to mIgnoreList unless that type is already there, so ignoring the clipboard twice
     * leaves one entry, and is then removed by type. A null row does nothing.
     */
    private fun removeListForData(security: Security?) {
        if (null != security && (14 == security.type || 15 == security.type)) {
            removeVirus(security)
        } else if (null != security) {
            val type: Int = security.type
            var hasData = false
            if (null != mIgnoreList) {
                for (item in mIgnoreList!!) {
                    if (item.type == type) {
                        hasData = true
                    }
                }
            }
            if (!hasData) {
                mIgnoreList?.add(security)
            }
            removeItem(type)
        }
    }

    /**
     * ServerSyncHelper reports back through FeedbackCallback. onFeedbackStart shows loading, and
     * success or failure hides it and shows a toast.
     */
    override fun onFeedbackSuccess() {
        dismissLoading()
        ToastUtils.showFeedbackSuccess(this)
    }

    override fun onFeedbackFail() {
        dismissLoading()
        ToastUtils.showFeedbackFailure(this)
    }

    /**
     * Submits feedback with this activity as the callback.
     */
    fun feedback(content: String?) {
        ServerSyncHelper.submitFeedback(
            this,
            content, null, "score", null, null,
            this
        )
    }

    fun setAllError(allError: Int) {
        this.allError = allError
    }

    fun getAllError(): Int {
        return allError
    }

    fun setShowAppendAd(showAppendAd: Boolean) {
        this.showAppendAd = showAppendAd
    }

    fun getShowAppendAd(): Boolean {
        return showAppendAd
    }


    /**
     * Binds the recommendation strip with 0 and 4. When the selected type changes, the list below
     * is rebound to that position; both views are then shown and a Recommend_Show event reports
     * the pid for type 4.
     */
    private fun showRecommendView() {
        // 智能推荐
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.bind(
            0,
            4,
            object : NewRecommendSingleLineView.RecommendTypeCallback {
                override fun onTypeChanged(pos: Int?) {
                    findViewById<NewRecommendListView>(R.id.recommendListView)?.bind(pos, 4)
                }
            })
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.visibility = View.VISIBLE
        findViewById<NewRecommendListView>(R.id.recommendListView)?.visibility = View.VISIBLE
        EventReporter.report(
            "Recommend_Show",
            "function",
            findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.getPidForType(
                4
            )
        )
    }

    /**
     * Shows the support tip dialog, reusing one instance across taps; onStop dismisses it when the
     * activity finishes.
     */
    fun onKavToast(view: View) {
        if (isFinishingOrDestroyed()) return
        if (null == mCommonTipDialog) {
            mCommonTipDialog = CommonTipDialog()
        }
        mCommonTipDialog?.setContent(getString(R.string.virus_support_tip_txt))
        mCommonTipDialog?.show(supportFragmentManager)
    }

    override fun OnAutoCleanRecommendDelBtnClick() {
        removeItem(TYPE_AUTO_RECOMMEND)
    }

    /**
     * Logs State=0 for the scanning screen; onScanCallBack logs State=1 when no threats were
     * found.
     */
    override fun upShowEvent() {
        EventTracker.trackSubEvent(
            "Sum_Safety_Scanning_Show",
            "State=0"
        )
    }

    override fun onFeedbackStart() {
        showLoading()
    }

    /**
     * True only while the stop-scan dialog exists and is visible.
     */
    fun tipDialogIsShow(): Boolean {
        if (null != mTipDialog) {
            return mTipDialog?.isVisible == true
        }
        return false
    }

    /**
     * Runs after the row at position is removed, so position now holds the row that followed it.
     * If that row is still a virus row, the group is not empty and nothing changes. Otherwise a
     * type -1, 8 or 9 title just above is removed, and then a type 5 divider above that, if there is
     * one.
     */
    private fun checkVirusTitle(position: Int) {

        try {
            if (position - 1 >= 0 && (mSecurityAdapter?.size ?: 0) > position) {
                if (mSecurityAdapter?.get(position)?.type == 14
                    || mSecurityAdapter?.get(position)?.type == 15
                ) {
                    return
                }
                if (mSecurityAdapter?.get(position - 1)?.type != 8
                    && mSecurityAdapter?.get(position - 1)?.type != 9
                    && mSecurityAdapter?.get(position - 1)?.type != -1
                ) {
                    return
                }

                // For example, [-1, 14 A, 5, -1, 15 F] with A removed at 1 becomes [-1, 5, -1, 15
                // F]. Position 1 now holds 5, so the title at 0 is removed, and the 5 that shifts
                // to 0 is removed next, leaving [-1, 15 F]. Index errors are caught and printed.
                mSecurityAdapter?.removeAt(position - 1)

                if (position - 1 >= 0 && mSecurityAdapter?.get(position - 1)?.type != 5)
                    return

                mSecurityAdapter?.removeAt(position - 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun checkSecurityTitle(position: Int) {
    }

    override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
    }

    /**
     * Suspending form of scanIgnoreCount's work. It adds the threat, ignored and pending counts to
     * mIgnoreCount, running the first and third on IO. It then clears mIsScanIng and can refresh
     * the views. Unlike scanIgnoreCount, it neither resets mIgnoreCount nor checks mIsScanIng
     * first.
     */
    internal suspend fun loadIgnoreCount(isSetViewData: Boolean) {
        withContext(Dispatchers.IO) {
            this@SecurityActivity.mIgnoreCount += ThreatScanUtils.countThreats()
        }
        this.mIgnoreCount += ThreatScanUtils.getIgnoredCount(this)
        withContext(Dispatchers.IO) {
            this@SecurityActivity.mIgnoreCount += ThreatScanUtils.getPendingCount(this@SecurityActivity)
        }
        this.mIsScanIng = false
        if (isSetViewData) {
            this.setIgnoreViewData()
        }
    }
}
