/*
 * A stateless singleton Runnable that opens GuideUsageActivity with argument 2, using
 * HandlerHelper's context. PermissionHelper posts it on a delay after opening settings screens.
 */
package com.draverex.phonebooster.pro.util;

import com.draverex.phonebooster.pro.ui.permission.GuideUsageActivity;
import com.pelrivik.android.base.HandlerHelper;

public final class GuideUsageLauncher implements Runnable {
    public static final GuideUsageLauncher INSTANCE = new GuideUsageLauncher();

    private GuideUsageLauncher() {
    }

    @Override
    public final void run() {
        GuideUsageActivity.Companion.start(HandlerHelper.getInstance().getContext(), 2);
    }
}
