/*
 * Binds one Media entry of a media picker grid. It loads the thumbnail from data.path with
 * ImageLoader, shows or hides the video icon and time label, and marks the select icon with the
 * item's selection state. Views come from findCachedView's per-holder id map, which is filled on
 * first lookup and reused across binds.
 */
package com.draverex.phonebooster.pro.adapter.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.draverex.phonebooster.pro.R as ProR
import com.draverex.phonebooster.pro.bean.Media
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder
import com.pelrivik.android.base.utils.ImageLoader
import java.util.HashMap

class AppSpecialMediaSelectorViewHolder constructor(mContext: Context?) :
    BaseHolder<Media?>(mContext) {
    override val layoutId: Int
        get() = R.layout.item_select_media

    override fun bindData(data: Media?) {
        if (data != null) {
            ImageLoader.loadImage(data.path, findCachedView(ProR.id.item_media) as AppCompatImageView?)
            // Visibility changes only when isVideo or isImage is true. If neither is set, the icon
            // and time label keep the visibility left by the previous bind. If both are set, the
            // image branch runs last and hides them.
            if (data.isVideo) {
                val videoIcon = findCachedView(ProR.id.item_video_icon) as AppCompatImageView?
                if (videoIcon != null) {
                    videoIcon.setVisibility(View.VISIBLE)
                }
                // The time label is made visible, but its text is not set here.
                val videoTime = findCachedView(ProR.id.item_video_time) as TextView?
                if (videoTime != null) {
                    videoTime.setVisibility(View.VISIBLE)
                }
            }
            if (data.isImage) {
                val videoIcon = findCachedView(ProR.id.item_video_icon) as AppCompatImageView?
                if (videoIcon != null) {
                    videoIcon.setVisibility(View.GONE)
                }
                val videoTime = findCachedView(ProR.id.item_video_time) as TextView?
                if (videoTime != null) {
                    videoTime.setVisibility(View.GONE)
                }
            }
            // The selected state is applied on every bind, so a recycled cell does not keep the
            // previous item's selection.
            val selectIcon = findCachedView(ProR.id.item_select_media) as AppCompatImageView?
            if (selectIcon != null) {
                selectIcon.setSelected(data.isSelect)
            }
        }
    }

    private var viewCache: HashMap<Int, View>? = null
    /**
     * Creates the map on first use. A null lookup result is not usable from the cache, so a
     * missing id is searched again each time.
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
