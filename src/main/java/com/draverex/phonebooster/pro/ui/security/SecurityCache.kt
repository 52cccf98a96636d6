/*
 * Process-wide holder for security and threat lists plus a finished flag; clear empties the lists
 * before dropping them, so other references to the same lists see them empty.
 */
package com.draverex.phonebooster.pro.ui.security

import com.draverex.phonebooster.pro.data.Security
import com.draverex.phonebooster.pro.data.ThreatInfo

object SecurityCache {
    var securityList: ArrayList<Security>? = null
    var threatList: ArrayList<ThreatInfo>? = null
    var scanFinished = false

    fun clear() {
        securityList?.clear(); securityList = null
        threatList?.clear(); threatList = null
        scanFinished = false
    }
}
