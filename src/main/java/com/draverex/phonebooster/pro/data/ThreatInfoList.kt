package com.draverex.phonebooster.pro.data

import java.io.Serializable

/**
 * A stored list of threats (the ignored ones, the last scan's), kept in the preferences.
 */
class ThreatInfoList : Serializable {
    var list: ArrayList<ThreatInfo>? = null

    companion object {
        private const val serialVersionUID = 1L
    }
}
