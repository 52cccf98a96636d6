package com.draverex.phonebooster.pro.data.model;

/**
 * The push token upload: platform (1 = Android) and token.
 */
public class SetTokenModel {
    public int platform;
    public String token;
}
