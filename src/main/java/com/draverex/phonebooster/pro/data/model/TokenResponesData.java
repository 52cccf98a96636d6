package com.draverex.phonebooster.pro.data.model;

/**
 * An upload token: where to put the file (domain + path), whether the file is already there
 * (exist == 1), and when the token expires.
 */
public class TokenResponesData {
    private String token;
    private long expire;
    private int exist;
    private String domain;
    private String path;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public int getExist() {
        return exist;
    }

    public void setExist(int exist) {
        this.exist = exist;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
