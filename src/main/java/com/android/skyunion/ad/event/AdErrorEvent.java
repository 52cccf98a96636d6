package com.android.skyunion.ad.event;

/** Posted when the app-open ad reports an error. */
public class AdErrorEvent {
    /** The code the mediation gives a failed load ("failedToReceiveAd"). */
    public static final int LOAD_FAILED = -1001;
    private final int code;
    private final String message;

    public AdErrorEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** A failed load may succeed on a new preload; a failed show may not. */
    public boolean shouldReload() {
        return code == LOAD_FAILED;
    }
}
