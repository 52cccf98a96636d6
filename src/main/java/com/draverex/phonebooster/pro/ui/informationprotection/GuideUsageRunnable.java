/*
 * Runs GuideUsageActivity's start for a stored callback object: run() casts the target to an
 * EnableActivityCallback and passes that callback's activity, together with 0, to the companion's
 * start method.
 */
package com.draverex.phonebooster.pro.ui.informationprotection;

import com.draverex.phonebooster.pro.ui.permission.GuideUsageActivity;

public final class GuideUsageRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public GuideUsageRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 take the same path; any other kind throws a NullPointerException.
        switch (kind) {
            case 0:
                GuideUsageActivity.Companion.start(((InformationProtectionEnableActivity.EnableActivityCallback) target).activity, 0);
                return;
            case 1:
                GuideUsageActivity.Companion.start(((InformationProtectionEnableActivity.EnableActivityCallback) target).activity, 0);
                return;
            default:
                throw null;
        }
    }
}
