package com.draverex.phonebooster.pro.adapter

import android.text.TextUtils
import com.draverex.phonebooster.pro.data.model.AppCache
import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class UseReportAppCacheAdapter constructor(list: List<AppCache.TmpAppInfo>? = null) :
    BaseQuickAdapter<AppCache.TmpAppInfo, BaseViewHolder>(R.layout.item_use_report_app_cache, list) {
    override fun convert(holder: BaseViewHolder, item: AppCache.TmpAppInfo) {
        try {
            // The icon is chosen in this order: the app's drawable, then the system-cache icon
            // when the name matches that localized string, then the package manager icon. A
            // failure in that last lookup shows the default activity icon.
            item.appInfo?.drawable?.let {
                holder.setImageDrawable(R.id.ivIcon, it)
            } ?: kotlin.run {
                if (TextUtils.equals(
                        item.appInfo.name, mContext.getString(R.string.JunkFiles_SystemCache)
                    )
                ) {
                    holder.setImageResource(R.id.ivIcon, R.drawable.ic_systemcache)
                } else {
                    kotlin.runCatching {
                        holder.setImageDrawable(R.id.ivIcon, item.appInfo.getIcon(mContext.packageManager))
                    }.onFailure {
                        holder.setImageDrawable(R.id.ivIcon, mContext.packageManager.defaultActivityIcon)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The name is set only when it is present.
        item.appInfo?.name?.let {
            holder.setText(R.id.tvName, it)
        }

    }

}
