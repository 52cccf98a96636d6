// Stand-in for Android Upload Service 3.x (net.gotev:uploadservice, not served):
// sends one request with a body and returns the answer.
package net.gotev.uploadservice.http;

import net.gotev.uploadservice.ServerResponse;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public interface HttpStack {
    interface ProgressListener {
        void onProgress(long uploadedBytes);
    }

    ServerResponse upload(String method, String url, Map<String, String> headers, File file,
                          ProgressListener listener) throws IOException;
}
