/*
 * Base screen that handles language-aware context setup, window flags, title bar defaults, a
 * single loading dialog, a settings dialog after permanently denied permissions, and callbacks
 * deferred while paused. onPause sets mIsPause and onResume clears it. While mIsPause is set,
 * showInsertAdForeground queues callbacks into mOnResumeFuncList instead of running them, and
 * onResume runs and discards that queue. The loading dialog is created lazily by initDialog and
 * dropped on dismissal. mShowLoadingDialog marks a show that isVisible may not yet report.
 */
package com.android.pelrivik.baseui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.android.pelrivik.baseui.dialog.CommonDialog
import com.android.skyunion.statistics.EventTracker
import com.blankj.utilcode.util.BarUtils
import com.syvitia.libs.statistics.StatisticsAgent
import com.pelrivik.android.base.RxBaseActivity
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.common.UserModel
import com.pelrivik.android.base.coustom.view.PTitleBarView
import com.pelrivik.android.base.language.LanguageUtils
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.RequestCounter
import com.pelrivik.android.base.utils.SharedPrefs
import com.pelrivik.android.base.utils.Utils
import ad.util.CommonUtils
import com.android.pelrivik.baseui.R
import com.draverex.phonebooster.pro.ui.dialog.LoadingDialog

abstract class BaseActivity : RxBaseActivity() {
    @JvmField
    val TAG = this::class.java.name

    /**
     * Created lazily by initDialog and set back to null after each dismissal, so every show after
     * a dismiss uses a new dialog instance.
     */
    private var mLoadingDialog: LoadingDialog? = null

    /**
     * Callbacks queued while paused; null until the first one is queued, and cleared and nulled
     * again once onResume has run them.
     */
    private var mOnResumeFuncList: ArrayList<() -> Unit>? = null
    /**
     * True while the queue holds callbacks waiting for the next onResume.
     */
    protected var mOnResume = false

    /** The fragment shown in front, asked first on back (null: none). */
    protected var mFragment: BaseFragment? = null
    /**
     * Decides whether showInsertAdForeground runs a callback at once or queues it.
     */
    private var mIsPause = false
    /**
     * Covers the time after show is called and before the dialog reports isVisible, so a second
     * show is refused and dismissLoading still acts in that gap.
     */
    protected var mShowLoadingDialog = false
    protected var mSettingDialog: CommonDialog? = null

    private fun initDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog()
        }
    }

    fun setPageRightIv(iconRes: Int, textColor: Int = -1) {
        mPTitleBarView?.run {
            setPageRightIv(iconRes, textColor)
        }
    }

    fun setPageRightTv(id: Int, textColor: Int = -1) {
        mPTitleBarView?.run {
            setPageRightTv(id, textColor)
        }
    }

    /**
     * Preferences are initialized first, then the context from LanguageUtils replaces the base; if
     * either step throws, the exception is printed and super.attachBaseContext is not called.
     */
    override fun attachBaseContext(newBase: Context?) {
        try {
            SharedPrefs.getInstance().init(newBase)
            val context = LanguageUtils.wrapContext(newBase)
            super.attachBaseContext(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun changeStatusBarLightMode(context: Activity) {
        BarUtils.setStatusBarColor(context, 0)
        BarUtils.setStatusBarLightMode(context, true)
    }

    open fun changeStatusBarNinghtMode(context: Activity) {
        BarUtils.setStatusBarColor(context, 0)
        BarUtils.setStatusBarLightMode(context, false)
    }

    /**
     * Acts when the dialog reports visible or a show is still pending; errors from dismissal are
     * swallowed, and the reference is dropped so the next showLoading builds a fresh dialog.
     */
    fun dismissLoading() {
        if (mLoadingDialog?.isVisible == true || mShowLoadingDialog) {
            try {
                mShowLoadingDialog = false
                mLoadingDialog?.dismissAllowingStateLoss()
            } catch (e: Throwable) {
            }
            mLoadingDialog = null
        }
    }

    /** The screen itself, for presenters' views (BaseView) that are activities. */
    open fun getBaseActivity(): BaseActivity = this

    fun getColorRes(id: Int): Int {
        return ContextCompat.getColor(this, id)
    }

    /**
     * After the superclass builds the bar, applies light status bar mode, the app name as subtitle
     * and the return icon on the left.
     */
    override fun initTitleBar() {
        super.initTitleBar()

        BarUtils.setStatusBarLightMode(this, true)
        setSubPageTitle(getString(R.string.app_name_booster))

        mPTitleBarView?.setPageLeftBackDrawable(applicationContext, R.drawable.ic_return)
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    fun onClickEvent(name: String?) {
        EventTracker.trackEvent(name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val TAG = this::class.java.name
        // The hardware acceleration flag is set only above API 25, the keep-screen-on flag on
        // every version, both before super.onCreate.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        mOnResume = false
    }

    /**
     * Pending events are flushed and the loading dialog is dismissed before super.onDestroy, which
     * still runs if either step throws.
     */
    override fun onDestroy() {
        try {
            EventTracker.flushEvents()
            mLoadingDialog?.dismiss()
            mLoadingDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Does nothing for a call that ClickGuard reports as too fast, or when no permissions were
     * denied.
     */
    override fun onFailed(requestCode: Int, deniedPermissions: MutableList<String>) {
        if (ClickGuard.isFastClick()) {
            return
        }
        if (CommonUtils.isEmptyCollection(deniedPermissions)) {
            return
        }
        // Only offer the settings dialog when a permission can no longer be requested in-app
        var hasMorePermanentlyDenied = false
        // On API 23 and above, it is enough for one denied permission to return false from
        // shouldShowRequestPermissionRationale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && deniedPermissions.isNotEmpty()
            && deniedPermissions.any { !shouldShowRequestPermissionRationale(it) }) {
            hasMorePermanentlyDenied = true
        }
        if (hasMorePermanentlyDenied) {
            // Request code 996 builds no new dialog, so whatever mSettingDialog already holds is
            // shown at the end, or nothing if it is null.
            if (requestCode != 996) {
                var execute = false
                deniedPermissions.run {
                    if (size > 0) {
                        // Only the first denied permission picks the message. For example,
                        // [WRITE_EXTERNAL_STORAGE, CAMERA] on API 29 gets the storage text, and on
                        // API 30 gets the generic text.
                        val permission = this[0]
                        if (Manifest.permission.CAMERA == this[0]) {
                            mSettingDialog = CommonDialog()
                            mSettingDialog?.setContent(getString(R.string.please_open_camera_permission,
                                Utils.getAppName(this@BaseActivity)))?.setConfirm(R.string.dialog_request_fail_yes)?.setCancel(R.string.dialog_btn_cancel)
                            mSettingDialog?.setOnBtnCallBack(CameraPermissionCallback())
                            execute = true
                        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                            && (Manifest.permission.READ_EXTERNAL_STORAGE == this[0] || Manifest.permission.WRITE_EXTERNAL_STORAGE == this[0])) {
                            mSettingDialog = CommonDialog()
                            mSettingDialog?.setContent(getString(R.string.please_open_storage_permission,
                                Utils.getAppName(this@BaseActivity)))?.setConfirm(R.string.dialog_request_fail_yes)?.setCancel(R.string.dialog_btn_cancel)
                            mSettingDialog?.setOnBtnCallBack(StoragePermissionCallback())
                            execute = true
                        }
                    }
                    // Any other first permission, or storage on API 30 and above, falls back to
                    // the generic description with GeneralPermissionCallback.
                    if (!execute) {
                        mSettingDialog = CommonDialog()
                        mSettingDialog?.setContent(R.string.dialog_permisson_faile_desc)?.setConfirm(
                            R.string.dialog_request_fail_yes)?.setCancel(R.string.dialog_btn_cancel)
                        mSettingDialog?.setOnBtnCallBack(GeneralPermissionCallback())
                    }
                }
            }
            // Showing is skipped while the activity is finishing.
            if (!isFinishing) mSettingDialog?.show(supportFragmentManager, "")
        }
    }

    override fun onPause() {
        super.onPause()
        mIsPause = true
    }

    override fun onRestart() {
        super.onRestart()
        val TAG = this::class.java.name
        // The cached user's snid is bound to statistics again on each restart, only when it is
        // non-empty.
        val user = UserCache.getUser()
        if (user != null && !TextUtils.isEmpty(user.snid)) {
            StatisticsAgent.getInstance().bindUserId(user.snid)
        }
    }

    override fun onResume() {
        super.onResume()
        // Called with null on every resume, before any queued callbacks run.
        RequestCounter.retain(null)
        mIsPause = false
        try {
            if (mOnResume) {
                "OnResumeFunc:${mOnResumeFuncList?.size}"
                // Callbacks run in queue order. If one throws, the rest are skipped and the flag
                // and list stay set, so the whole list runs again on the next resume.
                mOnResumeFuncList?.forEach { it.invoke() }
                mOnResume = false
                mOnResumeFuncList?.clear()
                mOnResumeFuncList = null
            }
            this::class.java.simpleName
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onTitleLeftTipPressed() {
        try {
            super.onTitleLeftTipPressed()
            // The title bar's left button acts as back; exceptions from either call are printed.
            onBackPressed()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setPageTitle(@StringRes id: Int) {
        mPTitleBarView?.setPageTitle(id)
    }

    fun setStatusBarBackgroundColor(@ColorRes color: Int) {
        mStatusBarView?.setBackgroundColor(ContextCompat.getColor(this, color))
    }

    fun setSubPageTitle(@StringRes id: Int) {
        mPTitleBarView?.setSubPageTitle(id)
    }

    fun setTitleBarBackgroundColor1(color: Int) {
        mPTitleBarView?.setBackgroundColor1(color)
    }

    fun setTitleBarBackgroundColorResource(@ColorRes resid: Int) {
        mPTitleBarView?.setBackgroundColorResource(resid)
    }

    // While paused, the callback is queued and run on the next onResume
    fun showInsertAdForeground(onResumeFunc: () -> Unit) {
        // mIsPause is false until the first onPause, so calls made before then run at once.
        if (!mIsPause) {
            onResumeFunc()
        } else {
            this.mOnResume = true
            if (null == mOnResumeFuncList) mOnResumeFuncList = java.util.ArrayList()
            if (mOnResumeFuncList?.isNotEmpty() == true) {
                // The same function object is not queued twice; a separate lambda instance with
                // the same body counts as a different entry.
                if (mOnResumeFuncList?.contains(onResumeFunc) == true) return
            }
            mOnResumeFuncList?.add(onResumeFunc)
        }
    }

    open fun showLoading() {
        initDialog()
        if (isFinishing) return
        // Proceeds only when the dialog exists and is not visible; showLoading(TAG) then also
        // checks the pending flag.
        if (mLoadingDialog?.isVisible != false) return
        showLoading(TAG)
    }

    fun setPageTitle(title: String) {
        mPTitleBarView?.setPageTitle(title)
    }

    fun setSubPageTitle(title: String) {
        mPTitleBarView?.setSubPageTitle(title)
    }

    /**
     * The tag names the dialog in supportFragmentManager; both visibility and the pending flag
     * must be clear to show.
     */
    protected fun showLoading(tag: String?) {
        initDialog()
        if (isFinishing) return
        if (mLoadingDialog?.isVisible != false || mShowLoadingDialog) return
        mShowLoadingDialog = true
        mLoadingDialog?.show(supportFragmentManager, tag)
    }

    /**
     * The resolved string of id becomes the fragment tag; this overload checks visibility only,
     * not mShowLoadingDialog.
     */
    protected fun showLoading(id: Int) {
        initDialog()
        if (isFinishing) return
        if (mLoadingDialog?.isVisible != false) return
        mShowLoadingDialog = true
        mLoadingDialog?.show(supportFragmentManager, getString(id))
    }
}
