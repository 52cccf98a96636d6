package com.draverex.phonebooster.pro.data

import java.io.Serializable

/**
 * An app holding sensitive permissions (or starting by itself): its name, icon as PNG bytes, how
 * many such permissions it holds, and whether it is a competing cleaner. Passed between screens
 * as an intent extra.
 */
class DangerousPermissionsApp(
    var name: String?,
    var icon: ByteArray?,
    var count: Int = 0,
    var isCompetition: Boolean = false,
    var isAd: Boolean = false
) : Serializable {
    var packageName: String? = null


    companion object {
        private const val serialVersionUID = 1L
    }
}
