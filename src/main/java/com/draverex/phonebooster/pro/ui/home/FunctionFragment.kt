/*
 * Builds the home feature list in two stages. The first initView call only keeps the inflated
 * view. enter() then sets entered, inflates the real layout, wires the click listeners and starts
 * the presenter. Every click goes through onClick, which stores the view id in mClickId before
 * clickSwitch routes it. Features that need storage or usage-access permission ask for it first.
 * They come back through HomeCallback lambdas, onSucceed, updateResume or
 * jumpAfterCheckPermission, all of which act on that stored id. A usage-access request sets
 * toSetting and starts CheckPermissionTask, which polls once a second until nothing is missing and
 * then reopens MainActivity.
 */
package com.draverex.phonebooster.pro.ui.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import outlined.base.app.util.ContextProvider
import com.android.skyunion.ad.event.AdLoadedEvent
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.BaseFragment
import com.android.pelrivik.baseui.dialog.AppUsePermissionDialog
import com.android.skyunion.component.ComponentProvider
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.command.BoostCommand
import com.draverex.phonebooster.pro.data.model.SocialAppInfo
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.draverex.phonebooster.pro.ui.appmanage.AppManageActivity
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.ui.dialog.PermissionUserConfirmDialog
import com.draverex.phonebooster.pro.ui.dialog.RecommendAppDialog
import com.draverex.phonebooster.pro.ui.informationprotection.InformationProtectionActivity
import com.draverex.phonebooster.pro.ui.informationprotection.InformationProtectionEnableActivity
import com.draverex.phonebooster.pro.ui.informationprotection.InformationProtectionNotificationListActivity
import com.draverex.phonebooster.pro.ui.largefile.LargeFileCleanActivity
import com.draverex.phonebooster.pro.ui.notificationmanage.NotificationCleanGuideActivity
import com.draverex.phonebooster.pro.ui.permission.DangerousPermissionsActivity
import com.draverex.phonebooster.pro.ui.permission.GuideUsageActivity
import com.draverex.phonebooster.pro.ui.vip.AutoJunkFileActivity
import com.draverex.phonebooster.pro.ui.vip.AutoSafeActivity
import com.draverex.phonebooster.pro.ui.vip.UpdateVipView
import com.draverex.phonebooster.pro.util.ActivityNavigator
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.draverex.phonebooster.pro.util.TodayUseFunctionUtils
import com.draverex.phonebooster.pro.wallpaper.WallpaperCompleteActivity
import com.draverex.phonebooster.pro.wallpaper.floatwallpaper.FloatWallpaper
import com.draverex.phonebooster.pro.widget.BounceScrollView
import com.draverex.phonebooster.pro.widget.CleanScanManager
import com.draverex.phonebooster.pro.widget.WallpaperBoostGuidePopup
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.SharedPrefs
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax
import io.reactivex.schedulers.Schedulers
import ad.util.CommonUtils

/**
 * Serves as the HomeFunctionView for HomeFunctionPresenter, as the RecommendAppDialog callback,
 * and as the single click listener for every feature entry in the layout.
 */
class FunctionFragment : BaseFragment(), HomeFunctionView, RecommendAppDialog.Callback, View.OnClickListener {

    /**
     * Only the placeholder layout is returned here; fragment_function is inflated into
     * contentLayout later, when enter() makes initView run a second time.
     */
    override fun getCreateViewLayoutId(): Int {
        return com.atn.smart.cleanmaster.R.layout.empty_view
    }

    override fun onClickDismiss() {

    }

    /*************************** Home common logic start ***********************************/

    /**
     * 是否跳转到了权限设置页
     */
    private var toSetting = false


    /**
     * Only referenced in onStop, where it is passed to CommonHelper.dismissDialogs together with
     * the other dialogs.
     */
    private var permissionConfirmDialog: PermissionUserConfirmDialog? = null

    /**
     * 缓存当前的点击 item id
     */
    private var mClickId = 0

    /**
     * 权限弹窗
     */
    private var mPermissionSingleDialog: AppUsePermissionDialog? = null

    /**
     * Created in onCreate, and null-checked by each method that uses it. Its state holds the click
     * id saved by requestStoragePermission: a nonzero value tells updateResume that a click is
     * waiting on storage access, and 0 means none is waiting.
     */
    private var mPresenter: HomeFunctionPresenter? = null

    /**
     * 来自悬浮球
     */
    private var fromHomeBall = false

    /**
     * Read by toAppSpecial as the package for the app-specific cleaner. onClick sets it back to
     * null before each click, so a package must be assigned after that point to reach the cleaner.
     */
    internal var appCleanPkgName: String? = null


    /**
     * Does nothing until enter() has set entered. It then waits 1230 ms before running a
     * GuardedRunnable that wraps the presenter.
     */
    override fun initData() {
        if (!entered) {
            return
        }
        if (mPresenter == null) {
            return
        }
        HandlerHelper.postDelayed(GuardedRunnable(mPresenter!!), 1230)
    }

    /**
     * 检查权限任务
     */
    private val checkPermissionRun = CheckPermissionTask(this)

    /**
     * 是否在PAUSE
     */
    @Volatile
    var isPause: Boolean = false

    /**
     * A null or empty list hides the whole social-app group; for example, initView passes null so
     * the group starts hidden. A non-empty list shows the group and replaces the adapter's data.
     */
    override fun onInitSocialAppListView(resultList: ArrayList<SocialAppInfo>?) {
        if (resultList == null || resultList.size == 0) {
            requireView()?.findViewById<Group>(R.id.group_app_special)?.visibility = View.GONE
        } else {
            requireView()?.findViewById<Group>(R.id.group_app_special)?.visibility = View.VISIBLE
            recordAdapter?.setNewData(resultList)
        }
    }

    /**
     * 记录列表适配器
     */
    private var recordAdapter: SocialAppAdapter? = null
    /**
     * Set to true only inside the delayed runnable in enter(). initView, initListener, initData
     * and onResume all test it, so nothing touches the real layout before it has been inflated.
     */
    private var entered = false

    /**
     * Runs twice. The first call comes before entered is set: it hides the title bar, stores the
     * view and returns. The call made from enter() inflates fragment_function, inflates the VIP
     * stub and sets up the app list.
     */
    override fun initView(mInflateView: View, bundle: Bundle?) {
        if (!entered) {
            hideTitleBar()
            this.mInflateView = mInflateView
            return
        }
        val activity = activity
        if (mInflateView != null && activity != null) {
            try {
                // Any inflation error is swallowed, so the lookups below may find nothing; the ?.
                // calls let them pass over missing views.
                layoutInflater.inflate(com.atn.smart.cleanmaster.R.layout.fragment_function, contentLayout, true)
            } catch (e: Throwable) {
            }

        }

        contentLayout?.findViewById<View>(com.atn.smart.cleanmaster.R.id.loading_page)?.setVisibility(View.GONE)
        // The VIP state comes from ContextProvider when ImageLoader holds a valid cached state.
        // Otherwise it is worked out from the cached user and handed to ContextProvider.isVip:
        // memberlevel 2 counts as VIP, while memberlevel 0 or no user does not.
        val isVip4 = if (ImageLoader.getCachedState() != null && ImageLoader.isStateValid()) {
            ContextProvider.isVip()

        } else {
            val user = UserCache.getUser()
            val isVip4 = (user != null && user.memberlevel > 0)
            ContextProvider.isVip(isVip4)

        }


        try {
            // Only one of the two stubs is inflated, vs_vip_top for VIP users and vs_vip_bom for
            // everyone else. Any exception raised while inflating is ignored.
            if (isVip4) {
                requireView()?.findViewById<ViewStub>(R.id.vs_vip_top)?.inflate()
            } else {
                requireView()?.findViewById<ViewStub>(R.id.vs_vip_bom)?.inflate()
            }
        } catch (ignored: Throwable) {
        }

        // The VIP click callback is empty, so a tap on the upgrade view triggers nothing from this
        // fragment.
        requireView()?.findViewById<UpdateVipView>(R.id.updateVipView)?.setOnUpdateVipViewCallBack(object :
            UpdateVipView.OnUpdateVipViewCallBack {
            override fun onVipClick() {

            }
        })
        initRecordList()

        // Starts with the social-app group hidden until a list is supplied through
        // onInitSocialAppListView.
        onInitSocialAppListView(null)
    }

    /**
     * Returns early if the fragment has already entered, if the base view is not initiated, or if
     * initView has not stored a view yet. Otherwise, 50 ms later on the main thread and only while
     * the activity is alive, it runs initView, initListener, initData and updateResume in that
     * order. The order matters because the listeners and updateResume look up views that initView
     * has just inflated.
     */
    fun enter() {
        if (entered) {
            return
        }
        if (!isViewInitiated) {
            return
        }
        if (mInflateView == null) {
            return
        }
        var inflateView = mInflateView!!;
        Handler(Looper.getMainLooper()).postDelayed({
            if (activity == null) {
                return@postDelayed
            }
            if (activity?.isFinishing!!) {
                return@postDelayed
            }
            if (activity?.isDestroyed!!) {
                return@postDelayed
            }
            // entered has to be true before initView runs, so the second call takes the inflating
            // branch instead of returning early.
            entered = true;
            initView(inflateView, null)
            initListener()
            initData()
            updateResume()
        }, 50)


    }

    /**
     * 加载recycler
     */
    private fun initRecordList() {
        // Three columns per row. Fixed size and disabled nested scrolling leave all scrolling to
        // the outer BounceScrollView that contains the list.
        val recordView = requireView().findViewById<RecyclerView>(R.id.recyclerView_app_special)
        recordView?.setLayoutManager(GridLayoutManager(context, 3))
        recordView?.setHasFixedSize(true)

        recordView?.setNestedScrollingEnabled(false)

        // Each run creates a new adapter and replaces the earlier one; onInitSocialAppListView
        // later fills it with data.
        recordAdapter = SocialAppAdapter()
        recordView?.setAdapter(recordAdapter)

    }

    /**
     * Routes clicks on every feature row, including the three battery entries and the title icon,
     * to onClick. It only runs after enter() has set entered.
     */
    override fun initListener() {
        if (!entered) {
            return
        }
        requireView().findViewById<LinearLayout>(R.id.layout_large_file)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_app_manage)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_information_protection)
            ?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_permission)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_app_special)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_photo_improve)
            ?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_auto_clean)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_auto_safe)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.tv_battery_0)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.tv_battery_1)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.tv_battery_2)?.setOnClickListener(this)

        if (context != null) {

            requireView().findViewById<BounceScrollView>(R.id.scrollView)
                ?.setEdgeColor(
                    ContextCompat.getColor(
                        context!!,
                        com.atn.smart.cleanmaster.R.color.c3
                    )
                )

        }
        // The edge callback turns its boolean into one of two BoostCommand codes posted on the
        // shared EventBus, 21 for true and 23 for false, for any subscriber to BoostCommand.
        requireView().findViewById<BounceScrollView>(R.id.scrollView)?.setScrollEdgeCallback {
            if (it) {
                EventBus.getInstance().post(BoostCommand(21))
            } else {
                EventBus.getInstance().post(BoostCommand(23))
            }
        }

        requireView().findViewById<AppCompatImageView>(R.id.ivTitleEnd)?.setOnClickListener(this)


        // The subscription is bound to the fragment lifecycle through bindToLifecycle, so it ends
        // with the fragment. Events arrive on the main thread, and errors go to the second
        // Consumer instead of being thrown.
        EventBus.getInstance().toFlowable(AdLoadedEvent::class.java).compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<AdLoadedEvent> {
                if (activity != null && !activity!!.isFinishing) {

                }
            }, Consumer<Throwable> { throwable: Throwable ->
                throwable.message
            }, Functions.EMPTY_ACTION, RequestMax.INSTANCE)
    }

    /**
     * 获得activity
     */
    override fun getBaseActivity(): BaseActivity? = activity as BaseActivity?

    /**
     * 获得点击的item ID
     */
    override fun getClickId(): Int {
        // Lets the presenter read which feature the last click was for.
        return mClickId
    }

    /**
     * The presenter is created here, so it already exists when enter() reaches initData and when
     * the first click arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = HomeFunctionPresenter(context, this)

    }

    /**
     * Releases the subscription held in the dispose field once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        if (dispose != null) {
            com.draverex.phonebooster.pro.util.CommonHelper.dispose(dispose!!)
        }
    }

    /**
     * 设置点击的item ID
     */
    fun setClickID(clickID: Int) {
        // Lets other code set the stored click before processJump or onSucceed act on it.
        this.mClickId = clickID
    }


    /**
     * 显示loading
     */
    fun showLoading() {
        // Casts the host to BaseActivity, so the fragment has to be hosted by a BaseActivity.
        if (activity != null) {
            (activity as BaseActivity).showLoading()
        }
    }

    /**
     * 关闭loading
     */
    fun dismissLoading() {
        if (activity != null) {
            (activity as BaseActivity).dismissLoading()
        }
    }

    /**
     * Flushes the tracked events first, then calls HandlerHelper's exit.
     */
    fun exitApp() {
        EventTracker.flushEvents()
        HandlerHelper.getInstance().exit()
    }

    /*************************** Home common logic finish ***********************************/

    fun updateResume() {
        // Runs on every resume after entering, and once at the end of enter(). It resets the scan
        // manager, finishes a usage-access trip, replays a click that was waiting on storage, and
        // then tries the wallpaper hint.
        setVipCard()
        updateImageCleanDesriUI()
        CleanScanManager.instance.reset()
        var sacnManager = CleanScanManager.instance
        sacnManager?.setRunning(false)
        // 打开权限页面返回
        if (toSetting) {
            // On the way back from settings, if no stats permission is still missing,
            // jumpAfterCheckPermission reopens the feature stored in mClickId. toSetting is
            // cleared in either case, so this runs once per trip.
            var missingPermissions =
                PermissionSettingsHelper.getMissingStatsPermissions(context)
            if (missingPermissions.size == 0) {
                jumpAfterCheckPermission()
            }
            toSetting = false
        }
        refreshLargeFileSize()


        // A nonzero presenter state, such as the id saved when large-file clean asked for storage,
        // means a click waited on permission. mClickId is replayed only if access now exists, but
        // the state is reset in both cases.
        if (mPresenter != null) {
            // 从无权限到有权限
            if (mPresenter!!.getState() != 0) {
                if (PermissionHelper.hasStorageAccess()) {
                    clickSwitch(mClickId)
                }
                mPresenter?.setState(0)
            }
        }
        dispose()
        showWallpaperBoostGuidePop()
    }

    /**
     * 点击事件统一操作（权限、拆分、跳转）
     */
    @SuppressLint("CheckResult", "NonConstantResourceId")
    fun clickSwitch(i: Int) {

        // The flag starts out true. The first call whose id is not in the list below clears it for
        // good, while ids such as 0, onekey_clean_btn or tv_to_more leave it true.
        if (SharedPrefs.getInstance().getBoolean("is_show_only_Recommend_noti", true)) {
            when (i) {

                0,
                com.atn.smart.cleanmaster.R.id.onekey_clean_btn,
                com.atn.smart.cleanmaster.R.id.ram_accelerate,
                com.atn.smart.cleanmaster.R.id.layout_setting,
                com.atn.smart.cleanmaster.R.id.iv_no_ad,
                com.atn.smart.cleanmaster.R.id.iv_permission_controll,
                com.atn.smart.cleanmaster.R.id.ll_recommend,
                com.atn.smart.cleanmaster.R.id.tv_cpucooling,
                com.atn.smart.cleanmaster.R.id.tv_battery,
                com.atn.smart.cleanmaster.R.id.vgVipFunction,
                com.atn.smart.cleanmaster.R.id.rl_security,
                com.atn.smart.cleanmaster.R.id.tv_to_more -> {

                }

                else -> {
                    SharedPrefs.getInstance().putBoolean("is_show_only_Recommend_noti", false)
                }
            }
        }
        // Dispatches on the id. Ids with no branch, such as 0, do nothing beyond the flag check
        // above.
        when (i) {
            com.atn.smart.cleanmaster.R.id.layout_large_file -> {
                AppUtils.reportFirstMainClick("Largefile")
                onCLickLargeFileClean()
            }

            com.atn.smart.cleanmaster.R.id.layout_app_manage -> {
                AppUtils.reportFirstMainClick("Softwaremanagement")
                onClickAppManage()
            }
            com.atn.smart.cleanmaster.R.id.ll_information_protection -> {
                onClickInformationProtectionSetting()
            }
            com.atn.smart.cleanmaster.R.id.ll_permission -> {
                AppUtils.reportFirstMainClick("SensitivePermissions")

                startActivity(
                    DangerousPermissionsActivity::class.java
                )
            }
            com.atn.smart.cleanmaster.R.id.layout_notification_manage -> {
                AppUtils.reportFirstMainClick("Notificationbarcleanup")

                onClickNotificationManage()
            }

            com.atn.smart.cleanmaster.R.id.ivTitleEnd, com.atn.smart.cleanmaster.R.id.layoutAppWidgetHint -> {
                toWallpaperGuide()
            }
            com.atn.smart.cleanmaster.R.id.layout_photo_improve -> onClickPhotoImprove()

            com.atn.smart.cleanmaster.R.id.tv_app_special -> {
                AppUtils.reportFirstMainClick("WhatsAppCleaning")
                onClickAppSpecialClean()
            }
            com.atn.smart.cleanmaster.R.id.layout_auto_clean -> {
                // vipErrorDialog returns true when MainActivity shows its restore-subscription
                // dialog, and in that case the auto feature is not opened.
                if (vipErrorDialog()) {
                    return
                }
                toAutoClean()
            }
            com.atn.smart.cleanmaster.R.id.layout_auto_safe -> {
                if (vipErrorDialog()) {
                    return
                }
                toAutoSafe()
            }
            // The -1 here and the 1002 and 1001 below are passed unchanged to the component
            // listener.
            com.atn.smart.cleanmaster.R.id.ll_battery_doctor -> {
                val listener = ComponentProvider.getInstance().listener
                listener?.openBatteryMain(context, -1)
                TodayUseFunctionUtils.recordUsage(
                    0,
                    TodayUseFunctionUtils.UseFunction.BatteryDoctor, false
                )
            }
            // tv_battery_0 opens the battery main screen with 1002 and ll_battery_doctor uses -1. Both
            // record BatteryDoctor usage.
            com.atn.smart.cleanmaster.R.id.tv_battery_0 -> {
                val listener = ComponentProvider.getInstance().listener
                listener?.openBatteryMain(context, 1002)
                TodayUseFunctionUtils.recordUsage(
                    0,
                    TodayUseFunctionUtils.UseFunction.BatteryDoctor, false
                )

            }
            // The modes and loss entries both pass 1001 and record no usage, unlike the two
            // BatteryDoctor branches above.
            com.atn.smart.cleanmaster.R.id.tv_battery_1 -> {
                val listener = ComponentProvider.getInstance().listener
                listener.openBatteryModes(context, 1001)

            }
            com.atn.smart.cleanmaster.R.id.tv_battery_2 -> {
                val listener = ComponentProvider.getInstance().listener
                listener.openBatteryLoss(context, 1001)

            }

        }
    }

    /**
     * Returns false when the host is not MainActivity or the fragment is detached, so the caller
     * goes on to open the feature.
     */
    private fun vipErrorDialog(): Boolean {
        if (activity != null) {
            if (activity is MainActivity) {
                if ((activity as MainActivity).openRestoreSubscriptionDialog(false)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 跳转自动清理垃圾
     */
    private fun toAutoClean() {
        // Called from clickSwitch, and also from jumpAfterCheckPermission after a permission trip.
        // It only starts the screen while the fragment is attached.
        if (activity != null) {
            startActivity(AutoJunkFileActivity::class.java)
        }
    }

    /**
     * 跳转自动安全
     */
    private fun toAutoSafe() {
        if (activity != null) {
            startActivity(AutoSafeActivity::class.java)
        }
    }

    /**
     * 大文件清理
     */
    private fun onCLickLargeFileClean() {
        // The id is stored first so that updateResume or onSucceed can replay this feature. When
        // access is missing, the presenter asks for it, and the callback opens
        // LargeFileCleanActivity once permission is granted.
        mClickId = com.atn.smart.cleanmaster.R.id.layout_large_file
        if (PermissionHelper.hasStorageAccess()) {
            val activity: Context? = activity
            val intent = Intent(activity, LargeFileCleanActivity::class.java)
            activity?.startActivity(intent)
        } else {
            if (mPresenter != null) {
                mPresenter!!.requestStoragePermission(HomeCallback {
                    jumpAfterCheckPermission()
                    val activity: Context? = activity
                    val intent = Intent(activity, LargeFileCleanActivity::class.java)
                    activity?.startActivity(intent)

                })
            }
        }
    }

    /**
     * 应用管理
     */
    private fun onClickAppManage() {
        // Needs every permission that getMissingPermissions reports. With none missing, it records
        // the usage and opens AppManageActivity. Otherwise it shows the usage-permission dialog,
        // and that flow ends with jumpAfterCheckPermission calling this method again.
        mClickId = com.atn.smart.cleanmaster.R.id.layout_app_manage
        var missingPermissions = PermissionSettingsHelper.getMissingPermissions(context)
        if (missingPermissions.size == 0) {
            val activity: Context? = activity
            TodayUseFunctionUtils.recordUsage(
                0,
                TodayUseFunctionUtils.UseFunction.Softwaremanagement, false
            )
            val intent = Intent(activity, AppManageActivity::class.java)
            activity?.startActivity(intent)
        } else {
            // 展示权限允许对话框
            resetAndShowPermissionDialog(
                false,
                com.atn.smart.cleanmaster.R.drawable.ic_tool_app,
                false
            )
        }
    }


    /**
     * 通知 清理
     */
    private fun onClickNotificationManage() {
        // Notification-listener access decides between opening the cleaner and opening its enable
        // guide.
        mClickId = com.atn.smart.cleanmaster.R.id.layout_notification_manage
        val permissionOpened =
            PermissionsHelper.hasPermission(
                HandlerHelper.getInstance().getContext(),
                "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE"
            )
        if (permissionOpened) {
            // 跳转
            ActivityNavigator.startNotificationClean(activity)
        } else {
            val activity: Context? = activity
            val intent = Intent(activity, NotificationCleanGuideActivity::class.java)
            activity?.startActivity(intent)
        }
    }

    /**
     * 清理app专清
     */
    private fun onClickAppSpecialClean() {
        // Same pattern as large-file clean: it goes straight to the cleaner with storage access,
        // and otherwise only after the presenter's request succeeds.
        mClickId = com.atn.smart.cleanmaster.R.id.tv_app_special
        if (PermissionHelper.hasStorageAccess()) {
            toAppSpecial()
        } else {
            if (mPresenter != null) {
                mPresenter!!.requestStoragePermission(HomeCallback {
                    toAppSpecial()
                })
            }
        }
    }

    /**
     * 信息防护设置
     */
    private fun onClickInformationProtectionSetting() {
        // With listener access, it opens the notification list directly when
        // information_protection_direct_open_list is true, and the protection screen otherwise.
        // Without access it opens the enable screen. Each intent is started only when the activity
        // is present.
        mClickId = com.atn.smart.cleanmaster.R.id.layout_notification_manage
        val context: Context? = this.activity
        EventTracker.trackEvent("Sum_InformationProtection_Use ")
        val permissionOpened =
            PermissionsHelper.hasPermission(
                HandlerHelper.getInstance().getContext(),
                "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE"
            )
        if (permissionOpened) {
            if (SharedPrefs.getInstance().getBoolean("information_protection_direct_open_list", false)) {
                val intent = Intent(context, InformationProtectionNotificationListActivity::class.java)
                context?.startActivity(intent)
            } else {
                val intent = Intent(context, InformationProtectionActivity::class.java)
                context?.startActivity(intent)
            }
        } else {
            val intent = Intent(context, InformationProtectionEnableActivity::class.java)
            context?.startActivity(intent)
        }
    }

    /**
     * Opens the photo-improve guide directly with storage access, and otherwise from the
     * presenter's permission callback.
     */
    private fun onClickPhotoImprove() {
        mClickId = com.atn.smart.cleanmaster.R.id.layout_photo_improve
        if (PermissionHelper.hasStorageAccess()) {
            ActivityNavigator.startPhotoImproveGuide(context)
        } else {
            if (mPresenter != null) {
                mPresenter!!.requestStoragePermission(HomeCallback {
                    ActivityNavigator.startPhotoImproveGuide(context)
                })
            }
        }
    }

    /**
     * 跳转应用专清
     */
    private fun toAppSpecial() {
        // Passes the stored package, which may be null, with "More" as the source string.
        ActivityNavigator.startAppSpecialClean(context, appCleanPkgName, "More")
    }

    /**
     * 设置VIP卡片UI
     */
    private fun setVipCard() {
        // Repeats initView's two-source VIP check on each resume, so a change in membership is
        // picked up.
        val isVip = if (ImageLoader.getCachedState() != null && ImageLoader.isStateValid()) {
            ContextProvider.isVip()
        } else {
            val user = UserCache.getUser()
            ContextProvider.isVip(user != null && user.memberlevel > 0)
        }
        if (isVip) {
            // 是VIP
            requireView().findViewById<UpdateVipView>(R.id.updateVipView)
                ?.setVisibility(View.GONE)

        } else {
            // 免费用户
            requireView().findViewById<UpdateVipView>(R.id.updateVipView)
                ?.setVisibility(View.GONE)
        }

    }

    /**
     * 壁纸小助手提示
     */
    private fun showWallpaperBoostGuidePop() {
        // Shows the wallpaper hint at most once. The flag is read now, read again 500 ms later,
        // and cleared before the popup is created, so a failure while showing still counts as
        // shown. The hint is skipped once the floating wallpaper is set or while the fragment is
        // paused, and the popup dismisses itself after 5000 ms if it is still showing.
        val enable = SharedPrefs.getInstance().getBoolean("wallpaperboost_hint_closed_new_show", true)
        if (enable && !FloatWallpaper.isWallpaperSet()) {
            val ivTitleEnd = requireView().findViewById<AppCompatImageView>(R.id.ivTitleEnd)
            ivTitleEnd?.postDelayed({
                val activity: FragmentActivity? = this@FunctionFragment.activity
                // The delay can outlast the screen, so the activity state and isPause are checked
                // again when it fires.
                if (activity != null && !activity.isFinishing && !isPause) {
                    val enableIt: Boolean =
                        SharedPrefs.getInstance().getBoolean("wallpaperboost_hint_closed_new_show", true)
                    if (enableIt) {
                        SharedPrefs.getInstance().putBoolean("wallpaperboost_hint_closed_new_show", false)
                        try {
                            val popup = WallpaperBoostGuidePopup(
                                activity,
                                object : WallpaperBoostGuidePopup.GuideActionCallback {
                                    override fun onAction() {
                                        toWallpaperGuide()
                                    }
                                })
                            popup.show()
                            requireView().findViewById<AppCompatImageView>(R.id.ivTitleEnd)?.postDelayed({
                                val currentActivity: FragmentActivity? = this@FunctionFragment.activity
                                if (currentActivity != null && !currentActivity.isFinishing && popup.isShowing()) {
                                    popup.dismiss()
                                }
                            }, 5000)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }, 500)
        }
    }

    /**
     * 壁纸小助手跳转
     */
    private fun toWallpaperGuide() {
        // From API 30 on, storage permission is not checked here; below that, both external
        // storage permissions must be held. With permission, source 2 is recorded, and either the
        // completion screen opens because the wallpaper is already set or setWallpaper starts.
        // After a request, a grant goes straight to setWallpaper.
        val activity: FragmentActivity? = activity
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            if (Build.VERSION.SDK_INT >= 30 || PermissionsHelper.hasPermissions(
                    activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"
                )
            ) {
                FloatWallpaper.setSource(2)
                if (FloatWallpaper.isWallpaperSet()) {
                    val enableIntent = Intent(activity, WallpaperCompleteActivity::class.java)
                    activity.startActivity(enableIntent)
                } else {
                    FloatWallpaper.setWallpaper(activity)
                }
            } else {
                PermissionHelper.requestStoragePermission(activity as AppCompatActivity,
                    object : PermissionHelper.StoragePermissionCallback {
                        override fun onPermissionResult(permission: Permission) {
                            if (permission.granted) {
                                FloatWallpaper.setSource(2)
                                FloatWallpaper.setWallpaper(activity)
                            }
                        }
                    })
            }
        }
    }

    /**
     * Records whether the flow came from the home ball, for PermissionReturnTask, and starts
     * polling after 1 s. The same runnable instance is always posted, so removeCallbacks on it
     * cancels every pending run.
     */
    private fun startCheckPermissionTimer(fromHomeBall: Boolean) {
        try {
            this.fromHomeBall = fromHomeBall
            HandlerHelper.getHandler().postDelayed(checkPermissionRun, 1000)
        } catch (ignored: Throwable) {
        }

    }

    /**
     * Polls once a second while any stats permission is missing. Once nothing is missing, it logs
     * the opened event for the clicked feature and hands off to PermissionReturnTask on the UI
     * thread. If the fragment has lost its context or the activity is finishing, it removes itself
     * and stops.
     */
    private inner class CheckPermissionTask internal constructor(private val fragment: FunctionFragment) :
        Runnable {
        override fun run() {
            val activity = fragment.activity
            if (fragment.context != null && activity != null && !activity.isFinishing) {
                var missingPermissions: ArrayList<String>? = null
                try {
                    missingPermissions = PermissionSettingsHelper.getMissingStatsPermissions(activity)
                } catch (ignored: Exception) {
                }

                if (CommonUtils.isNotEmpty(missingPermissions)) {
                    HandlerHelper.getHandler().postDelayed(this, 1000L)
                } else {
                    val pos = HomeStatistics.getStatName(fragment.mClickId)
                    if (pos != null) {
                        EventTracker.trackSubEvent("AppUse_Permission_Opened", pos)
                    }

                    HandlerHelper.runOnUiThread(PermissionReturnTask())
                }
            } else {
                HandlerHelper.getHandler().removeCallbacks(this)
            }

        }

        /**
         * Closes the usage dialog and stops the polling. Only while toSetting is still set,
         * meaning updateResume has not handled the return yet, does it finish the settings screen
         * opened with request code 10086, flush events for home-ball flows and start MainActivity
         * with mode 20.
         */
        private inner class PermissionReturnTask : Runnable {
            override fun run() {
                val activity = fragment.activity
                if (activity != null && !activity.isFinishing) {
                    if (fragment.mPermissionSingleDialog != null) {
                        fragment.mPermissionSingleDialog?.dismissAllowingStateLoss()
                        fragment.mPermissionSingleDialog = null
                    }

                    HandlerHelper.getHandler().removeCallbacks(this@CheckPermissionTask)
                    if (fragment.toSetting) {
                        fragment.toSetting = false

                        try {
                            activity.finishActivity(10086)
                        } catch (ignored: Exception) {
                        }

                        if (fragment.fromHomeBall) {
                            EventTracker.flushEvents()
                        }

                        val intent = Intent(activity, MainActivity::class.java)
                        intent.putExtra("intent_param_mode", 20)
                        fragment.startActivity(intent)
                    }
                }

            }
        }
    }

    /**
     * 跳转开启加速权限授权引导
     */
    private fun toOpenAcceleratePermission() {
        // Opens usage-access settings with request code 10086, the same code PermissionReturnTask
        // later passes to finishActivity. It sets toSetting so the return can be detected, and 500
        // ms later starts GuideUsageActivity if the activity is still alive.
        PermissionsHelper.openUsageAccessSettings(activity, 10086)
        toSetting = true
        HandlerHelper.postDelayed(({
            val activity = this@FunctionFragment.activity
            if (activity != null && !activity.isFinishing) {
                GuideUsageActivity.start(activity, 0)
            }

        }), 500)
    }

    /**
     * Opens the URL that the recommend dialog hands back, using HandlerHelper's context.
     */
    override fun onBtnClick(url: String) {
        ClickGuard.openUrl(HandlerHelper.getInstance().getContext(), url)
    }

    /**
     * Holds the view from the first initView call, so that enter() can run initView again with the
     * same view.
     */
    private var mInflateView: View? = null

    /**
     * Every listener set in initListener ends up here. The view id becomes mClickId before
     * dispatch, so permission callbacks can replay it later.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        appCleanPkgName = null
        var id = v.id
        mClickId = id
        clickSwitch(id)
    }

    /**
     * The show event and the isPause reset happen even before entering; the rest waits until
     * enter() has run.
     */
    override fun onResume() {
        super.onResume()
        onClickEvent("More_Show")
        isPause = false
        if (!entered) {
            return
        }
        updateResume()
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    /**
     * Only when the activity is gone or finishing does it drop the subscription and close the
     * three dialogs; an ordinary stop keeps them.
     */
    override fun onStop() {
        super.onStop()
        if (activity == null || activity!!.isFinishing) {
            dispose()
            val presenter = mPresenter
            com.draverex.phonebooster.pro.util.CommonHelper.dismissDialogs(
                mSettingDialog,
                permissionConfirmDialog,
                mPermissionSingleDialog
            )
        }
    }

    /**
     * 请求存储权限
     */
    fun requestStoragePermission(listener: com.yanzhenjie.permission.RationaleListener?) {
        // Saves mClickId as the presenter state so that updateResume can replay the click after
        // access is granted. The context must be a BaseActivity, or the cast throws.
        mPresenter?.setState(mClickId)
        val compatActivity = context as BaseActivity
        PermissionHelper.requestStoragePermissionCompat(
            compatActivity,
            context as BaseActivity, listener
        )
    }

    /**
     * 显示应用使用权限弹窗
     */
    fun resetAndShowPermissionDialog(fromHomeBall: Boolean, icon: Int, isIntent: Boolean) {
        // Creates a fresh dialog on each call, replacing the reference to any earlier one, and
        // shows it only while the activity is alive. On confirm, it logs the continue event,
        // closes the dialog and opens usage-access settings. If permissions are still missing
        // right away, it starts the polling task.
        mPermissionSingleDialog = AppUsePermissionDialog()
        mPermissionSingleDialog?.setArguments(isIntent)
        mPermissionSingleDialog?.setOriginId(com.atn.smart.cleanmaster.R.string.PhoneBoost_AccessibilityPermission_Dialoge1)
        if (activity != null && !activity?.isFinishing!!) {
            mPermissionSingleDialog?.show(
                activity
                    ?.getSupportFragmentManager()!!
            )
            HomeStatistics.reportPermissionShow(mClickId, fromHomeBall)
        }
        mPermissionSingleDialog?.confirmClick = {
            val pos1 = HomeStatistics.getStatName(mClickId)
            if (pos1 != null) {
                EventTracker.trackSubEvent("AppUse_Permission_Continue_Click", pos1)
            }
            if (mPermissionSingleDialog != null) {
                mPermissionSingleDialog?.dismissAllowingStateLoss()
                mPermissionSingleDialog = null
            }
            toOpenAcceleratePermission()

            if (PermissionSettingsHelper.getMissingPermissions(context).isNotEmpty()) {
                startCheckPermissionTimer(fromHomeBall)
            }
        }


    }


    /**
     * 处理跳转
     */
    fun processJump() {
        // Reopens the stored feature only while the presenter exists and the activity is alive.
        val activity: Activity? = activity
        if (mPresenter != null && activity != null && !activity.isFinishing) {
            jumpAfterCheckPermission()
        }

    }

    /**
     * 跳转到相应页面
     */
    private fun jumpAfterCheckPermission() {
        // Reopens only app manage and the two auto features. Any other stored id, such as
        // layout_large_file, falls through without action.
        when (mClickId) {
            com.atn.smart.cleanmaster.R.id.layout_app_manage -> onClickAppManage()
            com.atn.smart.cleanmaster.R.id.layout_auto_clean -> toAutoClean()
            com.atn.smart.cleanmaster.R.id.layout_auto_safe -> toAutoSafe()

        }
    }

    /**
     * Only the first granted permission name decides whether the storage event is logged. The
     * stored click is replayed in every case, and the presenter state is reset so updateResume
     * does not replay it a second time.
     */
    override fun onSucceed(requestCode: Int, grantPermissions: MutableList<String>) {
        val activity: Activity? = activity
        if (mPresenter != null && activity != null && !activity.isFinishing) {
            // 埋存储权限点
            val permissionName = grantPermissions[0]
            if (permissionName == "android.permission.READ_EXTERNAL_STORAGE" || permissionName == "android.permission.WRITE_EXTERNAL_STORAGE") {
                val pos = HomeStatistics.getStatName(mClickId)
                if (pos != null) {
                    EventTracker.trackSubEvent("Storage_Permission_Application_Get", pos)
                }
                mPresenter?.setState(0)
            }
            clickSwitch(mClickId)

            mPresenter?.setState(0)

        }
    }


    fun refreshLargeFileSize() {

    }

    private fun updateImageCleanDesriUI() {

    }

    /**
     * 刷新 图表清理
     */
    fun refreshImageCleanSize() {
        // Delegates to the same refresh that updateResume runs.
        updateImageCleanDesriUI()
    }


    /*************************** Lifecycle *******************************/
    private var dispose: Disposable? = null

    private fun dispose() {
        if (mDisposable == null || !mDisposable!!.isDisposed) {
            mDisposable?.dispose()
            mDisposable = null
        }


    }

    private var mDisposable: Disposable? = null

    /**
     * Uses request code 100, unlike the 10086 used by toOpenAcceleratePermission. After 500 ms it
     * shows the scan manager's usage guide if the activity is still alive.
     */
    private fun flowOpenStatsPermission() {
        PermissionsHelper.openUsageAccessSettings(activity, 100)
        HandlerHelper.postDelayed({
            val activity: Activity? = this@FunctionFragment.activity
            if (activity != null && !activity.isFinishing) {
                CleanScanManager.instance.showUsageGuide(activity)
            }

        }, 500)
    }

    /**
     * Looks the scroll view up again on each call; requireView throws if the fragment has no view
     * yet.
     */
    fun scrollToTop() {
        val activity: Activity? = activity
        if (requireView().findViewById<BounceScrollView>(R.id.scrollView) != null && activity != null && !activity.isFinishing) {
            val scrollView: ScrollView? =
                requireView().findViewById<BounceScrollView>(R.id.scrollView)
            scrollView?.scrollTo(0, 0)
        }

    }

    /**
     * Calls fullScroll with FOCUS_DOWN to move to the end of the content, under the same checks as
     * scrollToTop.
     */
    fun scrollToBottom() {
        val activity: Activity? = activity
        if (requireView().findViewById<BounceScrollView>(R.id.scrollView) != null && activity != null && !activity.isFinishing) {
            val scrollView =
                requireView().findViewById<BounceScrollView>(R.id.scrollView)
            scrollView?.fullScroll(ScrollView.FOCUS_DOWN)
        }

    }

    override fun showError() {

    }

    companion object {
        private val TAG = FunctionFragment::class.java.name
        private const val REQUEST_PERMISSION_CODE = 100
    }

    fun showAccelerate() {

    }

    fun showBattery() {

    }

    fun toClean() {

    }

    fun cleanUp(packageName: String?) {


    }

    fun notifyWhatsAppNewFile(hasNewFile: Boolean) {

    }

    /**
     * Has a single item type, 0, laid out with item_social_app. Each row prefers the installed
     * app's icon from AppInstallReceiver and falls back to the item's iconId, and any error while
     * setting the image is ignored. The title is the AppCleaning_AppClean string formatted with
     * the app name, and the click listener receives both the adapter and the item.
     */
    internal inner class SocialAppAdapter :
        BaseMultiItemQuickAdapter<SocialAppInfo, BaseViewHolder>(ArrayList()) {

        /**
         * Exposes the outer fragment to code that only holds the adapter, such as the
         * SocialAppClickListener created for each row.
         */
        val fragment: FunctionFragment
            get() = this@FunctionFragment

        init {
            addItemType(0, com.atn.smart.cleanmaster.R.layout.item_social_app)
        }

        override fun convert(helper: BaseViewHolder, item: SocialAppInfo) {
            val icon = AppInstallReceiver.getAppIcon(item.packageName)
            try {
                if (icon != null) {
                    helper.setImageDrawable(com.atn.smart.cleanmaster.R.id.ivAppIcon, icon)
                } else {
                    helper.setImageResource(com.atn.smart.cleanmaster.R.id.ivAppIcon, item.iconId)
                }

            } catch (e: Exception) {
            }
            helper.setText(
                com.atn.smart.cleanmaster.R.id.tvAppTitle,
                helper.itemView.resources?.getString(
                    com.atn.smart.cleanmaster.R.string.AppCleaning_AppClean,
                    item.appName
                )
            )
            helper.itemView.setOnClickListener(
                SocialAppClickListener(
                    this,
                    item
                )
            )
        }
    }
}
