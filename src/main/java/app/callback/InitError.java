/*
 * Immutable error value that can only be built through its two factories, since the constructor is
 * private.
 */
package app.callback;

import android.text.TextUtils;

public class InitError {
    private final int errorCode;
    private final String errorMessage;

    private InitError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        // A null or empty message becomes "unknown error", so getErrorMessage never returns null
        // or empty.
        this.errorMessage = TextUtils.isEmpty(errorMessage) ? "unknown error" : errorMessage;
    }

    public static InitError create(int code, String message) {
        return new InitError(code, message);
    }

    public static InitError createWithMessage(String message) {
        // A message given without a code gets -1 as its code.
        return new InitError(-1, message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "InitError{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
