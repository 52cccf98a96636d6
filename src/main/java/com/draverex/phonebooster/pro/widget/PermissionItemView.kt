package com.draverex.phonebooster.pro.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.atn.smart.cleanmaster.R
import com.draverex.phonebooster.pro.data.DangerousPermissionsApp

/**
 * One permission group card of the permission list: the group's title (mode 0..7 the dangerous
 * groups, 8 auto start), how many apps use it, and the icons of the first getMaxShowCount() apps.
 * A tap on the card runs the click callback; a tap on an icon runs the image callback with the
 * app and whether more apps than shown use the group.
 */
class PermissionItemView(context: Context, val mode: Int, val apps: List<DangerousPermissionsApp>, val count: Int) :
    LinearLayout(context) {
    private var clickCallback: (() -> Unit)? = null
    private var imgClickCallback: ((DangerousPermissionsApp, Boolean) -> Unit)? = null

    init {
        orientation = VERTICAL
        val pad = dp(16)
        setPadding(pad, pad / 2, pad, pad / 2)
        val titles = resources.getStringArray(R.array.core_permission_group_titles)
        val header = LinearLayout(context)
        header.orientation = HORIZONTAL
        header.addView(TextView(context).apply { text = titles.getOrNull(mode) ?: "" },
            LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        header.addView(TextView(context).apply {
            text = resources.getString(R.string.core_permission_group_count, count)
            gravity = Gravity.END
        })
        addView(header)
        val icons = LinearLayout(context)
        icons.orientation = HORIZONTAL
        for (app in apps.take(getMaxShowCount())) {
            val image = ImageView(context)
            app.icon?.let { bytes -> image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size)) }
            image.contentDescription = app.name
            image.setOnClickListener { imgClickCallback?.invoke(app, count > getMaxShowCount()) }
            icons.addView(image, LayoutParams(dp(36), dp(36)).apply { marginEnd = dp(8) })
        }
        addView(icons)
        setOnClickListener { clickCallback?.invoke() }
    }

    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    fun setClickCallback(callback: () -> Unit) {
        clickCallback = callback
    }

    fun setImgClickCallback(callback: (DangerousPermissionsApp, Boolean) -> Unit) {
        imgClickCallback = callback
    }

    companion object {
        private const val MAX_SHOW_COUNT = 5

        private var maxShowCount = MAX_SHOW_COUNT

        /** How many app icons a card shows. */
        @JvmStatic
        fun getMaxShowCount(): Int = maxShowCount

        /** The list sets how many icons fit across the screen. */
        @JvmStatic
        fun setItemWidth(count: Int) {
            maxShowCount = count
        }
    }
}
