package ui.util.dimen

import android.content.res.Resources

/** dp in whole pixels (system display metrics). */
fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
