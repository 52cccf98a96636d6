/*
 * Binds one DangerousPermissionsApp row: its icon is loaded through ImageLoader at size46Dp into
 * iv_pic, its name goes into tv_apk_name, and tv_competition is shown only when isCompetition is
 * set.
 */
package com.draverex.phonebooster.pro.adapter.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.draverex.phonebooster.pro.R.id
import com.draverex.phonebooster.pro.data.DangerousPermissionsApp
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder
import com.pelrivik.android.base.common.StoragePaths
import com.pelrivik.android.base.utils.ImageLoader

class SelfStartingAppViewHolder(context: Context?) : BaseHolder<DangerousPermissionsApp>(context) {
    override val layoutId: Int get() = R.layout.item_self_starting_app

    override fun bindData(t: DangerousPermissionsApp?) {
        // A null item leaves every view unchanged; the lambda parameter riskImageView is the app
        // item itself, not a view.
        t?.let { riskImageView ->
            val icon = riskImageView.icon
            ImageLoader.loadImage(context, icon, StoragePaths.size46Dp, findViewById<AppCompatImageView>(R.id.iv_pic))
            findViewById<TextView>(R.id.tv_apk_name).text = riskImageView.name
            // Both branches set the visibility, so the row never keeps a tv_competition state left
            // from an item bound before.
            if (riskImageView.isCompetition){
                findViewById<TextView>(R.id.tv_competition).visibility = View.VISIBLE

            }else{
                findViewById<TextView>(R.id.tv_competition).visibility = View.GONE

            }
        }

    }
}
