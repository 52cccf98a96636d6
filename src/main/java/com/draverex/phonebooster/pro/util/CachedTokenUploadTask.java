package com.draverex.phonebooster.pro.util;

import java.util.concurrent.Callable;

/** With a token already cached, CloudUploader.upload sends the file at once (uploadFile), in the background. */
class CachedTokenUploadTask implements Callable<Object> {
    private final CloudUploader uploader;
    private final String filePath;
    private final String requestId;
    private final CloudUploader.UploadCallback callback;

    CachedTokenUploadTask(CloudUploader uploader, String filePath, String requestId, CloudUploader.UploadCallback callback) {
        this.uploader = uploader;
        this.filePath = filePath;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public Object call() {
        return uploader.uploadFile(filePath, requestId, callback);
    }
}
