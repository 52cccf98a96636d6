/*
 * Shows a dialog that lists what a battery-saving mode will set, one row per setting, and applies
 * that mode through BatteryUtils when the user taps the apply button. The caller sets mode, and
 * optionally confirmClick and permissionOpen, before the dialog is shown; initData then fills the
 * rows for that mode, reading the stored custom mode when mode is MODE_MINE. Applying needs
 * permission to write system settings. If it is already held, the click listener applies the mode
 * at once. If not, a PermissionSingleDialog sends the user to the system settings screen, and a
 * PermissionPoller checks again every second on the BaseApp handler; once the permission is
 * granted, PermissionFinishTask applies the mode and closes both dialogs.
 */
package com.draverex.android.battery.ui.dialog

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentManager
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.android.battery.R
import com.draverex.android.battery.drawing.BatteryUtils
import com.draverex.android.battery.model.ModeModel
import com.draverex.android.battery.widget.SetModeItemView
import com.draverex.phonebooster.pro.util.CommonHelper
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.utils.ClickGuard

/**
 *说明：信息弹框
 */
class ModeDialog : BaseDialog() {
    /**
     * Mode values are compared with mode in initData and passed unchanged to
     * BatteryUtils.applyMode.
     */
    companion object {
        const val MODE_SMART = 0
        const val MODE_STANDBY = 1
        const val MODE_SLEEP = 2
        const val MODE_MINE = 3

        /**
         * The USE click passes this code when launching the settings screen, and
         * PermissionFinishTask later closes that screen with finishActivity and the same code, so
         * the two uses must stay equal.
         */
        const val REQUEST_CODE_PERMISSION_WRITE_SETTINGS: Int = 100
    }

    /**
     * Must be set before the view is built, because initData reads it once. A value outside the
     * four constants matches no branch, so the title and rows are left as the layout defines them.
     */
    var mode: Int = MODE_SMART
    /**
     * Assigned only in the MODE_MINE branch of initData, from BatteryUtils.getMineMode; it stays
     * null for the preset modes.
     */
    var modeModel: ModeModel? = null
    /**
     * Called by the USE click only when the permission is already held, just before the mode is
     * applied. It is not called when the mode is applied later by PermissionFinishTask.
     */
    var confirmClick: () -> Unit = {}
    /**
     * Called only by PermissionFinishTask, after a permission granted later through the settings
     * screen, and before the mode is applied there.
     */
    var permissionOpen: () -> Unit = {}
    /**
     * Kept so that PermissionFinishTask can dismiss the helper dialog. Each check that finds the
     * permission missing on API 23 or later replaces it with a new instance.
     */
    private var mPermissionDialog: PermissionSingleDialog? = null

    /**
     * Returns whether the app can write system settings at the moment of the call. When it cannot,
     * the method also starts a prompt and returns false, so the caller does not apply the mode
     * yet. A null activity returns false and shows no prompt.
     */
    fun checkWriteSettingPermission(activity: Activity?, requestCode: Int): Boolean {
        if (activity != null) {
            val isGranted = CommonHelper.canWriteSettings(activity)
            if (!isGranted) {
                // From API 23, write-settings access is granted through the per-app system
                // settings screen rather than a runtime permission request, so a helper dialog
                // leads the user there; older versions use requestPermissions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mPermissionDialog = PermissionSingleDialog()
                    mPermissionDialog?.run {
                        setPermissionName(
                            this@ModeDialog.getString(R.string.BatteryProtection_Mode_detail_Apply_Permissions_text2)
                        )
                    }
                    mPermissionDialog?.setOriginId(
                        R.string.BatteryProtection_Mode_detail_Apply_Permissions_text1
                    )
                    // The confirm handler opens the write-settings screen for this app's package
                    // and starts polling. Polling starts even if the launch throws, so a grant
                    // made some other way is still detected.
                    mPermissionDialog?.confirmClick = {
                        try {
                            val intent =
                                Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
                                    data = Uri.parse("package:" + activity.packageName)
                                }
                            activity.startActivityForResult(intent, requestCode)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        startCheckPermissionTimer()
                    }
                    // The helper dialog is shown on the fragment manager of this dialog's own host
                    // activity, not the activity parameter. It is not shown if that host is
                    // finishing.
                    this@ModeDialog.activity?.run {
                        if (!this.isFinishing) {
                            this.supportFragmentManager?.run {
                                mPermissionDialog?.show(this, "")
                            }
                        }
                    }
                } else {
                    ActivityCompat.requestPermissions(
                        activity, arrayOf(Manifest.permission.WRITE_SETTINGS), requestCode
                    )
                }
            }
            // This value was computed before any prompt, so granting the permission in the prompt
            // never changes this call's result; only the poller reacts to that grant.
            return isGranted
        }
        return false
    }

    /**
     * Schedules the first check one second later on the BaseApp handler. Any error from the
     * handler is ignored.
     */
    private fun startCheckPermissionTimer() {
        try {
            BaseApp.getHandler().postDelayed(run, 1000)
        } catch (e: Throwable) {
        }
    }

    /**
     * A single poller per dialog, created on first use, so removeCallbacks(this) inside it cancels
     * every pending post of that poller.
     */
    private val run by lazy {
        PermissionPoller(this)
    }

    /**
     * 轮询检查权限状态的类
     */
    private class PermissionPoller(private val dialog: ModeDialog) : Runnable {
        /**
         * Each tick stops for good if the dialog has no context or its activity is gone or
         * finishing. Otherwise it checks the permission, and an exception during the check counts
         * as not granted. When not granted, it posts itself again after 1000 ms, so polling
         * continues every second for as long as the host stays alive.
         */
        override fun run() {
            val activity = dialog.activity
            if (dialog.context == null || activity == null || activity.isFinishing) {
                BaseApp.getHandler().removeCallbacks(this)
                return
            }

            val isGranted = try {
                CommonHelper.canWriteSettings(activity)
            } catch (e: Exception) {
                false
            }

            // Removing queued copies of this poller before posting the finish task keeps a second
            // tick from running PermissionFinishTask again.
            if (isGranted) {
                BaseApp.getHandler().removeCallbacks(this)
                BaseApp.runOnUiThread(PermissionFinishTask(this))
            } else {
                // 继续轮询
                BaseApp.getHandler().postDelayed(this, 1000)
            }
        }

        /**
         * 当权限授予成功时的任务
         */
        private class PermissionFinishTask(private val poller: PermissionPoller) : Runnable {
            /**
             * Runs after a delay, so it checks the activity again; if the activity is gone or
             * finishing, it cancels polling and does nothing else.
             */
            override fun run() {
                val activity = poller.dialog.activity
                if (activity == null || activity.isFinishing) {
                    BaseApp.getHandler().removeCallbacks(poller)
                    return
                }
                // The field is cleared after the dismiss, so a later check starts with a fresh
                // helper dialog.
                CommonHelper.dismissDialogs(poller.dialog.mPermissionDialog)
                poller.dialog.mPermissionDialog = null
                try {
                    // Closes the settings screen if this activity started it for a result with
                    // that request code.
                    activity.finishActivity(REQUEST_CODE_PERMISSION_WRITE_SETTINGS)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Order matters here: the caller's callback runs first, then the mode is applied
                // with the dialog's context, and the dialog is dismissed last. Dismissing first
                // could leave the dialog without a context for applyMode.
                poller.dialog.permissionOpen()
                BatteryUtils.applyMode(poller.dialog.mode, poller.dialog.context)
                // dismissAllowingStateLoss does not throw if the activity has already saved its
                // state, which can happen while the user is away on the settings screen.
                poller.dialog.dismissAllowingStateLoss()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_mode
    }

    /**
     * Left empty because all row content is set in initData.
     */
    override fun initView(view: View?) {
    }

    /**
     * Sets the title and nine SetModeItemView rows. Each row gets an icon, an icon color, a label,
     * a value (a string resource or an already formatted string) and a value color. The three
     * preset branches use fixed values and differ mainly in the title and the brightness row. Rows
     * whose value is Close use icon color i4, and the others use c5. Each view!! throws if the
     * view has not been created yet.
     */
    override fun initData() {
        if (mode == MODE_SMART) {
            view!!.findViewById<TextView>(R.id.title)?.setText(R.string.BatteryProtection_Mode_Smart)
            view!!.findViewById<SetModeItemView>(R.id.light)
                ?.setData(
                    R.drawable.svg_sunlight,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Brightness,
                    R.string.BatteryProtection_Mode_Detail_Brightness_Value,
                    R.color.c7_2
                )
            view!!.findViewById<SetModeItemView>(R.id.sleep)
                ?.setData(
                    R.drawable.svg_sleep,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Sleep,
                    getString(R.string.Time_Seconds, "30"),
                    R.color.c7_2
                )
            view!!.findViewById<SetModeItemView>(R.id.wifi)
                ?.setData(
                    R.drawable.svg_wifi_fine,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Wifi,
                    R.string.BatteryProtection_Mode_Detail_Not_Changed,
                    R.color.t4
                )
            view!!.findViewById<SetModeItemView>(R.id.bluetooth)
                ?.setData(
                    R.drawable.svg_bluetooth,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_BT,
                    R.string.BatteryProtection_Mode_Detail_Not_Changed,
                    R.color.t4
                )
            view!!.findViewById<SetModeItemView>(R.id.autoSyn)
                ?.setData(
                    R.drawable.svg_synchronize,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Auto_Sync,
                    R.string.BatteryProtection_Mode_Detail_Open,
                    R.color.t4
                )
            view!!.findViewById<SetModeItemView>(R.id.quiet)
                ?.setData(
                    R.drawable.svg_speaker_1,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Mute,
                    R.string.BatteryProtection_Mode_Detail_Not_Changed,
                    R.color.t4
                )
            view!!.findViewById<SetModeItemView>(R.id.vibrate)
                ?.setData(
                    R.drawable.svg_vibrate,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Vibe,
                    R.string.BatteryProtection_Mode_Detail_Not_Changed,
                    R.color.t4
                )
            view!!.findViewById<SetModeItemView>(R.id.touch_vibrate)
                ?.setData(
                    R.drawable.svg_nobells2,
                    R.color.i4,
                    R.string.BatteryProtection_Mode_Detail_Vibe_OnTouch,
                    R.string.BatteryProtection_Mode_Detail_Close,
                    R.color.t4
                )
            view!!.findViewById<SetModeItemView>(R.id.touch_voice)
                ?.setData(
                    R.drawable.svg_nobells,
                    R.color.i4,
                    R.string.BatteryProtection_Mode_Detail_Tune_OnTouch,
                    R.string.BatteryProtection_Mode_Detail_Close,
                    R.color.t4
                )
        } else if (mode == MODE_STANDBY) {
            view!!.findViewById<TextView>(R.id.title)?.setText(R.string.BatteryProtection_Mode_Long_Standby)
            view!!.findViewById<SetModeItemView>(R.id.light)
                ?.setData(
                    R.drawable.svg_sunlight,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Brightness,
                    getString(
                        R.string.BatteryProtection_Mode_Detail_Brightness_auto,
                        "30"
                    ),
                    R.color.c7_2
                )
            view!!.findViewById<SetModeItemView>(R.id.sleep)
                ?.setData(
                    R.drawable.svg_sleep,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Sleep,
                    getString(R.string.Time_Seconds, "30"),
                    R.color.c7_2
                )
            view!!.findViewById<SetModeItemView>(R.id.wifi)
                ?.setData(
                    R.drawable.svg_wifi_fine,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Wifi,
                    R.string.BatteryProtection_Mode_Detail_Not_Changed,
                    R.color.t4
                )
            view!!.findViewById<SetModeItemView>(R.id.bluetooth)
                ?.setData(
                    R.drawable.svg_bluetooth,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_BT,
                    R.string.BatteryProtection_Mode_Detail_Not_Changed,
                    R.color.t4
                )
            view!!.findViewById<SetModeItemView>(R.id.autoSyn)
                ?.setData(
                    R.drawable.svg_speaker_1,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Auto_Sync,
                    R.string.BatteryProtection_Mode_Detail_Open,
                    R.color.t4
                )
            view!!.findViewById<SetModeItemView>(R.id.quiet)
                ?.setData(
                    R.drawable.svg_speaker_1,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Mute,
                    R.string.BatteryProtection_Mode_Detail_Not_Changed,
                    R.color.t4
                )
            view!!.findViewById<SetModeItemView>(R.id.vibrate)
                ?.setData(
                    R.drawable.svg_vibrate,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Vibe,
                    R.string.BatteryProtection_Mode_Detail_Not_Changed,
                    R.color.t4
                )
            view!!.findViewById<SetModeItemView>(R.id.touch_vibrate)
                ?.setData(
                    R.drawable.svg_nobells2,
                    R.color.i4,
                    R.string.BatteryProtection_Mode_Detail_Vibe_OnTouch,
                    R.string.BatteryProtection_Mode_Detail_Close,
                    R.color.t4
                )
            view!!.findViewById<SetModeItemView>(R.id.touch_voice)
                ?.setData(
                    R.drawable.svg_nobells,
                    R.color.i4,
                    R.string.BatteryProtection_Mode_Detail_Tune_OnTouch,
                    R.string.BatteryProtection_Mode_Detail_Close,
                    R.color.t4
                )
        } else if (mode == MODE_SLEEP) {
            view!!.findViewById<TextView>(R.id.title)?.setText(R.string.PowerSaving_Bed_Mode)
            view!!.findViewById<SetModeItemView>(R.id.light)
                ?.setData(
                    R.drawable.svg_sunlight,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Brightness,
                    getString(
                        R.string.BatteryProtection_Mode_Detail_Brightness_auto,
                        "30"
                    ),
                    R.color.c7_2
                )
            view!!.findViewById<SetModeItemView>(R.id.sleep)
                ?.setData(
                    R.drawable.svg_sleep,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Sleep,
                    getString(R.string.Time_Seconds, "30"),
                    R.color.c7_2
                )
            view!!.findViewById<SetModeItemView>(R.id.wifi)
                ?.setData(
                    R.drawable.svg_wifi_fine,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Wifi,
                    R.string.BatteryProtection_Mode_Detail_Not_Changed,
                    R.color.t4
                )
            view!!.findViewById<SetModeItemView>(R.id.bluetooth)
                ?.setData(
                    R.drawable.svg_bluetooth,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_BT,
                    R.string.BatteryProtection_Mode_Detail_Not_Changed,
                    R.color.t4
                )
            view!!.findViewById<SetModeItemView>(R.id.autoSyn)
                ?.setData(
                    R.drawable.svg_speaker_1,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Auto_Sync,
                    R.string.BatteryProtection_Mode_Detail_Open,
                    R.color.t4
                )
            view!!.findViewById<SetModeItemView>(R.id.quiet)
                ?.setData(
                    R.drawable.svg_speaker_1,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Mute,
                    R.string.BatteryProtection_Mode_Detail_Not_Changed,
                    R.color.t4
                )
            view!!.findViewById<SetModeItemView>(R.id.vibrate)
                ?.setData(
                    R.drawable.svg_vibrate,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Vibe,
                    R.string.BatteryProtection_Mode_Detail_Not_Changed,
                    R.color.t4
                )
            view!!.findViewById<SetModeItemView>(R.id.touch_vibrate)
                ?.setData(
                    R.drawable.svg_nobells2,
                    R.color.i4,
                    R.string.BatteryProtection_Mode_Detail_Vibe_OnTouch,
                    R.string.BatteryProtection_Mode_Detail_Close,
                    R.color.t4
                )
            view!!.findViewById<SetModeItemView>(R.id.touch_voice)
                ?.setData(
                    R.drawable.svg_nobells,
                    R.color.i4,
                    R.string.BatteryProtection_Mode_Detail_Tune_OnTouch,
                    R.string.BatteryProtection_Mode_Detail_Close,
                    R.color.t4
                )
        } else if (mode == MODE_MINE) {
            // MODE_MINE builds its rows from the stored custom mode. The !! calls below throw if
            // getMineMode returns null.
            view!!.findViewById<TextView>(R.id.title)?.setText(R.string.BatteryProtection_Mode_MyMode)
            modeModel = BatteryUtils.getMineMode(context)
            // Scales the stored brightness from 0 to 255 into a whole percentage, dropping the
            // fraction. For example, 128 gives 128 / 255 * 100 = 50.19, shown as 50, and 255 gives
            // 100.
            val lightValue = (modeModel?.getLight()!! / 255f * 100).toInt()
            // light type 1 means automatic brightness
            if (modeModel?.getLightType() == 1) {
                view!!.findViewById<SetModeItemView>(R.id.light)
                    ?.setData(
                        R.drawable.svg_sunlight,
                        R.color.c5,
                        R.string.BatteryProtection_Mode_Detail_Brightness,
                        getString(
                            R.string.BatteryProtection_Mode_Detail_Brightness_auto,
                            "${lightValue}"
                        ),
                        R.color.c7_2
                    )
            } else {
                // For any light type other than 1, the same percentage is shown with the
                // manual-brightness string.
                view!!.findViewById<SetModeItemView>(R.id.light)
                    ?.setData(
                        R.drawable.svg_sunlight,
                        R.color.c5,
                        R.string.BatteryProtection_Mode_Detail_Brightness,
                        getString(
                            R.string.BatteryProtection_Mode_Detail_Brightness_humen,
                            "${lightValue}"
                        ),
                        R.color.c7_2
                    )
            }
            // The stored sleep value is divided by 1000 for the seconds string, so 30000 is shown
            // as 30.
            view!!.findViewById<SetModeItemView>(R.id.sleep)
                ?.setData(
                    R.drawable.svg_sleep,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Sleep,
                    getString(R.string.Time_Seconds, "${modeModel?.getSleep()!! / 1000}"),
                    R.color.c7_2
                )
            // From here to the vibrate row, the custom mode shows the same fixed rows as the
            // presets; only touch vibration and touch sound below depend on the stored model.
            view!!.findViewById<SetModeItemView>(R.id.wifi)
                ?.setData(
                    R.drawable.svg_wifi_fine,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Wifi,
                    R.string.BatteryProtection_Mode_Detail_Not_Changed,
                    R.color.t4
                )
            view!!.findViewById<SetModeItemView>(R.id.bluetooth)
                ?.setData(
                    R.drawable.svg_bluetooth,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_BT,
                    R.string.BatteryProtection_Mode_Detail_Not_Changed,
                    R.color.t4
                )
            view!!.findViewById<SetModeItemView>(R.id.autoSyn)
                ?.setData(
                    R.drawable.svg_speaker_1,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Auto_Sync,
                    R.string.BatteryProtection_Mode_Detail_Open,
                    R.color.t4
                )
            view!!.findViewById<SetModeItemView>(R.id.quiet)
                ?.setData(
                    R.drawable.svg_speaker_1,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Mute,
                    R.string.BatteryProtection_Mode_Detail_Not_Changed,
                    R.color.t4
                )
            view!!.findViewById<SetModeItemView>(R.id.vibrate)
                ?.setData(
                    R.drawable.svg_vibrate,
                    R.color.c5,
                    R.string.BatteryProtection_Mode_Detail_Vibe,
                    R.string.BatteryProtection_Mode_Detail_Not_Changed,
                    R.color.t4
                )
            // An enabled setting shows Open with icon color c5; a disabled one shows Close with
            // i4, matching how the preset modes show closed rows.
            if (modeModel?.isTouchVibrate()!!) {
                view!!.findViewById<SetModeItemView>(R.id.touch_vibrate)
                    ?.setData(
                        R.drawable.svg_nobells2,
                        R.color.c5,
                        R.string.BatteryProtection_Mode_Detail_Vibe_OnTouch,
                        R.string.BatteryProtection_Mode_Detail_Open,
                        R.color.t4
                    )

            } else {
                view!!.findViewById<SetModeItemView>(R.id.touch_vibrate)
                    ?.setData(
                        R.drawable.svg_nobells2,
                        R.color.i4,
                        R.string.BatteryProtection_Mode_Detail_Vibe_OnTouch,
                        R.string.BatteryProtection_Mode_Detail_Close,
                        R.color.t4
                    )
            }
            // Same Open or Close choice as the touch-vibration row, driven by isTouchVoice.
            if (modeModel?.isTouchVoice()!!) {
                view!!.findViewById<SetModeItemView>(R.id.touch_voice)
                    ?.setData(
                        R.drawable.svg_nobells,
                        R.color.c5,
                        R.string.BatteryProtection_Mode_Detail_Tune_OnTouch,
                        R.string.BatteryProtection_Mode_Detail_Open,
                        R.color.t4
                    )
            } else {
                view!!.findViewById<SetModeItemView>(R.id.touch_voice)
                    ?.setData(
                        R.drawable.svg_nobells,
                        R.color.i4,
                        R.string.BatteryProtection_Mode_Detail_Tune_OnTouch,
                        R.string.BatteryProtection_Mode_Detail_Close,
                        R.color.t4
                    )
            }
        }
    }

    /**
     * Returning false leaves every key event, including back, to the default handling.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Both buttons share one listener class, told apart by the index constant, with this dialog as
     * the target.
     */
    override fun initListener() {
        view!!.findViewById<AppCompatImageView>(R.id.ic_close)?.setOnClickListener(
            ClickListener(
                ClickListener.CLOSE,
                this@ModeDialog
            )
        )
        view!!.findViewById<Button>(R.id.btn_use_mode)?.setOnClickListener(
            ClickListener(
                ClickListener.USE,
                this@ModeDialog
            )
        )
    }

    /**
     * target is typed Any and cast to ModeDialog in each branch, so passing any other type throws
     * ClassCastException on click.
     */
    class ClickListener(private val index: Int, private val target: Any) : View.OnClickListener {

        companion object {
            const val CLOSE: Int = 0
            const val USE: Int = 1
        }

        override fun onClick(v: View) {
            when (index) {
                CLOSE -> {
                    // ClickGuard drops taps that come too close together, so a double tap does not
                    // act twice.
                    if (!ClickGuard.isFastDoubleClick()) {
                        (target as ModeDialog).dismissAllowingStateLoss()
                    }
                }
                USE -> {
                    // The check either applies the mode now, when the permission is already held,
                    // or shows the prompt and leaves PermissionFinishTask to apply it later. A
                    // fast repeat tap could otherwise open a second helper dialog.
                    if (!ClickGuard.isFastDoubleClick()) {
                        if ((target as ModeDialog).checkWriteSettingPermission(
                                target.activity,
                                REQUEST_CODE_PERMISSION_WRITE_SETTINGS
                            )
                        ) {
                            // On this immediate path, confirmClick runs first, then the mode is
                            // applied with the application context, and the dialog is dismissed
                            // last.
                            target.confirmClick()
                            val mode: Int = target.mode
                            BatteryUtils.applyMode(
                                mode,
                                BaseApp.getInstance().getAppContext()
                            )
                            target.dismissAllowingStateLoss()
                        }
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }


    /**
     * Only delegates to the base class.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }
}
