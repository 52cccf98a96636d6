/*
 * A permission guide for desktop shortcuts, built on PermissionViewBase with its own layout, texts
 * and height. A non-type-1 guide, when closed, shows a type-1 follow-up, either as a float through
 * PermissionGuideManager or through show(). It then records in PermissionGuideManager that the
 * shortcut guide was shown.
 */
package com.draverex.phonebooster.pro.widget

import android.content.Context
import com.draverex.phonebooster.pro.util.AppUtils
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ClickGuard
import kotlinx.android.synthetic.main.view_permission_guide.view.*

/**
 * 桌面快捷方式权限引导页
 *
 */
open class ShortcutPermissionView : PermissionViewBase {

    constructor(context: Context?, type: Int) : super(context, type)

    override fun getLayoutResourceId(): Int {
        return R.layout.view_permission_guide
    }

    override fun getGuideFloatViewMode(): Int {
        return 5
    }

    override fun initViews() {
        // The three texts are set before super.initViews(), so the base setup runs with them in
        // place.
        tvTip.setText(R.string.shortcut_tip_title_txt)
        tvName.setText(R.string.shortcut_tip_main_txt)
        tvDesc.setText(R.string.shortcut_tip_subtitle_txt)
        super.initViews()
        // ClickGuard.isFastClick() drops rapid repeat taps, so one close cannot spawn several
        // follow-up guides.
        ivClosePermission?.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            dismissGuide()
        }
    }

    // Opens a new guide of type 1: special ROMs go through PermissionGuideManager and showFloat,
    // others use show(). Either way the shortcut guide is marked shown. The type 1 guide only closes.
    open fun dismissGuide() {
        if (type == 1) {
            dismiss()
            return
        }
        // 显示厂商指定悬浮窗
        val view = ShortcutPermissionView(context, 1)
        if (AppUtils.isSpecialRom()) {
            PermissionGuideManager.addView(view)
            view.showFloat()
        } else {
            view.show()
        }
        // 已显示过
        PermissionGuideManager.setShortcutGuideShown(true)
    }

    // The height comes from a dimension resource, converted to whole pixels.
    override fun getLayoutHeight(): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.height_guide_permission)
    }
}
