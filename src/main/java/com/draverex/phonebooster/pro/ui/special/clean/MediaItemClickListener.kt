/*
 * Forwards a click on a media item by calling performClick on the picture section layout when the
 * adapter type is 0, or on the video section layout when it is 1; any other type, or a layout that
 * is not found, does nothing.
 */
package com.draverex.phonebooster.pro.ui.special.clean

import android.view.View
import android.widget.RelativeLayout
import com.draverex.phonebooster.pro.R as ProR

internal class MediaItemClickListener(private val adapter: AppSpecialCleanNewActivity.MediaAdapter, private val activity: AppSpecialCleanNewActivity) : View.OnClickListener {


    override fun onClick(view: View?) {
        when (this.adapter.type) {
            0 -> {
                val layout = this.activity.findViewById<RelativeLayout>(ProR.id.rl_pic_layout)
                if (layout != null) {
                    layout.performClick()
                }
            }

            1 -> {
                val layout = this.activity.findViewById<RelativeLayout>(ProR.id.rl_video_layout)
                if (layout != null) {
                    layout.performClick()
                }
            }
        }
    }
}
