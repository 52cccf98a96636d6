/*
 * Uploads a local file to cloud storage through the background upload service, after getting an
 * access token from a signed server request. upload() runs requestToken() on a background task
 * when no token is cached, and onTokenResult() then passes the token data to startUpload().
 * startUpload() either reports the URL of a file the server already has or starts a PUT upload,
 * relaying progress, success and failure to an UploadCallback. The singleton shares the token, its
 * expiry, the base URL and the map of active delegates across calls, so init() must run before any
 * upload.
 */
package com.draverex.phonebooster.pro.util;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.draverex.phonebooster.pro.data.model.TokenRespones;
import com.draverex.phonebooster.pro.data.model.TokenResponesData;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.TreeMap;

import base.sdk.net.core.client.HttpClientProvider;
import base.sdk.net.core.config.NetConfig;

import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadService;
import net.gotev.uploadservice.UploadStatusDelegate;
import net.gotev.uploadservice.okhttp.OkHttpStack;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class CloudUploader {
    private static CloudUploader INSTANCE = new CloudUploader();

    private Context context;
    /**
     * Server base URL; init() makes it end with a separator so endpoint names can be appended
     * directly.
     */
    String basePath;
    private UploadNotificationConfig notificationConfig = new UploadNotificationConfig();
    /**
     * Bearer token sent with each upload; null means one must be requested, and clearToken()
     * resets it.
     */
    private String token;

    /**
     * Expiry value from the token response; requestToken() asks again once
     * System.currentTimeMillis() passes it.
     */
    private long tokenExpireTime;
    /**
     * Status delegates of started uploads keyed by upload ID; entries are removed when an upload
     * fails or is cancelled.
     */
    HashMap<String, UploadStatusDelegate> uploadRequests = new HashMap<>();

    private CloudUploader() {
    }

    public static CloudUploader getInstance() {
        return INSTANCE;
    }

    /**
     * Must run first, because the context is used to build upload requests and by the request
     * signer. Example: base "host/v1" becomes "host/v1/", so the token endpoint is
     * "host/v1/file/token".
     */
    public void init(Context context, String basePath) {
        this.context = context;
        this.basePath = basePath;

        if (!basePath.endsWith(File.separator)) {
            this.basePath += File.separator;
        }
        UploadService.NAMESPACE = "com.syvitia.libs.statistics";
    }

    /**
     * exist == 1 means the server already holds the file, so only a URL is reported and nothing is
     * sent. Example: domain "d" and path "p/f.jpg" give "d/p/f.jpg", while a path that already
     * contains "d" is passed through unchanged.
     */
    private void startUpload(String requestId, String filePath, @Nullable CloudUploader.UploadCallback callback, TokenResponesData tokenData) {
        if (tokenData.getExist() == 1) {
            // 已经上传过了
            if (callback != null) {
                if (tokenData.getPath() != null && tokenData.getDomain() != null) {
                    // 判断上传路径中是否包含域名
                    if (tokenData.getPath().contains(tokenData.getDomain())) {
                        callback.onSuccess("", tokenData.getPath());
                    } else {
                        callback.onSuccess("", tokenData.getDomain() + "/" + tokenData.getPath());
                    }
                } else {
                    // A missing domain or path for an existing file is reported as an error with
                    // an empty request ID.
                    callback.onError("", "server error");
                }
            }
            return;
        }
        // 开始上传
        final String uploadUrl = tokenData.getDomain() + "/" + tokenData.getPath();
        OkHttpClient client = HttpClientProvider.getClient();
        // Replaces the upload service's HTTP stack on every upload so it uses the shared OkHttp
        // client.
        UploadService.HTTP_STACK = new OkHttpStack(client);
        try {
            UploadStatusDelegate mUploadStatusDelegate = new UploadStatusDelegate() {
                @Override
                public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                    if (callback != null) {
                        callback.onSuccess(uploadInfo.getUploadId(), uploadUrl);
                    }
                    // The callback is told first; the completion work then runs in a background
                    // task with the upload details.
                    bolts.Task.callInBackground(new UploadCompleteTask(this, filePath, context, tokenData, requestId, uploadInfo));
                    uploadRequests.size();
                }

                @Override
                public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception e) {
                    if (callback != null) {
                        callback.onError(uploadInfo.getUploadId(), "Upload Failed");
                    }
                    uploadRequests.remove(uploadInfo.getUploadId());
                }

                @Override
                public void onProgress(Context context, UploadInfo uploadInfo) {
                    if (callback != null) {
                        callback.onProgress(uploadInfo.getUploadId(), uploadInfo.getUploadedBytes(), uploadInfo.getTotalBytes());
                    }
                }

                //用户主动取消
                @Override
                public void onCancelled(Context context, UploadInfo uploadInfo) {
                    if (callback != null) {
                        callback.onError(uploadInfo.getUploadId(), "Upload Cancelled");
                    }
                    uploadRequests.remove(uploadInfo.getUploadId());
                }
            };
            // Sends the raw file bytes as a PUT to domain/path, authorised with the cached bearer
            // token.
            net.gotev.uploadservice.BinaryUploadRequest uploadRequest = new net.gotev.uploadservice.BinaryUploadRequest(context, uploadUrl);
            uploadRequest.setMethod("PUT");//文件上传到服务器的方式
            uploadRequest.addHeader("Authorization", "Bearer " + token);
            uploadRequest.setFileToUpload(filePath);
            uploadRequest.setNotificationConfig(notificationConfig);
            uploadRequest.setDelegate(mUploadStatusDelegate);
            // This upload ID is the key in uploadRequests and the request ID passed to the
            // callbacks.
            String uploadID = uploadRequest.startUpload();
            uploadRequests.put(uploadID, mUploadStatusDelegate);
            if (callback != null) {
                callback.onStart(uploadID);
            }
        } catch (Exception e) {
            Log.e("AndroidUploadService", e.getMessage(), e);
            if (callback != null) {
                callback.onError("", "Upload Failed");
            }
        }
    }

    /**
     * Receives upload events; requestId is the service's upload ID, or an empty string when no
     * upload started.
     */
    public interface UploadCallback {

        void onSuccess(String requestId, String url);

        void onStart(String requestId);

        void onProgress(String requestId, long completeCount, long totalCount);

        void onError(String requestId, String errorMsg);
    }

    /**
     * Uploads to a fixed domain and path with exist set to 0, so startUpload always starts a real
     * upload. It fetches no token and always returns null, and a missing file produces no callback
     * at all.
     */
    public TokenRespones uploadFile(String filePath, String requestId, @Nullable CloudUploader.UploadCallback callback) {
        File file = new File(filePath);
        TokenRespones tokenRespones = null;
        if (file.exists()) {
            TokenResponesData token = new TokenResponesData();
            String url = null;
            url = "https://storage.googleapis.com/example-bucket";
            String path = "common_dev/CA56E3ABBBF366EB96BA7B09D6F1625C0BB155AEDBF0BA2D23661FBB989194ED.jpg";
            token.setDomain(url);
            token.setPath(path);
            token.setExist(0);
            startUpload(requestId, filePath, callback, token);
        }
        return tokenRespones;
    }

    /**
     * Returns the parsed response only when a new token was fetched with code 0. It returns null
     * when a cached token is still valid, the file is missing or the request fails, and
     * onTokenResult reports null as a server error.
     */
    public TokenRespones requestToken(String filePath, String requestId) {
        // checked exceptions, e.g. when opening the file, are passed on undeclared
        try {
            TokenRespones tokenRespones = null;
            if (token == null || System.currentTimeMillis() > tokenExpireTime) {
                File file = new File(filePath);
                if (file.exists()) {
                    String name = file.getName();
                    // The SHA-256 hex digest of the file content is sent as the file key.
                    String fileKey = PermissionSettingsHelper.sha256Hex(new FileInputStream(file));
                    Context context = this.context;
                    String url = basePath + "file/token";
                    OkHttpClient client = HttpClientProvider.getClient();
                    Request.Builder builder = new Request.Builder();
                    builder.url(url);
                    builder.get();
                    TokenRespones respones;
                    try {
                        // A TreeMap gives the signer the parameters in sorted key order; the JSON
                        // body repeats the same three fields.
                        TreeMap<String, Object> params = new TreeMap<>();
                        params.put("apply_token", "1");
                        params.put("file_key", fileKey);
                        params.put("name", name);
                        RequestSigner helper = new RequestSigner(context, params, requestId, PermissionSettingsHelper.signConfig);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("apply_token", "1");
                        jsonObject.put("file_key", fileKey);
                        jsonObject.put("name", name);
                        builder.addHeader("base", helper.getBase());
                        builder.addHeader("timestamp", String.valueOf(helper.getTimestamp()));
                        builder.addHeader("nonce", helper.getNonce());
                        builder.addHeader("sign", helper.getSign());
                        if (NetConfig.debug) {
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append(helper.getTimestamp());
                        }
                        // This call replaces the earlier get(), so the request goes out as a POST
                        // with a JSON body.
                        builder.method("POST", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()));
                        Response response = FirebasePerfOkHttpClient.execute(client.newCall(builder.build()));
                        if (response != null) {
                            String json = response.body().string();
                            Gson gson = new Gson();
                            // Parses with the generic type first; if that yields no data, it
                            // parses again as the plain class.
                            Type type = new TokenResponseTypeToken().getType();
                            respones = gson.fromJson(json, type);
                            if (respones.getData() == null) {
                                respones = gson.fromJson(json, TokenRespones.class);
                            }
                        } else {
                            respones = null;
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        e.printStackTrace();
                        respones = null;
                    }
                    if (respones != null && respones.getCode() == 0) {
                        // 缓存 token，以免重复申请
                        tokenExpireTime = respones.getData().getExpire();
                        token = respones.getData().getToken();
                        tokenRespones = respones;
                    }
                }
            }
            return tokenRespones;
        } catch (Throwable e) {
            // Rethrows checked exceptions such as FileNotFoundException without declaring them.
            throw sneakyThrow(e);
        }
    }


    /**
     * Continuation for the token task: a null result becomes an error callback, otherwise the
     * token data goes to startUpload.
     */
    public Object onTokenResult(@Nullable CloudUploader.UploadCallback callback, String requestId, String filePath, bolts.Task task) {
        TokenRespones respones = (TokenRespones) task.getResult();
        if (respones == null) {
            if (callback != null)
                callback.onError("", "Server error");
        } else {
            startUpload(requestId, filePath, callback, respones.getData());
        }
        return null;
    }

    /**
     * Drops the cached token so the next upload() requests a new one.
     */
    public void clearToken(String requestId) {
        token = null;
    }

    /**
     * Only a null token triggers a new token request here; with a cached token the upload task
     * runs directly, and expiry is checked only inside requestToken().
     */
    public void upload(String requestId, String filePath, @Nullable CloudUploader.UploadCallback callback) {
        if (token == null) {
            bolts.Task.callInBackground(() -> requestToken(filePath, requestId)).continueWith(new TokenResultContinuation(this, callback, requestId, filePath));
        } else {
            bolts.Task.callInBackground(new CachedTokenUploadTask(this, filePath, requestId, callback));
        }
    }

    /**
     * The cast to a generic Throwable type lets the compiler accept rethrowing any Throwable, and
     * the return type lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
