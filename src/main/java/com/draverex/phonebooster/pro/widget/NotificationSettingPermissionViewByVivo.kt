/*
 * A floating permission guide built on a three-panel layout, in which only the third panel ends up
 * visible. The constructor wires every panel's close control to dismiss. With type 1 it also hides
 * the first two panels at once. refresh applies the same visibility for any type and then
 * refreshes the third panel, so that panel's content is updated on each refresh.
 * getNewPermissionView yields a type 1 copy, and the height is fixed at 320 dp.
 */
package com.draverex.phonebooster.pro.widget

import android.content.Context
import android.view.View
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewByOPPO9_1
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewByOPPO9_2
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewByOPPO9_3
import com.pelrivik.android.base.utils.DensityUtils

class NotificationSettingPermissionViewByVivo(
    context: Context?,
    type: Int
) : NotiSetPermissionViewBase(context, type) {

    init {
        // One lambda is shared by the three close controls, so each of them dismisses the whole
        // view.
        val onClickListener = View.OnClickListener { dismiss() }
        val rv1View = findViewById<NotiSetGuideViewByOPPO9_1>(R.id.guideView1)
        val rv2View = findViewById<NotiSetGuideViewByOPPO9_2>(R.id.guideView2)
        val rv3View = findViewById<NotiSetGuideViewByOPPO9_3>(R.id.guideView3)
        rv1View?.setOnCloseClickListener(onClickListener)
        rv2View?.setOnCloseClickListener(onClickListener)
        rv3View?.setOnCloseClickListener(onClickListener)
        // For other types, the layout's own visibility holds until refresh runs.
        if (type == 1) {
            findViewById<NotiSetGuideViewByOPPO9_1>(R.id.guideView1)?.visibility = View.GONE
            findViewById<NotiSetGuideViewByOPPO9_2>(R.id.guideView2)?.visibility = View.GONE
            findViewById<NotiSetGuideViewByOPPO9_3>(R.id.guideView3)?.visibility = View.VISIBLE
        }
    }

    override fun refresh() {
        super.refresh()
        findViewById<NotiSetGuideViewByOPPO9_1>(R.id.guideView1)?.visibility = View.GONE
        findViewById<NotiSetGuideViewByOPPO9_2>(R.id.guideView2)?.visibility = View.GONE
        findViewById<NotiSetGuideViewByOPPO9_3>(R.id.guideView3)?.visibility = View.VISIBLE
        // The third panel is updated after it is made visible.
        findViewById<NotiSetGuideViewByOPPO9_3>(R.id.guideView3)?.refresh()
    }

    override fun getLayoutResourceId(): Int {
        return com.atn.smart.cleanmaster.R.layout.view_notification_setting_permission_guide_by_oppo
    }

    override fun getNewPermissionView(): NotiSetPermissionViewBase {
        return NotificationSettingPermissionViewByVivo(context, 1)
    }

    override fun getLayoutHeight(): Int {
        return DensityUtils.dp2px(320F)
    }
}
