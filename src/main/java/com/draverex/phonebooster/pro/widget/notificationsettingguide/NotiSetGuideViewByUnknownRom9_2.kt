/*
 * Second step of the guide for other ROMs; layoutId() gives NotiSetGuideViewBase its own
 * unknown_rom_9_2 layout rather than one of the OPPO layouts.
 */
package com.draverex.phonebooster.pro.widget.notificationsettingguide

import android.content.Context
import android.util.AttributeSet
import com.atn.smart.cleanmaster.R

/** Other ROMs (Android 9+) step 2: tap the switch and allow. */
class NotiSetGuideViewByUnknownRom9_2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NotiSetGuideViewBase(context, attrs, defStyleAttr) {
    override fun layoutId(): Int = R.layout.layout_noti_set_guide_unknown_rom_9_2
}
