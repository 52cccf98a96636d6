// Stand-in for Android Upload Service 3.x (net.gotev:uploadservice, not served):
// the server's answer to an upload.
package net.gotev.uploadservice;

public class ServerResponse {
    private final int httpCode;
    private final byte[] body;

    public ServerResponse(int httpCode, byte[] body) {
        this.httpCode = httpCode;
        this.body = body == null ? new byte[0] : body;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public byte[] getBody() {
        return body;
    }

    public String getBodyAsString() {
        return new String(body);
    }
}
