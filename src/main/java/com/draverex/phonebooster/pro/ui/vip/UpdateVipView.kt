/*
 * Shows a tappable upgrade banner. It inflates view_update_vip and reads vipType from the
 * UpdateVipView styled attributes. A throttled click opens VipActivity with that type and a fixed
 * source tag, then notifies the optional callback.
 */
package com.draverex.phonebooster.pro.ui.vip

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.BaseApp

class UpdateVipView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : LinearLayout(
    context ?: BaseApp.getInstance().getContext(), attrs
) {
    interface OnUpdateVipViewCallBack {
        fun onVipClick();
    }

    private var callback: OnUpdateVipViewCallBack? = null
    private val attributeSet: AttributeSet?
    private  var vipType: Int = 0
    init {
        attributeSet = attrs
        try {
            LayoutInflater.from(getContext())
                .inflate(R.layout.view_update_vip, this)
            val a = getContext().obtainStyledAttributes(
                attributeSet,
                com.draverex.phonebooster.pro.R.styleable.UpdateVipView
            )
            // Index 0 is the first attribute declared in this styleable; if the attribute is
            // absent, vipType stays 0.
            for (i in 0 until a.indexCount) {
                val attr: Int = a.getIndex(i)
                when (attr) {
                    0 -> {
                        vipType = a.getInteger(attr, 0)
                    }
                }

            }
            a.recycle()

            this.setOnClickListener(ThrottledClickListener() {
                // The view's context must be an Activity for this cast; the try block around init
                // does not cover clicks, which run later.
                VipActivity.launch(getContext() as Activity, vipType, "More-Top")
                callback?.onVipClick()

            })

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    /**
     * Only one callback is kept, and a new one replaces the old.
     */
    fun setOnUpdateVipViewCallBack(callback: OnUpdateVipViewCallBack){
        this.callback = callback;
    }
}
