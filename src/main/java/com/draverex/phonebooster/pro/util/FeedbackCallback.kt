package com.draverex.phonebooster.pro.util

/**
 * Result of a feedback upload (ServerSyncHelper.submitFeedback): the server's success flag, or a
 * failure for an error reply or a failed request.
 */
interface FeedbackCallback {
    fun onFeedbackSuccess()

    fun onFeedbackFail()
}
