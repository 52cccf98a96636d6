/*
 * Shows a permission-management screen with two sections of permission rows, each built as a
 * PermissionGuideControllView and sorted so that rows not yet granted come first. Tapping a row
 * reports a status code. That code is stored in currentOpenPermission and starts a one-second
 * polling runnable. While polling, checkPermission reacts to the chosen permission, and the
 * runnable recounts missing permissions with getLackPermission. When the count differs from
 * lackPermissionSize, the runnable stops and launches this activity again. onResume rebuilds the
 * rows each time, and in normal mode it closes the screen once background running and all
 * permissions are in place.
 */
package com.draverex.phonebooster.pro.ui.permission

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.ui.dialog.PermissionUserConfirmDialog
import com.draverex.phonebooster.pro.ui.home.HomeStatistics
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.draverex.phonebooster.pro.widget.CleanScanManager
import com.draverex.phonebooster.pro.widget.PermissionGuideControllView
import com.draverex.phonebooster.pro.widget.PermissionTitleView
import com.atn.smart.cleanmaster.R
import com.blankj.utilcode.util.PermissionUtils
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.SharedPrefs
import com.pelrivik.android.base.utils.Utils
import com.tbruyelle.rxpermissions2.Permission
import kotlinx.android.synthetic.main.activity_permission_controll.*

class PermissionControllActivity : BaseActivity() {

    // Values for the INTENT_PARAM_MODE extra read in initData. Any value other than
    // INTENT_PARAM_MODE_NORMAL forces both sections to show and stops onResume from finishing
    // early. INTENT_PARAM_MODE_TO_SELFSTART also opens the auto-start guide at once.
    companion object {
        const val INTENT_PARAM_MODE = "INTENT_PARAM_MODE"
        const val INTENT_PARAM_MODE_NORMAL = 0
        const val INTENT_PARAM_MODE_TO_SELFSTART = 1
        const val INTENT_PARAM_MODE_TO_SETTING = 2

    }

    var from: Int = 0

    // Missing-permission count from the last check. It is set first in initData, and the polling
    // runnable compares each new count against it.
    private var lackPermissionSize = 0

    // Created in initData and shown by the function row that reports status 8. The polling
    // runnable dismisses it once background pop-ups are allowed, and onStop dismisses it when the
    // activity is finishing.
    private var permissionConfirmDialog: PermissionUserConfirmDialog? = null

    private val OPEN_PERMISSION_NO_CHOOSE = -1

    // Keys are the mode codes passed to each row, and values say whether that permission is
    // already granted. The sort puts false entries first.
    private val necessaryPermissionMap = mutableMapOf<Int, Boolean>()
    private val functionPermissionMap = mutableMapOf<Int, Boolean>()

    // Status code of the row the user last tapped. checkPermission resets it to
    // OPEN_PERMISSION_NO_CHOOSE once that permission is detected as granted.
    private var currentOpenPermission = OPEN_PERMISSION_NO_CHOOSE
    // True until the end of the first onResume, so only rows built on the first resume receive
    // first = true.
    var isFirst = true

    // Polling body, posted by startCheckPermissionTimer and re-posted every second until the
    // missing count changes or the activity is finishing.
    private val checkPermissionRun = object : Runnable {
        override fun run() {
            if (isFinishingOrDestroyed) {
                HandlerHelper.getHandler().removeCallbacks(this)
                return
            }

            // checkPermission runs before the recount so that tracking events fire on the tick
            // where the grant is seen.
            checkPermission()
            var currentLackSize = 0
            // A failure while counting is swallowed, and the count is then taken as 0.
            try {
                currentLackSize = getLackPermission()
            } catch (e0: Exception) {
            }
            val oldSize = lackPermissionSize
            // Worked example: a baseline of 4 with a new count of 3 stores 3, stops polling and
            // starts an intent for this same activity. A count that stays at 4 re-posts the check
            // one second later.
            if (lackPermissionSize != currentLackSize) {
                lackPermissionSize = currentLackSize
                HandlerHelper.getHandler().removeCallbacks(this)
                startActivity(Intent(this@PermissionControllActivity, PermissionControllActivity::class.java))
            } else {
                HandlerHelper.getHandler().postDelayed(this, 1000)
            }


            // This check runs on every tick, whatever the count, so the confirmation dialog closes
            // as soon as the setting is granted.
            if (PermissionSettingsHelper.isBackgroundPopAllowed(this@PermissionControllActivity)) {
                if (permissionConfirmDialog?.isVisible == true) {
                    permissionConfirmDialog?.dismissAllowingStateLoss()
                }
            }

        }
    }

    // Reacts to the permission stored in currentOpenPermission. Codes 12, 3, -1, 0 and 6 are
    // checked in that order, and the first match returns. Because -1 equals
    // OPEN_PERMISSION_NO_CHOOSE, the -1 branch also handles the idle state, so codes 0 and 6 are
    // reached only when they are the stored code.
    private fun checkPermission() {
        val noPermission = PermissionSettingsHelper.getBackgroundPermissionList(this)

        // Code 12 counts as granted when PACKAGE_USAGE_STATS is absent from the
        // background-permission list. The stat name is reset and reported before the code is
        // cleared.
        if (currentOpenPermission == 12) {
            if (!noPermission.contains(Manifest.permission.PACKAGE_USAGE_STATS)) {
                HomeStatistics.resetAndGetStatName(11)?.let {
                    EventTracker.trackSubEvent("AppUsePermission_Opened", it)
                }
                currentOpenPermission = OPEN_PERMISSION_NO_CHOOSE
            }
            return
        }

        if (currentOpenPermission == 3) {
            if (PermissionsHelper.isPermissionGranted(this, Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE)) {
                currentOpenPermission = OPEN_PERMISSION_NO_CHOOSE
            }
            return
        }

        if (currentOpenPermission == -1) {
            if (PermissionsHelper.hasPhoneStatePermission(this)) {
                currentOpenPermission = OPEN_PERMISSION_NO_CHOOSE
            }
            return
        }


        // Code 0 relies on a stored flag rather than a system query, so it clears only once
        // something has written background_auto_start_is_allowed as true.
        if (currentOpenPermission == 0) {
            if (SharedPrefs.getInstance().getBoolean("background_auto_start_is_allowed", false)) {
                currentOpenPermission = OPEN_PERMISSION_NO_CHOOSE
            }
            return
        }

        if (currentOpenPermission == 6) {
            if (PermissionsHelper.canScheduleExactAlarms(this)) {
                EventTracker.trackSubEvent(
                    "Android12_AlarmPermission_Enabled",
                    "PermissionManage"
                )
                currentOpenPermission = OPEN_PERMISSION_NO_CHOOSE
            }
            return
        }

    }

    val showNecessaryList = ArrayList<Int>()
    val showFunctionList = ArrayList<Int>()

    // Adds one for each missing single permission, plus the size of the background-permission
    // list. For example, no auto-start, a two-entry background list, storage granted, notification
    // listener missing and exact alarms allowed gives 1 + 2 + 0 + 1 + 0 = 4.
    private fun getLackPermission(): Int {
        var result = 0
        if (!PermissionHelper.hasAutoStartPermission()) {
            result++
        }
        result += PermissionSettingsHelper.getBackgroundPermissionList(this).size
        if (!PermissionHelper.hasStorageAccess()) {
            result++
        }
        if (!PermissionsHelper.isPermissionGranted(
                this,
                Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE
            )
        ) {
            result++
        }
        if (!PermissionsHelper.canScheduleExactAlarms(this)) {
            result++
        }
        return result
    }

    // Builds the full row list: a title view, then sorted rows, for each section that qualifies.
    // hasFullScreen is true on Vivo when its background-activity control allows it, or on devices
    // where ImageLoader reports full-screen support by default. That value is passed to every row.
    private fun getSortedPermissionViewList(): ArrayList<View> {
        val hasFullScreen = (ImageLoader.isVivo()
                && PermissionSettingsHelper.isVivoBgActivityControlAllowed(this)) || ImageLoader.supportsFullScreenByDefault()
        val list = ArrayList<View>()

        // The necessary section shows when its list is non-empty, when the app cannot run in the
        // background, or in any non-normal mode.
        if (showNecessaryList.size > 0 || !PermissionHelper.isBackgroundRunnable(this.applicationContext) || from != INTENT_PARAM_MODE_NORMAL) {
            val necessaryTitle = PermissionTitleView(this, getString(R.string.Permissionmanagement_Necessarypermissions))
            list.add(necessaryTitle)

            // Key 0 is always set to true here, so this section holds a single auto-start row that
            // the sort cannot move.
            necessaryPermissionMap[0] = true
            // 通过排序Entry 来排序: 未开启的在前, 再按key排
            val necessaryEntryList = necessaryPermissionMap.entries.sortedWith(Comparator<Map.Entry<Int, Boolean>> { o1, o2 ->
                if (o1.value == o2.value) {
                    if (o1.key < o2.key) {
                        -1
                    } else if (o1.key > o2.key) {
                        1
                    } else {
                        0
                    }
                } else if (!o1.value || o2.value) {
                    -1
                } else {
                    1
                }
            })
            necessaryEntryList.forEach {
                "mira  key = ${it.key}  value = ${it.value}"
                // The row callback stores the status and starts polling. Status 0 also opens the
                // auto-start guide.
                val controlView = PermissionGuideControllView(
                    activity = this,
                    mode = it.key!!,
                    needDisplayBackgroundPermission = hasFullScreen,
                    statusCallBack = object : PermissionGuideControllView.StatusCallback {
                        override fun onStatusChanged(permissionControllView: PermissionGuideControllView, status: Int) {
                            currentOpenPermission = status
                            startCheckPermissionTimer()
                            when (status) {
                                0 -> {
                                    toOpenSettingsAndShowGuideSelfStart()
                                }
                            }
                        }

                    },
                    from = from,
                    first = isFirst
                )
                list.add(controlView)
            }
        }

        // The function section shows when its list is non-empty, when not all permissions are
        // held, or in any non-normal mode.
        if (showFunctionList.size > 0 || !PermissionHelper.hasAllPermissions(this.applicationContext) || from != INTENT_PARAM_MODE_NORMAL) {
            val functionTitle = PermissionTitleView(this, getString(R.string.Permissionmanagement_Functionpermissions))
            list.add(functionTitle)

            // Grant states are re-read on every rebuild. For example, storage denied with the rest
            // granted puts key 1 first, followed by -1, 3 and 11 in key order.
            functionPermissionMap[1] = PermissionHelper.hasStorageAccess()
            functionPermissionMap[3] = PermissionsHelper.isPermissionGranted(
                this,
                Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE
            )
            functionPermissionMap[-1] = PermissionsHelper.hasPhoneStatePermission(this)
            functionPermissionMap[11] = !PermissionSettingsHelper.isPermissionMissing(this)

            // 通过排序Entry 来排序: 未开启的在前, 再按key排
            val functionEntryList = functionPermissionMap.entries.sortedWith(Comparator<Map.Entry<Int, Boolean>> { o1, o2 ->
                if (o1.value == o2.value) {
                    if (o1.key < o2.key) {
                        -1
                    } else if (o1.key > o2.key) {
                        1
                    } else {
                        0
                    }
                } else if (!o1.value || o2.value) {
                    -1
                } else {
                    1
                }
            })


            functionEntryList.forEach {

                val controlView = PermissionGuideControllView(
                    activity = this,
                    mode = it.key!!,
                    needDisplayBackgroundPermission = hasFullScreen,
                    statusCallBack = object : PermissionGuideControllView.StatusCallback {
                        override fun onStatusChanged(permissionControllView: PermissionGuideControllView, status: Int) {
                            currentOpenPermission = status
                            startCheckPermissionTimer()
                            when (status) {
                                1 -> {
                                    // Captured before the request so that the grant event is
                                    // tracked only when the feature was unavailable before this
                                    // tap.
                                    val canUseFeature = AppUtils.canUseFeature(this@PermissionControllActivity, 1)
                                    if (!canUseFeature) {
                                        HomeStatistics.reportStoragePermissionShow(0, false, status)
                                    }
                                    PermissionHelper.requestStoragePermission(this@PermissionControllActivity, object : PermissionHelper.StoragePermissionCallback {
                                        override fun onPermissionResult(permission: Permission) {
                                            if (permission.granted) {
                                                if (!canUseFeature) {
                                                    HomeStatistics.getStatName(1)?.let {
                                                        EventTracker.trackSubEvent("Storage_Permission_Application_Get", it)
                                                    }
                                                }
                                            } else {
                                                // Denied without a rationale, on versions below
                                                // Android 11, means the system will not ask again.
                                                // The dialog therefore offers the app details
                                                // settings page instead.
                                                if (!permission.shouldShowRequestPermissionRationale && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                                    CommonDialog().apply {
                                                        setContent(
                                                            this@PermissionControllActivity.getString(
                                                                R.string.please_open_storage_permission,
                                                                Utils.getAppName(this@PermissionControllActivity)
                                                            )
                                                        )
                                                            .setConfirm(R.string.dialog_request_fail_yes)
                                                            .setCancel(R.string.dialog_btn_cancel)
                                                        setOnBtnCallBack(object : CommonDialog.CommonDialogCallBack {
                                                            override fun onConfirm(value: Int?) {
                                                                PermissionUtils.launchAppDetailsSettings()
                                                            }

                                                            override fun onCancel(value: Int?) {

                                                            }
                                                        })
                                                        // Skips showing the dialog if the activity is
                                                        // already going away, because the result callback
                                                        // can arrive late.
                                                        if (!this@PermissionControllActivity.isFinishingOrDestroyed) {
                                                            show(this@PermissionControllActivity.supportFragmentManager)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    })
                                }

                                0 -> {
                                    toOpenSettingsAndShowGuideSelfStart()
                                }
                                // Status 8 shows the confirmation dialog, then sets its handlers.
                                // "Not sure" opens the background pop-up settings through the row,
                                // and confirm stores a flag, closes the dialog and rebuilds the
                                // rows.
                                8 -> {
                                    if (!isFinishing) {
                                        permissionConfirmDialog?.show(supportFragmentManager, "123")
                                    }

                                    permissionConfirmDialog?.notSureClick = {
                                        permissionControllView.openPermissionSettings("BACKGROUND_POP")
                                    }

                                    permissionConfirmDialog?.confirmClick = {
                                        SharedPrefs.getInstance().putBoolean("open_background_pop_permission", true)
                                        permissionConfirmDialog?.dismissAllowingStateLoss()
                                        refreshView()
                                    }

                                    permissionConfirmDialog?.closeClick = {
                                    }
                                }
                            }
                        }

                    },
                    from = from,
                    first = isFirst
                )
                list.add(controlView)

            }
        }

        return list
    }

    // Replaces every row in vgContainer with a freshly built, re-sorted list. It is called from
    // onResume, onNewIntent and dialog results.
    private fun refreshView() {
        vgContainer.removeAllViews()
        getSortedPermissionViewList().forEach {
            vgContainer.addView(it)
        }
    }

    // Each call posts another one-second check. Any error from posting is ignored.
    private fun startCheckPermissionTimer() {
        try {
            HandlerHelper.getHandler().postDelayed(checkPermissionRun, 1000)
        } catch (e: Throwable) {
        }
    }

    // Reports the click, then shows the auto-start dialog. A result of either kind rebuilds the
    // rows, and a plain dismissal changes nothing.
    private fun toOpenSettingsAndShowGuideSelfStart(){
        HomeStatistics.reportAutoStartClick("PermissionManage")
        PermissionHelper.showAutoStartPermissionDialog(this, object : PermissionHelper.AutoStartCallback {
            override fun onAutoStartResult(granted: Boolean) {
                refreshView()
            }

            override fun onDismissed() {
            }

        }, "PermissionManage")
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_permission_controll
    }

    // Runs before the rows exist. It reads the mode extra, may open the auto-start guide at once,
    // and records the starting missing-permission count used by the polling comparison.
    override fun initData() {
        permissionConfirmDialog = PermissionUserConfirmDialog()
        from = intent.getIntExtra(INTENT_PARAM_MODE, INTENT_PARAM_MODE_NORMAL)
        if (from == INTENT_PARAM_MODE_TO_SELFSTART) {
            toOpenSettingsAndShowGuideSelfStart()
        }

        lackPermissionSize = getLackPermission()

        // The auto-start show event is reported only when auto-start permission is already held.
        if (PermissionHelper.hasAutoStartPermission()) {
            HomeStatistics.reportAutoStartShow("PermissionManage")
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        setSubPageTitle(R.string.Permissionmanagement_title)
    }

    override fun initListener() {
    }

    // Rebuilds the rows when an intent is delivered to this existing instance, such as the one the
    // polling runnable starts.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        refreshView()
    }

    // In normal mode, the screen finishes as soon as nothing is missing. Otherwise it resets
    // several CleanScanManager flags and the last scanning node, then rebuilds the rows. isFirst
    // is cleared last so that the first build still sees true.
    override fun onResume() {
        super.onResume()
        if (from == INTENT_PARAM_MODE_NORMAL) {
            if (PermissionHelper.isBackgroundRunnable(this.applicationContext) && PermissionHelper.hasAllPermissions(this.applicationContext)) {
                finish()
            }
        }
        onClickEvent("PermissionManagement_Show")
        CleanScanManager.instance.run {
            resultHasShown = false
            resetLastScanningNode()
            isRuleInitFinished = false
            isCloudConfigLoadingFinished = false
        }
        refreshView()
        isFirst = false
    }

    // The dialog is dismissed only when stopping leads to finishing or destruction, so a stop
    // while the user is in system settings keeps it.
    override fun onStop() {
        super.onStop()
        if (isFinishingOrDestroyed) {
            CommonHelper.dismissDialogs(permissionConfirmDialog)
        }
    }

    override fun injectorCompontent() {

    }

    override fun onSucceed(requestCode: Int, grantPermissions: MutableList<String>) {
        super.onSucceed(requestCode, grantPermissions)
    }
}
