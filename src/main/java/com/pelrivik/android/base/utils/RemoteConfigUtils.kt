/*
 * Reads three Firebase Remote Config values: an auth-control switch, an ad density threshold and
 * an ad position mode. Each is kept in a field and reused while ImageLoader reports that value's
 * cache as valid. fetchRemoteConfig runs its setup once, registering a fetch interval and defaults
 * before starting fetchAndActivate, and a successful fetch re-runs the position parse. Every read
 * goes through getConfigString, which initializes FirebaseApp if the instance cannot be obtained.
 * Read or parse failures give defaults or null instead of throwing.
 */
package com.pelrivik.android.base.utils

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.model.AdPositionMode
import org.json.JSONObject

// Firebase 远程配置工具
object RemoteConfigUtils {
    /**
     * Marks that setup has started; volatile so other threads see the set.
     */
    @Volatile
    private var initialized = false
    private var adPositionMode: AdPositionMode? = null
    private var authControlCache: Boolean? = null

    // 广告频控密度缓存
    private var adDensityCache: Int? = 2

    /**
     * 使用控制开关
     */
    @JvmStatic
    fun isAuthControlEnabled(): Boolean {
        // 检查缓存是否有效
        if (authControlCache != null && ImageLoader.isAuthControlCacheValid()) {
            return authControlCache!!
        }
        // Only the exact value 1 enables the switch; any other number, an empty string or text
        // gives false, which is then cached.
        return  (getIntConfig("ab_useage_auth_control", 0) == 1).also { authControlCache = it }
    }

    /**
     * If the read throws, the default's text is used instead, and an empty or non-numeric string
     * keeps the default, so "abc" with default 2 returns 2.
     */
    private fun getIntConfig(key: String, defaultValue: Int) : Int {
        var result: Int = defaultValue
        var data: String
        try {
            data = RemoteConfigUtils.getConfigString(key)
        } catch (t: Throwable) {
            data = defaultValue.toString()
        }
        if (data.isNotEmpty()) {
            try {
                result = data.toInt()
            } catch (t: Throwable) {
            }
        }
        return result
    }

    /**
     * 获取广告频控密度阈值
     */
    fun getAdDensity(): Int {
        // 检查缓存是否有效
        if (adDensityCache != null && ImageLoader.isAdDensityCacheValid()) {
            return adDensityCache!!
        }

        // Default 2 matches the value registered in fetchRemoteConfig.
        return  getIntConfig("ad_density_control", 2).also {
            adDensityCache = it
        }
    }

    /**
     * 获取广告位置配置
     */
    fun getAdPositionMode(): AdPositionMode? {
        // 检查缓存是否有效
        if (adPositionMode != null && ImageLoader.isAdPositionCacheValid()) {
            return adPositionMode!!
        }

        val data: String
        var jsonData: String = ""
        // A read failure leaves the string empty, so null is returned below and any cached mode is
        // kept.
        try {
            jsonData = getConfigString("ad_position_mode_new")
        } catch (t: Throwable) {
        }
        if (jsonData.isNotEmpty()) {
            data = jsonData
        } else {
            return null
        }
        if (data.isEmpty()) {
            return null
        }

        try {
            // The cache is replaced only after the whole config parses. A failure returns null and
            // keeps the previously cached mode.
            val mode = AdPositionMode()
            mode.config = HashMap()
            // Expects a string "id" and a "config" object of integer values, e.g.
            // {"id":"x","config":{"feed":3}} gives id x and a map with feed=3.
            val json = JSONObject(data)
            val id = json.getString("id")
            mode.id = id

            val config = json.getJSONObject("config")
            val keys = config.keys()

            // 遍历所有配置项
            while (keys.hasNext()) {
                val key = keys.next()
                // A non-integer value throws out of the whole loop and the parse fails.
                val value = config.getInt(key)
                try {
                    mode.config?.put(key, value)
                } catch (t: Throwable) {
                }
            }
            adPositionMode = mode
        } catch (t: Throwable) {
            t.message.toString()
            return null
        }
        adPositionMode?.let {
            it.toString()
        }
        return adPositionMode
    }

    fun getConfigString(key: String): String {
        var remoteConfig: FirebaseRemoteConfig
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance()
        } catch (t: Throwable) {
            // If the instance cannot be obtained, FirebaseApp is initialized from the app context
            // and the lookup is retried once; a second failure propagates to the caller.
            val instance = BaseApp.getInstance()
            FirebaseApp.initializeApp(instance.context)
            remoteConfig = FirebaseRemoteConfig.getInstance()
        }
        return remoteConfig.getString(key)
    }

    @JvmStatic
    fun fetchRemoteConfig() {
        try {
            if (initialized) {
                return
            }
            // Set before any Firebase call, so a call that fails partway through is not repeated
            // by later calls.
            initialized = true
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            // Within this minimum interval, fetches are served from locally cached values rather
            // than the server.
            val settings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(43200) // 12小时
                .build()
            remoteConfig.setConfigSettingsAsync(settings)
            val defaultValues = mapOf(
                "ad_position_mode_new" to "",
                "ab_useage_auth_control" to 0,
                "ad_density_control" to 2
            )
            remoteConfig.setDefaultsAsync(defaultValues)
            // The settings and defaults tasks are not awaited before the fetch starts.
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener(FetchCompleteListener)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private object FetchCompleteListener : OnCompleteListener<Boolean> {

        override fun onComplete(task: Task<Boolean>) {
            if (task.isSuccessful) {
                val message = "RemoteConfigUtils params updated : ${task.result}"
                // The result is unused; the call refreshes the cached mode, though a still-valid
                // cache is returned unchanged.
                getAdPositionMode()
            }
        }
    }
}
