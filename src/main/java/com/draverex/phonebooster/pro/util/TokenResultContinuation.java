/*
 * Lets a bolts Task chain continue into CloudUploader: the constructor captures the uploader,
 * callback, request id and file path, and then() passes those four values, together with the
 * finished token Task, to onTokenResult. Whatever onTokenResult returns becomes this
 * continuation's result.
 */
package com.draverex.phonebooster.pro.util;

import com.draverex.phonebooster.pro.data.model.TokenRespones;

import bolts.Continuation;
import bolts.Task;

/** Hands the token request's result to CloudUploader.onTokenResult, which starts the upload or reports the error. */
class TokenResultContinuation implements Continuation<TokenRespones, Object> {
    private final CloudUploader uploader;
    private final CloudUploader.UploadCallback callback;
    private final String requestId;
    private final String filePath;

    TokenResultContinuation(CloudUploader uploader, CloudUploader.UploadCallback callback, String requestId, String filePath) {
        this.uploader = uploader;
        this.callback = callback;
        this.requestId = requestId;
        this.filePath = filePath;
    }

    @Override
    public Object then(Task<TokenRespones> task) {
        // The task goes over unread, so onTokenResult itself checks for a result, an error or a
        // cancellation.
        return uploader.onTokenResult(callback, requestId, filePath, task);
    }
}
