/*
 * Runnable that, if its SecurityActivity is still alive, waits for the activity's foreground
 * insert-ad step. It then starts the result icon animation and plays the result MotionLayout to
 * its end state.
 */
package com.draverex.phonebooster.pro.ui.security

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import com.android.pelrivik.baseui.widget.CleanResultAnimView
import com.draverex.phonebooster.pro.R

class ShowResultRunnable(private val activity: SecurityActivity) : Runnable {
    override fun run() {
        if (!activity.isFinishingOrDestroyed()) {
            activity.showInsertAdForeground {
                activity.findViewById<CleanResultAnimView?>(R.id.clean_icon)?.start()
                activity.findViewById<MotionLayout?>(R.id.vgResult)?.run {
                    setTransitionListener(object : TransitionAdapter() {
                        // showNativeViewByOk runs when the transition completes, so the native ad
                        // and recommendations are requested after the layout has moved.
                        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                            activity.showNativeViewByOk()
                        }
                    })
                    transitionToEnd()
                }
            }
        }
    }
}
