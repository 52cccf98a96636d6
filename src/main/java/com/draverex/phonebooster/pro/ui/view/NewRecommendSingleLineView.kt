/*
 * Shows one recommendation card (icon, title, description and action button) whose content and
 * click target are picked by an integer type code. bind() starts a permission check through
 * PermissionSettingsHelper, and its progress and finish callbacks pass a type to
 * showRecommendType(). That method fills the cached child views and records the type in
 * recommendType. A tap on the action button logs an event and hands recommendType to
 * openFeature(), which starts the matching screen. Permission types 7 and 8 store an opener in
 * resultDialog or overlay, and openOverlays() fires it later.
 */
package com.draverex.phonebooster.pro.ui.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.android.pelrivik.ad.logEvent
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.statistics.event.MainFunctionEvent
import com.draverex.phonebooster.pro.R as AppR
import com.draverex.phonebooster.pro.ui.accelerate.AccelerateScanAndListActivity
import com.draverex.phonebooster.pro.ui.accelerate.AccelerateScanHelper
import com.draverex.phonebooster.pro.ui.battery.BatteryAppsCache
import com.draverex.phonebooster.pro.ui.battery.BatteryScanAndListActivity
import com.draverex.phonebooster.pro.ui.cpu.CPUScanAndListActivity
import com.draverex.phonebooster.pro.ui.home.HomeStatistics
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.draverex.phonebooster.pro.util.OpenCallback
import com.draverex.phonebooster.pro.util.Openable
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.draverex.phonebooster.pro.util.ScanCallback
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.ActivityStack
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.RemoteConfigUtils
import com.pelrivik.android.base.utils.RequestCounter
import outlined.base.app.util.ContextProvider

/**
 * 新版单行推荐组件（图标 + 标题 + 描述 + 按钮）
 */
open class NewRecommendSingleLineView constructor(
    context: Context?,
    attrs: AttributeSet?
) : FrameLayout(context ?: ContextProvider.requireAppContext("BaseApp.getInstance()"), attrs), View.OnClickListener {
    //上个推荐类型
    var oldRecommendType: Int? = 0
    /**
     * Type currently rendered. Only showRecommendType() writes it, and the action button's click
     * reads it, so the button always acts on the last type drawn.
     */
    private var recommendType: Int? = 0
    /**
     * Used only as the "function" label in the click log, through getPidForType().
     */
    var funcType: Int = 0

    /**
     * Casts the view's context on every read. A non-null context that is not a BaseActivity makes
     * this getter throw ClassCastException.
     */
    val activity: BaseActivity? get() = context as BaseActivity?

    private var typeCallback:RecommendTypeCallback?=null

    /**
     * Set only by openFeature(7) and fired by openOverlays(). Nothing here clears it.
     */
    internal var resultDialog: OpenCallback?=null

    /**
     * Set only by openFeature(8) and fired by openOverlays(). Nothing here clears it.
     */
    internal var overlay:Openable?=null

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Creates the map lazily and stores each findViewById result under its id. A miss stores null,
     * so the next call looks the id up again. The final as? cast yields null rather than throwing
     * when the view has another class.
     */
    private fun <T : View> getCachedView(id: Int): T? {
        val cache = viewCache ?: hashMapOf<Int, View>().also { viewCache = it }
        val cachedView = cache[id] ?: findViewById<T>(id).also { cache[id] = it }
        return cachedView as? T
    }

    private fun getPid(): String {
        return getPidForType(recommendType)
    }

    /**
     * Maps type codes 0 to 8 to log labels. Codes 11 and null, like any other unlisted code, give
     * an empty string.
     */
    fun getPidForType(type: Int?): String = when(type){
        0->"JunkFile"
        1->"Phoneboost"
        2->"Cpu"
        3->"Battery"
        4->"Safe"
        5->"DeepScan"
        6->"Auto_Open"
        7->"Permission_AllowNotice"
        8->"Permission_Notice"
        else -> ""
    }

    /**
     * Runs the layout inflation before the listener setup so that the button ids can be found.
     * Because both are open, a subclass override runs before the subclass's own property
     * initialisers.
     */
    init {
        inflateLayout()
        initListeners()
    }

    open fun inflateLayout() {
        // Any inflation error is printed and swallowed. The later lookups then return null and
        // every ?. call on them is skipped.
        try {
            LayoutInflater.from(context).inflate(R.layout.view_new_recommend_single_line, this)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    open fun initListeners() {
        // The action button goes through onClick() with no debounce, unlike btn_home.
        getCachedView<TextView>(AppR.id.btnSl)?.setOnClickListener(this)
        // When MainActivity is missing from ActivityStack, the tap starts it first and finishes
        // the host 300 ms later. Otherwise the tap only finishes the host.
        getCachedView<TextView>(AppR.id.btn_home)?.setOnClickListener(DebouncedClickListener {
            // MainActivity 不在栈中时先启动它，再关闭当前页面
            if (!ActivityStack.getInstance().isActivityInStack(MainActivity::class.java.name)) {
                activity?.startActivity(Intent(activity, MainActivity::class.java)) // 启动应用主页
                HandlerHelper.postDelayed({
                    if (activity != null && !activity!!.isFinishing) activity?.finish()
                }, 300L)
            } else {
                activity?.finish()
            }
        })
    }

    /**
     * Calls open() on whichever openers openFeature(7) or openFeature(8) stored. They are not
     * reset, so every call reopens the last ones stored.
     */
    fun openOverlays(){
        resultDialog?.open()
        overlay?.open()
    }

    /**
     * 按推荐类型打开对应功能
     */
    open fun openFeature(type: Int?) {
        // Types 0 to 4 all call finishDelayed(), so the host closes 1.5 s after the launch. Types
        // 6, 7 and 8 leave the host open, type 11 has its own finish logic, and 5, null or any
        // other value does nothing.
        when (type) {
            0 -> {
                // RequestCounter is released only when storage access is already granted.
                // MainActivity is started either way.
                if (PermissionHelper.hasStorageAccess()) {
                    RequestCounter.release()
                }
                context?.startActivity(Intent(context, MainActivity::class.java).apply {
                    putExtra("intent_param_mode", 4)
                    putExtra("intent_param_from", 1005)
                })
                finishDelayed()
            }
            1 -> {
                // When the remote switch is on, this routes through MainActivity with mode 2. When
                // it is off, it reports the event and opens the scan screen directly.
                if (RemoteConfigUtils.isAuthControlEnabled()) {
                    RequestCounter.release()
                    context?.startActivity(
                        Intent(context, MainActivity::class.java).apply {
                        putExtra("intent_param_mode", 2)
                        putExtra("intent_param_from", 1005)
                    })
                } else {
                    try {
                        MainFunctionEvent.report("PhoneBoost")
                        AccelerateScanHelper.reset()
                        // Passes -1, null and 1005 to createIntent(). A launch failure is printed,
                        // and finishDelayed() still runs after it.
                        context?.run { startActivity(AccelerateScanAndListActivity.createIntent(this, -1, null, 1005)) }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                finishDelayed()
            }
            2 -> {
                if (RemoteConfigUtils.isAuthControlEnabled()) {
                    RequestCounter.release()
                    context?.startActivity(Intent(context, MainActivity::class.java).apply {
                        putExtra("intent_param_mode", 7)
                        putExtra("intent_param_from", 1005)
                    })
                } else {
                    // The event is reported before the try, so it is logged even if the launch
                    // fails. That failure is swallowed without any output.
                    MainFunctionEvent.report("CpuCool")
                    try {
                        val intent = Intent(context, CPUScanAndListActivity::class.java)
                        intent.putExtra("cpu_cooling_intent_from", "Result_FunctionRec")
                        context?.run { startActivity(intent) }
                    } catch (e: Exception) { }
                }
                finishDelayed()
            }
            3 -> {
                if (RemoteConfigUtils.isAuthControlEnabled()) {
                    RequestCounter.release()
                    context?.startActivity(Intent(context, MainActivity::class.java).apply {
                        putExtra("intent_param_mode", 8)
                        putExtra("intent_param_from", 1005)
                    })
                } else {
                    MainFunctionEvent.report("PowerSave")
                    try {
                        // The battery cache is released before the scan screen is launched.
                        BatteryAppsCache.release()
                        context?.run { startActivity(Intent(this, BatteryScanAndListActivity::class.java)) }
                    } catch (e: Exception) { e.printStackTrace() }
                }
                finishDelayed()
            }
            4 -> {
                if (PermissionHelper.hasStorageAccess()) {
                    RequestCounter.release()
                }
                context?.startActivity(Intent(context, MainActivity::class.java).apply {
                    putExtra("intent_param_mode", 3)
                    putExtra("intent_param_from", 1005)
                })
                finishDelayed()
            }
            6 -> {
                HomeStatistics.reportAutoStartClick("ResultRec")
                // The listener wraps this view, so the permission result comes back here.
                PermissionHelper.showAutoStartPermissionDialog(activity, PermissionResultListener(this), "ResultRec")
            }
            7 -> {
                // The opener is stored before the settings request, so openOverlays() can fire it
                // after the user returns.
                resultDialog = RecommendPermissionOpener(this)
                PermissionSettingsHelper.requestAutoStartPermission(false, activity)
            }
            8 -> {
                // Same pattern as type 7, but the opener goes into overlay and the request is for
                // the notification-listener permission.
                overlay = NotificationAccessOpener(this)
                PermissionSettingsHelper.requestNotificationListenerPermission(activity)
            }

            11 -> openMainAndFinish()
        }
    }

    /**
     * 延迟结束当前 Activity
     */
    private fun finishDelayed() {
        // View.postDelayed with a 1500 ms delay. The context is checked again when the task runs,
        // and the finish is skipped if the Activity is already finishing or the context is not an
        // Activity.
        postDelayed({
            if (context is Activity) {
                val activity = context as Activity
                if (!activity.isFinishing) {
                    activity.finish()
                }
            }
        }, 1500L)
    }

    /**
     * Uses the same stack check and 300 ms delayed finish as the btn_home listener.
     */
    private fun openMainAndFinish(){
        // MainActivity 不在栈中时先启动它，再关闭当前页面
        if (!ActivityStack.getInstance().isActivityInStack(MainActivity::class.java.name)) {
            activity?.startActivity(Intent(activity, MainActivity::class.java)) // 启动应用主页
            HandlerHelper.postDelayed({
                if (activity != null && !activity!!.isFinishing) activity?.finish()
            }, 300L)
        } else {
            activity?.finish()
        }
    }

    override fun onClick(v: View?) {
        // The two labels can differ. For example, funcType 2 with recommendType 7 logs "Cpu" and
        // "Permission_AllowNotice".
        logEvent("Recommend_Click", "function", getPidForType(funcType), "click", getPid())
        openFeature(recommendType)
    }

    /**
     * 绑定推荐类型，并根据权限检查结果展示对应内容
     */
    open fun bind(recommend: Int?, func: Int, listener: RecommendTypeCallback? = null) {
        // Records the requested type. Neither onClick() nor the render path reads this field.
        this.oldRecommendType = recommend
        this.funcType = func
        // A null listener keeps the previously registered callback instead of clearing it.
        if (listener != null){
            typeCallback = listener
        }
        // Each onProgress call tells the callback null and may show a permission card instead of
        // the requested type. onFinish() restores the requested type and reports it. For example,
        // bind(3, 0) with progress 1 first shows type 6, then shows type 3 when the check
        // finishes.
        PermissionSettingsHelper.requestPermissionWithReminder(2, context, object : ScanCallback {
            override fun onProgress(progress: Int) {
                typeCallback?.onTypeChanged(null)
                when(progress){
                    1 -> {
                        showRecommendType(this@NewRecommendSingleLineView,6, func)
                    }
                    2 -> {
                        showRecommendType(this@NewRecommendSingleLineView,7, func)
                    }
                    else -> {
                        showRecommendType(this@NewRecommendSingleLineView,recommend, func)
                    }
                }
            }

            override fun onFinish() {
                typeCallback?.onTypeChanged(recommend)
                showRecommendType(this@NewRecommendSingleLineView,recommend, func)
            }
        })
    }

    /**
     * Updates this view's recommendType but writes into the widgets of the view passed in. Every
     * caller here passes this, so both refer to the same view.
     */
    internal fun showRecommendType(view: NewRecommendSingleLineView, type: Int?, func: Int){
        recommendType = type
        // For 5, null or any other unlisted value, recommendType still changes but no widget is
        // touched, so the previous content stays on screen.
        when (type) {
            0 -> {
                view.getCachedView<AppCompatImageView>(AppR.id.ivSlIcon)?.setImageResource(R.drawable.ic_tool_garbage)
                view.getCachedView<TextView>(AppR.id.tvSlTitle)?.setText(R.string.Home_JunkFiles)
                view.getCachedView<TextView>(AppR.id.tvSlDesc)?.setText(R.string.Push_V3_DailyReport_Title_txt7)
                view.getCachedView<TextView>(AppR.id.btnSl)?.setText(R.string.Notificationbar_Cleanup)
            }
            1 -> {
                view.getCachedView<AppCompatImageView>(AppR.id.ivSlIcon)?.setImageResource(R.drawable.ic_home_speed)
                view.getCachedView<TextView>(AppR.id.tvSlTitle)?.setText(R.string.Home_PhoneBoost)
                view.getCachedView<TextView>(AppR.id.tvSlDesc)?.setText(R.string.NewPush_PhoneboostPush1)
                view.getCachedView<TextView>(AppR.id.btnSl)?.setText(R.string.Home_Accelerate)
            }
            2 -> {
                view.getCachedView<AppCompatImageView>(AppR.id.ivSlIcon)?.setImageResource(R.drawable.ic_home_cool_down)
                view.getCachedView<TextView>(AppR.id.tvSlTitle)?.setText(R.string.TempMon_Home_Title)
                view.getCachedView<TextView>(AppR.id.tvSlDesc)?.setText(R.string.NewPush_CPUPush2)
                view.getCachedView<TextView>(AppR.id.btnSl)?.setText(R.string.AutoClean_Details)
            }
            3 -> {
                view.getCachedView<AppCompatImageView>(AppR.id.ivSlIcon)?.setImageResource(R.drawable.ic_home_power_saving)
                view.getCachedView<TextView>(AppR.id.tvSlTitle)?.setText(R.string.PowerSaving)
                view.getCachedView<TextView>(AppR.id.tvSlDesc)?.setText(R.string.NewPush_BatteryPush1)
                view.getCachedView<TextView>(AppR.id.btnSl)?.setText(R.string.Powerconsumption_Content2)
            }
            4 -> {
                view.getCachedView<AppCompatImageView>(AppR.id.ivSlIcon)?.setImageResource(R.drawable.ic_tool_fvirus)
                view.getCachedView<TextView>(AppR.id.tvSlTitle)?.setText(R.string.virus_title_btn)
                view.getCachedView<TextView>(AppR.id.tvSlDesc)?.setText(R.string.Safety_AutoContent3)
                view.getCachedView<TextView>(AppR.id.btnSl)?.setText(R.string.Home_Ball_ButtonScan)
            }
            6 -> {
                // The show event fires on every render of type 6, including each onProgress call
                // that reports 1.
                HomeStatistics.reportAutoStartShow("ResultRec")
                view.getCachedView<AppCompatImageView>(AppR.id.ivSlIcon)?.setImageResource(R.drawable.ic_jurisdiction)
                view.getCachedView<TextView>(AppR.id.tvSlTitle)?.setText(R.string.PermissionGuide_Required2)
                view.getCachedView<TextView>(AppR.id.tvSlDesc)?.setText(R.string.PermissionGuide_Required4)
                view.getCachedView<TextView>(AppR.id.btnSl)?.setText(R.string.PermissionGuide_Required_Open)
            }
            7 -> {
                view.getCachedView<AppCompatImageView>(AppR.id.ivSlIcon)?.setImageResource(R.drawable.ic_jurisdiction)
                view.getCachedView<TextView>(AppR.id.tvSlTitle)?.setText(R.string.PermissionGuide_Required2)
                view.getCachedView<TextView>(AppR.id.tvSlDesc)?.setText(R.string.PermissionGuide_Required_Tips5)
                view.getCachedView<TextView>(AppR.id.btnSl)?.setText(R.string.PermissionGuide_Required_Open)
            }
            8 -> {
                view.getCachedView<AppCompatImageView>(AppR.id.ivSlIcon)?.setImageResource(R.drawable.ic_jurisdiction)
                view.getCachedView<TextView>(AppR.id.tvSlTitle)?.setText(R.string.PermissionGuide_Required2)
                view.getCachedView<TextView>(AppR.id.tvSlDesc)?.setText(R.string.PermissionGuide_Required3)
                view.getCachedView<TextView>(AppR.id.btnSl)?.setText(R.string.PermissionGuide_Required_Open)
            }
            11 -> {
                view.getCachedView<AppCompatImageView>(AppR.id.ivSlIcon)?.setImageResource(R.drawable.svg_colour)
                view.getCachedView<TextView>(AppR.id.tvSlTitle)?.setText(R.string.Tutorial_Recommend_Enter_Home_txt)
                view.getCachedView<TextView>(AppR.id.tvSlDesc)?.setText(R.string.Tutorial_Recommend_Home_desc_txt)
                view.getCachedView<TextView>(AppR.id.btnSl)?.setText(R.string.Tutorial_Result_Home_Btn)
            }
        }
    }

    /**
     * 回调接口：权限检查回调时通知推荐类型（onProgress 时为 null）
     */
    interface RecommendTypeCallback {
        /**
         * Receives null while the permission check is in progress, then the requested type once it
         * finishes.
         */
        fun onTypeChanged(newType: Int?)
    }
}
