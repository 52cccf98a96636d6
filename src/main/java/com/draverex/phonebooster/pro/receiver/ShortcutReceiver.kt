/*
 * Receives broadcasts and ignores them, because onReceive has an empty body.
 */
package com.draverex.phonebooster.pro.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ShortcutReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?){
    }
}
