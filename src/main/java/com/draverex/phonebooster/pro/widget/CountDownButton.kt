package com.draverex.phonebooster.pro.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** The "send code" button of the reset-lock screen (fragment_reset_lock_psw). */
class CountDownButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs)
