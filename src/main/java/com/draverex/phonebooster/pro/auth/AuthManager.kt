package com.draverex.phonebooster.pro.auth

/**
 * Holds the app's auth settings. status is the mode it was started with (0 until init), which the
 * install report sends along.
 */
object AuthManager {
    @JvmStatic
    var config: AuthConfig? = null
        private set

    @JvmStatic
    val status: Int
        get() = config?.mode ?: 0

    @JvmStatic
    fun init(config: AuthConfig) {
        this.config = config
    }
}
