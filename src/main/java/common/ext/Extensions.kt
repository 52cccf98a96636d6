package common.ext

import android.content.Context
import android.util.TypedValue
import kotlin.math.roundToInt

/** dp to whole pixels with this context's display metrics. */
fun Context.dpToPx(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).roundToInt()

fun CharSequence?.isNotEmptyString(): Boolean = !isNullOrEmpty()

fun Collection<*>?.isNotEmptyCollection(): Boolean = !isNullOrEmpty()
