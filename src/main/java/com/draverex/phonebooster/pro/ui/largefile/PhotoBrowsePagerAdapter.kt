/*
 * Pages through a list of image paths and loads each into a zoomable PhotoView with Glide. Each
 * page's view keeps a ViewHolderByImage in its tag, which bindView creates once and then reuses.
 * After every pager update, finishUpdate walks the pager's children and wires taps on the image,
 * or on the area around it, to the PhoneCallable set by the owning screen.
 */
package com.draverex.phonebooster.pro.ui.largefile

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import ad.util.CommonUtils
import com.atn.smart.cleanmaster.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelrivik.android.base.coustom.view.adapter.base.BasePagerAdapter
import uk.co.senab.photoview.PhotoView
import uk.co.senab.photoview.PhotoViewAttacher

open class PhotoBrowsePagerAdapter() : BasePagerAdapter<String>() {
    var inflater: LayoutInflater? = null

    protected var mPhoneCallable: PhoneCallable? = null
    /**
     * Exposes the base adapter's backing list itself; the activity edits it in place and then
     * passes it back through setData.
     */
    val data: MutableList<String>
        get() = mData

    /**
     * Runs after each batch of page changes, so listeners also reach pages created since the last
     * pass. Children without a tag are skipped.
     */
    override fun finishUpdate(container: ViewGroup) {
        super.finishUpdate(container)
        val childCount = container.childCount
        for (i in 0 until childCount) {
            val view = container.getChildAt(i)
            if (view?.tag != null) {
                val viewHolder = view?.tag as ViewHolderByImage
                viewHolder.photoView?.setOnPhotoTapListener(object : PhotoViewAttacher.OnPhotoTapListener {

                    override fun onPhotoTap(view: View, x: Float, y: Float) {
                        mPhoneCallable?.onDestroy()
                    }
                })
                viewHolder.photoView?.setOnViewTapListener(object : PhotoViewAttacher.OnViewTapListener {
                    override fun onViewTap(view: View, x: Float, y: Float) {
                        mPhoneCallable?.onDestroy()
                    }
                })

            }
        }
    }

    /**
     * Chooses a hardware or software layer for the view; bindView always asks for software.
     */
    fun hardwareAccelerated(imageView: View, hardwareAccelerated: Boolean) {
        if (hardwareAccelerated) {
            imageView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            imageView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }


    inner class ViewHolderByImage {
        lateinit var photoView: PhotoView
    }

    override fun bindView(data: String?, itemView: View?, position: Int) {
        if (itemView == null) return

        val viewHolder: ViewHolderByImage
        // The holder is built once per page view and kept in its tag, so later binds skip the
        // findViewById lookup.
        if (itemView?.tag != null) {
            viewHolder = itemView.tag as ViewHolderByImage
        } else {
            viewHolder = ViewHolderByImage()
            viewHolder.photoView = itemView.findViewById<View>(R.id.iv_photo) as PhotoView
            itemView.tag = viewHolder
        }
        var photoView: ImageView = viewHolder.photoView
        hardwareAccelerated(photoView, false)
        photoView.scaleType = ImageView.ScaleType.FIT_CENTER
        val path = getItem(position)
        val act = photoView.context
        // Glide.with rejects a destroyed activity, so binding stops here when the page's context
        // is one.
        if (act is Activity && act.isDestroyed) {
            return
        }
        try {
            // Integer.MIN_VALUE is Glide's original-size value, so the bitmap is decoded at full
            // dimensions. A random color resource fills the view until the image loads, and any
            // thrown error is printed and ignored.
            Glide.with(act)
                    .asBitmap()
                    .load(path)
                    .apply(RequestOptions().placeholder(CommonUtils.randomColorRes()).override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                    .into(photoView)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun instantiateView(parent: ViewGroup?): View {
        // The inflater is made from the first parent's context and reused. Pages are inflated
        // without being attached, which leaves adding them to the pager.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent?.context)
        }
        return inflater!!.inflate(R.layout.item_photo_browse, parent, false)
    }



    fun setPhoneCallable(PhoneCallable: PhoneCallable?) {
        mPhoneCallable = PhoneCallable
    }

    interface PhoneCallable {
        fun onDestroy()
    }
}
