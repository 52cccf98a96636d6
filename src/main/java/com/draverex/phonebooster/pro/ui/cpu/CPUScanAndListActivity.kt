/*
 * Runs a CPU-cooling scan screen. An app scan on an IO thread is zipped with the CpuScanView
 * animation started by CpuScanStarter, and when both finish doNext either shows the result list in
 * place or moves on to CPUDetailActivity. The scan turns user apps from AppInstallReceiver into
 * AppInfoCpu items, ordered by recent use when usage permission is granted and by installed
 * packages otherwise. mChooseAppMap holds the per-package selection that the adapter rows, the
 * select-all icon and the accelerate button all read and write. mStatus is saved with the instance
 * state, so a recreated activity skips the scan and goes straight to an ad or the cooling screen.
 */
package com.draverex.phonebooster.pro.ui.cpu

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.widget.SemiBoldTextView
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.data.AppDataHolder
import com.draverex.phonebooster.pro.data.CpuTemperatureProvider
import com.draverex.phonebooster.pro.data.gallery.ScanCache
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.draverex.phonebooster.pro.ui.view.recylerview.CommonAnimator
import com.draverex.phonebooster.pro.ui.view.recylerview.CommonLinearManager
import com.draverex.phonebooster.pro.util.Analytics
import com.draverex.phonebooster.pro.util.AppInfoCpu
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.draverex.phonebooster.pro.util.TemperatureUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrivik.android.base.ActivityStack
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.RequestCounter
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class CPUScanAndListActivity : BaseActivity() {

    /**
     * Set in initView to true only when PermissionSettingsHelper reports no missing usage
     * permissions; it picks the package source in comeOnScan and is reported in the scanning
     * event.
     */
    private var mHasPermission: Boolean = false
    /**
     * Holds one of the companion STATUS_ values. doNext sets 1 or 4, and
     * onSaveInstanceState/initView carry it across recreation; any non-zero value makes initData
     * and initListener return early.
     */
    private var mStatus: Int = 0 // 本页的不同状态
    /**
     * Subscription to the zipped scan-plus-animation stream built in initData.
     */
    private var mObservable: Disposable? = null
    private var mTipDialog: CommonDialog? = null
    /**
     * Backing list of AppsAdapter; it stays empty until resultRevealAnimation fills it.
     */
    private val appsData = ArrayList<AppInfoCpu>()
    private var appsAdapter: AppsAdapter? = null
    /**
     * Package name to selected flag; every scanned app starts as true, and row taps and the
     * select-all icon flip entries.
     */
    val mChooseAppMap = HashMap<String, Boolean>()
    private var allComplete = false// 动画是否结束了
    private var from: Int = 0
    /**
     * Number of missing usage permissions, forwarded to the next screen as "intent_skipperm".
     */
    private var mSkipPerm = 0
    /**
     * Scan result; initOtherData sets it empty and the zip subscriber replaces it. It stays null
     * on a restored activity because initData returns early.
     */
    private var mApps: ArrayList<AppInfoCpu>? = null
    private var mCpuTemperature: Int = 0
    /**
     * 1 when AppDataHolder.needCool() is false, 0 otherwise; only sent as the "State" event
     * parameter.
     */
    var isExcellent= 0

    /**
     * The safe call makes this a no-op once doNext has removed the scan view, because findViewById
     * no longer finds it.
     */
    private fun cancelAnimAndRemoveListeners() {
        findViewById<CpuScanView>(R.id.cpuScanView)?.cancelAnimations()
    }

    /**
     * Emits exactly one list and then completes. The list is empty whenever
     * AppDataHolder.needCool() is false, which makes doNext take its first branch.
     */
    private fun comeOnScan(): Observable<ArrayList<AppInfoCpu>> {
        return Observable.create<ArrayList<AppInfoCpu>>(ObservableOnSubscribe { emitter ->
            val appInfos = ArrayList<AppInfoCpu>()
            // 获取手机上所有过的app
            if (AppDataHolder.needCool()) {
                val nameIcon = HashMap<String, AppInfoCpu>()
                val sortList = ArrayList<AppInfoCpu>()
                // A null result from getUserAppInfos is treated as no apps.
                for (info in AppInstallReceiver.getUserAppInfos() ?: listOf()) {
                    val cpuApp = AppInfoCpu()
                    cpuApp.packageName = info.packageName
                    cpuApp.appName = info.appName
                    cpuApp.drawable = AppInstallReceiver.getAppIcon(info.packageName)
                    sortList.add(cpuApp)
                }
                for (info in sortList) {
                    // Indexes the apps by package name so the package lists below can be matched;
                    // packageName must be non-null here, and a duplicate package keeps its later
                    // entry.
                    nameIcon[info.packageName!!] = info
                }

                // This list fixes the display order. Without permission the installed list is
                // reversed and capped at 20: 35 packages give the first 20 of the reversed list,
                // while 12 give all 12.
                val topManyApps: List<String> =
                    if (mHasPermission) {
                        AppUtils.getRecentlyUsedPackages(this, 1)
                    } else {
                        val allInstallApps: List<String> =
                            AppUtils.getUserInstalledPackageNames(this)
                                .reversed()
                        if (allInstallApps.size >= 20) {
                            allInstallApps.subList(0, 20) // 展示前 20 个
                        } else {
                            allInstallApps
                        }
                    }

                // Packages without a matching user-app entry are dropped, so the result only holds
                // apps present in both sources.
                topManyApps.map { v ->
                    val appInfo = nameIcon[v]
                    if (appInfo != null && !appInfo.packageName.isNullOrEmpty()) {
                        appInfos.add(appInfo)
                    }
                }
            }

            // A single emission is all zip needs to pair it with the animation's first value.
            emitter.onNext(appInfos)
            emitter.onComplete()
        }).subscribeOn(Schedulers.io())
    }

    /**
     * Three outcomes: an empty result opens CPUDetailActivity and finishes; a non-empty result
     * when cooling is no longer needed goes through toNextActivity with status 4; otherwise the
     * list is shown on this screen.
     */
    private fun doNext() {
        if (mApps.isNullOrEmpty()) {
            val intent =
                Intent(this, CPUDetailActivity::class.java).apply {
                    putExtra("intent_skipperm", mSkipPerm)
                    putExtra("intent_param_mode", 0)
                }
            startActivity(intent)
            this.showInsertAdForeground { showAdOnResumeFuncDefault() }
            this.finish()
        } else {
            // comeOnScan only adds apps while needCool() is true, so this branch runs only if that
            // answer has changed between the scan and now.
            if (!AppDataHolder.needCool()) {
                mStatus = 4
                toNextActivity()
                this.showInsertAdForeground { showAdOnResumeFuncDefault() }
                this.finish()
            } else {
                // 不在扫描中了，那进行下一个页面的动画
                mStatus = 1 // 下次到了这个页面就直接展示广告
                // 进度设为 100%，并且移除扫描 view
                val cpuScanView = findViewById<CpuScanView>(R.id.cpuScanView)
                cpuScanView?.findViewById<SemiBoldTextView>(R.id.tv_percent)?.text = "100"
                // A failure while detaching the scan view is ignored, and the result page is still
                // shown.
                try {
                    if (cpuScanView != null && cpuScanView.parent is ViewGroup) {
                        (cpuScanView.parent as ViewGroup).removeView(cpuScanView)
                    }
                } catch (e: Throwable) {

                }
                // The status and title bars switch to the result page colour once the scan view is
                // gone.
                setStatusBarBackgroundColor(R.color.gradient_b9d7ff)
                setTitleBarBackgroundColorResource(R.color.gradient_b9d7ff)
                // 切换到结果页
                resultRevealAnimation(mApps!!)
                this.showInsertAdForeground { showAdOnResumeFuncDefault() }
                RequestCounter.retain(null)
            }
        }
    }

    private fun initOtherData() {
        mApps = ArrayList()
    }

    /**
     * Built lazily on the first back press. Confirm copies the last saved home-ball status back
     * into the current one before leaving.
     */
    private fun initTipDialog() {
        mTipDialog = CommonDialog()
        mTipDialog?.setContent(R.string.InterruptScanCheckContent)
            ?.setConfirm(R.string.InterruptScan)
            ?.setCancel(R.string.Cancel)
        mTipDialog?.setOnBtnCallBack(object : CommonDialog.CommonDialogCallBack {
            override fun onConfirm(integer: Int?) {
                SharedPrefs.getInstance().putInt(
                    "current_home_ball_execution_status",
                    SharedPrefs.getInstance().getInt("last_home_ball_execution_status", 0)
                )
                // When MainActivity is not alive it is started first, and this screen finishes 300
                // ms later unless it is already finishing, so the user lands on the main screen.
                if (!ActivityStack.getInstance().isActivityExist(MainActivity::class.java.name)) {
                    // 存活的 activity 不包含 main
                    cancelAnimAndRemoveListeners()
                    startActivity(MainActivity::class.java)
                    BaseApp.postDelayed({
                        if (!isFinishingOrDestroyed()) {
                            finish()
                        }
                    }, 300)
                } else {
                    cancelAnimAndRemoveListeners()
                    finish()
                }
            }

            override fun onCancel(integer: Int?) {

            }
        })
    }

    /**
     * With an empty map allCheck stays true, so the icon shows "choose". The listener is attached
     * only once. Each tap selects every entry, or clears them all when all are selected, and
     * redraws all rows.
     */
    internal fun refreshChooseBtn() {
        var allCheck = true
        mChooseAppMap.entries.map {
            if (it.value.not()) {
                allCheck = false
            }
        }
        findViewById<AppCompatImageView>(R.id.iv_choose_all)?.setImageResource(if (allCheck) R.drawable.choose else R.drawable.unchoose)
        if (findViewById<AppCompatImageView>(R.id.iv_choose_all)?.hasOnClickListeners() != true) {
            findViewById<AppCompatImageView>(R.id.iv_choose_all)?.setOnClickListener {
                if (ClickGuard.isFastClick()) {
                    return@setOnClickListener
                }
                // Two entries {a:true, b:false} give true, so both become selected; {a:true,
                // b:true} give false, so both are cleared.
                allCheck = mChooseAppMap.values.any { !it }
                mChooseAppMap.entries.map {
                    it.setValue(allCheck)
                }
                if (allCheck) {
                    findViewById<AppCompatImageView>(R.id.iv_choose_all)?.setImageResource(R.drawable.choose)
                } else {
                    findViewById<AppCompatImageView>(R.id.iv_choose_all)?.setImageResource(R.drawable.unchoose)
                }
                appsAdapter?.notifyDataSetChanged()
                refreshNumUI()
            }
        }
    }

    @SuppressLint
    internal fun refreshNumUI() {
        // Counts the selected entries; zero selected greys the button and makes it unclickable,
        // any other count restores it. The label is always the plain cool text.
        var num = 0
        mChooseAppMap.entries.map { if (it.value) num++ }

        if (num == 0) {
            findViewById<Button>(R.id.btnAccelerate)?.background =
                ContextCompat.getDrawable(this, R.drawable.bg_button_clean_disable)
            findViewById<Button>(R.id.btnAccelerate)?.isClickable = false
        } else {
            findViewById<Button>(R.id.btnAccelerate)?.background =
                ContextCompat.getDrawable(this, R.drawable.bg_button_clean)
            findViewById<Button>(R.id.btnAccelerate)?.isClickable = true
        }
        findViewById<Button>(R.id.btnAccelerate)?.text = getString(R.string.CPUCooling_Cool)
    }

    /**
     * Every app is marked selected before sorting, so the comparator returns 0 for every pair.
     * Since the list sort is stable, the scan order is kept; the comparator only moves unselected
     * apps after selected ones.
     */
    private fun resultRevealAnimation(apps: ArrayList<AppInfoCpu>) {
        onClickEvent("CPUCool_ScanningResult_Show")
        appsData.addAll(apps)
        appsData.map { mChooseAppMap[it.packageName!!] = true }
        appsData.sortWith(Comparator { o1, o2 ->
            val o1C = mChooseAppMap[o1.packageName]!!
            // The non-null assertions hold because every package in appsData was just put into the
            // map.
            val o2C = mChooseAppMap[o2.packageName]!!
            if (o1C == o2C) 0
            else if (o1C && !o2C) {
                -1
            } else {
                1
            }
        })

        // Shows how many apps the scan found, not how many are selected.
        findViewById<TextView>(R.id.tv_total).text =
            getString(
                R.string.PhoneBoost_Result_RunningProgramNumber,
                appsData.size.toString()
            )
        // The button state and select-all icon are set from the freshly filled map before the rows
        // animate in.
        refreshNumUI()
        refreshChooseBtn()
        runRecyclerViewAnimation()
        allComplete = true
    }

    /**
     * run layout animation to recycler view of running apps
     */
    private fun runRecyclerViewAnimation() {
        // The adapter is notified so the rows are laid out again, and scheduleLayoutAnimation
        // plays the loaded animation on that next layout pass.
        val animation: LayoutAnimationController =
            AnimationUtils.loadLayoutAnimation(
                applicationContext,
                R.anim.layout_animation_from_right_accelerate
            )
        findViewById<RecyclerView>(R.id.rvApps)?.layoutAnimation = animation
        findViewById<RecyclerView>(R.id.rvApps)?.adapter?.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.rvApps)?.scheduleLayoutAnimation()
    }

    private fun showAdOnResumeFuncDefault() {
        showInterstitialAdDefaults(this, "CpuCool_Scan_Insert")
    }

    /**
     * Stores the current time under "cpu_time" and collects the selected apps for ScanCache. The
     * extras carry the total scanned count, not the selected count. On the restore path mApps is
     * null, so the list is empty and the count is 0.
     */
    private fun toCoolingActivity() {
        cancelAnimAndRemoveListeners()
        val currentTime = System.currentTimeMillis()
        SharedPrefs.getInstance().putLong("cpu_time", currentTime) // 内部记录保存最近一次 cpu cool 时间
        val cpuApps = ArrayList<AppInfoCpu>()
        ScanCache.setCpuApps(cpuApps)
        mApps?.map { v ->
            if (mChooseAppMap.containsKey(v.packageName) && mChooseAppMap[v.packageName] == true) {
                cpuApps.add(v)
            }
        }
        val intent = Intent(this@CPUScanAndListActivity, CPUCoolingActivity::class.java).apply {
            putExtra("intent_skipperm", mSkipPerm)
            putExtra("intent_param_cpu_temperature", mCpuTemperature)
            putExtra("cpu_cooling_from", from)
            putExtra(
                "intent_param_appnum",
                mApps?.size ?: 0
            ) // 扫描的总 app 个数
        }
        startActivity(intent)
        finish()
    }

    /**
     * Does not finish this activity; doNext finishes it right after the call.
     */
    private fun toNextActivity() {
        cancelAnimAndRemoveListeners()
        val intent =
            Intent(this@CPUScanAndListActivity, CPUDetailActivity::class.java).apply {
                putExtra("intent_skipperm", mSkipPerm)
                putExtra("intent_param_mode", 0)
                putExtra("cpu_cooling_from", from)
            }
        startActivity(intent)
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_cpu_scan_and_list
    }

    override fun injectorCompontent() {

    }

    override fun initData() {
        // The scanning event is sent before the status check, so a restored activity reports it as
        // well.
        isExcellent=if(!AppDataHolder.needCool()) 1 else 0
        EventTracker.trackEventWithParams(
            "Sum_CPUCool_Scanning_Show",
            "State",
            isExcellent,
            "Permission",
            if (mHasPermission) 1 else 0
        )
        if (mStatus != 0) {
            return
        }
        from = intent.getIntExtra("cpu_cooling_from", 0)
        mCpuTemperature = CpuTemperatureProvider.getCpuTemperature()
        // The integer temperature goes through a string to a double, so 45 is formatted as 45.0.
        findViewById<TextView>(R.id.tv_temp)?.text = TemperatureUtils.formatTemperature(mCpuTemperature.toString().toDouble(), context = this)
        initOtherData()
        var scanApps = comeOnScan()

        // When the scan view is missing, this stream completes without a value. zip then completes
        // without emitting, so doNext never runs.
        val createCall =
            findViewById<CpuScanView>(R.id.cpuScanView)?.let {
                Observable.create(CpuScanStarter(it)).subscribeOn(AndroidSchedulers.mainThread())
            }
                ?: Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
                    emitter.onComplete()
                }).subscribeOn(AndroidSchedulers.mainThread())
        // zip waits for both the app list and the animation's first Boolean, and keeps only the
        // list; the result is handled on the main thread.
        mObservable =
            Observable.zip(
                scanApps,
                createCall,
                BiFunction<ArrayList<AppInfoCpu>, Boolean, ArrayList<AppInfoCpu>> { apps, _ -> apps })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe {
                    mApps = it
                    doNext()
                }
    }

    override fun initListener() {
        // On a restored activity the accelerate button gets no listener.
        if (mStatus != 0) {
            return
        }
        findViewById<Button>(R.id.btnAccelerate)?.setOnClickListener(ClickDebounceListener {
            toCoolingActivity()
        })
    }

    /**
     * Reads the usage-permission state first, because both the scan path and the extras depend on
     * it. On a restored activity with a non-normal status it hides the scan view, acts on the
     * saved status and returns before the adapter is set up.
     */
    override fun initView(savedInstanceState: Bundle?) {
        RequestCounter.setPendingKey("")
        onClickEvent("Sum_CpuCool_Use")
        goneTopShadow()
        addStatusBar()
        setStatusBarBackgroundColor(R.color.c1)
        setTitleBarBackgroundColorResource(R.color.c1)
        setSubPageTitle(R.string.TempMon_Home_Title)
        val scan = TemperatureUtils.getTemperatureUnit(this)
        findViewById<TextView>(R.id.tv_unit)?.text = scan
        val missingUsagePermissions =
            PermissionSettingsHelper.getMissingUsagePermissions(this).size
        mHasPermission = missingUsagePermissions == 0
        mSkipPerm = missingUsagePermissions

        if (savedInstanceState != null) {
            // 不为 null 代表是被回收的 activity，直接显示到原来的状态
            savedInstanceState?.getInt(KEY_CPU_STATUS, STATUS_NORMAL)?.let {
                mStatus = it
            }
        }

        if (savedInstanceState != null && mStatus != STATUS_NORMAL) {
            // 不为 null 代表是被回收的 activity，直接显示到原来的状态
            findViewById<CpuScanView>(R.id.cpuScanView)?.visibility = View.GONE
            // Status 1 only shows the ad again. Status 2 goes straight to cooling. Status 3 picks
            // between those two depending on needCool().
            when (mStatus) {
                STATUS_NORMAL_SHOW_AD -> {
                    this.showInsertAdForeground { showAdOnResumeFuncDefault() }
                }
                STATUS_NORMAL_TOCOOLINGACTIVITY -> {
                    toCoolingActivity()
                }
                STATUS_NORMAL_STARTANIMATION -> {
                    if (!AppDataHolder.needCool()) {
                        mStatus = STATUS_NORMAL_TOCOOLINGACTIVITY
                        toCoolingActivity()
                    } else {
                        mStatus = STATUS_NORMAL_SHOW_AD
                        this.showInsertAdForeground { showAdOnResumeFuncDefault() }
                    }
                }
            }
            return
        }

        // 总次数，做记录
        val refresh = SharedPrefs.getInstance().getInt("total_cpucool_times", 0) + 1
        SharedPrefs.getInstance().putInt("total_cpucool_times", refresh)
        try {
            Analytics.getInstance(BaseApp.getInstance().getContext())
                .setUserProperty("Total_CpuCool_Times", refresh.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The adapter wraps appsData directly, so rows appear only after resultRevealAnimation
        // adds to that list and notifies it.
        appsAdapter = AppsAdapter(appsData)
        findViewById<RecyclerView>(R.id.rvApps).adapter = appsAdapter
        findViewById<RecyclerView>(R.id.rvApps).layoutManager = CommonLinearManager(this)
        findViewById<RecyclerView>(R.id.rvApps).itemAnimator = CommonAnimator()
    }

    /**
     * The first back press shows the interrupt dialog. A back press while the dialog is visible
     * leaves the screen the same way Confirm does.
     */
    override fun onBackPressed() {
        if (mTipDialog != null && mTipDialog!!.isVisible) {
            if (!ActivityStack.getInstance().isActivityExist(MainActivity::class.java.name)) {
                // 存活的 activity 不包含 main
                cancelAnimAndRemoveListeners()
                startActivity(MainActivity::class.java)
                BaseApp.postDelayed({
                    if (!isFinishingOrDestroyed) {
                        super.onBackPressed()
                    }
                }, 300)
            } else {
                cancelAnimAndRemoveListeners()
                super.onBackPressed()
            }
            return
        }
        // The dialog is not shown on an activity that is already finishing.
        if (!isFinishing) {
            if (mTipDialog == null) {
                initTipDialog()
            }
            mTipDialog?.show(supportFragmentManager, TAG)
        }
    }

    override fun onPause() {
        super.onPause()
        findViewById<CpuScanView>(R.id.cpuScanView)?.pauseAnimations()
    }

    override fun onResume() {
        super.onResume()
        findViewById<CpuScanView>(R.id.cpuScanView)?.resumeAnimations()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the page state so initView can restore it after the activity is recreated.
        outState.putInt(KEY_CPU_STATUS, mStatus)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        // Clean-up runs only when the activity is actually going away; errors from stopping the
        // animation or dismissing dialogs are ignored.
        if (isFinishingOrDestroyed) {
            try {
                findViewById<CpuScanView>(R.id.cpuScanView)?.stopAnimations()
                com.draverex.phonebooster.pro.util.CommonHelper.dismissActivityDialogs(this, mTipDialog)
            } catch (ex: Throwable) {

            }
        }
    }

    /**
     * Inner class, so each row reads and toggles the activity's mChooseAppMap. A tap flips the
     * entry, where a missing key counts as unselected, then refreshes the select-all icon, the
     * button and that row.
     */
    inner class AppsAdapter(data: MutableList<AppInfoCpu>) :
        BaseQuickAdapter<AppInfoCpu, BaseViewHolder>(
            R.layout.item_cpu_app, data
        ) {

        override fun convert(helper: BaseViewHolder?, item: AppInfoCpu?) {

            // Any exception while binding is swallowed, so a row may be left partly bound.
            try {
                helper?.setText(R.id.tv_name_noselect, item?.appName)
                helper?.setImageDrawable(R.id.iv_icon, item?.drawable)
                helper?.getView<ImageView>(R.id.iv_choose)
                    ?.setImageResource(if (mChooseAppMap[item?.packageName] == true) R.drawable.choose else R.drawable.unchoose)
                helper?.getView<ImageView>(R.id.iv_choose)
                    ?.setOnClickListener(DebouncedClickListener {
                        item?.packageName?.let { packageName ->
                            mChooseAppMap[packageName] = !(mChooseAppMap[packageName] == true)
                        }
                        refreshChooseBtn()
                        refreshNumUI()
                        notifyItemChanged(helper?.adapterPosition!!)
                    })
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Values of mStatus; doNext sets 1 and 4 directly, and 0 is the fresh-start state.
     */
    companion object {
        const val KEY_CPU_STATUS = "cpu_status"
        const val STATUS_NORMAL = 0
        const val STATUS_NORMAL_SHOW_AD = 1
        const val STATUS_NORMAL_TOCOOLINGACTIVITY = 2
        const val STATUS_NORMAL_STARTANIMATION = 3
        const val STATUS_NORMAL_TODETAIL = 4
    }
}
