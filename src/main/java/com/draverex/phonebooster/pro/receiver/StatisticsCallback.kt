/*
 * StatusCallback that queues a launch-start statistics event when the call fails and does nothing
 * on completion.
 */
package com.draverex.phonebooster.pro.receiver

import com.android.skyunion.statistics.EventQueue
import com.android.pelrivik.statistics.event.LaunchReporter
import com.draverex.phonebooster.pro.util.StatusCallback

class StatisticsCallback internal constructor() : StatusCallback {
    override fun onFailed(msg: String?) {
        EventQueue.track(LaunchReporter.createStart())
    }

    override fun onCompleted() {
    }
}
