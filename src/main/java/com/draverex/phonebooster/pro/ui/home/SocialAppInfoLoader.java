/*
 * Turns a package name into its SocialAppInfo, with the size replaced by that package's current
 * special-trash size. It runs as an RxJava mapping function. An empty name gives an empty string
 * instead of an info object, so code downstream must check which type came back.
 */
package com.draverex.phonebooster.pro.ui.home;

import android.text.TextUtils;

import com.draverex.phonebooster.pro.data.model.SocialAppInfo;
import com.draverex.phonebooster.pro.util.AppTrashManager;

import com.pelrivik.android.base.utils.SharedPrefs;

import io.reactivex.functions.Function;

/** Loads full info for the chosen social app. */
public final class SocialAppInfoLoader implements Function<Object, Object> {
    public static final SocialAppInfoLoader INSTANCE = new SocialAppInfoLoader();

    private SocialAppInfoLoader() {}

    @Override
    public Object apply(Object input) {
        // The input must be a String; a null or empty name takes the early return.
        String pkgName = (String) input;
        if (TextUtils.isEmpty(pkgName)) {
            return "";
        }
        // Saves the package under the key that SocialAppPicker reads first. A later pick reuses it
        // for as long as it stays installed.
        SharedPrefs.getInstance().putString("main_show_social_app_package_name", pkgName);
        SocialAppInfo info = AppTrashManager.getInstance().getSocialAppInfo(pkgName);
        // Overwrites the size stored in the info with the size that getAppSpecialTrash reports for
        // the same package.
        info.setSize(AppTrashManager.getInstance().getAppSpecialTrash(pkgName).getSize());
        return info;
    }
}
