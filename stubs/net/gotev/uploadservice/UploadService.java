// Stand-in for Android Upload Service 3.x (net.gotev:uploadservice, not served):
// the global settings the app sets. Uploads run on a background thread of this process instead of
// a foreground service.
package net.gotev.uploadservice;

import net.gotev.uploadservice.http.HttpStack;

public final class UploadService {
    public static String NAMESPACE = "net.gotev";
    public static HttpStack HTTP_STACK;
    public static int BUFFER_SIZE = 4096;

    private UploadService() {
    }
}
