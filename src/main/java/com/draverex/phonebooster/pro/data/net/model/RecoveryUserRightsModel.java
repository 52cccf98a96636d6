package com.draverex.phonebooster.pro.data.net.model;

import java.io.Serializable;

/**
 * Reply to a subscription restore. user_type 1 means the purchase belongs to an account, whose
 * data comes along.
 */
public class RecoveryUserRightsModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean success;
    public int code;
    public String msg;
    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public int user_type;
        public String platform;
        public Long user_id;
        public String token;
        public LoginUser loginUser;
        public UserLevelDetail detail;
    }
}
