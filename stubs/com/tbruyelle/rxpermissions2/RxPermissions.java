// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2, served only from JitPack): asks
// for runtime permissions through a headless fragment and answers with Observables. Permissions
// already granted (or any below Android 6) answer at once.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    static final String TAG = "RxPermissions";
    private final Activity activity;
    private RxPermissionsFragment fragment;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    private RxPermissionsFragment getFragment() {
        if (fragment != null) {
            return fragment;
        }
        FragmentManager fm = activity.getFragmentManager();
        RxPermissionsFragment found = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (found == null) {
            found = new RxPermissionsFragment();
            fm.beginTransaction().add(found, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        fragment = found;
        return found;
    }

    private static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public boolean isGranted(String permission) {
        return !isMarshmallow()
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One Boolean: true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestImplementation(permissions).buffer(permissions.length).map(list -> {
            // An empty buffer gives false here, while RxPermissions emits no value for it and only
            // passes on the completion.
            if (list.isEmpty()) {
                return false;
            }
            for (Permission p : list) {
                if (!p.granted) {
                    return false;
                }
            }
            return true;
        });
    }

    /** One Permission per permission asked. */
    public Observable<Permission> requestEach(final String... permissions) {
        return requestImplementation(permissions);
    }

    /** One Permission standing for all of them. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestImplementation(permissions).buffer(permissions.length).map(Permission::new);
    }

    private Observable<Permission> requestImplementation(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
        }
        List<Observable<Permission>> list = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        for (String permission : permissions) {
            // Permissions revoked by policy are not checked here. RxPermissions answers those at
            // once as denied, without asking the system.
            if (isGranted(permission)) {
                list.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            RxPermissionsFragment f = getFragment();
            PublishSubject<Permission> subject = f.getSubjectByPermission(permission);
            if (subject == null) {
                unrequested.add(permission);
                subject = PublishSubject.create();
                f.setSubjectForPermission(permission, subject);
            }
            list.add(subject);
        }
        // The system is asked here, while request, requestEach or requestEachCombined is still
        // running. In RxPermissions nothing is asked until the returned Observable is subscribed.
        if (!unrequested.isEmpty()) {
            getFragment().requestPermissions(unrequested.toArray(new String[0]));
        }
        return Observable.concat(Observable.fromIterable(list));
    }
}
