package com.draverex.phonebooster.pro.auth

import android.content.Context

/**
 * Settings for AuthManager: the application context and the mode it runs in (0 off).
 */
class AuthConfig(context: Context) {
    val context: Context = context.applicationContext ?: context
    var mode: Int = 0
}
