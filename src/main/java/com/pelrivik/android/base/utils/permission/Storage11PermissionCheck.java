package com.pelrivik.android.base.utils.permission;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.yanzhenjie.permission.PermissionListener;

import java.util.Arrays;
import java.util.List;

/**
 * All-files access on Android 11 and later: request opens the system's "all files access" page of
 * this app (the guide callback may show its explanation over it), and when the user comes back the
 * grant (Environment.isExternalStorageManager) goes to the result callback and to the AndPermission
 * listener (as READ and WRITE external storage granted or denied), then the guide callback finishes.
 * Below Android 11 the storage permissions count as granted here.
 */
public class Storage11PermissionCheck {
    public interface ResultCallback {
        void onResult(boolean granted);
    }

    public interface GuideCallback {
        void onFinish();

        void onShowGuide();
    }

    public static final int REQUEST_CODE = 0x1b11;
    private static final String TAG = "Storage11PermissionCheck";
    private static final List<String> PERMISSIONS = Arrays.asList(
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

    private ResultCallback resultCallback;
    private GuideCallback guideCallback;
    private PermissionListener permissionListener;

    public void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    public void setGuideCallback(GuideCallback callback) {
        this.guideCallback = callback;
    }

    public void setPermissionListener(PermissionListener listener) {
        this.permissionListener = listener;
    }

    public static boolean isGranted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager();
    }

    /** Reports granted at once when already held; else opens the settings page through a headless fragment. */
    public void request(FragmentActivity activity) {
        if (isGranted()) {
            dispatchResult(true);
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        CheckFragment fragment = new CheckFragment();
        fragment.check = this;
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** Tells the result callback and the permission listener. */
    public void dispatchResult(boolean granted) {
        if (resultCallback != null) {
            resultCallback.onResult(granted);
        }
        if (permissionListener != null) {
            if (granted) {
                permissionListener.onSucceed(REQUEST_CODE, PERMISSIONS);
            } else {
                permissionListener.onFailed(REQUEST_CODE, PERMISSIONS);
            }
        }
    }

    void onSettingsClosed() {
        dispatchResult(isGranted());
        if (guideCallback != null) {
            guideCallback.onFinish();
        }
    }

    public static class CheckFragment extends Fragment {
        Storage11PermissionCheck check;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (check == null) {
                remove();
                return;
            }
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + requireContext().getPackageName()));
            try {
                startActivityForResult(intent, REQUEST_CODE);
            } catch (Exception e) {
                // No per-app page: the list of all apps.
                try {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), REQUEST_CODE);
                } catch (Exception e2) {
                    Storage11PermissionCheck c = check;
                    remove();
                    c.dispatchResult(false);
                    return;
                }
            }
            if (check.guideCallback != null) {
                check.guideCallback.onShowGuide();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE || check == null) {
                return;
            }
            Storage11PermissionCheck c = check;
            remove();
            c.onSettingsClosed();
        }

        private void remove() {
            check = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
