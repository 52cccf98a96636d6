/*
 * Passes a click to the wrapped handler only when ClickGuard does not report it as a fast repeat.
 * Types 0 and 1 act the same, and any other type throws NullPointerException on each click.
 */
package com.draverex.phonebooster.pro.ui.filerecovery.activity

import android.view.View
import com.pelrivik.android.base.utils.ClickGuard

/**
 * Click listener wrapper for prevent receive click event too quickly.
 * 防止同时响应多次点击事件的封装类
 */
class ClickListenerWrapper(private val type: Int, private val handler: (v: View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        when(type){
            0 -> if (!ClickGuard.isFastClick()) {
                handler(v)
            }
            1 -> if (!ClickGuard.isFastClick()) {
                handler(v)
            }
            else ->{
                throw NullPointerException()
            }
        }
    }
}
