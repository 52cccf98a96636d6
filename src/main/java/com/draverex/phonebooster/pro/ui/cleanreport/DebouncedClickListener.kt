/*
 * Runs the wrapped callback only when the listener's type is 0 or 1 and ClickGuard.isFastClick()
 * returns false; any other type ignores every click.
 */
package com.draverex.phonebooster.pro.ui.cleanreport

import android.view.View
import com.pelrivik.android.base.utils.ClickGuard

internal class DebouncedClickListener(
    private val type: Int,
    private val callback: (View) -> Unit,
): View.OnClickListener {

    override fun onClick(v: View) {
        when(type){
            0, 1 ->{
                if (!ClickGuard.isFastClick()) {
                    callback(v)
                }
            }
        }
    }
}
