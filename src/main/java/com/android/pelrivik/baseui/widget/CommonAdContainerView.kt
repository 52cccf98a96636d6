/*
 * Inflates a fixed ad container layout and exposes its inner RelativeLayout. A null Context falls
 * back to ContextProvider's application context.
 */
package com.android.pelrivik.baseui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.android.pelrivik.baseui.R
import outlined.base.app.util.ContextProvider

class CommonAdContainerView(context: Context?, attrs: AttributeSet?): RelativeLayout(context?: ContextProvider.applicationContext("BaseApp.getInstance()"), attrs) {
    private var layoutAd:RelativeLayout? = null

    init {
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.view_common_ad_container, this)
            layoutAd = findViewById(R.id.layout_ad)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun getLayoutAd(): RelativeLayout? {
        return layoutAd
    }
}
