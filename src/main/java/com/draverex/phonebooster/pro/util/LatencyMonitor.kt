/*
 * Measures network latency in a repeating cycle on a dedicated HandlerThread. Each cycle checks
 * connectivity, resolves the host, times up to four TCP connects to its first address, and reports
 * the mean through PingListener. Message 0 on PingHandler drives the cycle and reschedules itself
 * every 800 ms. Work happens only while running is false: pause() clears the flag and sends the
 * first message, while the initial value, release() and a lost network leave it true, so queued
 * messages return early. If the primary host fails, the monitor switches once to a fallback host
 * and retries at once; failures there call onError.
 */
package com.draverex.phonebooster.pro.util

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class LatencyMonitor(context: Context?, listener: PingListener?) {
    /**
     * Both callbacks are invoked on the ping thread, not the caller's thread.
     */
    interface PingListener {
        fun onLatency(value: Long)
        fun onError()
    }

    private var connectivityManager: ConnectivityManager? = null
    /**
     * Holds one slot per connect attempt, with the time in ms or a failure code of -1, -2 or -3.
     * The array is reused across cycles and only touched from the ping thread.
     */
    private val pingTimes = LongArray(4)
    /**
     * It is volatile because pause() and release() write it from the caller's thread while the
     * ping thread reads it.
     */
    @Volatile
    private var running = true
    private var handler: Handler? = null
    private var pingThread: HandlerThread? = null
    /**
     * Starts as the primary host. performCheck swaps in the fallback after a failed measurement
     * and never switches back.
     */
    private var host: String = "www.google.com"
    /**
     * Holds the first resolved address text for the current cycle and is cleared each cycle.
     * release() sets it to null, after which cycles skip the check.
     */
    private var addressList: MutableList<String>? = ArrayList()
    private var listener: PingListener? = null
    /**
     * Holds the last known connectivity state, reused instead of a fresh query when
     * AdFrequencyUtil.shouldSkipNetworkQuery() returns true.
     */
    private var networkAvailable = false
    private var resolvedAddresses: Array<InetAddress>? = null

    init {
        // Throws if context is null.
        val service = context!!.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE)
        connectivityManager = service as ConnectivityManager
        this.listener = listener
        // If the thread cannot be created for lack of memory, handler stays null and pause() has
        // no effect.
        try {
            pingThread = HandlerThread("ping")
            pingThread?.start()
            val looper = pingThread?.looper
            looper?.let { handler = PingHandler(it, it, this) }
        } catch (_: OutOfMemoryError) {
        }
    }

    private fun measurePing(address: InetAddress?, source: String?): Boolean {
        if (address == null || source == null) {
            return false
        }
        // Latency is the time of a TCP handshake to port 80, with each attempt bounded to 1000 ms;
        // source only has to be non-null.
        val remote = InetSocketAddress(address, 80)
        var pingError = 0
        var i = 0
        while (i < 4) {
            val socket = Socket()
            try {
                val start = System.currentTimeMillis()
                socket.connect(remote, 1000)
                val end = System.currentTimeMillis()
                pingTimes[i] = end - start
            } catch (e: SocketTimeoutException) {
                pingTimes[i] = -1
                e.printStackTrace()
            } catch (e: IOException) {
                pingTimes[i] = -2
                e.printStackTrace()
            } catch (e: Throwable) {
                pingTimes[i] = -3
                e.printStackTrace()
            } finally {
                try {
                    socket.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Two consecutive failures of the same kind end the measurement
            if (pingTimes[i] == -1L) {
                if (i > 0 && pingTimes[i - 1] == -1L) {
                    pingError = -1
                    break
                }
            } else if (pingTimes[i] == -2L) {
                if (i > 0 && pingTimes[i - 1] == -2L) {
                    pingError = -2
                    break
                }
            } else if (pingTimes[i] == -3L && i > 0 && pingTimes[i - 1] == -3L) {
                pingError = -3
                break
            }
            i++
        }
        if (pingError == -1 || pingError == -2 || pingError == -3) {
            return false
        }
        // Only successful attempts are averaged: [30, -1, 50, 40] gives (30+50+40)/3 = 40. A 0 ms
        // result is left out too. For [-1, -2, -1, -2] nothing is reported, yet the method returns
        // true.
        var total: Long = 0
        var validCount = 0
        for (i2 in 0..<4) {
            if (pingTimes[i2] > 0) {
                total += pingTimes[i2]
                validCount++
            }
        }
        if (validCount > 0) {
            listener?.onLatency(total / validCount)
        }
        return true
    }

    /**
     * Returns "remoteInet", the addresses or null, and "useTime", the lookup duration in ms as
     * text. An unknown host still records the duration; any other exception leaves both null.
     */
    private fun resolveHost(host: String): Map<String, Any?> {
        val result = HashMap<String, Any?>()
        var duration: String? = null
        var addresses: Array<InetAddress>? = null
        var startTime = 0L
        try {
            startTime = System.currentTimeMillis()
            addresses = InetAddress.getAllByName(host)
            if (addresses != null) {
                duration = (System.currentTimeMillis() - startTime).toString() + ""
            }
        } catch (e: UnknownHostException) {
            duration = (System.currentTimeMillis() - startTime).toString()
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        result["remoteInet"] = addresses
        result["useTime"] = duration
        return result
    }

    /**
     * Clearing running lets PingHandler do work, and message 0 starts the first cycle on the ping
     * thread.
     */
    fun pause() {
        running = false
        handler?.sendEmptyMessage(0)
    }

    fun isRunning(): Boolean {
        return running
    }

    fun release() {
        // Locks on the class object, so releases of all instances run one at a time.
        synchronized(LatencyMonitor::class.java) {
            try {
                // Makes any message still delivered return without doing work.
                running = true
                if (connectivityManager != null) {
                    connectivityManager = null
                }
                handler?.removeMessages(0)

                try {
                    handler?.removeCallbacksAndMessages(null)
                } catch (_: Throwable) {
                }

                if (pingThread?.looper != null) {
                    // quitSafely lets messages already due finish and drops delayed ones before
                    // the loop ends.
                    pingThread?.looper?.quitSafely()
                }

                pingThread = null
                handler = null
                listener = null
                addressList?.clear()
                addressList = null
                connectivityManager = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Bound to the ping thread's looper, so checks and network calls run off the caller's thread;
     * init passes the same looper for both parameters.
     */
    class PingHandler internal constructor(looper: Looper, pingThread: Looper, latencyMonitor: LatencyMonitor) :
        Handler(pingThread) {
        private val monitor: LatencyMonitor = latencyMonitor

        override fun handleMessage(msg: Message) {
            monitor.let {
                if (it.isRunning()) {
                    return
                }

                if (msg.what == 0) {
                    // addressList is null only after release().
                    if (it.addressList != null) {
                        it.addressList?.clear()
                        performCheck(it)
                    }
                    try {
                        // Skips rescheduling when a message 0 is already queued, such as the
                        // immediate one after a host switch, so only one 800 ms chain runs.
                        if (it.handler?.hasMessages(0) != true) {
                            it.handler?.sendEmptyMessageDelayed(0, 800)
                        }
                    } catch (_: Throwable) {
                    }
                }
            }
        }
    }

    companion object {
        private fun performCheck(monitor: LatencyMonitor) {
            if (TextUtils.isEmpty(monitor.host)) {
                return
            }
            monitor.let {
                // With no ConnectivityManager (after release()) the network counts as unavailable;
                // a failed query keeps the previous cached value.
                val isAvailable = if (AdFrequencyUtil.shouldSkipNetworkQuery()) monitor.networkAvailable else {
                    val cm = monitor.connectivityManager
                    if (cm == null) false else {
                        try {
                            val activeNetwork = cm.activeNetworkInfo
                            monitor.networkAvailable = activeNetwork != null && activeNetwork.isAvailable
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } catch (e: OutOfMemoryError) {
                            e.printStackTrace()
                        }
                        monitor.networkAvailable
                    }
                }
                if (isAvailable) {
                    val currentHost = monitor.host
                    try {
                        val result = monitor.resolveHost(currentHost)
                        val duration = result["useTime"] as String?
                        monitor.resolvedAddresses = result["remoteInet"] as Array<InetAddress>?
                        if (monitor.resolvedAddresses != null && monitor.addressList != null && monitor.resolvedAddresses!!.isNotEmpty()) {
                            if (!TextUtils.isEmpty(monitor.resolvedAddresses!![0].hostAddress)) {
                                monitor.addressList?.add(monitor.resolvedAddresses!![0].hostAddress)
                            }
                        } else {
                            try {
                                // Resolve once more only when the first lookup was slow
                                if ((if (duration != null) Integer.parseInt(duration) else 0) <= 10000) {
                                    return@let
                                }
                                monitor.resolvedAddresses = monitor.resolveHost(currentHost)["remoteInet"] as Array<InetAddress>?
                                if (monitor.resolvedAddresses != null && monitor.addressList != null && monitor.resolvedAddresses!!.isNotEmpty() && !TextUtils.isEmpty(
                                        monitor.resolvedAddresses!![0].hostAddress
                                    )
                                ) {
                                    monitor.addressList?.add(monitor.resolvedAddresses!![0].hostAddress)
                                }
                            } catch (_: Exception) {
                            }
                        }
                    } catch (e: OutOfMemoryError) {
                        e.printStackTrace()
                    }

                    val addresses = monitor.addressList
                    val resolved = monitor.resolvedAddresses
                    // Ends this cycle when neither lookup gave a usable address; the handler still
                    // reschedules.
                    if (resolved == null || addresses == null || addresses.isEmpty() || resolved.isEmpty()) {
                        return@let
                    }

                    try {
                        if (!monitor.measurePing(resolved[0], addresses[0])) {
                            // A first failure on the primary host switches to the fallback and
                            // queues an immediate retry, keeping running false so it is handled. A
                            // failure on the fallback reports onError instead.
                            if (monitor.host != "www.baidu.com") {
                                monitor.host = "www.baidu.com"
                                monitor.running = false
                                monitor.handler?.sendEmptyMessage(0)
                            } else {
                                monitor.listener?.onError()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Without a network, running becomes true, so later cycles do nothing until
                    // pause() is called again.
                    monitor.running = true
                    monitor.listener?.onError()
                }
            }
        }
    }
}
