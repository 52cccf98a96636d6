/*
 * Shows a one-time RAM guide dialog for the presenter's trash group of type 5, placed relative to
 * the view of guideRAMCommand.
 */
package com.draverex.phonebooster.pro.ui.clean

import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.command.ItemViewCommand
import com.draverex.phonebooster.pro.data.model.TrashGroup
import com.draverex.phonebooster.pro.ui.dialog.TrashCleanRAMGuideDialog
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs

internal class TrashRamGuideRunnable(private val owner: TrashListActivity, private val guideRAMCommand: ItemViewCommand) : Runnable {

    override fun run() {
        if (!owner.isFinishing && guideRAMCommand.view != null) {
            // The flag defaults to true, so the guide can show until this runnable clears it.
            if (!SharedPrefs.getInstance().getBoolean("trash_clean_ram_guide_dialog_show", true)) {
                return
            }
            val presenter = owner.mPresenter!!
            var ramGroup: TrashGroup? = null
            for (group in presenter.getTrashGroups()) {
                if (group.type == 5) {
                    ramGroup = group
                    break
                }
            }
            // Without a type-5 group, the method returns before the flag is cleared, so a later
            // run can still show the guide.
            if (ramGroup == null) {
                return
            }
            val location = IntArray(2)
            guideRAMCommand.view!!.getLocationInWindow(location)
            // The dialog offset is the view's top in the window minus dp2px(28); if that returns
            // 84, a view at y 600 gives 516.
            val offsetY = location[1] - ImageLoader.dp2px(28.0f)
            val dialog: BaseDialog = TrashCleanRAMGuideDialog().setArguments(ramGroup.totalSize, offsetY)
            if (!owner.isFinishing) {
                try {
                    dialog.show(owner.getSupportFragmentManager())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // The flag is cleared after a single attempt, even if the activity was finishing or
            // show threw.
            SharedPrefs.getInstance().putBoolean("trash_clean_ram_guide_dialog_show", false)
        }
    }
}
