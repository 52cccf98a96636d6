package com.draverex.phonebooster.pro.widget.notificationsettingguide

import android.content.Context
import android.util.AttributeSet
import com.atn.smart.cleanmaster.R

/** EMUI step 1: find this app in the list (the first-step picture). */
class NotiSetGuideViewByHuawei1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NotiSetGuideViewBase(context, attrs, defStyleAttr) {
    override fun layoutId(): Int = R.layout.layout_noti_set_guide_oppo_9_1
}
