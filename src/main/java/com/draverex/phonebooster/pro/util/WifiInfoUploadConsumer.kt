package com.draverex.phonebooster.pro.util

import android.util.Log
import io.reactivex.functions.Consumer

/**
 * Error side of ServerSyncHelper.uploadWifiInfo: the stored wifi record stays in "record_wifi_info"
 * (only a successful upload removes it), so the next upload sends it again.
 */
internal class WifiInfoUploadConsumer(private val map: Map<*, *>, private val isOnline: Boolean) :
    Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.w("ServerSyncHelper", "wifi info upload failed (${map.size} entries, online=$isOnline): ${t.message}")
    }
}
