package com.draverex.phonebooster.pro.data.net.model;

import java.io.Serializable;

/**
 * The account a restored subscription belongs to.
 */
public class LoginUser implements Serializable {
    private static final long serialVersionUID = 1L;

    public String user_id;
    public int user_level;
    public String nickname;
    public String avatar;
    public String email;
}
