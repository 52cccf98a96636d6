/*
 * Alarm schedule for auto junk, using its own prefs key and broadcast action.
 */
package com.draverex.phonebooster.pro.ui.vip.alarm

object AutoJunkConfig : AlarmScheduler() {

    override fun getTitle(): String = "auto junk"

    override fun getPrefKey(): String = "AUTO_JUNK_SET_FRAGMENT_LIST"

    override fun getAction(): String = "auto_junk_file"

}
