/*
 * Picks one social app package name as an RxJava mapping function and ignores its input. A
 * remembered package wins while it is still installed. Otherwise candidates come from the trash
 * manager's installed list, or else its default list. These are narrowed to installed packages,
 * and the one whose special trash is largest is returned. An empty string means that no candidate
 * was found at any stage.
 */
package com.draverex.phonebooster.pro.ui.home;

import android.text.TextUtils;

import com.draverex.phonebooster.pro.constants.AppSpecialClean;
import com.draverex.phonebooster.pro.data.model.AppSpecialTrash;
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver;
import com.draverex.phonebooster.pro.util.AppTrashManager;
import com.draverex.phonebooster.pro.util.AppUtils;

import com.pelrivik.android.base.utils.SharedPrefs;

import ad.util.CommonUtils;

import io.reactivex.functions.Function;

import java.util.List;

/** Picks the social app to surface on the home screen: the saved one if still installed, else the one with the most trash. */
public final class SocialAppPicker implements Function<Object, Object> {
    public static final SocialAppPicker INSTANCE = new SocialAppPicker();

    private SocialAppPicker() {}

    @Override
    public Object apply(Object trigger) {
        String packageName = SharedPrefs.getInstance().getString("main_show_social_app_package_name", "");
        if (!TextUtils.isEmpty(packageName)) {
            if (AppInstallReceiver.isInstalled(packageName)) {
                return packageName;
            }
            // A remembered package that is no longer installed is removed, so later calls do not
            // check it again.
            SharedPrefs.getInstance().remove("main_show_social_app_package_name");
        }
        List<String> packNames = AppTrashManager.getInstance().getInstalledPackageNames();
        if (CommonUtils.isEmptyCollection(packNames)) {
            // Falls back to the default names only when the installed list is null or empty.
            packNames = AppTrashManager.getInstance().getDefaultPackageNames();
        }
        if (CommonUtils.isEmptyCollection(packNames)) {
            return "";
        }
        // Candidates pass through the trash manager's filter and then the installed-package
        // filter. If none survive, every installed package known to AppSpecialClean is tried
        // instead.
        packNames = AppUtils.INSTANCE.filterInstalledPackages(AppTrashManager.getInstance().filterPackages(packNames));
        if (packNames.isEmpty()) {
            packNames = AppUtils.INSTANCE.filterInstalledPackages(AppSpecialClean.getAllPkgName());
        }
        if (packNames.isEmpty()) {
            return "";
        }

        AppSpecialTrash bigTrash = null;
        for (String pkgName : packNames) {
            AppSpecialTrash trash = AppTrashManager.getInstance().getAppSpecialTrash(pkgName);
            // The strict greater-than keeps the first package on a tie. For example, sizes 10, 30,
            // 30 pick the second package.
            if (bigTrash == null || trash.getSize() > bigTrash.getSize()) {
                bigTrash = trash;
            }
        }

        packageName = bigTrash.getPkgName();
        // A winning trash record with no package name still ends in the empty-string result.
        if (CommonUtils.isEmpty2(packageName)) {
            return "";
        }
        return packageName;
    }
}
