/*
 * Handles Play Core update info once it arrives. If an update is available, it logs a popup event
 * and, three seconds later on the main thread, starts the Play update flow of the given type. If
 * an update is already in progress, it shows the install dialog that completes it; in all other
 * cases it tells the callback to cancel. It marks the shared flag handled first, so the delayed
 * fallback in UpdateCheckCallback stays silent.
 */
package com.draverex.phonebooster.pro.ui.home

import androidx.lifecycle.lifecycleScope
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.data.net.model.VersionModel
import com.draverex.phonebooster.pro.ui.dialog.InstallDialog
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class UpdateSuccessListener(
    private val handled: Ref.BooleanRef,
    private val updateManager: AppUpdateManager,
    private val activity: MainActivity,
    version: VersionModel,
    updateSet: Set<*>,
    private val callback: MainActivity.UpdateListener?,
    private val updateType: Int
) : OnSuccessListener<Any> {
    override fun onSuccess(result: Any) {
        // The cast throws ClassCastException if the task yields anything but AppUpdateInfo.
        val appUpdateInfo = result as AppUpdateInfo
        if (!activity.isDestroyed) {
            var performUpdate = true
            handled.element = true
            // Availability 2 is UpdateAvailability.UPDATE_AVAILABLE.
            val typeZ = appUpdateInfo.updateAvailability() == 2
            if (!typeZ) {
                performUpdate = false
            }
            if (performUpdate) {
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    delay(3000L)
                    val message = StringBuilder()
                    message.append("Style=0;Type=")
                    message.append(activity.forceType)
                    EventTracker.trackSubEvent("UpdatePopup_Show", message.toString())
                    // updateType is an AppUpdateType value, IMMEDIATE or FLEXIBLE, and chooses
                    // which Play flow starts.
                    val optionsBuilder = AppUpdateOptions.newBuilder(updateType)
                    optionsBuilder.setAllowAssetPackDeletion(true)
                    // Request code 1000086 is what the activity's result callback receives for
                    // this flow.
                    updateManager.startUpdateFlowForResult(appUpdateInfo, activity, optionsBuilder.build(), 1000086)
                }
            } else {
                // Availability 3 is DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, an update already
                // started, so only the install dialog is offered.
                var updatePopup = appUpdateInfo.updateAvailability() == 3
                if (updatePopup) {
                    // A finishing activity can't host the dialog, so in that case nothing is shown
                    // and the callback isn't cancelled either.
                    if (!activity.isFinishing) {
                        EventTracker.trackSubEvent(
                            "UpdatePopup_Show",
                            "Style=0;Type=" + activity.forceType
                        )
                        activity.onClickEvent("Sum_UpdateInstallPush_Show")
                        InstallDialog()
                            .isForceUpdate(if (activity.forceType == 1) true else false)
                            .setInstallListener {
                                activity.onClickEvent("Sum_UpdateInstallPush_Click")
                                updateManager.completeUpdate()
                            }
                            .show(activity.supportFragmentManager)
                    }
                } else {
                    // Availability 1 is UPDATE_NOT_AVAILABLE; both branches cancel, so every value
                    // other than 2 or 3, including 0 (UNKNOWN), ends in onCancel.
                    updatePopup = appUpdateInfo.updateAvailability() == 1
                    if (updatePopup) {
                        callback?.onCancel()
                    } else {
                        callback?.onCancel()
                    }
                }
            }
        }
    }
}
