// Stand-in for AndPermission 1.x (com.yanzhenjie:permission): the served 1.1.x AAR is built
// against the old support library (android.support.v4.app.Fragment in its signatures), which this
// androidx app cannot load. Only the members the app calls, doing the same checks.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;

public class AndPermission {
    private AndPermission() {
    }

    /** Starts building a permission request for the activity. */
    public static Request with(Activity activity) {
        return new Request(activity);
    }

    public static Request with(Fragment fragment) {
        return new Request(fragment.getActivity());
    }

    public static boolean hasPermission(Context context, String... permissions) {
        return hasPermission(context, Arrays.asList(permissions));
    }

    /** True when every permission is granted (always true below Android 6). */
    public static boolean hasPermission(Context context, List<String> permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when one of the denied permissions may no longer be asked for ("don't ask again"). */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        if (Build.VERSION.SDK_INT < 23 || activity == null) {
            return false;
        }
        for (String permission : deniedPermissions) {
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAlwaysDeniedPermission(Fragment fragment, List<String> deniedPermissions) {
        if (Build.VERSION.SDK_INT < 23 || fragment == null) {
            return false;
        }
        for (String permission : deniedPermissions) {
            if (!fragment.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        if (context instanceof Activity) {
            return hasAlwaysDeniedPermission((Activity) context, deniedPermissions);
        }
        return false;
    }
}
