/*
 * The third EMUI guide step reuses the unknown-ROM step-2 layout, which the base class inflates
 * and animates.
 */
package com.draverex.phonebooster.pro.widget.notificationsettingguide

import android.content.Context
import android.util.AttributeSet
import com.atn.smart.cleanmaster.R

/** EMUI step 3: allow in the dialog (the allow picture). */
class NotiSetGuideViewByHuawei3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NotiSetGuideViewBase(context, attrs, defStyleAttr) {
    override fun layoutId(): Int = R.layout.layout_noti_set_guide_unknown_rom_9_2
}
