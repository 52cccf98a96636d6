/*
 * Shows the apps whose notifications can be hidden and lets the user switch hiding on or off for
 * each app, for a group of apps or for the whole feature. initView builds the RecyclerView with a
 * header that holds the master switch and a footer. initData then loads the app lists on an IO
 * thread with RxJava, and refreshData turns them into adapter rows on the main thread. Item clicks
 * change the isNotified flags in place, store or delete entries through
 * InformationProtectionAppDaoHelper, and post EventBus events so other screens refresh. The master
 * switch is kept in SharedPrefs under "information_protection_switch_on" and is read again in
 * onResume.
 */
package com.draverex.phonebooster.pro.ui.informationprotection

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.command.CleanNotificationCommand
import com.draverex.phonebooster.pro.command.HideNotificationEvent
import com.draverex.phonebooster.pro.command.InfoRefreshEvent
import com.draverex.phonebooster.pro.command.NotificationDataChangedCommand
import com.draverex.phonebooster.pro.constants.Constants
import com.draverex.phonebooster.pro.data.local.helper.InformationProtectionAppDaoHelper
import com.draverex.phonebooster.pro.data.local.helper.InformationProtectionNotificationDaoHelper
import com.draverex.phonebooster.pro.data.model.AppInfo
import com.draverex.phonebooster.pro.data.model.InformationProtectionApp
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.util.ToastUtils
import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.SharedPrefs
import kotlinx.android.synthetic.main.activity_information_protection.*

class InformationProtectionActivity : BaseActivity() {
    // Created in initView; initListener only attaches its click listener if this is already set.
    private var mInformationProtectionAppAdapter: InformationProtectionAppAdapter? = null
    // Apps shown as social entries that are not yet protected. initAppList fills it on an IO
    // thread, and refreshData reads it after observeOn moves work to the main thread; it is only
    // ever appended to.
    private val mSocialList: MutableList<AppInfo> = ArrayList()
    // Apps that already have a stored protection entry. It is filled together with mSocialList and
    // listed after it.
    private val mOnList: MutableList<AppInfo> = ArrayList()
    // Master switch found in the header view; it is null until initView inflates the header.
    private var mCbNotification: SwitchCompat? = null
    // Stays null until initData runs; every use goes through ?. or a null check, so DAO writes
    // made before then are skipped.
    private var mInformationProtectionAppDaoHelper: InformationProtectionAppDaoHelper? = null

    override fun getLayoutResID(): Int {
        return R.layout.activity_information_protection
    }

    override fun initView(savedInstanceState: Bundle?) {
        onClickEvent("SocialInforProtect_Setting_Show")
        addStatusBar()
        mPTitleBarView.setSubPageTitle(R.string.InformationProtection_Title)
        //RecyclerView
        val linearLayoutManager = LinearLayoutManager(applicationContext)
        recycler_view?.layoutManager = linearLayoutManager
        // With no item animator, the many notifyItemChanged calls below redraw rows in place
        // without change animations.
        recycler_view?.itemAnimator = null
        mInformationProtectionAppAdapter = InformationProtectionAppAdapter()
        //HeaderView
        val headerView =
            layoutInflater.inflate(R.layout.layout_information_protection_header, recycler_view, false)
        mCbNotification = headerView.findViewById(R.id.cb_notification)
        // The click is handled on the surrounding row rather than on the switch, and the switch is
        // set in code. Turning it off goes through a confirmation dialog, while turning it on
        // applies at once.
        headerView.findViewById<View>(R.id.ly_switch_note).setOnClickListener {
            if (mCbNotification != null && mCbNotification!!.isChecked) {
                showSwitchOffConfirmDialog()
            } else {
                changeStatus(true)
            }
        }
        // When the preference has never been written, the feature counts as on.
        val on = SharedPrefs.getInstance().getBoolean("information_protection_switch_on", true)
        SharedPrefs.getInstance().putBoolean("information_protection_open", true)
        mCbNotification?.isChecked = on
        // The list uses the dark background while the feature is off.
        mInformationProtectionAppAdapter?.setDarkBg(!on)
        mInformationProtectionAppAdapter?.addHeaderView(headerView)
        //底部
        val footerView = layoutInflater.inflate(R.layout.view_footview, recycler_view, false)
        mInformationProtectionAppAdapter?.addFooterView(footerView)
        recycler_view?.adapter = mInformationProtectionAppAdapter
        EventBus.getDefault().post(InfoRefreshEvent())
    }

    override fun initData() {
        mInformationProtectionAppDaoHelper = InformationProtectionAppDaoHelper()
        // initAppList runs on an IO thread because it queries the PackageManager and the DAO. Its
        // Boolean result is ignored, so refreshData runs even when no apps were found, and then
        // shows an empty list.
        io.reactivex.Observable.just(1).map(io.reactivex.functions.Function<Int, Boolean> {
            initAppList()
        }).compose(this.bindToLifecycle()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                io.reactivex.functions.Consumer<Boolean> {
                    // Skips the UI update if the activity is already going away when the
                    // background work ends.
                    if (!isFinishingOrDestroyed) refreshData()
                },
                io.reactivex.functions.Consumer<Throwable> { throwable: Throwable -> throwable.message },
                io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()
            )
    }

    /**
     * 获取APP列表
     */
    private fun initAppList(): Boolean {
        // If there are no non-system apps, the method returns early and both lists stay empty.
        val list = AppInstallReceiver.getNonSystemAppInfos()
        if (null == list || list.isEmpty()) {
            return false
        }
        if (SharedPrefs.getInstance().getBoolean("first_open_notification_clean", true)) {
            SharedPrefs.getInstance().putBoolean("first_open_notification_clean", false)
        }
        // Every stored protection entry is loaded once and then matched against each app by
        // package name.
        val daoAppProtectionList = mInformationProtectionAppDaoHelper?.loadAll()

        // The messaging app found by the msg getter is placed first. If it is not protected yet,
        // it goes into mSocialList even when its package is not in Constants.HOT_SOCIAL.
        val appInfo = msg
        if (appInfo != null) {
            if (daoAppProtectionList != null && !daoAppProtectionList.isEmpty()) {
                for (app in daoAppProtectionList) {
                    if (app.packageName == appInfo.packageName) {
                        appInfo.isNotified = true
                        break
                    }
                }
            }
            if (appInfo.isNotified) {
                mOnList.add(appInfo)
            } else {
                mSocialList.let {
                    it.add(appInfo)
                }
            }
        }
        // Each installed app with a matching DAO entry is marked notified and goes into mOnList.
        // Otherwise it is kept only if its package is in Constants.HOT_SOCIAL, and every other app
        // is left off the screen.
        for (appInfo in list) {
            if (daoAppProtectionList != null && !daoAppProtectionList.isEmpty()) {
                for (app in daoAppProtectionList) {
                    if (app.packageName == appInfo.packageName) {
                        appInfo.isNotified = true
                        break
                    }
                }
            }
            if (appInfo.isNotified) { //已开启的APP
                mOnList.add(appInfo)
            } else {
                val mSocialListArray = Constants.HOT_SOCIAL
                if (mSocialListArray.contains(appInfo.packageName)) { //社交类APP
                    mSocialList.add(appInfo)
                }
            }
        }
        return true
    }

    private fun refreshData() {
        // Defaults to true, so the first run with data selects everything and then clears this
        // flag.
        val socialOn = SharedPrefs.getInstance().getBoolean("information_protection_default_select_all", true)
        val mDataList: MutableList<AppInfo?> = ArrayList()
        if (mSocialList.isNotEmpty() || mOnList.isNotEmpty()) {
            // mDataList is still empty here, so mNoIndex is always 0.
            mInformationProtectionAppAdapter?.mNoIndex = mDataList.size
            val otherAppInfo = AppInfo(2, getString(R.string.InformationProtection_MessengeHide))
            val socialAppInfo = AppInfo(3, getString(R.string.Notificationbarcleanup_Social))
            // If there are no unprotected social apps but some protected ones, both group rows
            // start out as on.
            if (mSocialList.size == 0 && mOnList.size > 0) {
                otherAppInfo.isNotified = true
                socialAppInfo.isNotified = true
            }
            if (socialOn) { //第一次进入默认全选
                SharedPrefs.getInstance().putBoolean("information_protection_default_select_all", false)
                otherAppInfo.isNotified = true
                socialAppInfo.isNotified = true
                // On the first run every social app is marked and written to the DAO on the main
                // thread, so each one becomes protected.
                for (socialAppInfo in mSocialList) {
                    socialAppInfo.isNotified = true
                    addInformationProtection(socialAppInfo)
                }
            }
            // Resulting order: the type 2 row, then the type 3 row, then the social apps, then the
            // protected apps. For example, with 2 social apps and 1 protected app, index 0 is type
            // 2, index 1 is type 3 (mSocialStartIndex = 1), indices 2 and 3 are social, and index
            // 4 is protected.
            mDataList.add(otherAppInfo)
            mInformationProtectionAppAdapter?.mSocialStartIndex = mDataList.size
            mDataList.add(socialAppInfo)
            if (mSocialList.isNotEmpty()) { //社交类APP
                mDataList.addAll(mSocialList)
            }
            if (mOnList.isNotEmpty()) { //已开启
                mDataList.addAll(mOnList)
            }
        }
        // When both lists are empty, the adapter gets an empty list and mSocialStartIndex keeps
        // its old value.
        mInformationProtectionAppAdapter?.setNewData(mDataList)
    }

    /**
     * 新增屏蔽App
     *
     * @param appInfo
     */
    private fun addInformationProtection(appInfo: AppInfo) {
        mInformationProtectionAppDaoHelper?.insert(InformationProtectionApp(appInfo.packageName, appInfo.appName))
    }

    override fun initListener() {
        if (mInformationProtectionAppAdapter != null) {
            mInformationProtectionAppAdapter!!.setOnItemClickListener(
                BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    val appInfo = mInformationProtectionAppAdapter?.getItem(position)
                    if (appInfo != null) {
                        when (appInfo.itemType) {
                            // A single app row keeps its current state as isOpen, so clickItem
                            // turns it to the other state.
                            0 -> clickItem(
                                appInfo,
                                appInfo.isNotified,
                                position
                            )
                            // For the group rows (types 5, 4 and 3), the toast is chosen from the
                            // state before the toggle: "closed" if the row is on now, "opened" if
                            // it is off. clickItemGroup is then called with notShowMessage = false
                            // so that it reports and posts the refresh event.
                            5 -> {
                                if (ClickGuard.isFastClick()) {
                                    return@OnItemClickListener
                                }
                                ToastUtils.showShortMessage(
                                    getString(
                                        if (appInfo.isNotified) R.string.InformationProtection_NotificationshiddenClosed else
                                            R.string.InformationProtection_NotificationshiddenOpened, getString(
                                            R.string.Notificationbarcleanup_Others
                                        )
                                    )
                                )
                                clickItemGroup(appInfo, !appInfo.isNotified, position, false)
                            }
                            4 -> {
                                if (ClickGuard.isFastClick()) {
                                    return@OnItemClickListener
                                }
                                ToastUtils.showShortMessage(
                                    getString(
                                        if (appInfo.isNotified) R.string.InformationProtection_NotificationshiddenClosed else
                                            R.string.InformationProtection_NotificationshiddenOpened, getString(
                                            R.string.Notificationbarcleanup_System
                                        )
                                    )
                                )
                                clickItemGroup(appInfo, !appInfo.isNotified, position, false)
                            }
                            3 -> {
                                if (ClickGuard.isFastClick()) {
                                    return@OnItemClickListener
                                }
                                ToastUtils.showShortMessage(
                                    getString(
                                        if (appInfo.isNotified) R.string.InformationProtection_NotificationshiddenClosed else
                                            R.string.InformationProtection_NotificationshiddenOpened, getString(
                                            R.string.Notificationbarcleanup_Social
                                        )
                                    )
                                )
                                clickItemGroup(appInfo, !appInfo.isNotified, position, false)
                            }
                            2 -> {
                                if (ClickGuard.isFastClick()) {
                                    return@OnItemClickListener
                                }
                                ToastUtils.showShortMessage(
                                    getString(
                                        if (appInfo.isNotified) R.string.InformationProtection_NotificationshiddenClosed else
                                            R.string.InformationProtection_NotificationshiddenOpened, getString(R.string.Notificationbarcleanup_AllApps)
                                    )
                                )
                                // The type 2 row drives the social, system and other group rows at
                                // the indices the adapter stores for them. Each call passes
                                // notShowMessage = true, so the per-group events are left out, and
                                // this branch reports once at the end. An index with no item
                                // returns null from getItem and is skipped.
                                mInformationProtectionAppAdapter?.let {
                                    val mSocialStartIndex = it.mSocialStartIndex
                                    mInformationProtectionAppAdapter?.getItem(mSocialStartIndex)?.let { item ->
                                        clickItemGroup(item, !appInfo.isNotified, mSocialStartIndex, true)
                                    }
                                }
                                mInformationProtectionAppAdapter?.let {
                                    val mSystemStartIndex = it.mSystemStartIndex
                                    mInformationProtectionAppAdapter?.getItem(mSystemStartIndex)?.let { item ->
                                        clickItemGroup(item, !appInfo.isNotified, mSystemStartIndex, true)
                                    }
                                }
                                mInformationProtectionAppAdapter?.let {
                                    val mOtherStartIndex = it.mOtherStartIndex
                                    mInformationProtectionAppAdapter?.getItem(mOtherStartIndex)?.let { item ->
                                        clickItemGroup(item, !appInfo.isNotified, mOtherStartIndex, true)
                                    }
                                }
                                // The row's own flag changes only after the groups; each group
                                // gets the value opposite to this row's state before the click.
                                appInfo.isNotified = !appInfo.isNotified
                                mInformationProtectionAppAdapter?.notifyItemChanged(position + 1)
                                reportOpenCount()
                                EventBus.getDefault().post(InfoRefreshEvent())
                            }
                        }
                    }
                })
        }
    }

    // isOpen is the current state: true removes protection (flag false, DAO entry deleted) and
    // false adds it (flag true, DAO insert). The toast, the updateList call and the refresh event
    // run only when notShowMessage is true. That is its default for a direct row click, and
    // setChildCheck passes false.
    private fun clickItem(appInfo: AppInfo, isOpen: Boolean, position: Int, notShowMessage: Boolean = true) {
        if (isOpen) {
            appInfo.isNotified = false
            if (notShowMessage) {
                ToastUtils.showShortMessage(
                    getString(
                        R.string.InformationProtection_NotificationshiddenClosed1,
                        appInfo.appName
                    )
                )
            }
            if (mInformationProtectionAppDaoHelper != null) {
                mInformationProtectionAppDaoHelper!!.remove(appInfo.packageName)
            }
        } else {
            appInfo.isNotified = true
            if (notShowMessage) {
                ToastUtils.showShortMessage(
                    getString(
                        R.string.InformationProtection_NotificationshiddenOpened1,
                        appInfo.appName
                    )
                )
            }
            addInformationProtection(appInfo)
        }
        // Adapter positions are one higher than data indices because the header view takes adapter
        // position 0.
        mInformationProtectionAppAdapter?.notifyItemChanged(position + 1)
        if (notShowMessage) {
            // Example: clicking data index 2 gives adapter position 3. Since mNoIndex is 0 and 0 <
            // 3, updateList(2) runs.
            if ((mInformationProtectionAppAdapter?.mNoIndex ?: 0) < position + 1) {
                mInformationProtectionAppAdapter?.updateList(position)
            }
            reportOpenCount()
            EventBus.getDefault().post(InfoRefreshEvent())
        }
    }

    /**
     * 切换分组及其子项的状态
     */
    private fun clickItemGroup(
        appInfo: AppInfo, add: Boolean,
        order: Int,
        notShowMessage: Boolean
    ) {
        // The children are changed first, then the group row's own flag, and then the group row is
        // redrawn at adapter position order + 1.
        setChildCheck(appInfo.itemType, add)
        appInfo.isNotified = add
        mInformationProtectionAppAdapter?.notifyItemChanged(order + 1)
        if (!notShowMessage) {
            // Also redraws the row at mNoIndex + 1, which is adapter position 1 because mNoIndex
            // is 0.
            mInformationProtectionAppAdapter?.let { it.notifyItemChanged(it.mNoIndex + 1) }
            reportOpenCount()
            EventBus.getDefault().post(InfoRefreshEvent())
        }
    }

    /**
     * 获取系统短信应用
     */
    private val msg: AppInfo?
        private get() {
            // Runs on the IO thread as part of initAppList. It scans launcher activities and takes
            // the first package whose name contains "mms" or "messaging".
            val packageManager: PackageManager = packageManager
            var apps: MutableList<ResolveInfo> = ArrayList()
            val mainIntent = Intent(Intent.ACTION_MAIN, null)
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            try {
                // If the query throws, apps stays an empty list and the getter returns null.
                apps = packageManager.queryIntentActivities(mainIntent, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            for (ri in apps) {
                if (ri == null || ri.activityInfo == null) {
                    continue
                }
                val packageName = ri.activityInfo.packageName
                if (packageName != null && (packageName.contains("mms") || packageName.contains("messaging"))) {
                    try {
                        // If the lookup or the label read fails, that package is skipped and the
                        // scan goes on.
                        val app = packageManager.getApplicationInfo(
                            packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES
                        )
                        val appName = packageManager.getApplicationLabel(app).toString()
                        return AppInfo(packageName, appName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return null
        }

    /**
     * 子View全选/取消全选
     *
     * @param type 0:普通  1:短信   2:消息  3:社交 4:系统 5:其他
     * @param send true:选择  false:取消选择
     */
    private fun setChildCheck(type: Int, send: Boolean): Boolean {
        // Marks whether the group row of the requested type has been found. Rows before that group
        // row are ignored.
        var isMessage = false
        if (mInformationProtectionAppAdapter != null) {
            val dataList = mInformationProtectionAppAdapter!!.data
            if (dataList != null) {
                var i = 0
                for (appInfo in dataList) {
                    // After the first row with itemType == type, each following row must be an app
                    // row (type 0). The scan stops at the first null or non-zero row, so only that
                    // group's children change.
                    if (!isMessage && appInfo != null && type == appInfo.itemType) {
                        isMessage = true
                    } else if (isMessage) {
                        if (appInfo == null || appInfo.itemType != 0) {
                            return false
                        }
                        // Passing !send as isOpen makes clickItem set each child to send whatever
                        // its current state is, with no toast and no per-item event. Example: data
                        // [2, 3, 0, 0] with type 3 and send true turns indices 2 and 3 on. For
                        // type 2 the next row is the type 3 group row, so nothing changes.
                        clickItem(appInfo, !send, i, false)
                    }
                    i++
                }
            }
        }
        // Every path returns false.
        return false
    }

    private fun showSwitchOffConfirmDialog() {
        val commonDialog = CommonDialog()
        commonDialog.setContent(R.string.InformationProtection_TipsContent1)
        commonDialog.setConfirm(R.string.dialog_btn_confirm)
        commonDialog.setLifecycle(this)
        commonDialog.setOnBtnCallBack(object : CommonDialog.CommonDialogCallBack {
            // Only Confirm turns the feature off; Cancel leaves the switch and the preference
            // unchanged.
            override fun onConfirm(any: Int?) {
                changeStatus(false)
            }

            override fun onCancel(any: Int?) {
            }
        })
        // Keeps the dialog from being shown on an activity that is finishing or destroyed.
        if (!isFinishingOrDestroyed) commonDialog.show(this)
    }

    /**
     * 改变开关状态，列表背景颜色跟随开关变化
     *
     * @param isChecked true：开启  false：关闭
     */
    private fun changeStatus(isChecked: Boolean) {
        if (mCbNotification != null) {
            mCbNotification!!.isChecked = isChecked
        }
        // Stored before the events below are posted, so code that reads the preference while
        // handling them sees the new value.
        SharedPrefs.getInstance().putBoolean("information_protection_switch_on", isChecked)
        if (isChecked) { //开启
            mInformationProtectionAppAdapter?.setDarkBg(false)
            //直接打开全部列表
            if (InformationProtectionNotificationDaoHelper().queryCount() > 0) {
                SharedPrefs.getInstance().putBoolean("information_protection_direct_open_list", true)
                EventBus.getDefault().post(CleanNotificationCommand())
            }
        } else {
            mInformationProtectionAppAdapter?.setDarkBg(true)
            // Turning the feature off posts HideNotificationEvent with argument 1.
            EventBus.getDefault().post(HideNotificationEvent(1))
        }
        // Posted for both on and off.
        EventBus.getDefault().post(NotificationDataChangedCommand())
    }

    private fun reportOpenCount() {
        if (null != mInformationProtectionAppAdapter) {
            for (appInfo in mInformationProtectionAppAdapter!!.data) {
                if (null != appInfo && appInfo.itemType == 0) {
                    appInfo.isNotified
                }
            }
        }
    }

    override fun injectorCompontent() {}

    override fun onStop() {
        // The direct-open flag is cleared only when the activity is really finishing with the
        // switch off; a plain onStop leaves it set.
        if (isFinishingOrDestroyed() && mCbNotification != null && !mCbNotification!!.isChecked) {
            SharedPrefs.getInstance().putBoolean("information_protection_direct_open_list", false)
        }
        super.onStop()
    }

    override fun onDestroy() {
        // Posted before super.onDestroy so that listeners refresh once this screen closes.
        EventBus.getDefault().post(InfoRefreshEvent())
        super.onDestroy()
    }

    override fun onBackPressed() {
        // With stored notifications, going back opens the notification list screen and then
        // finishes this one; otherwise it is a plain back.
        if (InformationProtectionNotificationDaoHelper().queryCount() > 0) {
            val intent = Intent(this, InformationProtectionNotificationListActivity::class.java)
            startActivity(intent)
            super.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Read again on every resume so that changes made on other screens show on the switch and
        // the background. The default true matches initView.
        val informationProtectionNotification = SharedPrefs.getInstance().getBoolean(
            "information_protection_switch_on", true
        )
        if (mCbNotification != null) {
            mCbNotification!!.isChecked = informationProtectionNotification
        }
        if (mInformationProtectionAppAdapter != null) {
            mInformationProtectionAppAdapter!!.setDarkBg(!informationProtectionNotification)
        }
    }
}
