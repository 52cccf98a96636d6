package com.draverex.phonebooster.pro.data.net.model;

import java.io.Serializable;

/**
 * Reply to the push token upload.
 */
public class PushSetTokenModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean success;
    public int code;
    public String msg;
}
