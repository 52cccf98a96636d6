package com.pelrivik.android.base.utils;

import android.app.Activity;

/**
 * Guide screens shown over a system settings page: a result coming back means the user has left
 * that page, so the guide answers OK to whoever opened it and closes.
 */
public final class ActivityResultHelper {
    private ActivityResultHelper() {
    }

    public static void handle(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
