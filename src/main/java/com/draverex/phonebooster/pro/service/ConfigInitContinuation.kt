/*
 * Bolts continuation that, once the preceding task completes, schedules the "config" and then the
 * "retry_net" alarm jobs for the service and returns null.
 */
package com.draverex.phonebooster.pro.service

import bolts.Continuation
import bolts.Task

internal class ConfigInitContinuation(private val keepLiveService: KeepLiveService) : Continuation<Void, Any> {
    override fun then(task: Task<Void>): Any? {
        com.draverex.phonebooster.pro.util.CommonHelper.runAlarmJob(keepLiveService, "config")
        com.draverex.phonebooster.pro.util.CommonHelper.runAlarmJob(keepLiveService, "retry_net")
        return null
    }
}
