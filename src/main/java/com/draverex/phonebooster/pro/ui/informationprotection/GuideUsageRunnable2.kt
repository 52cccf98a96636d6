/*
 * Runnable that, when run, opens GuideUsageActivity from the handler's activity, passing 0 as the
 * second argument.
 */
package com.draverex.phonebooster.pro.ui.informationprotection

import com.draverex.phonebooster.pro.ui.permission.GuideUsageActivity

class GuideUsageRunnable2(private val wrapper: InformationProtectionEnableActivity.INFOR_PROTECTION_SSID_Handler) : Runnable {
    override fun run() {
        GuideUsageActivity.start(wrapper.activity, 0)
    }
}
