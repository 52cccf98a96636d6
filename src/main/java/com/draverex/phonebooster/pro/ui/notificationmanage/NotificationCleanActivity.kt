/*
 * Shows a settings list where the user picks which installed apps have their notifications
 * cleaned, plus a master switch for the feature. initData seeds default keywords once. initAppList
 * then runs on an io thread and splits apps into enabled, hot-social and other lists using the
 * stored clean-app table, and refreshData turns those lists into typed adapter rows on the main
 * thread. Row clicks go through clickItem and clickItemGroup, which flip AppInfo.isNotified,
 * insert or remove the package in the clean-app table and post InfoRefreshEvent. changeStatus
 * writes the master switch to the notification_clean_switch_on preference, and onStop saves a time
 * that toSortNotificationInfo uses on the next visit.
 */
package com.draverex.phonebooster.pro.ui.notificationmanage

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.command.HideNotificationEvent
import com.draverex.phonebooster.pro.command.InfoRefreshEvent
import com.draverex.phonebooster.pro.command.NotificationHintShownEvent
import com.draverex.phonebooster.pro.command.NotificationDataChangedCommand
import com.draverex.phonebooster.pro.command.CleanNotificationCommand
import com.draverex.phonebooster.pro.constants.AppConstants
import com.draverex.phonebooster.pro.data.local.helper.InformationProtectionAppDaoHelper
import com.draverex.phonebooster.pro.data.local.helper.NotInterceptNotIficationModelDaoHelper
import com.draverex.phonebooster.pro.data.local.helper.NotificationCleanAppDaoHelper
import com.draverex.phonebooster.pro.data.local.helper.NotificationCleanKeyDaoHelper
import com.draverex.phonebooster.pro.data.local.helper.NotificationDaoHelper
import com.draverex.phonebooster.pro.data.model.AppInfo
import com.draverex.phonebooster.pro.data.model.NotificationCleanApp
import com.draverex.phonebooster.pro.data.model.NotificationCleanKey
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.draverex.phonebooster.pro.service.NotificationMonitorService
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.ui.informationprotection.InformationProtectionActivity
import com.draverex.phonebooster.pro.ui.informationprotection.InformationProtectionEnableActivity
import com.draverex.phonebooster.pro.util.Analytics
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.util.ToastUtils
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.SharedPrefs

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Also acts as the callback for the switch-off confirmation dialog, so onConfirm here always means
 * turning the feature off.
 */
class NotificationCleanActivity : BaseActivity(), CommonDialog.CommonDialogCallBack {

    internal var mCbNotification: SwitchCompat? = null

    private var hintView: View? = null
    private var mNotificationAppAdapter: NotificationAppAdapter? = null
    private var mCommonDialog: CommonDialog? = null


    /**
     * Reads the stored notification rows; onAddNotiOpenHintData uses it to skip work when rows
     * already exist, and to insert its own rows.
     */
    private var mNotificationDaoHelper = NotificationDaoHelper()

    private var mInformationProtectionAppDaoHelper = InformationProtectionAppDaoHelper()


    /**
     * Created in initData; until then every ?. call on it is skipped, so clicks made earlier
     * persist nothing.
     */
    private var mNotificationCleanAppDaoHelper: NotificationCleanAppDaoHelper? = null



    /**
     * Apps found in the clean-app table, plus every other app on the first load; refreshData lists
     * them under the type-1 row.
     */
    private val mOnList = mutableListOf<AppInfo>()
    /**
     * Apps from AppConstants.HOT_SOCIAL that are not enabled, plus the messaging app when it is
     * not enabled; source for mFiltrationSocialList.
     */
    private val mSocialList = mutableListOf<AppInfo>()
    /**
     * A copy of mSocialList minus packages in the information-protection table, rebuilt by
     * initFiltrationSocialList.
     */
    private val mFiltrationSocialList = mutableListOf<AppInfo>()


    /**
     * Apps that are neither enabled nor hot social; they are sorted by recent notification count
     * and listed under the type-5 row.
     */
    private  var mOtherList = mutableListOf<AppInfo>()


    companion object {}

    override fun injectorCompontent() {
    }

    override fun getLayoutResID(): Int = R.layout.activity_notification_clean

    override fun initListener() {

        // Item types used here and in refreshData: 0 is one app row, 1 the opened section label, 2
        // the top row covering all groups, and 3, 4 and 5 the social, system and others group
        // rows, judging by their toast strings.
        mNotificationAppAdapter?.setOnItemClickListener { _, _, i ->
            val item = mNotificationAppAdapter?.getItem(i)
            if (item != null) {
                when (item.itemType) {
                    2-> {
                        // Fast repeat taps are ignored, so one double tap does not toggle every
                        // group twice.
                        if (ClickGuard.isFastClick())
                            return@setOnItemClickListener
                        // The toast text is picked from the state before the flip; then each group
                        // start row is set to the opposite of this row's state.
                        ToastUtils.showShortMessage(getString(if (item.isNotified) R.string.Notificationbar_Cleanup_toast2 else R.string.Notificationbar_Cleanup_toast, getString(R.string.Notificationbarcleanup_AllApps)))
                        mNotificationAppAdapter?.mSocialStartIndex?.let { index ->
                            mNotificationAppAdapter?.getItem(index)?.let {
                                // needCallBack = true makes clickItemGroup skip its own refresh,
                                // count and event, so these happen once below rather than once per
                                // group.
                                clickItemGroup(it, !item.isNotified, index, needCallBack = true)
                            }
                        }
                        mNotificationAppAdapter?.mSystemStartIndex?.let { index ->
                            mNotificationAppAdapter?.getItem(index)?.let {
                                clickItemGroup(it, !item.isNotified, index, needCallBack = true)
                            }
                        }
                        mNotificationAppAdapter?.mOtherStartIndex?.let { index ->
                            mNotificationAppAdapter?.getItem(index)?.let {
                                clickItemGroup(it, !item.isNotified, index, needCallBack = true)
                            }
                        }

                        // The all row is flipped last, after the groups have been set from its old
                        // value.
                        item.isNotified = !item.isNotified
                        // Adapter positions are taken as one ahead of data indexes throughout this
                        // class, hence i + 1.
                        mNotificationAppAdapter?.notifyItemChanged(i + 1)
                        reportOpenCount()
                        EventBus.getInstance().post(InfoRefreshEvent())
                    }
                    0 -> {
                        // Passing the current state makes clickItem toggle it: a checked app is
                        // turned off and an unchecked one is turned on.
                        clickItem(item, item.isNotified, i)
                    }
                    3 -> {
                        if (ClickGuard.isFastClick())
                            return@setOnItemClickListener
                        ToastUtils.showShortMessage(getString(if (item.isNotified) R.string.Notificationbar_Cleanup_toast2 else R.string.Notificationbar_Cleanup_toast, getString(R.string.Notificationbarcleanup_Social)))
                        // needCallBack = false here, so clickItemGroup redraws the mNoIndex row
                        // and posts InfoRefreshEvent itself.
                        clickItemGroup(item, !item.isNotified, i, false)
                    }
                    4 -> {
                        if (ClickGuard.isFastClick())
                            return@setOnItemClickListener
                        ToastUtils.showShortMessage(getString(if (item.isNotified) R.string.Notificationbar_Cleanup_toast2 else R.string.Notificationbar_Cleanup_toast, getString(R.string.Notificationbarcleanup_System)))
                        clickItemGroup(item, !item.isNotified, i, false)
                    }
                    5-> {
                        if (ClickGuard.isFastClick())
                            return@setOnItemClickListener
                        ToastUtils.showShortMessage(getString(if (item.isNotified) R.string.Notificationbar_Cleanup_toast2 else R.string.Notificationbar_Cleanup_toast, getString(R.string.Notificationbarcleanup_Others)))
                        clickItemGroup(item, !item.isNotified, i, false)
                    }
                }
            }
        }
    }

    override fun initData() {
        // Created first so that onStop and toSortNotificationInfo, called from initAppList, can
        // query it.
        mNotInterceptNotIficationModelDaoHelper = NotInterceptNotIficationModelDaoHelper()
        showLoading()
        // The preference defaults to true and is set false straight away, so the default keywords
        // are inserted on the first run only.
        if(SharedPrefs.getInstance().getBoolean("notification_clean_add_default_key", true)){
            SharedPrefs.getInstance().putBoolean("notification_clean_add_default_key", false)
            //增加默认关键词
            val defaultKeyList = listOf(getString(R.string.Notificationbar_Cleanup_Keywords_Payments)
                , getString(R.string.Notificationbar_Cleanup_Keywords_receipt)
                , getString(R.string.Notificationbar_Cleanup_Keywords_Code)
                , getString(R.string.Notificationbar_Cleanup_Keywords_Credit)
                , getString(R.string.Notificationbar_Cleanup_Keywords_Flight))
            val notificationCleanKeyDaoHelper = NotificationCleanKeyDaoHelper()
            defaultKeyList.forEach {
                notificationCleanKeyDaoHelper.insert(NotificationCleanKey(it))
            }
        }
        mNotificationCleanAppDaoHelper = NotificationCleanAppDaoHelper()
        // initAppList reads the package manager and the database, so it runs on the io scheduler;
        // the result is rendered on the main thread only if the activity is still alive.
        Observable.just(1)
            .map {
                initAppList()
            }
            .compose(bindToLifecycle<Boolean>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if(!isFinishingOrDestroyed) {
                    refreshData()
                    dismissLoading()
                }
            },{
                it.message
                // On failure the loading indicator is still dismissed and the list stays empty.
                dismissLoading()
            })
    }

    override fun initView(savedInstanceState: Bundle?) {
        onClickEvent("NotificationBarClean_Setting_Show")
        // Records that this screen has been visited.
        SharedPrefs.getInstance().putBoolean("is_first_to_notification_clean", false)
        addStatusBar()
        setSubPageTitle(R.string.Notificationbarcleanup_name)
        val layoutManager = LinearLayoutManager(applicationContext)
        findViewById<RecyclerView>(com.draverex.phonebooster.pro.R.id.recycler_view)?.layoutManager = layoutManager
        // With no item animator, the many notifyItemChanged calls redraw rows without a change
        // animation.
        findViewById<RecyclerView>(com.draverex.phonebooster.pro.R.id.recycler_view)?.itemAnimator = null
        // initListener reaches the adapter through ?., so it attaches the click listener only if
        // this line has already run.
        mNotificationAppAdapter = NotificationAppAdapter()
        val headerView = layoutInflater.inflate(R.layout.layout_notification_clean_header, findViewById<RecyclerView>(com.draverex.phonebooster.pro.R.id.recycler_view), false)
        mCbNotification = headerView.findViewById<SwitchCompat>(R.id.cb_notification)
        // While the switch is on, a tap asks for confirmation through showSwitchOffConfirmDialog,
        // whose confirm lands in onConfirm; while it is off, a tap turns it on at once.
        headerView.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                if (mCbNotification?.isChecked == true) {
                    showSwitchOffConfirmDialog()
                } else {
                    changeStatus(true)
                }
            }
        }
        var switchOn = SharedPrefs.getInstance().getBoolean("notification_clean_switch_on", false)
        // While the default-select-all flag still holds its default true, the switch is forced on
        // and saved and the opening hint notification is queued; initAppList and refreshData clear
        // the flag later.
        if(SharedPrefs.getInstance().getBoolean("notification_clean_others_app_default_select_all", true)){
            if(!switchOn){
                switchOn = true
                SharedPrefs.getInstance().putBoolean("notification_clean_switch_on", switchOn)
            }
            onAddNotiOpenHintData()
        }
        mCbNotification?.isChecked = switchOn

        try {
            Analytics.getInstance(HandlerHelper.getInstance().getContext()).setUserProperty(
                "Notify_Clean_User",
                if (switchOn) "True" else "False"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A dark list background marks the feature as off.
        mNotificationAppAdapter?.setDarkBg(!switchOn)
        // Three header views are added in order: the switch, the keyword hint entry and the
        // social-protection entry.
        mNotificationAppAdapter?.addHeaderView(headerView)
        val footerView = layoutInflater.inflate(R.layout.view_footview, findViewById<RecyclerView>(com.draverex.phonebooster.pro.R.id.recycler_view), false)
        mNotificationAppAdapter?.addFooterView(footerView)
        val mLlHeader = layoutInflater.inflate(R.layout.layout_notification_clean_key_hint_header, findViewById<RecyclerView>(com.draverex.phonebooster.pro.R.id.recycler_view), false)

        mLlHeader?.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                startActivity(Intent(this, NotificationCleanKeyHintActivity::class.java))
            }
        }
        mNotificationAppAdapter?.addHeaderView(mLlHeader)
        val socialHeaderView = layoutInflater.inflate(R.layout.layout_notification_social_header, findViewById<RecyclerView>(com.draverex.phonebooster.pro.R.id.recycler_view), false)
        socialHeaderView.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                onClickEvent("NotificationBarClean_SocialInforProtect_Show")
                // With notification listener access the protection screen opens directly;
                // otherwise the enable screen is shown first.
                if (PermissionsHelper.isGranted(HandlerHelper.getInstance().getContext(), Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE)) {
                    startActivity(Intent(this, InformationProtectionActivity::class.java))
                } else {
                    startActivity(Intent(this, InformationProtectionEnableActivity::class.java))
                }


            }
        }

        // The hint icon is hidden only when protection has been opened and its switch is on; the
        // switch preference defaults to on, so until protection is opened the icon shows.
        val isOpen = SharedPrefs.getInstance().getBoolean("information_protection_open", false)
            && SharedPrefs.getInstance().getBoolean("information_protection_switch_on", true)

        hintView = socialHeaderView.findViewById(R.id.iv_1)
        hintView?.visibility = if(isOpen) View.GONE else View.VISIBLE
        hintView?.setOnClickListener {
            if (ClickGuard.isFastClick())
                return@setOnClickListener
            showInformationHintDialog()
        }

        mNotificationAppAdapter?.addHeaderView(socialHeaderView)
        findViewById<RecyclerView>(com.draverex.phonebooster.pro.R.id.recycler_view)?.adapter = mNotificationAppAdapter
        EventBus.getInstance().post(InfoRefreshEvent())
    }



    /**
     * When stored notifications exist, back opens the notification list and finishes this activity
     * instead of returning to the previous screen.
     */
    override fun onBackPressed() {
        if(NotificationDaoHelper().queryCount() > 0){
            startActivity(Intent(this, NotificationListActivity::class.java))
            finish()
        }else {
            super.onBackPressed()
        }
    }

    /**
     * The confirm callback is attached after show and repeats the permission routing of the social
     * header click.
     */
    private fun showInformationHintDialog(){
        mCommonDialog = CommonDialog()
        mCommonDialog?.setTitle(R.string.sns_protect_tip_title)
        mCommonDialog?.setContent(R.string.sns_protect_tip_content)
        mCommonDialog?.setConfirm(R.string.Auto_Open)
        mCommonDialog?.setLifecycle(this)
        if (!isFinishingOrDestroyed) {
            mCommonDialog?.show(this)
        }
        mCommonDialog?.setOnBtnCallBack(object : CommonDialog.CommonDialogCallBack {
            override fun onConfirm(data: Int?) {
                if (PermissionsHelper.isGranted(HandlerHelper.getInstance().getContext(), Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE)) {
                    startActivity(Intent(this@NotificationCleanActivity, InformationProtectionActivity::class.java))
                } else {
                    startActivity(Intent(this@NotificationCleanActivity, InformationProtectionEnableActivity::class.java))
                }
            }

            override fun onCancel(data: Int?) {
            }

        })
    }


    /**
     * isCheck is the app's current state: true clears isNotified and removes the package from the
     * clean-app table, false sets it and inserts the package. With needCallBack false, as
     * setChildCheck calls it, the toast, updateList, reportOpenCount and the event are all
     * skipped, so a group change stays quiet row by row.
     */
    private fun clickItem(info: AppInfo?, isCheck: Boolean, i: Int, needCallBack: Boolean = true) {
        if (isCheck) {
            info?.isNotified = false
            if (needCallBack) {
                ToastUtils.showShortMessage(getString(R.string.Notificationbar_Cleanup_toast2, info?.appName))
            }
            mNotificationCleanAppDaoHelper?.remove(info?.packageName)

        } else {
            info?.isNotified = true
            if (needCallBack) {
                ToastUtils.showShortMessage(getString(R.string.Notificationbar_Cleanup_toast, info?.appName))
            }
            mNotificationCleanAppDaoHelper?.insert(NotificationCleanApp(info?.packageName, info?.appName))
        }
        val j = i + 1
        mNotificationAppAdapter?.notifyItemChanged(j)
        if (needCallBack) {
            // updateList runs only for rows after the mNoIndex row; for example, with mNoIndex 0
            // and the app at data index 4, j is 5 and updateList(4) is called.
            if ((mNotificationAppAdapter?.mNoIndex ?: 0)< j){
                mNotificationAppAdapter?.updateList(i)
            }
            reportOpenCount()
            EventBus.getInstance().post(InfoRefreshEvent())
        }
    }

    /**
     * isCheck is the new state for the group, not the current one as in clickItem; setChildCheck
     * turns it into one clickItem call per app before the group row itself is updated.
     */
    private fun clickItemGroup(info: AppInfo, isCheck: Boolean, i: Int, needCallBack: Boolean) {
        setChildCheck(info.itemType, isCheck)
        info.isNotified = isCheck
        mNotificationAppAdapter?.notifyItemChanged(i + 1)
        // needCallBack false is the single-group case: the all row at mNoIndex is redrawn as well,
        // and the count and event follow. The all-row path passes true and does these itself.
        if (!needCallBack) {
            mNotificationAppAdapter?.let {
                it.notifyItemChanged(it.mNoIndex + 1)
            }
            reportOpenCount()
            EventBus.getInstance().post(InfoRefreshEvent())
        }
    }

    /**
     * Builds the flat row list. When other apps exist it adds a type-2 row at index 0, saved as
     * mNoIndex, then a type-5 row, saved as mOtherStartIndex, followed by those apps. Next come a
     * type-1 row and the enabled apps. With 3 others and 2 enabled apps, index 0 is the all row, 1
     * the others row, 2 to 4 apps, 5 the opened label, and 6 and 7 apps.
     */
    private fun refreshData() {
        Observable.create<List<AppInfo>> {
            val list = mutableListOf<AppInfo>()
            if (mOtherList.isNotEmpty()) {
                mNotificationAppAdapter?.mNoIndex = list.size
                list.add(AppInfo(2, getString(R.string.Notificationbarcleanup_Unopened)))
                if (!mOtherList.isNullOrEmpty()) {
                    val otherTypeInfo = AppInfo(5, getString(R.string.Notificationbarcleanup_Others))
                    mNotificationAppAdapter?.mOtherStartIndex = list.size
                    list.add(otherTypeInfo)
                    list.addAll(mOtherList)
                }
            }

            if (mOnList.isNotEmpty()) {
                list.add(AppInfo(1, getString(R.string.Notificationbarcleanup_Opened)))
                list.addAll(mOnList)
            }
            it.onNext(list)
            it.onComplete()
        }.compose(bindToLifecycle<List<AppInfo>>()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // initAppList also clears this flag; whichever runs first clears it, and the later
                // write changes nothing.
                mNotificationAppAdapter?.setNewData(it)
                if(SharedPrefs.getInstance().getBoolean("notification_clean_others_app_default_select_all", true)){
                    SharedPrefs.getInstance().putBoolean("notification_clean_others_app_default_select_all", false)
                }
            }, {
                it.message
            })
    }

    override fun onRestart() {
        super.onRestart()
        // Re-filters the social list on return, since the protection table may have changed on
        // another screen.
        initFiltrationSocialList()
    }

    override fun onResume() {
        super.onResume()
        // Checked again on every resume because the protection screens opened from here can change
        // both preferences.
        hintView?.visibility = if(SharedPrefs.getInstance().getBoolean("information_protection_open", false)&& SharedPrefs.getInstance().getBoolean("information_protection_switch_on", true)) View.GONE else View.VISIBLE
    }

    override fun onStop() {
        super.onStop()
        // Only when the activity is going away: the intercept-record table is emptied once it
        // holds more than 5000 rows, and the exit time is saved for toSortNotificationInfo.
        if (isFinishingOrDestroyed) {
            EventBus.getInstance().post(InfoRefreshEvent())
            if((mNotInterceptNotIficationModelDaoHelper?.queryCount()?:0L) > 5000){
                mNotInterceptNotIficationModelDaoHelper?.clearAllData()
            }
            SharedPrefs.getInstance().putLong("notification_clean_activity_destroy_timestamp", System.currentTimeMillis())
        }
    }

    /**
     * Runs on an io thread from initData. Each app from the non-system list goes to one list:
     * mOnList if its package is in the clean-app table, else mSocialList if
     * AppConstants.HOT_SOCIAL has it, else mOtherList. Always returns true so the Observable chain
     * has a value to emit.
     */
    private fun initAppList(): Boolean {
        // A null result skips all list building, but the select-all step below still runs on an
        // empty mOtherList.
        val dbAppInfoList = AppInstallReceiver.getNonSystemAppInfos()
        dbAppInfoList?.let {
            if(SharedPrefs.getInstance().getBoolean("first_open_notification_clean", true)){
                SharedPrefs.getInstance().putBoolean("first_open_notification_clean", false)
            }
            val all = mNotificationCleanAppDaoHelper?.loadAll()
            var appBixby: AppInfo?
            val packageManager = this.packageManager
            var rInfo: MutableList<ResolveInfo> = mutableListOf()
            val intent = Intent(Intent.ACTION_MAIN, null)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // A failing query leaves rInfo empty, so no messaging app is added.
            try{
                 rInfo= packageManager.queryIntentActivities(intent, 0)
            }catch (e: Exception){
                e.printStackTrace()
            }
            // first launcher app whose package looks like an SMS app and whose label can be loaded
            appBixby = rInfo.asSequence().filter { r ->
                (r?.activityInfo?.packageName?.contains("mms") == true || r?.activityInfo?.packageName?.contains("messaging") == true)
            }.mapNotNull { r ->
                try {
                    // A lookup failure yields null, so mapNotNull lets the lazy sequence try the
                    // next candidate; firstOrNull stops at the first success.
                    val info = packageManager.getApplicationInfo(r?.activityInfo?.packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
                    AppInfo(r?.activityInfo?.packageName, packageManager.getApplicationLabel(info).toString())
                }catch (e: Exception){
                    e.printStackTrace()
                    null
                }
            }.firstOrNull()
            appBixby?.let {
                // return@breaking leaves the forEach at the first matching package.
                run breaking@{
                    all?.forEach {
                        if (it.packageName == appBixby.packageName) {
                            appBixby.isNotified = true
                            return@breaking
                        }
                    }
                }
                if (appBixby.isNotified) {
                    mOnList.add(appBixby)
                } else {
                    mSocialList.add(appBixby)
                }
            }
            for (item in dbAppInfoList) {
                run breaking@ {
                    all?.forEach {
                        if (it.packageName == item.packageName) {
                            item.isNotified = true
                            return@breaking
                        }
                    }
                }
                if (item.isNotified) {
                    mOnList.add(item)
                } else {
                    if (AppConstants.HOT_SOCIAL.contains(item.packageName)) {
                        mSocialList.add(item)
                    } else {
                        mOtherList.add(item)
                    }
                }
            }
        }
        // On the first load every remaining other app is enabled, stored and moved to mOnList.
        // mOtherList is then empty, so refreshData leaves out the type-2 and type-5 rows.
        if(SharedPrefs.getInstance().getBoolean("notification_clean_others_app_default_select_all", true)){
            SharedPrefs.getInstance().putBoolean("notification_clean_others_app_default_select_all", false)
            mOtherList.forEach {
                it.isNotified = true
                mNotificationCleanAppDaoHelper?.insert(NotificationCleanApp(it.packageName, it.appName))
            }
            mOnList.addAll(mOtherList)
            mOtherList.clear()
        }
        // Sorting stays on the io thread because the comparator queries the database.
        toSortNotificationInfo(mOtherList)
        initFiltrationSocialList()
        return true
    }

    private  fun reportOpenCount(){
        var openCount = 0
        mNotificationAppAdapter?.data?.forEach {
            if (it?.itemType == 0 && it.isNotified) {
                openCount += 1
            }
        }
    }

    /**
     * Scans the rows for the first one of the given type, then calls clickItem on each following
     * type-0 row and stops at the next non-zero row. For example, with types [2, 5, 0, 0, 1, 0]
     * and type 5, rows 2 and 3 are updated and the scan stops at index 4. Rows before the group
     * row are skipped.
     */
    private fun setChildCheck(type: Int, checked: Boolean): Boolean {
        var isStartAdd = false
        mNotificationAppAdapter?.data?.forEachIndexed { k, it ->
            if (!isStartAdd && it?.itemType == type) {
                isStartAdd = true
            } else if (isStartAdd) {
                if (it?.itemType != 0) {
                    return false
                } else {
                    clickItem(it, !checked, k, false)
                }
            }
        }
        return false
    }

     /**
      * Inserts a local notification row for this app so the notification list has an entry right
      * after the feature is turned on.
      */
     private  fun onAddNotiOpenHintData(){
        // Nothing is added when any notification row already exists.
        if(mNotificationDaoHelper.queryCount() > 0) return
        Observable.just(1).map {
            try {
                // The icon is decoded and saved on io; any Throwable is caught so the inserts
                // below still run.
                NotificationMonitorService.saveBitmapToFile(BitmapFactory.decodeResource(this.resources, R.drawable.ic_booster_push))
            }catch (e:Throwable){
                ""
            }
        }.subscribeOn(Schedulers.io())
            .subscribe({
                val currentTime = System.currentTimeMillis()
                // The hint row is stamped one second after the promotion row's currentTime.
                val time = currentTime + 1000
                if (mNotificationDaoHelper.insertLocalApp(this.packageName, getString(R.string.FlashScreen_AppName),
                        getString(R.string.Blocker_Opened), getString(R.string.Blocked_isHere), time, it)) {

                    // The auto-start promotion row is added at most once, because the flag is
                    // cleared when it is inserted, and only while auto-start is available and not
                    // yet allowed.
                    if(SharedPrefs.getInstance().getBoolean("auto_start_noti_tiem_show", true)
                        && PermissionHelper.hasAutoStartPermission()
                        && !SharedPrefs.getInstance().getBoolean("background_auto_start_is_allowed", false)) {
                        SharedPrefs.getInstance().putBoolean("auto_start_noti_tiem_show", false)
                        mNotificationDaoHelper.insertLocalApp(this.packageName, getString(R.string.FlashScreen_AppName),
                                getString(R.string.mcu_promote_block_title), getString(R.string.mcu_promote_block_content), currentTime, it)
                    }

                    EventBus.getInstance().post(NotificationDataChangedCommand())
                    EventBus.getInstance().post(NotificationHintShownEvent())
                }
            }, {

            })
    }

    /**
     * Rebuilds mFiltrationSocialList on io. When information protection is on (default true),
     * packages in the protection table are removed. The emitted string only ends the stream.
     */
    private fun initFiltrationSocialList() {
        Observable.create<String> {
            val deletes = mInformationProtectionAppDaoHelper.loadAll().associateBy { app -> app.packageName }
            mFiltrationSocialList.clear()
            mFiltrationSocialList.addAll(mSocialList)
            if (SharedPrefs.getInstance().getBoolean("information_protection_switch_on", true)) {
                mFiltrationSocialList.removeAll { deletes.containsKey(it.packageName) }
            }
            it.onNext("")
            it.onComplete()
        }.compose(bindToLifecycle<String>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            },{
                it.message
            })
    }

    private var mNotInterceptNotIficationModelDaoHelper: NotInterceptNotIficationModelDaoHelper? = null
    /**
     * Notification counts by package, filled lazily by the comparator so each package is queried
     * at most once; the map is never cleared, so counts from the first sort are reused.
     */
    private val sortMap = HashMap<String?, Int>()

    /**
     * Sorts the list in place by how many intercept records each package has since a start time
     * derived from the last exit.
     */
    private fun toSortNotificationInfo(list: MutableList<AppInfo>){
        var time =  SharedPrefs.getInstance().getLong("notification_clean_activity_destroy_timestamp", 0L)

        // The start time is clamped to between 24 hours and 5 minutes ago. A stored 0, or an exit
        // two days ago, becomes 24 hours ago; an exit one minute ago becomes 5 minutes ago; an
        // exit three hours ago is kept.
        if(time < System.currentTimeMillis() - 24L * 60 * 60 * 1000L){
            time = System.currentTimeMillis() - 24L * 60 * 60 * 1000L
        }
        if(time > System.currentTimeMillis() - 5L * 60 * 1000L){
            time = System.currentTimeMillis() - 5L * 60 * 1000L
        }

        // A list with 0 or 1 entry needs no order, so no counts are queried.
        if(list.size > 1){

            val startTime = time

            // apps with more notifications since startTime come first
            list.sortWith(object : Comparator<AppInfo> {
                override fun compare(o1: AppInfo, o2: AppInfo): Int {

                    if(!sortMap.containsKey(o2.packageName)){
                        mNotInterceptNotIficationModelDaoHelper?.let {
                            sortMap[o2.packageName] = it.queryCountByPackageNameAndStartTime(o2.packageName, startTime).toInt()
                        }
                    }

                    if(!sortMap.containsKey(o1.packageName)){
                        mNotInterceptNotIficationModelDaoHelper?.let {
                            sortMap[o1.packageName] = it.queryCountByPackageNameAndStartTime(o1.packageName, startTime).toInt()
                        }
                    }
                    // Comparing o2 before o1 gives descending counts.
                    return compareValues(sortMap[o2.packageName], sortMap[o1.packageName])

                }
            })

        }

    }

    /**
     * Reached only from the switch-off dialog, which registers this activity as its callback.
     */
    override fun onConfirm(data: Int?) {
        changeStatus(false)
    }

    override fun onCancel(data: Int?) {
    }

    private fun showSwitchOffConfirmDialog() {
        mCommonDialog = CommonDialog()
        mCommonDialog?.setContent(R.string.Notificationbarcleanup_CloseNotice)
        mCommonDialog?.setConfirm(R.string.dialog_btn_confirm)
        mCommonDialog?.setLifecycle(this)
        if (!isFinishingOrDestroyed) {
            mCommonDialog?.show(supportFragmentManager)
        }
        mCommonDialog?.setOnBtnCallBack(this)
    }

    /**
     * Keeps the switch, the notification_clean_switch_on preference and the analytics user
     * property in step. Turning on queues the hint notification, lightens the list and asks for a
     * clean when stored notifications exist; turning off darkens the list and posts
     * HideNotificationEvent. NotificationDataChangedCommand is posted in both cases.
     */
    internal fun changeStatus(switchOn: Boolean) {
        mCbNotification?.isChecked = switchOn
        SharedPrefs.getInstance().putBoolean("notification_clean_switch_on", switchOn)

        try {
            Analytics.getInstance(HandlerHelper.getInstance().getContext()).setUserProperty(
                "Notify_Clean_User",
                if (switchOn) "True" else "False"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (switchOn) {
            onAddNotiOpenHintData()
            mNotificationAppAdapter?.setDarkBg(false)
            if(NotificationDaoHelper().queryCount() > 0){
                EventBus.getInstance().post(CleanNotificationCommand())
            }
        } else {
            mNotificationAppAdapter?.setDarkBg(true)
            EventBus.getInstance().post(HideNotificationEvent())
        }
        EventBus.getInstance().post(NotificationDataChangedCommand())
    }



}
