package com.fenrovio.android.multi.admanager;

/**
 * Error codes and messages the mediation reports for loads that fail before the network SDK.
 * -1001 stays the network SDKs' own load failure (see BaseAdInstance.notifyLoadFail).
 */
public enum ErrorMsg {
    ERROR_NO_NETWORK(-1101, "no network"),
    ERROR_LOAD_TIME_OUT(-1102, "load time out"),
    ERROR_AD_TYPE_NOT_SUPPORTED(-1103, "ad type not supported"),
    ERROR_INIT_PLATFORM_NOT_SUPPORTED(-1104, "platform not supported"),
    ERROR_INIT_PLATFORM_APPLICATION(-1105, "platform init failed: no application");

    private final int code;
    private final String msg;

    ErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
