/*
 * Binds a DangerousPermissionsApp row with the app icon from its stored bytes, its name, and a
 * count text built from the SensitivePermissions_Items2 string. When isCompetition is true, the
 * tv_competition label is shown and the count is one higher than app.count. Otherwise the label is
 * hidden and the count is shown as it is. Views are fetched through findCachedView, a per-holder
 * id map.
 */
package com.draverex.phonebooster.pro.adapter.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.draverex.phonebooster.pro.R as ProR
import com.draverex.phonebooster.pro.data.DangerousPermissionsApp
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.common.StoragePaths
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder
import com.pelrivik.android.base.utils.ImageLoader
import java.util.HashMap

class DangerousPermissionsViewHolder constructor(mContext: Context?) :
    BaseHolder<Any?>(mContext) {
    override val layoutId: Int
        get() = R.layout.item_dangerous_permissions

    override fun bindData(obj: Any?) {
        // A null item skips binding entirely. A non-null item of another type throws
        // ClassCastException.
        val app: DangerousPermissionsApp? = obj as DangerousPermissionsApp?
        if (app != null) {
            val bitmap = app.icon
            // Without icon bytes the image view is not touched, so a recycled holder keeps the
            // previous row's icon.
            if (bitmap != null) {
                ImageLoader.loadImageBytes(
                    context,
                    bitmap,
                    StoragePaths.size46Dp,
                    findCachedView(ProR.id.iv_icon) as AppCompatImageView?
                )
            }
            val tvAppName = findCachedView(ProR.id.tv_apk_name) as TextView?
            if (tvAppName != null) {
                tvAppName.setText(app.name)
            }
            // Both branches set the label's visibility and the count text, so neither view keeps
            // anything from a previous item.
            if (app.isCompetition) {
                val tvCompetition = findCachedView(ProR.id.tv_competition) as TextView?
                if (tvCompetition != null) {
                    tvCompetition.setVisibility(View.VISIBLE)
                }
                val tvAppSize = findCachedView(ProR.id.tv_apk_size) as TextView?
                if (tvAppSize != null) {
                    // Adds one before formatting, so a count of 4 is shown as 5. The number is
                    // passed to the string as text, not as an integer.
                    tvAppSize.setText(
                        context.getString(
                            R.string.SensitivePermissions_Items2,
                            (app.count + 1).toString()
                        )
                    )
                }
            } else {
                val tvCompetition = findCachedView(ProR.id.tv_competition) as TextView?
                if (tvCompetition != null) {
                    tvCompetition.setVisibility(View.GONE)
                }
                val tvAppSize = findCachedView(ProR.id.tv_apk_size) as TextView?
                if (tvAppSize != null) {
                    // Shows the count unchanged, so a count of 4 is shown as 4.
                    tvAppSize.setText(
                        context.getString(
                            R.string.SensitivePermissions_Items2,
                            app.count.toString()
                        )
                    )
                }
            }
        }
    }

    private var viewCache: HashMap<Int, View>? = null
    /**
     * Creates the map lazily on the first call. An id that resolves to null is looked up again on
     * every call.
     */
    fun findCachedView(id: Int): View? {
        var view: View?
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val cachedView = viewCache!![id]
        if (cachedView == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        } else {
            view = cachedView
        }
        return view
    }
}
