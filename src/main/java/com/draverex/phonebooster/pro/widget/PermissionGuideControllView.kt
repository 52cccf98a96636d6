/*
 * Builds one card of permission rows for PermissionControllActivity, and the constructor's mode
 * picks the card: 0 covers notifications, exact alarms and auto-start; 1 covers storage; 11 covers
 * usage access; 3 covers notification listener access; -1 covers background pop-ups and
 * lock-screen notifications. Each row is drawn either as granted (check mark, button hidden) or as
 * missing (button shown, a PermissionGuideClickListener attached). On a first build, the id of
 * each missing row is added to the activity's showNecessaryList or showFunctionList. On later
 * builds with from == 0, those shared lists decide which granted rows stay visible.
 * openPermissionSettings opens a settings screen and then starts GuideUsageActivity after a short
 * delay. showPermissionConfirm adds a confirmation dialog on vivo devices.
 */
package com.draverex.phonebooster.pro.widget

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.draverex.phonebooster.pro.ui.dialog.PermissionUserConfirmDialog
import com.draverex.phonebooster.pro.ui.permission.GuideUsageActivity
import com.draverex.phonebooster.pro.ui.permission.PermissionControllActivity
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.SharedPrefs
import ad.util.CommonUtils
import kotlinx.android.synthetic.main.view_permission_controll_item_accelerate.view.*
import kotlinx.android.synthetic.main.view_permission_controll_item_selfstart.view.*
import kotlinx.android.synthetic.main.view_permission_controll_item_single.view.*

@SuppressLint("ViewConstructor")
class PermissionGuideControllView(
    activity: PermissionControllActivity,
    mode: Int,
    needDisplayBackgroundPermission: Boolean,
    statusCallBack: StatusCallback,
    from: Int,
    first: Boolean
) : FrameLayout(activity) {
    // With 0, a granted row, or a whole card, is hidden unless its id is already in the activity's
    // lists. Any other value leaves granted rows visible with their check mark.
    var from = 0

    // Lets the owner receive an integer status code for a given guide view. This class only keeps
    // the instance in statusCallBack.
    interface StatusCallback {
        fun onStatusChanged(guideView: PermissionGuideControllView, statusCode: Int)
    }

    // Only mode -1 reads this. When it is false, the background pop-up row is hidden and adds
    // nothing to that card's resultCode.
    var needDisplayBackgroundPermission = true

    // Selects the layout and rows built in init. The handled values are 0, 1, 11, 3 and -1. Any
    // other value inflates no layout, so the view stays empty.
    var mode = DEFAULT_MODE
    // Nullable so that the methods after init reach the activity through safe calls. Inside init,
    // the non-null constructor parameter is used instead.
    var activity: PermissionControllActivity? = null
    var statusCallBack: StatusCallback? = null
    private var first = true

    // The parameters are copied into properties first so that later methods can use activity and
    // statusCallBack. Inside init the constructor parameters shadow these properties, so every
    // check below reads the arguments as passed.
    init {
        this.activity = activity
        this.statusCallBack = statusCallBack
        this.first = first
        this.mode = mode
        this.needDisplayBackgroundPermission = needDisplayBackgroundPermission
        this.from = from

        //init view
        if (mode == 0) {
            // The selfstart layout holds three necessary rows: notification (row 1), exact alarm
            // (row 4) and auto-start (row 2). Their ids in showNecessaryList are -1, 6 and 0.
            inflate(context, R.layout.view_permission_controll_item_selfstart, this)
            tv_necessary_permissions_title?.run { text = context.getString(R.string.Permissionmanagement_Necessarypermissions1Content1) }
            tv_necessary_permissions_1?.run { text = context.getString(R.string.Lockscreen_yespush) }
            // Starts at 1 and drops to 0 only if notifications are enabled. It then grows by one
            // for each missing alarm or auto-start permission. Example: notifications on, alarms
            // missing, auto-start granted gives 1 → 0 → 1. Zero means every applicable row is
            // granted.
            var resultCode = 1
            if (PermissionsHelper.isNotificationEnabled(context)) {
                iv_necessary_permissions_1?.run { setImageResource(R.drawable.ic_notice) }
                tv_necessary_permissions_1_btn?.run { visibility = View.GONE }
                iv_necessary_permissions_1_step?.run { visibility = View.VISIBLE }
                iv_necessary_permissions_1_step?.run {
                    this.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.choose
                        )
                    )
                }
                // A row that was already granted when the list was first filled has no recorded
                // id, so it is hidden. A row recorded as missing and granted later stays visible
                // with its check mark.
                if (from == 0) {
                    if (!activity.showNecessaryList.contains(-1)) {
                        ll_necessary_permissions_1?.run { visibility = View.GONE }
                    }
                }
                resultCode = 0
            } else {
                iv_necessary_permissions_1?.run { setImageResource(R.drawable.ic_notice_1) }
                tv_necessary_permissions_1_btn?.run { visibility = View.VISIBLE }
                iv_necessary_permissions_1_step?.run { visibility = View.GONE }
                //click
                ll_necessary_permissions_1?.run {
                    setOnClickListener(
                        PermissionGuideClickListener(
                            this@PermissionGuideControllView,
                            PermissionState.clickFlag.FLAG_NOTIFICATION_ACCESS
                        )
                    )
                }
                // The id is added only on the first build, so rebuilds do not append -1 again.
                if (first) activity.showNecessaryList.add(-1)
            }
            // The exact-alarm row is built only on Android 12 (S) and later. On older versions it
            // is hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                tv_necessary_permissions_4?.run { text = context.getString(R.string.Android12_Permission_Alarm_Title) }
                if (PermissionsHelper.canScheduleExactAlarms(context)) {
                    // In the granted case the row is hidden at once, and nothing in this branch
                    // makes it visible again. The icon and check mark set below therefore only
                    // show if the row is made visible elsewhere.
                    ll_necessary_permissions_4?.run { visibility = View.GONE }
                    iv_necessary_permissions_4?.run { setImageResource(R.drawable.svg_alarm_clock) }
                    tv_necessary_permissions_4_btn?.run { visibility = View.GONE }
                    iv_necessary_permissions_4_step?.run { visibility = View.VISIBLE }
                    iv_necessary_permissions_4_step?.run {
                        setImageDrawable(
                            AppCompatResources.getDrawable(
                                context,
                                R.drawable.choose
                            )
                        )
                    }
                    if (from == 0) {
                        if (!activity.showNecessaryList.contains(6)) {
                            ll_necessary_permissions_4?.run { visibility = View.GONE }
                        }
                    }
                } else {
                    ++resultCode
                    ll_necessary_permissions_4?.run { visibility = View.VISIBLE }
                    iv_necessary_permissions_4?.run { setImageResource(R.drawable.svg_alarm_clock_1) }
                    tv_necessary_permissions_4_btn?.run { visibility = View.VISIBLE }
                    iv_necessary_permissions_4_step?.run { visibility = View.GONE }

                    // The missing-alarm row uses FLAG_ALERT_WINDOW as its click flag. Its id in
                    // showNecessaryList is 6.
                    ll_necessary_permissions_4?.run {
                        setOnClickListener(
                            PermissionGuideClickListener(
                                this@PermissionGuideControllView, PermissionState.clickFlag.FLAG_ALERT_WINDOW
                            )
                        )
                    }
                    if (first) activity.showNecessaryList.add(6)
                }
            } else {
                ll_necessary_permissions_4?.run { visibility = View.GONE }
            }
            // The auto-start row is shown only when PermissionHelper reports the device has such a
            // setting. Its label comes from PermissionSettingsHelper for the current context.
            if (PermissionHelper.hasAutoStartPermission()) {
                ll_necessary_permissions_2?.run { visibility = View.VISIBLE }
                tv_necessary_permissions_2?.text = PermissionSettingsHelper.getSelfStartLabel(context)

                // "Granted" here comes from the stored preference
                // background_auto_start_is_allowed, which defaults to false, not from a system
                // query. The row stays in the missing state until true is stored.
                if (SharedPrefs.getInstance()
                        .getBoolean("background_auto_start_is_allowed", false)
                ) {
                    iv_necessary_permissions_2?.run { setImageResource(R.drawable.ic_classification) }
                    iv_necessary_permissions_2_step?.run { visibility = View.VISIBLE }
                    tv_necessary_permissions_2_btn?.run { visibility = View.GONE }
                    iv_necessary_permissions_2_step?.run {
                        setImageDrawable(
                            AppCompatResources.getDrawable(
                                context,
                                R.drawable.choose
                            )
                        )
                    }
                    // The granted row still gets a click listener, so the user can open the
                    // auto-start settings again.
                    ll_necessary_permissions_2?.run {
                        setOnClickListener(
                            PermissionGuideClickListener(
                                this@PermissionGuideControllView,
                                PermissionState.clickFlag.FLAG_BACKGROUND_AUTO_START
                            )
                        )
                    }
                    if (from == 0) {
                        if (!activity.showNecessaryList.contains(0)) {
                            ll_necessary_permissions_2?.run { visibility = View.GONE }
                        }
                    }
                } else {
                    ++resultCode
                    iv_necessary_permissions_2?.run { setImageResource(R.drawable.ic_classification_1) }
                    iv_necessary_permissions_2_step?.run { visibility = View.GONE }
                    tv_necessary_permissions_2_btn?.run { visibility = View.VISIBLE }
                    ll_necessary_permissions_2?.run {
                        setOnClickListener(
                            PermissionGuideClickListener(
                                this@PermissionGuideControllView, PermissionState.clickFlag.FLAG_BACKGROUND_AUTO_START
                            )
                        )
                    }
                    if (first) activity.showNecessaryList.add(0)
                }
            } else {
                ll_necessary_permissions_2?.run { visibility = View.GONE }
            }
            // The whole permission_layout is hidden only when all of these hold: it is the first
            // build, from is 0, nothing is missing, and showNecessaryList is still empty. An id
            // recorded by another card therefore keeps the layout.
            if (resultCode == 0 && from == 0) {
                if (first) {
                    if (activity.showNecessaryList.size == 0) {
                        permission_layout?.run { visibility = View.GONE }
                    }
                }
            }
        } else if (mode == 1) {
            // Storage card: only the ll_item_1 row is used, and its id in showFunctionList is 1.
            // When storage is granted and id 1 was not recorded with from == 0, the entire
            // ll_permission_card is hidden, not just the row.
            inflate(context, R.layout.view_permission_controll_item_single, this)
            tv_title?.run {
                // The title is the content string with its "%s" placeholder replaced by the
                // keyword, and the keyword coloured.
                text = buildHighlightedText(
                    R.string.Permissionmanagement_Junkfiles1,
                    R.string.Permissionmanagement_Junkfiles2
                )
            }
            tv_item_1?.run { text = context.getString(R.string.Selfstarting_StoragePermission1) }
            if (PermissionHelper.hasStorageAccess()) {
                ll_item_1?.run { visibility = View.VISIBLE }
                iv_item_1?.run { setImageResource(R.drawable.svg_trash_ram) }
                iv_item_1_step?.run { visibility = View.VISIBLE }
                tv_item_1_btn?.run { visibility = View.GONE }
                iv_item_1_step?.run {
                    setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.choose
                        )
                    )
                }
                if (from == 0) {
                    if (!activity.showFunctionList.contains(1)) {
                        ll_permission_card?.run { visibility = View.GONE }
                    }
                }
            } else {
                ll_item_1?.run { visibility = View.VISIBLE }
                iv_item_1?.run { setImageResource(R.drawable.svg_trash_ram_1) }
                iv_item_1_step?.run { visibility = View.GONE }
                tv_item_1_btn?.run { visibility = View.VISIBLE }
                ll_item_1?.run {
                    setOnClickListener(
                        PermissionGuideClickListener(
                            this@PermissionGuideControllView,
                            PermissionState.clickFlag.FLAG_JUNK_FILE
                        )
                    )
                }
                if (first) activity.showFunctionList.add(1)
            }
        } else if (mode == 11) {
            // The background permission list is read before inflating. If it contains
            // PACKAGE_USAGE_STATS, the usage row is drawn as needing action. If not, the row is
            // drawn as done.
            val backgroundPermissionList = PermissionSettingsHelper.getBackgroundPermissionList(context)
            inflate(context, R.layout.view_permission_controll_item_accelerate, this)
            tvTitleAccelerate?.run {
                text = buildHighlightedText(
                    R.string.Permissionmanagement_Boostphone1,
                    R.string.Permissionmanagement_AppManagement
                )
            }
            tvPermissionUsage?.run {
                // Falls back to the application context from BaseApp if the view's context is
                // null.
                val usageContext: Context = this@PermissionGuideControllView.context ?: BaseApp.getInstance().getContext()
                // The vendor checks run in order and the first match picks the string. Devices
                // that match none of them get the Samsung wording too.
                text =
                    if (ImageLoader.isOppo()) usageContext.getString(R.string.PhoneBoost_AppUsePermission_OPPO) else if (ImageLoader.isVivo()) usageContext.getString(
                        R.string.PhoneBoost_AppUsePermission_VIVO
                    ) else if (ImageLoader.isHuawei()) usageContext.getString(
                        R.string.PhoneBoost_AppUsePermission_Huawei
                    ) else if (ImageLoader.isXiaomi()) usageContext.getString(
                        R.string.PhoneBoost_AppUsePermission_MI
                    ) else if (ImageLoader.isSamsung()) usageContext.getString(
                        R.string.PhoneBoost_AppUsePermission_Samsung
                    ) else usageContext.getString(R.string.PhoneBoost_AppUsePermission_Samsung)
            }
            // Missing state: the "open" status text shows, the click listener opens usage access,
            // and id 12 is recorded on the first build.
            if (backgroundPermissionList.contains(Manifest.permission.PACKAGE_USAGE_STATS)) {
                ivUsage?.run { setImageResource(R.drawable.ic_count_down_1) }
                tvStatusUsageOpen?.run { visibility = View.VISIBLE }
                ivStatusUsage?.run { visibility = View.GONE }
                //click
                vgRowUsage?.run {
                    setOnClickListener(
                        PermissionGuideClickListener(
                            this@PermissionGuideControllView,
                            PermissionState.clickFlag.FLAG_USAGE_ACCESS
                        )
                    )
                }
                if (first) activity.showFunctionList.add(12)
            } else {
                ivUsage?.run { setImageResource(R.drawable.ic_count_down) }
                tvStatusUsageOpen?.run { visibility = View.GONE }
                ivStatusUsage?.run { visibility = View.VISIBLE }
                ivStatusUsage?.run {
                    setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.choose
                        )
                    )
                }
                // Done state: with from == 0 and id 12 not recorded, the whole ll_permission_card2
                // is hidden.
                if (from == 0) {
                    if (!activity.showFunctionList.contains(12)) {
                        ll_permission_card2?.run { visibility = View.GONE }
                    }
                }
            }
        } else if (mode == 3) {
            // Notification-listener card, with the same shape as the storage card. Its id in
            // showFunctionList is 3, and it uses FLAG_NOTIFICATION_ACCESS.
            inflate(context, R.layout.view_permission_controll_item_single, this)
            tv_title?.run {
                text = buildHighlightedText(
                    R.string.Permissionmanagement_Notificationbarcleanup1,
                    R.string.Permissionmanagement_Notificationbarcleanup2
                )
            }
            // The row label comes from PermissionSettingsHelper rather than a fixed string
            // resource.
            tv_item_1?.run { text = PermissionSettingsHelper.getNotificationAccessLabel(context) }
            if (PermissionsHelper.hasPermission(context, Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE)) {
                ll_item_1?.run { visibility = View.VISIBLE }
                iv_item_1?.run { setImageResource(R.drawable.ic_notice) }
                iv_item_1_step?.run { visibility = View.VISIBLE }
                tv_item_1_btn?.run { visibility = View.GONE }
                iv_item_1_step?.run {
                    setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.choose
                        )
                    )
                }
                if (from == 0) {
                    if (!activity.showFunctionList.contains(3)) {
                        ll_permission_card?.run { visibility = View.GONE }
                    }
                }
            } else {
                ll_item_1?.run { visibility = View.VISIBLE }
                iv_item_1?.run { setImageResource(R.drawable.ic_notice_1) }
                iv_item_1_step?.run { visibility = View.GONE }
                tv_item_1_btn?.run { visibility = View.VISIBLE }
                //click
                ll_item_1?.run {
                    setOnClickListener(
                        PermissionGuideClickListener(
                            this@PermissionGuideControllView,
                            PermissionState.clickFlag.FLAG_NOTIFICATION_ACCESS
                        )
                    )
                }
                if (first) activity.showFunctionList.add(3)
            }
        } else if (mode == -1) {
            // Real-time card: resultCode starts at 0 and counts the missing items in this card
            // only, which are background pop-up (id 8) and lock-screen visibility (id 7). Row 1 of
            // the single layout is always hidden.
            inflate(context, R.layout.view_permission_controll_item_single, this)
            tv_title?.run { text = context.getString(R.string.Lockscreen_realtime) }
            var resultCode = 0
            // Notification state is read through the activity here. Mode 0 reads it through the
            // view's context.
            val showBubbleNotification = PermissionsHelper.isNotificationEnabled(activity)
            val backgroundPermissionList = PermissionSettingsHelper.getBackgroundPermissionList(context)

            ll_item_1?.run { visibility = View.GONE }
            if (needDisplayBackgroundPermission) {
                ll_item_2?.run { visibility = View.VISIBLE }
                tv_item_2?.run {
                    text =
                        (this@PermissionGuideControllView.context ?: BaseApp.getInstance().getContext())
                            .getString(R.string.PhoneBoost_HouTaiPermission)
                }

                // The string "BACKGROUND_POP" in the list marks the pop-up permission as missing.
                // Both states attach the same click flag, so the row stays tappable after it is
                // granted.
                if (backgroundPermissionList.contains("BACKGROUND_POP")) {
                    iv_item_2?.run { setImageResource(R.drawable.ic_type_1) }
                    tv_item_2_btn?.run { visibility = View.VISIBLE }
                    iv_item_2_step?.run { visibility = View.GONE }
                    //click
                    ll_item_2?.run {
                        setOnClickListener(
                            PermissionGuideClickListener(
                                this@PermissionGuideControllView,
                                PermissionState.clickFlag.FLAG_BACKGROUND_POP
                            )
                        )
                    }
                    if (first) activity.showFunctionList.add(8)
                    ++resultCode
                } else {
                    iv_item_2?.run { setImageResource(R.drawable.ic_type) }
                    tv_item_2_btn?.run { visibility = View.GONE }
                    iv_item_2_step?.run { visibility = View.VISIBLE }
                    iv_item_2_step?.run {
                        setImageDrawable(
                            AppCompatResources.getDrawable(context, R.drawable.choose)
                        )
                    }
                    //click
                    ll_item_2?.run {
                        setOnClickListener(
                            PermissionGuideClickListener(
                                this@PermissionGuideControllView,
                                PermissionState.clickFlag.FLAG_BACKGROUND_POP
                            )
                        )
                    }
                    // Granted with from == 0: only this row is hidden when id 8 was not recorded.
                    // The card itself is decided further down.
                    if (from == 0) {
                        if (!activity.showFunctionList.contains(8)) {
                            ll_item_2?.run { visibility = View.GONE }
                        }
                    }
                }
            } else {
                ll_item_2?.run { visibility = View.GONE }
            }
            // The lock-screen row is built only when notifications are enabled and no CommonUtils
            // device check applies. Each "Before" check counts only below its API level. Example:
            // hidesLockScreenNotificationsBeforePie on API 29 does not block the row.
            if (showBubbleNotification && !(CommonUtils.hidesLockScreenNotifications()
                        || CommonUtils.hidesLockScreenNotificationsBeforeOreo() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                        || CommonUtils.blocksLockScreenNotificationsBeforeOreo() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                        || CommonUtils.hidesLockScreenNotificationsBeforePie() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                        || CommonUtils.limitsLockScreenNotificationsBeforeOreo() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            ) {
                val manager = NotificationManagerCompat.from(context)
                var isLockScreenVisibility = false
                // From Android O the channels are scanned. Public or private lock-screen
                // visibility sets true and stops the scan. Any other value except -1 takes the
                // stored noti_lockscreen_visibility preference but keeps scanning. Example: a
                // first channel at -1 and a second one public gives true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        val channels = manager.notificationChannels
                        if (channels != null) {
                            for (channel in channels) {
                                if (channel.lockscreenVisibility == Notification.VISIBILITY_PUBLIC
                                    || channel.lockscreenVisibility == Notification.VISIBILITY_PRIVATE
                                ) {
                                    isLockScreenVisibility = true
                                    break
                                } else if (channel.lockscreenVisibility != -1
                                ) {
                                    isLockScreenVisibility = SharedPrefs.getInstance().getBoolean(
                                        "noti_lockscreen_visibility", false
                                    )
                                }
                            }
                        }
                    } catch (ignore: Throwable) {
                    }
                } else {
                    // Below O there are no channels, so only the stored preference, default false,
                    // decides.
                    isLockScreenVisibility = SharedPrefs.getInstance().getBoolean(
                        "noti_lockscreen_visibility", false
                    )
                }
                llNotificationGuide?.run { visibility = View.VISIBLE }
                tv_notification_title?.run { text = context.getString(R.string.Lockscreen_show) }
                tv_notification?.run { text = context.getString(R.string.Lockscreen_push) }
                // is_lock_open_on_click_event is kept in line with the result. It is written true
                // only if it currently reads false, and written false whenever visibility is off.
                if (isLockScreenVisibility) {
                    if (!SharedPrefs.getInstance().getBoolean(
                            "is_lock_open_on_click_event", true
                        )
                    ) {
                        SharedPrefs.getInstance().putBoolean(
                            "is_lock_open_on_click_event", true
                        )
                    }
                    iv_notification?.run { setImageResource(R.drawable.ic_lock) }
                    tv_notification_btn?.run { visibility = View.GONE }
                    iv_notification_step?.run { visibility = View.VISIBLE }
                    iv_notification_step?.run {
                        setImageDrawable(
                            AppCompatResources.getDrawable(context, R.drawable.choose)
                        )
                    }
                    if (from == 0) {
                        if (!activity.showFunctionList.contains(7)) {
                            llNotificationGuide?.run { visibility = View.GONE }
                        }
                    }
                } else {
                    // A missing lock-screen setting counts toward resultCode and records id 7 on
                    // the first build.
                    ++resultCode
                    SharedPrefs.getInstance()
                        .putBoolean("is_lock_open_on_click_event", false)
                    iv_notification?.run { setImageResource(R.drawable.ic_lock_1) }
                    tv_notification_btn?.run { visibility = View.VISIBLE }
                    iv_notification_step?.run { visibility = View.GONE }
                    if (first) activity.showFunctionList.add(7)
                }
                // Both states open FLAG_NOTIFICATION_ACCESS when tapped.
                llNotificationGuide?.run {
                    setOnClickListener(
                        PermissionGuideClickListener(
                            this@PermissionGuideControllView,
                            PermissionState.clickFlag.FLAG_NOTIFICATION_ACCESS
                        )
                    )
                }
                // The card is hidden only when nothing in it is missing, from is 0, and neither id
                // 8 nor id 7 was recorded.
                if (resultCode == 0 && from == 0 && (!activity.showFunctionList.contains(
                        8
                    ) && !activity.showFunctionList.contains(7))
                ) {
                    ll_permission_card?.run { visibility = View.GONE }
                }
            } else {
                // Without the lock-screen row, the card is hidden whenever resultCode is 0,
                // whatever from is. Example: needDisplayBackgroundPermission false with
                // notifications off gives 0, so the card is hidden.
                llNotificationGuide.visibility = View.GONE
                if (resultCode == 0) ll_permission_card.visibility = View.GONE
            }
        }
    }

    // Keeps the dialog that is showing so a repeated call while it is visible returns instead of
    // stacking another one.
    private var confirmDialog: PermissionUserConfirmDialog? = null

    // Does anything only on devices ImageLoader reports as vivo. "Not sure" opens the background
    // pop-up settings plus the guide. "Confirm" dismisses the dialog and stores
    // open_background_pop_permission as true.
    internal fun showPermissionConfirm() {
        ImageLoader.isXiaomi()
        if (ImageLoader.isVivo()) {
            if (confirmDialog?.isVisible == true) return
            val dialog = PermissionUserConfirmDialog()
            confirmDialog = dialog
            dialog.setContent()
            confirmDialog?.notSureClick = {
                openPermissionSettings("BACKGROUND_POP")
            }
            confirmDialog?.confirmClick = {
                confirmDialog?.dismissAllowingStateLoss()
                SharedPrefs.getInstance().putBoolean("open_background_pop_permission", true)
            }
            if (confirmDialog?.isVisible != true) {
                // The dialog is shown only while the activity exists and is not finishing, so a
                // late call does nothing.
                activity?.supportFragmentManager?.let { fragmentManager ->
                    if (activity != null && !activity!!.isFinishing) {
                        confirmDialog?.show(fragmentManager, "123")
                    }
                }
            }
        }
    }

    // The content string must contain "%s". Every occurrence is replaced with the keyword, but
    // only the keyword in the first occurrence's position is coloured. Example: "Clean %s now"
    // with "junk" gives "Clean junk now", coloured from 6 to 10.
    private fun buildHighlightedText(contentResId: Int, keywordResId: Int): SpannableString {
        val text = context.getString(contentResId)
        val keyword = context.getString(keywordResId)
        val start = text.indexOf("%s")
        val formatted = text.replace("%s", keyword)
        val spannable = SpannableString(formatted)
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context ?: BaseApp.getInstance().getContext(), R.color.c5)), start, start + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    // Three keys open a settings screen: usage access, the helper's pop-up settings, and
    // accessibility settings. Any other string skips that step but still schedules the guide.
    fun openPermissionSettings(permission: String) {
        when (permission) {
            Manifest.permission.PACKAGE_USAGE_STATS -> {
                activity?.run {
                    PermissionsHelper.openUsageAccessSettings(this@run, 0)
                }
            }
            "BACKGROUND_POP" -> {
                activity?.run {
                    PermissionSettingsHelper.openPermissionSettings(this@run)
                }
            }
            Manifest.permission.BIND_ACCESSIBILITY_SERVICE -> {
                activity?.run {
                    try {
                        // Opens accessibility settings with request code 0. A failure, such as no
                        // activity handling the intent, is printed and ignored.
                        startActivityForResult(Intent("android.settings.ACCESSIBILITY_SETTINGS"), 0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // After 500 ms, and only if the activity is neither finishing nor destroyed, starts
        // GuideUsageActivity. It passes 1 for BACKGROUND_POP and 0 for every other key.
        HandlerHelper.postDelayed({
            activity?.run {
                if (!this.isFinishing && !this.isDestroyed) {
                    if (permission == "BACKGROUND_POP") {
                        GuideUsageActivity.start(this, 1)
                    } else {
                        GuideUsageActivity.start(this, 0)
                    }
                }
            }
        }, 500.toLong())
    }

    // Only updates the stored flag. init reads its constructor argument, so rows already built are
    // not affected.
    fun setFirst(first: Boolean) {
        this.first = first
    }

    companion object {
        /**
         * 0 selects the necessary-permissions card (notifications, exact alarms, auto-start).
         */
        const val DEFAULT_MODE = 0
    }

}
