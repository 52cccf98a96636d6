/*
 * Wraps a click callback so it runs only when ClickGuard does not report the click as rapid,
 * dropping rapid repeats.
 */
package com.pelrivik.android.base.utils.click

import android.view.View
import com.pelrivik.android.base.utils.ClickGuard

/**
 * ThrottledClickListener - 防抖点击监听器
 * 在快速连续点击时自动忽略，避免重复触发
 * 
 * @param listener 点击后的回调
 */
class ThrottledClickListener(private val listener: (View) -> Unit) : View.OnClickListener {
    
    override fun onClick(v: View) {
        if (ClickGuard.isRapidClick()) {
            return // 快速点击，忽略
        }
        
        listener(v)
    }
}
