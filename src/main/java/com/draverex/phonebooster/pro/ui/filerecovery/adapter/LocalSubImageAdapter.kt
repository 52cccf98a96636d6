/*
 * Binds each TrashFileModel to a square grid cell and loads its file path as a bitmap with Glide,
 * using a random color placeholder, 72 by 72 pixel decoding and center cropping.
 */
package com.draverex.phonebooster.pro.ui.filerecovery.adapter

import ad.util.CommonUtils
import android.widget.ImageView
import android.widget.LinearLayout
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashFileModel
import com.atn.smart.cleanmaster.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrivik.android.base.utils.DensityUtils
import java.util.ArrayList

class LocalSubImageAdapter(data: ArrayList<TrashFileModel>) :
    BaseQuickAdapter<TrashFileModel, BaseViewHolder>(R.layout.item_trash_image, data) {
    val TAG = "LocalSubImageAdapter"
    override fun convert(helper: BaseViewHolder?, item: TrashFileModel?) {
        // Items with a null path are left unbound.
        val filePath = item?.filePath ?: return
        val ivPhoto = helper?.getView<ImageView>(R.id.trash_image)
        ivPhoto?.let {
            val layoutParams = it.layoutParams as LinearLayout.LayoutParams
            // Fits three cells per row after 30 dp is subtracted. At 1080 px width, with 30 dp
            // equal to 90 px, each side is (1080 - 90) / 3 = 330 px.
            layoutParams.height = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(30f)) / 3
            layoutParams.width = layoutParams.height
            it.layoutParams = layoutParams
        }
        val options = RequestOptions()
            .placeholder(CommonUtils.randomColorRes())
            .override(72, 72)
        try {
            options.centerCrop()
        } catch (e: Exception) {
        }
        ivPhoto?.let {
            Glide
                .with(mContext)
                .asBitmap()
                .load(filePath)
                .apply(options)
                .into(ivPhoto)
        }

    }

}
