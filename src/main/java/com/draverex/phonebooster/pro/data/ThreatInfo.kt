package com.draverex.phonebooster.pro.data

import java.io.Serializable

/**
 * A threat found by the virus scan: an installed app (packageName set) or a file, with the
 * name of the virus.
 */
class ThreatInfo(
    var packageName: String?,
    var appName: String?,
    var fileFullPath: String?,
    var virusName: String?
) : Serializable {
    /** true for an installed app, false for a file */
    val isApplication: Boolean
        get() = packageName != null

    companion object {
        private const val serialVersionUID = 1L
    }
}
