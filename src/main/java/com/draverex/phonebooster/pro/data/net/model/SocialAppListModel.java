package com.draverex.phonebooster.pro.data.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * Server reply with the social apps of the user's country: package names. Kept in the preferences as it came.
 */
public class SocialAppListModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean success;
    public int code;
    public String msg;
    public List<String> data;
}
