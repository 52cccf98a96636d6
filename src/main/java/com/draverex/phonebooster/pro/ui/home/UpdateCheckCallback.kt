/*
 * Completion listener for the Play update-info task that acts as a fallback. After a short delay
 * on the activity's lifecycle scope, it checks the flag shared with the success and failure
 * listeners. If neither set it, it either reports no update or shows the app's own update dialog.
 */
package com.draverex.phonebooster.pro.ui.home

import androidx.lifecycle.lifecycleScope
import com.draverex.phonebooster.pro.data.net.model.VersionModel
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class UpdateCheckCallback(
    private val handled: Ref.BooleanRef,
    private val activity: MainActivity,
    private val version: VersionModel,
    private val updateSet: Set<String>,
    private val callback: MainActivity.UpdateListener?,
    extra: Int
) : OnCompleteListener<AppUpdateInfo> {
    override fun onComplete(task: Task<AppUpdateInfo>) {
        // Nothing is scheduled once the activity is destroyed, and the lifecycleScope coroutine is
        // cancelled if destruction happens during the delay.
        if (!activity.isDestroyed) {
            activity.lifecycleScope.launch {
                // The wait lets the other listeners on the same task set the flag first.
                delay(500L)
                // Fall back to the own update dialog when no listener has handled the result yet
                if (!handled.element) {
                    if (version.isLastest) {
                        callback?.onCancel()
                    } else {
                        activity.showSelfUpdateDialog(
                            version, updateSet, version.forceUpdate,
                            callback
                        )
                    }
                }
            }
        }
    }
}
