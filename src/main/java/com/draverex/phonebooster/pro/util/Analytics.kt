package com.draverex.phonebooster.pro.util

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's analytics handle: user properties (usage counters, feature states) go to Firebase.
 */
class Analytics private constructor(private val firebase: FirebaseAnalytics) {

    fun setUserProperty(name: String, value: String?) {
        firebase.setUserProperty(name, value)
    }

    /** Logs event with its one value under "value". */
    fun logEvent(event: String, value: String?) {
        firebase.logEvent(event, android.os.Bundle().apply { putString("value", value) })
    }

    companion object {
        @Volatile
        private var instance: Analytics? = null

        @JvmStatic
        fun getInstance(context: Context): Analytics =
            instance ?: synchronized(this) {
                instance ?: Analytics(FirebaseAnalytics.getInstance(context.applicationContext ?: context)).also { instance = it }
            }
    }
}
