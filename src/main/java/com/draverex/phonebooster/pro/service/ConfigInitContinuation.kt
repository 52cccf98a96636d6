package com.draverex.phonebooster.pro.service

import bolts.Continuation
import bolts.Task

internal class ConfigInitContinuation(private val keepLiveService: KeepLiveService) : Continuation<Void, Any> {
    /**
     * Runs after the preceding task finishes. Its result is ignored and null is always returned.
     */
    override fun then(task: Task<Void>): Any? {
        com.alibaba.fastjson.parser.e_2.j1(keepLiveService, "config")
        com.alibaba.fastjson.parser.e_2.j1(keepLiveService, "retry_net")
        return null
    }
}
