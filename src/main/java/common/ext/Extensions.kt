package common.ext

import android.content.Context

/** dp in whole pixels for this context's screen. */
fun Context.dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun Collection<*>?.isNotEmptyCollection(): Boolean = this != null && this.isNotEmpty()

fun CharSequence?.isNotEmptyString(): Boolean = this != null && this.isNotEmpty()
