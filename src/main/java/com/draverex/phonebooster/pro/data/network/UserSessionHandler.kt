/*
 * Session hook for the HTTP layer that supplies the cached snid and, in onRequest, makes sure a
 * user with a snid is cached. When none is cached, it calls device/getsnid synchronously, binds
 * the snid to statistics, queues a launch event, uploads the stored push token and caches the
 * user. onResponseCode clears the cached login on server codes 10003 and 10004 and resets the
 * DataRepository session. The @Synchronized monitor and requestLock keep at most one fetch
 * running.
 */
package com.draverex.phonebooster.pro.data.network

import android.text.TextUtils
import com.android.skyunion.statistics.EventQueue
import com.android.pelrivik.statistics.event.LaunchReporter
import com.draverex.phonebooster.pro.data.DataRepository
import com.pelrivik.android.base.net.model.ResponseError
import com.draverex.phonebooster.pro.push.PushManager
import com.syvitia.libs.statistics.StatisticsAgent
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.common.UserModel
import com.pelrivik.android.base.http.session.BaseSessionHandler
import com.pelrivik.android.base.net.model.ResponseModel
import com.pelrivik.android.base.utils.SharedPrefs

class UserSessionHandler : BaseSessionHandler() {

    override fun getSnid(): String? {
        return UserCache.getSnid()
    }

    @Synchronized
    override fun onRequest(url: String) {
        // The snid call itself is let through, and without this check fetching the snid would try
        // to fetch it again. The match works because that path is declared without a leading
        // slash, so its URL is the base URL plus device/getsnid.
        if (url.startsWith(DataRepository.getBaseUrl() + "device/getsnid")) {
            return
        }
        // only one snid request at a time
        if (!requestLock().compareAndSet(false, true)) {
            // Callers wait on this method's monitor, so the flag is only held here by a fetch
            // in progress elsewhere.
            return
        }
        try {
            var userModel: UserModel? = UserCache.getUser()
            if (userModel == null || TextUtils.isEmpty(userModel.snid)) {
                // execute() blocks this thread, and a null body makes the cast throw. The catch
                // below only logs that, so no user is cached and the next request tries again.
                val response =
                    (DataRepository.getInstance().getSnidCall().execute().body() as ResponseModel<*>)
                userModel = response.data as UserModel?
                if (userModel == null || TextUtils.isEmpty(userModel.snid)) {
                    val error = ResponseError()
                    error.setCode(404)
                    error.setMessage("sin is null")
                    throw error
                }
                //绑定一个用户信息
                StatisticsAgent.getInstance().bindUserId(userModel.snid)
                EventQueue.track(LaunchReporter.createStart())
                // 设置推送token
                val pushToken: String? = SharedPrefs.getInstance().getString("push_token", null)
                PushManager.getInstance().uploadToken(pushToken)
                // The user is cached last, so a throw in any step above leaves the snid missing
                // and the whole sequence repeats on the next request.
                UserCache.setUser(userModel)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            requestLock().set(false)
        }
    }

    override fun onResponseCode(statusCode: Int) {
        // Both codes are handled the same way, and the snid is kept, so onRequest does not fetch a
        // new one afterwards.
        if (statusCode == 10003) {
            var userModel: UserModel? = UserCache.getUser()
            if (userModel != null) {
                userModel.token = null
                userModel.user_id = null
                userModel.user_level = 0
                UserCache.setUser(userModel)
            }
            DataRepository.getInstance().resetSession()
        } else if (statusCode == 10004) {
            var userModel: UserModel? = UserCache.getUser()
            if (userModel != null) {
                userModel.token = null
                userModel.user_id = null
                userModel.user_level = 0
                UserCache.setUser(userModel)
            }
            DataRepository.getInstance().resetSession()
        }
    }

}
