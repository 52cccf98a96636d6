/*
 * Keeps the current UserModel in a static volatile field and copies it to SharedPrefs under one
 * key. setUser writes memory and storage together, while getUser loads from storage lazily on
 * first read. The snid and register-time getters return empty or zero when no user exists, and
 * saveUser and getUserModel simply delegate.
 */
package com.pelrivik.android.base.common;

import com.pelrivik.android.base.utils.SharedPrefs;

public class UserCache {

    private static volatile UserModel user;

    public static void setUser(UserModel userModel){
        // Null is ignored, so the stored user cannot be cleared through this method.
        if(userModel == null){
            return;
        }
        synchronized (UserCache.class){
            user = userModel;
            SharedPrefs.getInstance().putObject("user_bean_key", user);
        }
    }

    public static UserModel getUser() {
        if(user == null){
            // The second check inside the lock keeps two threads that pass the first check from
            // both loading from storage.
            synchronized (UserCache.class){
                if(user == null){
                    user = (UserModel) SharedPrefs.getInstance().getObject("user_bean_key");
                }
            }
        }
        // This can still be null if nothing was stored, and the next call then tries the load
        // again.
        return user;
    }

    public static String getSnid(){
        UserModel userModel = getUser();
        if(userModel == null){
            return "";
        }
        return userModel.snid;
    }

    public static long getRegisterTime(){
        UserModel userModel = getUser();
        if(userModel == null){
            return 0;
        }
        return userModel.register_time;
    }

    public static void saveUser(UserModel userModel) {
        setUser(userModel);
    }

    public static UserModel getUserModel() {
        return getUser();
    }
}
