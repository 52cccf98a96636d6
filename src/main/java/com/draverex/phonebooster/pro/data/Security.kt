package com.draverex.phonebooster.pro.data

import java.io.Serializable

/**
 * One row of the security results: its type (14 app threat, 15 file threat, 5 web, ... as set by
 * the security screens) and the threat it stands for, if any.
 */
class Security : Serializable {
    @JvmField
    var type: Int = 0
    var threatInfo: ThreatInfo? = null
    /** the apps of a grouped row (risky apps, ...) */
    var list: MutableList<com.draverex.phonebooster.pro.data.model.AppInfo>? = null

    fun getType(): Int = type

    companion object {
        private const val serialVersionUID = 1L
    }
}
