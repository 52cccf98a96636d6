/*
 * Opens the ad page on the presenter's view. It does nothing unless the view is attached and both
 * the reference and the view it holds are non-null.
 */
package com.draverex.phonebooster.pro.ui.clean

internal class CleanAdPageRunnable(private val presenter: TrashCleanPresenter) : Runnable {

    override fun run() {
        val cleanView: CleanView?;
        if (TrashCleanPresenter.isViewAttached(presenter)) {
            val reference = TrashCleanPresenter.getViewRef(presenter);
            if (reference != null) {
                cleanView = reference.get();
                if (cleanView != null) {
                    cleanView.toAdPage();
                }
            }
        }
    }
}
