package com.draverex.phonebooster.pro.data.net.model;

import java.io.Serializable;

/**
 * The user's member level (0 = free) with the subscription period and detail.
 */
public class UserLevelModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int memberlevel;
    public int period;
    public UserLevelDetail detail;
}
