package com.draverex.phonebooster.pro.bean;

import java.io.Serializable;

/**
 * The signed-in user's profile as shown in the app: login platform, nickname, avatar url, email.
 */
public class PersonalInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String platform;
    public String nickname;
    public String avatar;
    public String email;

    public PersonalInfo(String platform, String nickname, String avatar, String email) {
        this.platform = platform;
        this.nickname = nickname;
        this.avatar = avatar;
        this.email = email;
    }
}
