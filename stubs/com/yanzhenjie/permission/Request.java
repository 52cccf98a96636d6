// Stand-in for AndPermission 1.x (com.yanzhenjie:permission), see AndPermission.java: the request
// built by AndPermission.with(...).requestCode().permission().rationale().callback().start().
// Granted permissions answer at once; the rest are asked through a headless fragment, after the
// RationaleListener (if any) has had its say for permissions the user already refused once.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Request {
    static final String TAG = "AndPermissionRequest";

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];
    private RationaleListener rationaleListener;
    private PermissionListener callback;

    Request(Activity activity) {
        this.activity = activity;
    }

    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Request permission(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public Request permission(String[]... groups) {
        List<String> all = new ArrayList<>();
        for (String[] group : groups) {
            all.addAll(Arrays.asList(group));
        }
        this.permissions = all.toArray(new String[0]);
        return this;
    }

    public Request rationale(RationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    public Request callback(PermissionListener callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        if (activity == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= 23
                    && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.onSucceed(requestCode, Arrays.asList(permissions));
            }
            return;
        }
        final String[] ask = denied.toArray(new String[0]);
        boolean explain = false;
        for (String permission : ask) {
            explain |= activity.shouldShowRequestPermissionRationale(permission);
        }
        if (explain && rationaleListener != null) {
            rationaleListener.showRequestPermissionRationale(requestCode, new Rationale() {
                @Override
                public void cancel() {
                    if (callback != null) {
                        callback.onFailed(requestCode, Arrays.asList(ask));
                    }
                }

                @Override
                public void resume() {
                    ask(ask);
                }
            });
        } else {
            ask(ask);
        }
    }

    private void ask(String[] ask) {
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        fragment.asked = ask;
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    void deliver(String[] asked, int[] results) {
        List<String> granted = new ArrayList<>();
        List<String> refused = new ArrayList<>();
        for (String permission : permissions) {
            int index = Arrays.asList(asked).indexOf(permission);
            boolean ok = index < 0 ? ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
                    : index < results.length && results[index] == PackageManager.PERMISSION_GRANTED;
            (ok ? granted : refused).add(permission);
        }
        if (callback == null) {
            return;
        }
        if (refused.isEmpty()) {
            callback.onSucceed(requestCode, granted);
        } else {
            callback.onFailed(requestCode, refused);
        }
    }

    /** Headless fragment that asks the system and hands the answer back to its Request. */
    public static class RequestFragment extends Fragment {
        Request request;
        String[] asked;

        @Override
        public void onStart() {
            super.onStart();
            if (asked != null && request != null) {
                requestPermissions(asked, request.requestCode & 0xffff);
            }
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
            Request r = request;
            String[] a = asked;
            request = null;
            asked = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (r != null) {
                r.deliver(a != null ? a : permissions, grantResults);
            }
        }
    }
}
