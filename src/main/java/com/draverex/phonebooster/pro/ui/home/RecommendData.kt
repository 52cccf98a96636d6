/*
 * Holds the resource ids and click action for one recommendation entry; color stays 0 until
 * resolveColor runs with a Context.
 */
package com.draverex.phonebooster.pro.ui.home

import android.content.Context
import androidx.core.content.ContextCompat

data class RecommendData(
    val titleId: Int,
    val descId: Int,
    val iconId: Int,
    val colorId: Int,
    val clickFunction: (Context) -> Unit,
) {
    var color: Int = 0
        private set

    fun resolveColor(context: Context) {
        color = ContextCompat.getColor(context, colorId)
    }
}
