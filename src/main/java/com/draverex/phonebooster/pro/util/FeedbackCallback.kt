package com.draverex.phonebooster.pro.util

/**
 * Result of a feedback upload (ServerSyncHelper.submitFeedback): the server's success flag, or a
 * failure for an error reply or a failed request.
 */
interface FeedbackCallback {
    /** The upload begins (result pages show their loading view). */
    fun onFeedbackStart() {}

    fun onFeedbackSuccess()

    fun onFeedbackFail()
}
