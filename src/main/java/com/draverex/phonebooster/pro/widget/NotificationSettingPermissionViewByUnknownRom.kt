/*
 * A floating guide that shows one of three step panels, chosen by OS level and a stored
 * preference. When built with type 1, the status argument alone picks the visible panel: 1, 2 or 3
 * shows the matching panel, and any other value hides all three. refresh makes its own choice. On
 * API 28 and above, a stored guide type of 0 shows the first panel and switches to the second
 * after 2000 ms, while a stored type of 1 switches at once. Below API 28 the third panel is shown.
 * currentStatus records the panel that refresh last made visible, and every close control
 * dismisses the view.
 */
package com.draverex.phonebooster.pro.widget

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.RelativeLayout
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewByUnknownRom
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewByUnknownRom9_2
import com.pelrivik.android.base.utils.SharedPrefs
import outlined.base.app.util.ContextProvider
import com.pelrivik.android.base.utils.DensityUtils

/**
 * 未知品牌Rom引导设置
 */
class NotificationSettingPermissionViewByUnknownRom @JvmOverloads constructor(
    context: Context = ContextProvider.resolve("BaseApp.getInstance()"),
    type: Int,
    val status: Int = 0
) : NotiSetPermissionViewBase(context, type) {

    /**
     * Holds 1, 2 or 3 for the panel that refresh showed. It stays 0 until refresh runs, and the
     * constructor's status never sets it.
     */
    var currentStatus: Int = 0

    init {
        // One listener is shared by all three close controls, so a tap on any of them dismisses
        // the whole view.
        val onClickListener = UnknownRomClickListener(this)
        val rv7View= findViewById<NotiSetGuideViewByUnknownRom>(R.id.guideViewByUnknownRom1)
        val rv9View= findViewById<NotiSetGuideViewByUnknownRom9_2>(R.id.guideViewByUnknownRom2)
        val rv11View= findViewById<RelativeLayout>(R.id.guideViewByUnknownRom3)
        rv7View?.setOnCloseClickListener(onClickListener)
        rv9View?.setOnCloseClickListener(onClickListener)
        rv11View?.findViewById<View>(com.atn.smart.cleanmaster.R.id.ivClose)?.setOnClickListener(onClickListener)

        // For other types, panel visibility stays as the layout defines it until refresh runs. The
        // copy from getNewPermissionView has status 0, so all three panels start hidden.
        if (type == 1) {
            rv7View?.visibility = View.GONE
            rv9View?.visibility = View.GONE
            rv11View?.visibility = View.GONE
            when(status) {
                1 -> rv7View?.visibility = View.VISIBLE
                2 -> rv9View?.visibility = View.VISIBLE
                3 -> rv11View?.visibility = View.VISIBLE
            }
        }
    }

    override fun refresh() {
        super.refresh()
        val rv7View= findViewById<NotiSetGuideViewByUnknownRom>(R.id.guideViewByUnknownRom1)
        val rv9View= findViewById<NotiSetGuideViewByUnknownRom9_2>(R.id.guideViewByUnknownRom2)
        val rv11View= findViewById<RelativeLayout>(R.id.guideViewByUnknownRom3)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The local type shadows the constructor's type. A stored value other than 0 or 1
            // matches no branch, so the panels and currentStatus stay as they were.
            var type = SharedPrefs.getInstance().getInt("notification_setting_permission_guide_type", 0)
            // The immediate switch and the delayed switch share this lambda so they behave the
            // same way. The second panel's refresh runs before the panel is shown. The third panel
            // is not touched here.
            val action = {
                currentStatus = 2
                rv9View?.refresh()
                rv7View?.visibility = View.GONE
                rv9View?.visibility = View.VISIBLE
            }
            when (type) {
                1 -> {
                    action.invoke()
                }
                0 -> {
                    currentStatus = 1
                    rv7View?.visibility = View.VISIBLE
                    rv9View?.visibility = View.GONE
                    rv11View?.visibility = View.GONE
                    // The lambda runs on the first panel's handler after 2000 ms. If that panel is
                    // null, nothing is posted, and the view stays on status 1. Each refresh with
                    // type 0 posts another delayed switch.
                    rv7View?.postDelayed(action, 2000)
                }
            }
        }
        else {
            // Below API 28 the stored guide type is not read.
            currentStatus = 3
            rv7View?.visibility = View.GONE
            rv9View?.visibility = View.GONE
            rv11View?.visibility = View.VISIBLE
        }
    }

    inner class UnknownRomClickListener(var view: NotificationSettingPermissionViewByUnknownRom) : View.OnClickListener {
        override fun onClick(v: View?) {
            dismiss()
        }
    }

    override fun getLayoutResourceId(): Int {
        return com.atn.smart.cleanmaster.R.layout.view_notification_setting_permission_guide_by_unknown_rom
    }

    override fun getNewPermissionView(): NotiSetPermissionViewBase {
        // The copy uses type 1 with the default status 0.
        return NotificationSettingPermissionViewByUnknownRom(context, 1)
    }

    override fun getLayoutHeight(): Int {
        // Either branch returns 270 dp converted to pixels.
        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) DensityUtils.dp2px(270F) else DensityUtils.dp2px(270F)
    }
}
