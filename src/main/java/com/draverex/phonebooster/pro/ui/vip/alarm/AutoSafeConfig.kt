/*
 * Alarm schedule for auto safe, with separate prefs key and broadcast action.
 */
package com.draverex.phonebooster.pro.ui.vip.alarm

object AutoSafeConfig : AlarmScheduler() {

    override fun getTitle(): String = "auto safe"

    override fun getPrefKey(): String = "AUTO_SAFE_SET_FRAGMENT_LIST"

    override fun getAction(): String = "auto_safe"

}
