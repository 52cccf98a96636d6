/*
 * A Callable run once an upload has finished. Its constructor stores the delegate, file path,
 * context, token data, request id and UploadInfo. call() reads only the UploadInfo's upload id and
 * removes that key from the uploadRequests field of the shared CloudUploader instance.
 */
package com.draverex.phonebooster.pro.util;

import android.content.Context;

import com.draverex.phonebooster.pro.data.model.TokenResponesData;

import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

import java.util.concurrent.Callable;

/**
 * Run in the background once CloudUploader's upload finished: the finished request is no longer
 * tracked (as on error and cancel).
 */
class UploadCompleteTask implements Callable<Object> {
    private final UploadStatusDelegate delegate;
    private final String filePath;
    private final Context context;
    private final TokenResponesData tokenData;
    private final String requestId;
    private final UploadInfo uploadInfo;

    UploadCompleteTask(UploadStatusDelegate delegate, String filePath, Context context, TokenResponesData tokenData,
                       String requestId, UploadInfo uploadInfo) {
        this.delegate = delegate;
        this.filePath = filePath;
        this.context = context;
        this.tokenData = tokenData;
        this.requestId = requestId;
        this.uploadInfo = uploadInfo;
    }

    @Override
    public Object call() {
        // The entry is keyed by the upload service's upload id, not by the requestId field, so it
        // must have been stored under that same id.
        CloudUploader.getInstance().uploadRequests.remove(uploadInfo.getUploadId());
        // The task yields no value to whoever runs it.
        return null;
    }
}
