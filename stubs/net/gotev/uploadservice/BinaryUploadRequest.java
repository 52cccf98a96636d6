// Stand-in for Android Upload Service 3.x (net.gotev:uploadservice, not served):
// uploads one file as the raw request body (the method is POST unless set). startUpload() runs it on
// a background thread and tells the delegate (on the main thread) of progress, then of the answer:
// onCompleted for HTTP 2xx, else onError.
package net.gotev.uploadservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.gotev.uploadservice.okhttp.OkHttpStack;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class BinaryUploadRequest {
    private final Context context;
    private final String serverUrl;
    private final String uploadId;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String method = "POST";
    private File file;
    private UploadNotificationConfig notificationConfig;
    private UploadStatusDelegate delegate;

    public BinaryUploadRequest(Context context, String serverUrl) {
        this(context, UUID.randomUUID().toString(), serverUrl);
    }

    public BinaryUploadRequest(Context context, String uploadId, String serverUrl) {
        this.context = context;
        this.uploadId = uploadId;
        this.serverUrl = serverUrl;
    }

    public BinaryUploadRequest setMethod(String method) {
        this.method = method;
        return this;
    }

    public BinaryUploadRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public BinaryUploadRequest setFileToUpload(String path) throws FileNotFoundException {
        File f = new File(path);
        if (!f.exists()) {
            throw new FileNotFoundException(path);
        }
        this.file = f;
        return this;
    }

    /**
     * The config is kept but never read, so no upload notification appears, unlike the library,
     * whose service shows one.
     */
    public BinaryUploadRequest setNotificationConfig(UploadNotificationConfig config) {
        this.notificationConfig = config;
        return this;
    }

    public BinaryUploadRequest setDelegate(UploadStatusDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    public String startUpload() {
        if (file == null) {
            throw new IllegalArgumentException("Set the file to be used in the request body first!");
        }
        final Handler main = new Handler(Looper.getMainLooper());
        final UploadInfo info = new UploadInfo(uploadId, file.length());
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The upload runs on a plain thread of this process, unlike the library, which hands it to
        // its UploadService.
        new Thread(() -> {
            try {
                ServerResponse response = (UploadService.HTTP_STACK != null ? UploadService.HTTP_STACK : new OkHttpStack())
                        .upload(method, serverUrl, headers, file, uploaded -> {
                            info.setUploadedBytes(uploaded);
                            if (delegate != null) {
                                main.post(() -> delegate.onProgress(app, info));
                            }
                        });
                if (delegate == null) {
                    return;
                }
                if (response.getHttpCode() >= 200 && response.getHttpCode() < 300) {
                    main.post(() -> delegate.onCompleted(app, info, response));
                } else {
                    main.post(() -> delegate.onError(app, info, response, null));
                }
            } catch (final Exception e) {
                if (delegate != null) {
                    main.post(() -> delegate.onError(app, info, null, e));
                }
            }
        }, "upload-" + uploadId).start();
        return uploadId;
    }
}
