package com.pelrivik.android.base.net.model;

/**
 * The envelope of a server answer: code 0 is success, msg explains a failure, data is the payload.
 */
public class ResponseModel<T> extends BaseModel {
    public int code = -1;
    public String msg;
    public boolean success;
    public T data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public T getData() { return data; }

    /** success as sent, or code 0. */
    public boolean isSuccess() {
        return success || code == 0;
    }
}
