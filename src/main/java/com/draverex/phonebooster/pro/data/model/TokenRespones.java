package com.draverex.phonebooster.pro.data.model;

/**
 * Reply to an upload token request; code 0 is success.
 */
public class TokenRespones {
    private int code;
    private String message;
    private TokenResponesData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public TokenResponesData getData() {
        return data;
    }
}
