/*
 * Adds to the show callbacks one error report with a numeric code and a message.
 */
package app.callback;

public interface ErrorCallback extends ShowCallback {
    void onError(int errCode, String errMsg);
}
