package com.draverex.phonebooster.pro.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import androidx.core.content.ContextCompat

/**
 * Image source for Html.fromHtml: an <img src="..."> names a drawable resource id (the texts put
 * one in with %d/%s); it is drawn at its own size. An unknown source gives no image.
 */
class HtmlImageGetter(private val context: Context) : Html.ImageGetter {
    override fun getDrawable(source: String?): Drawable? {
        val id = source?.trim()?.toIntOrNull() ?: return null
        return try {
            ContextCompat.getDrawable(context, id)?.also {
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            }
        } catch (e: Exception) {
            null
        }
    }
}
