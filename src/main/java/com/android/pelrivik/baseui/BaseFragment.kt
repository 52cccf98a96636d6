/*
 * Loads a fragment's data lazily and shows a settings dialog when permissions are permanently
 * denied. It also holds work queued while paused and runs it on the next resume. Three flags (view
 * ready, visible, data loaded) are set by onActivityCreated and setUserVisibleHint, which may
 * arrive in either order. Each of those calls prepareFetchData, so whichever comes second starts
 * the first load. The fragment acts as its own permission listener and rationale listener, and
 * onFailed defers to a BaseActivity host when there is one. onPause and onResume toggle a pause
 * flag that showInsertAdForeground reads to decide between running a function now and queueing it.
 */
package com.android.pelrivik.baseui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.android.pelrivik.baseui.dialog.CommonDialog
import com.android.skyunion.statistics.EventTracker
import com.pelrivik.android.base.RxBaseFragment
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.Utils
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.PermissionListener
import com.yanzhenjie.permission.RationaleListener
import ad.util.CommonUtils

abstract class BaseFragment: RxBaseFragment() {

    /**
     * Built by onFailed for permanently denied permissions; releaseData dismisses it when the host
     * is gone or finishing.
     */
    protected var mSettingDialog: CommonDialog?= null

    protected var isViewInitiated // 确认view是否初始化完成
            = false

    protected var isVisibleToUser // 确认fragment是否可见
            = false
    /**
     * 数据是否初始化
     */
    /**
     * 设置数据是否初始化
     */
    protected var isDataInitiated // 确认是否加载数据完成
            = false

    override fun initTitleBar() {
        super.initTitleBar()
        mPTitleBarView?.setSubPageTitle(getString(R.string.app_name_booster))
        context?.let {
            mPTitleBarView?.setPageLeftBackDrawable(it, R.drawable.ic_return)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set before prepareFetchData so that a visibility hint that arrived earlier gets its load
        // here.
        isViewInitiated = true
        prepareFetchData()
    }

    /**
     * Loading is driven by visibility hints, and by onActivityCreated once the view is ready.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Only a fragment that is visible with a ready view loads; otherwise this call just
        // records the flag.
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        prepareFetchData()
    }

    /**
     * 准备数据，只有当view初始化完成并且fragment可见
     */
    open fun prepareFetchData(): Boolean {
        return prepareFetchData(false)
    }

    /**
     * 准备数据，只有当view初始化完成并且fragment可见
     */
    open fun prepareFetchData(forceUpdate: Boolean): Boolean {
        // Example: first visible with the view ready runs fetchData and returns true. Visible
        // again later goes to refreshData and returns false, unless forceUpdate is true, which
        // reruns fetchData. Not visible or view not ready runs nothing and returns false.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) { // 视图可见并且只执行一次
            fetchData()
            // Set only after fetchData returns, so an exception thrown inside it leaves the next
            // call free to try again.
            isDataInitiated = true // 执行过一次后标识为已执行过，下次不再执行
            return true
        } else if (isViewInitiated && isVisibleToUser) {
            refreshData()
        }
        return false
    }

    /**
     * View初始化以及数据获取完成后会回调该方法可以处理自己的逻辑
     */
    protected open fun fetchData() {}

    /**
     * 数据已初始化后再次可见时回调
     */
    protected fun refreshData() {}
    private fun releaseData() {
        // The reference is cleared whether or not the dialog was showing.
        mSettingDialog?.let {
            if (it.isVisible) {
                it.dismissAllowingStateLoss()
            }
            mSettingDialog = null
        }
    }
    /**
     * On page click event.
     *
     * @param viewId the view id
     */
    fun onClickEvent(viewId: String?) {
        EventTracker.trackEvent(viewId)
    }

    override fun onDestroy() {
        super.onDestroy()
        val activity = activity
        // Release happens only when the host activity is absent or finishing.
        if (null == activity || activity.isFinishing) {
            releaseData()
        }
    }

    abstract override fun initListener()
    abstract override fun initData()

    /** The host screen when it is a BaseActivity, for presenters' views (BaseView) that are fragments. */
    open fun getBaseActivity(): BaseActivity? = activity as? BaseActivity

    override fun getPermissionListener(): PermissionListener? {
        // Returning this means the permission library reports results straight to onFailed on this
        // fragment.
        return this
    }

    override fun getRationaleListener(): RationaleListener? {
        return this
    }

    override fun onFailed(requestCode: Int, deniedPermissions: List<String>) {
        val activity = activity
        // A live BaseActivity host handles the denial on its own, so none of the checks below run.
        if (activity is BaseActivity && !activity.isFinishing) {
            activity.onFailed(requestCode, deniedPermissions.toMutableList())
            return
        }
        if (ClickGuard.isFastClick()) {
            return
        }
        if (CommonUtils.isEmptyCollection(deniedPermissions)) {
            return
        }

        // A dialog is built only for permanently denied permissions, chosen by the first one.
        // Example: [CAMERA, …] gets the camera dialog. [WRITE_EXTERNAL_STORAGE] gets the storage
        // dialog below SDK 30 and the generic dialog with PermissionFailCallback from SDK 30 on.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            if (deniedPermissions.size > 0) {
                val deniedPermission =deniedPermissions[0]
                if (deniedPermissions[0] == "android.permission.CAMERA") {
                    mSettingDialog = CommonDialog()
                    mSettingDialog?.setContent(getString(R.string.please_open_camera_permission, Utils.getAppName(context)))
                        ?.setConfirm(R.string.permission_setting)
                        ?.setCancel(R.string.permission_cancel)
                    mSettingDialog?.setOnBtnCallBack(CameraPermissionCallback())
                }else if (Build.VERSION.SDK_INT < 30) {
                    if (deniedPermissions[0] == "android.permission.READ_EXTERNAL_STORAGE" || deniedPermissions[0] == "android.permission.WRITE_EXTERNAL_STORAGE") {
                        mSettingDialog = CommonDialog()
                        mSettingDialog?.setContent(getString(R.string.please_open_storage_permission, Utils.getAppName(context)))
                            ?.setConfirm(R.string.permission_setting)
                            ?.setCancel(R.string.permission_cancel)
                        mSettingDialog?.setOnBtnCallBack(StoragePermissionCallback())
                    }else {
                        mSettingDialog = CommonDialog()
                        mSettingDialog?.setContent(R.string.dialog_permisson_faile_desc)
                            ?.setConfirm(R.string.permission_setting)
                            ?.setCancel(R.string.permission_cancel)
                        mSettingDialog?.setOnBtnCallBack(PermissionFailCallback())
                    }
                } else {
                    mSettingDialog = CommonDialog()
                    mSettingDialog?.setContent(R.string.dialog_permisson_faile_desc)
                        ?.setConfirm(R.string.permission_setting)
                        ?.setCancel(R.string.permission_cancel)
                    mSettingDialog?.setOnBtnCallBack(PermissionFailCallback())
                }
            }
            val activity = this.activity
            // Not shown unless a dialog was built and the host exists and is not finishing.
            if (mSettingDialog != null && activity != null && !activity.isFinishing)
                mSettingDialog?.show(activity.supportFragmentManager, "")
        }
    }

    /**
     * True between onPause and the next onResume; showInsertAdForeground queues work while it is
     * true.
     */
    private var mIsPause = false

    override fun onPause() {
        super.onPause()
        mIsPause = true
    }

    override fun onResume() {
        super.onResume()
        mIsPause = false
        // Queued functions run once, in the order added, and then the list is dropped so the next
        // pause starts empty.
        if (mOnResume) {
            "OnResumeFunc:" + mOnResumeFuncList?.size.toString()
            mOnResumeFuncList?.forEach {
                it()
            }
            mOnResume = false
            mOnResumeFuncList?.clear()
            mOnResumeFuncList = null
        }
        // Tells the host which fragment is current, for back-press handling.
        mBackHandledInterface?.setSelectedFragment(this)
        javaClass.simpleName
    }

    protected var mOnResume = false

    /** The host activity when it keeps track of its shown fragment (for back presses); set on attach. */
    protected var mBackHandledInterface: BackHandledInterface? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement BackHandledInterface.
        mBackHandledInterface = context as? BackHandledInterface
    }

    private var mOnResumeFuncList:ArrayList<() -> Unit>? = null

    /**
     * 在onResume时候进行再次显示，主要用于插屏广告
     */
    protected fun showInsertAdForeground(onResumeFunc: () -> Unit) {
        // Not paused means the function runs right away and nothing is queued.
        if (!mIsPause) {
            onResumeFunc()
        } else {
            mOnResume = true
            if (mOnResumeFuncList == null) {
                mOnResumeFuncList = ArrayList()
            }
            if (!mOnResumeFuncList.isNullOrEmpty()) {
                // contains uses equality on function objects, so passing the same lambda instance
                // twice queues it once. Two separate lambdas with identical bodies are both kept.
                var consistent: Boolean = mOnResumeFuncList!!.contains(onResumeFunc)
                if (consistent) {
                    return
                }
            }
            mOnResumeFuncList?.add(onResumeFunc)
        }
    }

    fun startActivity(cls: Class<*>?) {
        startActivity(Intent(context, cls))
    }

    fun startActivityForResult(cls: Class<*>?, requestCode: Int) {
        val intent = Intent(context, cls)
        startActivityForResult(intent, requestCode)
    }


    /** Back pressed in the hosting activity; true when this fragment handled it. */
    open fun onBackPressed(): Boolean = false
}
