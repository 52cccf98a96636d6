/*
 * Loads an intruder photo from its file path into the iv image view with Glide. The image is
 * center-cropped, rotated by 270 degrees through ImageTransform and sized by the view's max width
 * and height. The placeholder color comes from CommonUtils.randomColorRes. Any error while
 * building or starting the request is caught and printed, and the view is left as it was.
 */
package com.draverex.phonebooster.pro.adapter.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.draverex.phonebooster.pro.R as ProR
import com.draverex.phonebooster.pro.data.model.IntruderPhotoModel
import com.atn.smart.cleanmaster.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder
import com.pelrivik.android.base.utils.ImageTransform
import ad.util.CommonUtils
import java.util.HashMap

class ItemIntruderHolder(mContext: Context?) : BaseHolder<IntruderPhotoModel?>(mContext) {
    override val layoutId: Int
        get() = R.layout.item_intruder_layout

    /**
     * A null model skips loading, so the cell keeps whatever image was loaded last.
     */
    override fun bindData(model: IntruderPhotoModel?) {
        if (model != null) {
            val mFilePath = model.mFilePath

            val imageView: ImageView? = findCachedView(ProR.id.iv) as AppCompatImageView?
            try {
                // A missing iv view makes imageView!! throw inside the try, so it is only logged.
                val options = RequestOptions()
                    .placeholder(CommonUtils.randomColorRes())
                    .centerCrop()
                    .transform(
                        ImageTransform(
                            270f,
                            imageView!!.getMaxWidth(), imageView.getMaxHeight()
                        )
                    )
                // The request is tied to the application context from HandlerHelper, so it follows
                // the application lifecycle, not an activity's.
                Glide.with(HandlerHelper.getInstance().applicationContext)
                    .asDrawable()
                    .load(mFilePath)
                    .apply(options)
                    .into(imageView)
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }

    private var viewCache: HashMap<Int, View>? = null
    /**
     * This one is private, unlike the same lookup in the other holders. It uses the same lazy map,
     * and an id that resolves to null is looked up again each time.
     */
    private fun findCachedView(id: Int): View? {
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
