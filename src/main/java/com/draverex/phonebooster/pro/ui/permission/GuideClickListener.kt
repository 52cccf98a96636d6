/*
 * Routes a click on a guide's close control back to the GuideUsageActivity passed as target. The
 * action number decides whether fast repeat clicks are dropped first, and whether the activity
 * closes through onClose or stops its animations and finishes directly.
 */
package com.draverex.phonebooster.pro.ui.permission

import android.view.View
import com.pelrivik.android.base.utils.ClickGuard

// Close handler for the guide views; action tells which guide it was set on
class GuideClickListener(which: Int, target: Any) : View.OnClickListener {

    /**
     * Held as Any and cast at each click, so target must be a GuideUsageActivity or the click
     * throws ClassCastException.
     */
    val activity: Any
    val action: Int

    init {
        this.activity = target
        this.action = which
    }

    override fun onClick(v: View?) {

        // Values 0, 1, 4 and 5 ignore a click that ClickGuard flags as a fast repeat, while 6 to 9
        // close on every click; any other value does nothing.
        when (action) {

            0 -> if (!ClickGuard.isFastDoubleClick()) (activity as GuideUsageActivity).onClose()

            1 -> if (!ClickGuard.isFastDoubleClick()) (activity as GuideUsageActivity).onClose()
            2 -> {
                (activity as GuideUsageActivity).cancelAnimAndRemoveListeners()
                activity.finish()
            }
            3 -> {
                (activity as GuideUsageActivity).cancelAnimAndRemoveListeners()
                activity.finish()

            }
            4 -> if (!ClickGuard.isFastDoubleClick()) (activity as GuideUsageActivity).onClose()
            5 -> if (!ClickGuard.isFastDoubleClick()) (activity as GuideUsageActivity).onClose()

            6 -> (activity as GuideUsageActivity).onClose()

            7 -> (activity as GuideUsageActivity).onClose()

            8 -> (activity as GuideUsageActivity).onClose()

            9 -> (activity as GuideUsageActivity).onClose()

        }

    }

}
