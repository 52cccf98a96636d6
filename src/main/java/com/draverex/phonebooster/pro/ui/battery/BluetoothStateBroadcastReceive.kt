/*
 * Empty abstract BroadcastReceiver; concrete subclasses must supply onReceive.
 */
package com.draverex.phonebooster.pro.ui.battery

import android.content.BroadcastReceiver

abstract class BluetoothStateBroadcastReceive : BroadcastReceiver()
