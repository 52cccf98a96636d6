// Stand-in for Android Upload Service 3.x (net.gotev:uploadservice, not served):
// the HttpStack over an OkHttpClient: the file is streamed as the request body.
package net.gotev.uploadservice.okhttp;

import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.http.HttpStack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class OkHttpStack implements HttpStack {
    private final OkHttpClient client;

    public OkHttpStack() {
        this(new OkHttpClient());
    }

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public ServerResponse upload(String method, String url, Map<String, String> headers, final File file,
                                 final ProgressListener listener) throws IOException {
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                String type = headers.get("Content-Type");
                return MediaType.parse(type != null ? type : "application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The buffer here is fixed at 4096 bytes and UploadService.BUFFER_SIZE is ignored,
                // unlike the library, which sizes its write buffer from that setting.
                byte[] buffer = new byte[4096];
                long sent = 0;
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        sink.write(buffer, 0, n);
                        sent += n;
                        if (listener != null) {
                            listener.onProgress(sent);
                        }
                    }
                }
            }
        };
        Request.Builder builder = new Request.Builder().url(url).method(method, body);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            builder.addHeader(h.getKey(), h.getValue());
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
            return new ServerResponse(response.code(), bytes);
        }
    }
}
