/*
 * Runnable that turns CleanScanManager off or on. The action code fixed at construction decides
 * which call run() makes, and the two shared constants cover both codes, so callers need not build
 * new instances.
 */
package com.draverex.phonebooster.pro.ui.informationprotection;

import com.draverex.phonebooster.pro.widget.CleanScanManager;

public final class WidgetActionRunnable implements Runnable {
    public static final WidgetActionRunnable DISABLE_ACTION = new WidgetActionRunnable(0);
    public static final WidgetActionRunnable ENABLE_ACTION = new WidgetActionRunnable(1);
    public final int action;

    public WidgetActionRunnable(int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // Codes other than 0 and 1 throw a NullPointerException.
        switch (action) {
            case 0:
                CleanScanManager.INSTANCE.setEnabled(false);
                return;
            case 1:
                CleanScanManager.INSTANCE.enable();
                return;
            default:
                throw null;
        }
    }
}
