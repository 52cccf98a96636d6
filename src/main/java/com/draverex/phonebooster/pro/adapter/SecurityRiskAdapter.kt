/*
 * Binds each AppInfo row of the risk list: the name, the icon, and a source line made of a fixed
 * prefix plus the source name.
 */
package com.draverex.phonebooster.pro.adapter

import android.widget.ImageView
import android.widget.TextView
import com.draverex.phonebooster.pro.data.model.AppInfo
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SecurityRiskAdapter : BaseQuickAdapter<AppInfo?, BaseViewHolder>(R.layout.item_sercurity_risk_item) {

    override fun convert(holder: BaseViewHolder?, bean: AppInfo?) {
        // Rows are left untouched when the holder or the item is null.
        if (holder != null && bean != null) {
            holder.setText(R.id.tv_name, bean.appName)

            val mTvFrom = holder.getView<TextView>(R.id.tv_from)
            val icon: ImageView = holder.getView<ImageView>(R.id.iv_icon)

            // Null when bean.icon is null or its get() returns null; either case takes the
            // fallback below.
            val iconInfo = bean.icon?.get()

            // Fall back to the installed package's icon when the cached one is gone
            icon.setImageDrawable(iconInfo ?: AppInstallReceiver.getAppIcon(bean.packageName))

            // A null or blank fromName shows the unknown-source string after the prefix instead.
            if (bean.fromName.isNullOrBlank()) {
                mTvFrom.text = "${mContext.getText(R.string.safety_txt_Authorityrisk9)}${mContext.getText(R.string.ChargeProtection_Unknow)}"
            } else {
                mTvFrom.text = "${mContext.getText(R.string.safety_txt_Authorityrisk9)}${bean.fromName}"
            }
        }
    }
}
