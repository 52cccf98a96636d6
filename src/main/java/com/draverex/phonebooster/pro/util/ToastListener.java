package com.draverex.phonebooster.pro.util;

import android.util.Log;
import android.widget.Toast;

import me.drakeet.support.toast.BadTokenListener;

/**
 * ToastUtils' listener for a toast whose window token went bad (its activity is gone): the toast is
 * dropped and only logged.
 */
public final class ToastListener implements BadTokenListener {
    public static final ToastListener INSTANCE = new ToastListener();

    private ToastListener() {
    }

    @Override
    public void onBadTokenCaught(Toast toast) {
        Log.w("ToastUtils", "toast dropped: bad window token");
    }
}
