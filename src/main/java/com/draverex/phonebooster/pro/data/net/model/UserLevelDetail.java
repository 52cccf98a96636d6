package com.draverex.phonebooster.pro.data.net.model;

import java.io.Serializable;

/**
 * The user's subscription: whether one exists, its status (1 active, 9 held by another device),
 * expiry time and product.
 */
public class UserLevelDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean exist;
    public int status;
    public long expire_time;
    public String item_id;
}
