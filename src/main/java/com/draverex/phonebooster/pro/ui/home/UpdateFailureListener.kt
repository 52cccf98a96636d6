/*
 * On failure of the Play update-info request, marks the shared flag handled and falls back: it
 * reports no update through the callback when the version is latest, otherwise it shows the app's
 * own update dialog, forced per version.forceUpdate.
 */
package com.draverex.phonebooster.pro.ui.home

import com.draverex.phonebooster.pro.data.net.model.VersionModel
import com.google.android.gms.tasks.OnFailureListener
import kotlin.jvm.internal.Ref

internal class UpdateFailureListener(
    private val handled: Ref.BooleanRef,
    private val activity: MainActivity,
    private val version: VersionModel,
    private val updateSet: Set<String>,
    private val callback: MainActivity.UpdateListener?,
    extra: Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        if (!activity.isDestroyed) {
            // Setting the flag keeps UpdateCheckCallback's delayed fallback from showing the
            // dialog a second time.
            handled.element = true
            if (version.isLastest) {
                callback?.onCancel()
            } else {
                activity.showSelfUpdateDialog(
                    version,
                    updateSet,
                    version.forceUpdate,
                    callback
                )
            }
        }
    }
}
