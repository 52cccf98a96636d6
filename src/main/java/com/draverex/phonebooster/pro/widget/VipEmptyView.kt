package com.draverex.phonebooster.pro.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.utils.ClickGuard

/**
 * With a null context, the application context from BaseApp is used instead.
 */
class VipEmptyView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : ConstraintLayout(context ?: BaseApp.getInstance().context, attrs) {

    /**
     * This is also set by setOnVipEmptyViewCallBack; while it is null, taps on the restart button
     * do nothing.
     */
    var mOnVipEmptyViewCallBack :OnVipEmptyViewCallBack? = null
    init {
        initView()
    }

    private fun initView() {
        // The layout is inflated straight into this ConstraintLayout, so the button lookup below
        // searches its children.
        LayoutInflater.from(context).inflate(R.layout.view_vip_empty, this)
        val btArrow = findViewById<TextView>(R.id.btn_restart)
        btArrow?.setOnClickListener {
            // Rapid repeat taps are dropped before the callback runs.
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            mOnVipEmptyViewCallBack?.onRestartClick()
        }

    }

    fun setOnVipEmptyViewCallBack(callBack: OnVipEmptyViewCallBack?) {
        mOnVipEmptyViewCallBack = callBack
    }

    interface OnVipEmptyViewCallBack {
        fun onRestartClick()

    }
}
