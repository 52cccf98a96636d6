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

/**
 * Grid cell for one Media item: thumbnail, video badge and time, and selection mark.
 */
class AppSpecialMediaSelectorViewHolder constructor(mContext: Context?) :
    BaseHolder<Media?>(mContext) {
    override val layoutId: Int
        get() = R.layout.item_select_media

    override fun bindData(data: Media?) {
        if (data != null) {
            ImageLoader.loadImage(data.path, findCachedView(ProR.id.item_media) as AppCompatImageView?)
            // If isVideo and isImage are both false, neither block runs, and the badge and time
            // keep whatever state the previous item left on this recycled holder.
            if (data.isVideo) {
                val imageView = findCachedView(ProR.id.item_video_icon) as AppCompatImageView?
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE)
                }
                val textView = findCachedView(ProR.id.item_video_time) as TextView?
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE)
                }
            }
            // If both flags are true, this block runs last and the badge and time end up hidden.
            if (data.isImage) {
                val imageView2 = findCachedView(ProR.id.item_video_icon) as AppCompatImageView?
                if (imageView2 != null) {
                    imageView2.setVisibility(View.GONE)
                }
                val textView2 = findCachedView(ProR.id.item_video_time) as TextView?
                if (textView2 != null) {
                    textView2.setVisibility(View.GONE)
                }
            }
            val imageView3 = findCachedView(ProR.id.item_select_media) as AppCompatImageView?
            if (imageView3 != null) {
                // Selection state is set on every bind, so a recycled cell always follows this
                // item's isSelect.
                imageView3.setSelected(data.isSelect)
            }
        }
    }

    private var viewCache: HashMap<Int, View>? = null
    fun findCachedView(i: Int): View? {
        var view: View?
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val view2 = viewCache!![i]
        if (view2 == null) {
            view = findViewById<View>(i)
            viewCache!![i] = view
        } else {
            view = view2
        }
        return view
    }
}
