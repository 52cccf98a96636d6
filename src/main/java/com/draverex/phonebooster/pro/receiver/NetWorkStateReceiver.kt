/*
 * On a connectivity broadcast, reads the active network in a coroutine and, when that network is
 * connected, requests a snid if the cached user has none. Broadcasts that ClickGuard.isFastClick()
 * flags are dropped before the coroutine starts. Every error inside the coroutine is swallowed.
 */
package com.draverex.phonebooster.pro.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextUtils
import com.draverex.phonebooster.pro.util.ServerSyncHelper
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.utils.AsyncUtils
import com.pelrivik.android.base.utils.ClickGuard
import kotlinx.coroutines.launch

class NetWorkStateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (ClickGuard.isFastClick()) {
            return
        }
        AsyncUtils.scope.launch {
            try {
                val manager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                var activeNetwork: NetworkInfo? = null
                try {
                    // activeNetworkInfo is null when there is no default network. An exception
                    // here also leaves it null, so nothing further runs.
                    activeNetwork = manager.activeNetworkInfo
                } catch (ignored: Exception) {
                }
                if (activeNetwork != null) {
                    if (activeNetwork.isConnected) {
                        getNetworkTypeName(activeNetwork.type)
                        // 检查SNID
                        checkAccount()
                    } else {
                        getNetworkTypeName(activeNetwork.type)
                    }
                    activeNetwork.type
                }
            } catch (ignored: Throwable) {
            }
        }
    }

    private fun checkAccount() {
        val user = UserCache.getUser()
        // Fetches only when there is no cached user or its snid is empty; an existing snid means
        // no request is made.
        if (user == null || TextUtils.isEmpty(user.snid)) {
            ServerSyncHelper.fetchSnid(StatisticsCallback())
        }
    }

    /**
     * Returns a label for TYPE_MOBILE or TYPE_WIFI and an empty string for every other type.
     */
    private fun getNetworkTypeName(type: Int): String {
        var strNetworkType = ""
        if (type == ConnectivityManager.TYPE_MOBILE) {
            strNetworkType = "移动数据网络"
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            strNetworkType = "WIFI网络"
        }
        return strNetworkType
    }
}
