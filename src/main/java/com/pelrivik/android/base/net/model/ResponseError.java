package com.pelrivik.android.base.net.model;

/** A failure the server reported (or the client found in its answer), with its code and message. */
public class ResponseError extends RuntimeException {
    private int code;
    private String message;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }

    @Override
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
