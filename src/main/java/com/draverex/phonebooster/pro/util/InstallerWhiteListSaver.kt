/*
 * Rx mapper that ignores its Int input, parses the installer white list, hands it to
 * InstallerWhiteListManager, saves it as JSON, and emits true.
 */
package com.draverex.phonebooster.pro.util

import com.alibaba.fastjson.JSON
import com.draverex.phonebooster.pro.data.net.model.InstallerWhiteList
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.functions.Function

internal class InstallerWhiteListSaver(private val installerPackage: String?) :
        Function<Int, Boolean> {
    override fun apply(t: Int): Boolean {
        val whiteList: InstallerWhiteList? = InstallerWhiteListManager.parseWhiteListJson(installerPackage)
        InstallerWhiteListManager.updateWhiteList(whiteList)
        // On a null parse result nothing is written, so any JSON saved earlier stays in
        // preferences.
        whiteList?.let {
            val json = JSON.toJSONString(whiteList)
            SharedPrefs.getInstance().putString("installer_event_white_list", json)
        }
        return true
    }
}
