/*
 * A text view that ignores the typeface handed to setTypeface and always applies the semi-bold
 * condensed font from the app assets, using ContextProvider when no context is given.
 */
package com.android.pelrivik.baseui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import outlined.base.app.util.ContextProvider

class SemiBoldTextView @JvmOverloads constructor(context: Context?,
                                              attrs: AttributeSet? = null)
	:
		AppCompatTextView(context ?: ContextProvider.requireAppContext("BaseApp.getInstance()"), attrs) {

	override fun setTypeface(tf: Typeface?) {
		super.setTypeface(Typeface.createFromAsset(context.assets, "fonts/BarlowCondensed-SemiBold.ttf"))
	}

}
