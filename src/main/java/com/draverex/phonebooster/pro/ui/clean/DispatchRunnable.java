/*
 * Wraps one of four scan-completion notifications as a Runnable: kind 0 maps to uninstall residue,
 * 1 to ads, 2 to APKs and 3 to RAM, and target must be a TrashCleanPresenter for the cast to
 * succeed.
 */
package com.draverex.phonebooster.pro.ui.clean;

/** Runs the scan-completed callback selected by {@code kind} while the view is still attached. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each branch checks attachment first, so a callback that runs after the view has detached
        // does nothing.
        switch (this.kind) {
            case 0:
                if (TrashCleanPresenter.isViewAttached((TrashCleanPresenter) target)) {
                    TrashCleanPresenter.notifyUninstallScanCompleted((TrashCleanPresenter) target);
                    return;
                }
                return;
            case 1:
                if (TrashCleanPresenter.isViewAttached((TrashCleanPresenter) target)) {
                    TrashCleanPresenter.notifyAdScanCompleted((TrashCleanPresenter) target);
                    return;
                }
                return;
            case 2:
                if (TrashCleanPresenter.isViewAttached((TrashCleanPresenter) target)) {
                    TrashCleanPresenter.notifyApkScanCompleted((TrashCleanPresenter) target);
                    return;
                }
                return;
            case 3:
                if (TrashCleanPresenter.isViewAttached((TrashCleanPresenter) target)) {
                    TrashCleanPresenter.notifyRamScanCompleted((TrashCleanPresenter) target);
                    return;
                }
                return;
            default:
                // throw null raises a NullPointerException for any kind outside 0 to 3.
                throw null;
        }
    }
}
