package com.draverex.phonebooster.pro.data.net.model;

import java.io.Serializable;

/**
 * Reply of the server's purchase check.
 */
public class GooglePayVerifyReceiptModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean success;
    public int code;
    public String msg;
}
