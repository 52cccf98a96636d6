/*
 * Reacts to Play Core install progress: when a download finishes, it unregisters the activity's
 * listener, logs an event and shows an install dialog on the current foreground activity, whose
 * button completes the update.
 */
package com.draverex.phonebooster.pro.ui.home

import androidx.fragment.app.FragmentActivity
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.data.net.model.VersionModel
import com.draverex.phonebooster.pro.ui.dialog.InstallDialog
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.utils.ClickGuard

internal class InstallStateListener(
    private val updateManager: AppUpdateManager,
    private val activity: MainActivity,
    version: VersionModel,
    updateSet: Set<*>,
    callback: MainActivity.UpdateListener?,
    updateType: Int
) : InstallStateUpdatedListener {
    override fun onStateUpdate(installState: InstallState) {
        // Status 11 is InstallStatus.DOWNLOADED; the ClickGuard check drops a repeat inside its
        // fast-click window, so duplicate callbacks don't stack dialogs.
        if (installState.installStatus() == 11 && !ClickGuard.isFastClick()) {
            val stateListener = activity.installStateUpdatedListener
            if (stateListener != null) {
                // Unregistering first stops further state callbacks from opening more dialogs.
                updateManager.unregisterListener(stateListener)
            }
            activity.onClickEvent("Sum_UpdateInstallPush_Show")
            if (BaseApp.getInstance().getCurrentActivity() != null) {
                val installDialog: BaseDialog = InstallDialog()
                    .isForceUpdate(activity.forceType == 1)
                    .setInstallListener {
                        activity.onClickEvent("Sum_UpdateInstallPush_Click")
                        // completeUpdate installs the downloaded update and restarts the app.
                        updateManager.completeUpdate()
                    }
                val currentActivity = BaseApp.getInstance().getCurrentActivity()
                // The cast assumes the foreground activity is a FragmentActivity; otherwise it
                // throws ClassCastException.
                val fragmentActivity = currentActivity as FragmentActivity
                installDialog.show(fragmentActivity.supportFragmentManager)
            }
        }
    }
}
