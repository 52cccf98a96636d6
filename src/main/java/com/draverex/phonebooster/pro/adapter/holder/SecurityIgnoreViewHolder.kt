/*
 * Shows one Security entry as a list row, picking its title, icon, subtitle and button label from
 * the entry's numeric type. bindData first picks resource ids and visibilities in a when on the
 * type. It then writes the icon, a title that some types format with a count, the subtitle, up to
 * five app icons for list-backed types, and finally the click handlers. Views are fetched through
 * findCachedView, which keeps a per-holder map from id to view. Clicks go to a TwoClickListener
 * that may be set before or after binding, because the handlers read it only when a click happens.
 */
package com.draverex.phonebooster.pro.adapter.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.draverex.phonebooster.pro.R.id
import com.draverex.phonebooster.pro.data.Security
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.ClipboardHelper
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder
import ad.util.CommonUtils

class SecurityIgnoreViewHolder(contextParam: Context?) : BaseHolder<Any?>(contextParam) {
    override val layoutId: Int
        get() = R.layout.item_security_ignore

    /**
     * Read inside the click lambdas at click time, so it may still be null during bindData; while
     * it is null, clicks do nothing.
     */
    private var onTwoClickListener: TwoClickListener? = null

    /**
     * Created lazily by findCachedView; maps each requested view id to the view found, and also
     * stores null for ids the layout does not contain.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun bindData(anyData: Any?) {
        // A null argument passes this nullable cast and returns just below; a non-null value of
        // any other class throws ClassCastException here.
        val security = anyData as Security?
        if (security == null || CommonUtils.isEmptyObject(security)) {
            // Returning here leaves every view, text and click handler exactly as an earlier bind
            // left it.
            return
        }
        // -1 in imgResId or tvBomId means the icon or subtitle is not written after the when.
        // Types 14 and 15 keep tvBomId at -1, so the tv_bom text they take from threatInfo is not
        // overwritten. A type not listed below keeps this USB title and changes no visibility.
        var imgResId = -1
        var tvTitleId = R.string.Safety_USBstarted
        var tvBomId = -1
        when (security.type) {
            3 -> { // USB调试
                tvTitleId = R.string.Safety_USBstarted
                imgResId = R.drawable.ic_securityscan_1
                tvBomId = R.string.Safety_USBOpened
                // Types 3, 0, 16 and 17 label tv_repair as repair; type 2 hides it.
                (findCachedView(R.id.tv_repair) as TextView?)?.setText(R.string.Safety_Repair)
                findCachedView(R.id.tv_bom1)?.visibility = View.GONE
                findCachedView(R.id.tv_bom2)?.visibility = View.GONE
                findCachedView(R.id.tv_repair)?.visibility = View.VISIBLE
            }
            // Types 0, 16 and 17 show both tv_bom1 and tv_bom2 and share the same subtitle string;
            // every other listed type hides tv_bom2.
            0 -> { // 自启动
                tvTitleId = R.string.Safety_AutoClosed
                (findCachedView(R.id.tv_repair) as TextView?)?.setText(R.string.Safety_Repair)
                imgResId = R.drawable.ic_securityscan_7
                tvBomId = R.string.Safety_AutoContent1
                findCachedView(R.id.tv_bom1)?.visibility = View.VISIBLE
                findCachedView(R.id.tv_bom2)?.visibility = View.VISIBLE
                findCachedView(R.id.tv_repair)?.visibility = View.VISIBLE
            }
            // The clipboard title is formatted further down with the current clipboard item count
            // rather than written plain.
            1 -> { // 剪贴板
                tvTitleId = R.string.Safety_Clipboard
                imgResId = R.drawable.icon_shear
                tvBomId = R.string.Safety_ClipboardContent1
                findCachedView(R.id.tv_bom1)?.visibility = View.GONE
                findCachedView(R.id.tv_bom2)?.visibility = View.GONE
                findCachedView(R.id.tv_repair)?.visibility = View.VISIBLE
                (findCachedView(R.id.tv_repair) as TextView?)?.setText(R.string.CleanUp)
            }
            4 -> { // 电池
                imgResId = R.drawable.ic_securityscan_5
                tvBomId = R.string.Safety_BatteryState
                findCachedView(R.id.tv_bom1)?.visibility = View.GONE
                findCachedView(R.id.tv_bom2)?.visibility = View.GONE
                findCachedView(R.id.tv_repair)?.visibility = View.VISIBLE
                (findCachedView(R.id.tv_repair) as TextView?)?.text = context.getString(R.string.Safety_RecoveryReminder)
                tvTitleId = R.string.Safety_BatteryOver
            }
            2 -> { // Root
                tvTitleId = R.string.Safety_Content1
                imgResId = R.drawable.ic_securityscan_9
                tvBomId = R.string.Safety_Rooted
                findCachedView(R.id.tv_bom1)?.visibility = View.GONE
                findCachedView(R.id.tv_bom2)?.visibility = View.GONE
                findCachedView(R.id.tv_repair)?.visibility = View.GONE
            }
            // Types 12 and 11 get their title formatted with the size of security.list, and they
            // are the only types that fill the app icon strip.
            12 -> { // 敏感权限
                tvTitleId = R.string.SensitivePermissions_Safety_Recommend
                imgResId = R.drawable.ic_securityscan_9
                findCachedView(R.id.tv_bom1)?.visibility = View.GONE
                findCachedView(R.id.tv_bom2)?.visibility = View.GONE
                findCachedView(R.id.tv_repair)?.visibility = View.VISIBLE
                (findCachedView(R.id.tv_repair) as TextView?)?.text = context.getString(R.string.SensitivePermissions_ShowDetails)
                tvBomId = R.string.SensitivePermissions_Safety_Recommend_subTitle
            }
            11 -> { // 应用安装
                tvTitleId = R.string.safety_txt_gpinstall
                imgResId = R.drawable.ic_securityscan_9
                findCachedView(R.id.tv_bom1)?.visibility = View.GONE
                findCachedView(R.id.tv_bom2)?.visibility = View.GONE
                findCachedView(R.id.tv_repair)?.visibility = View.VISIBLE
                (findCachedView(R.id.tv_repair) as TextView?)?.text = context.getString(R.string.SensitivePermissions_ShowDetails)
                tvBomId = R.string.safety_txt_Authorityrisk4
            }
            16 -> { // 权限
                tvTitleId = R.string.PermissionGuide_Required5
                (findCachedView(R.id.tv_repair) as TextView?)?.setText(R.string.Safety_Repair)
                imgResId = R.drawable.ic_securityscan_7
                findCachedView(R.id.tv_bom1)?.visibility = View.VISIBLE
                findCachedView(R.id.tv_bom2)?.visibility = View.VISIBLE
                findCachedView(R.id.tv_repair)?.visibility = View.VISIBLE
                tvBomId = R.string.Safety_AutoContent1
            }
            17 -> { // 权限
                tvTitleId = R.string.PermissionGuide_Required5
                (findCachedView(R.id.tv_repair) as TextView?)?.setText(R.string.Safety_Repair)
                imgResId = R.drawable.ic_securityscan_7
                findCachedView(R.id.tv_bom1)?.visibility = View.VISIBLE
                findCachedView(R.id.tv_bom2)?.visibility = View.VISIBLE
                findCachedView(R.id.tv_repair)?.visibility = View.VISIBLE
                tvBomId = R.string.Safety_AutoContent1
            }
            // No imgResId is chosen for type 14, so iv_pic keeps its previous drawable unless
            // threatInfo supplies an app icon further down.
            14 -> { // 危险应用
                findCachedView(R.id.tv_bom1)?.visibility = View.VISIBLE
                findCachedView(R.id.tv_bom2)?.visibility = View.GONE
                (findCachedView(R.id.tv_repair) as TextView?)?.setText(R.string.virus_uninstall_btn)
                findCachedView(R.id.tv_repair)?.visibility = View.VISIBLE
                tvTitleId = R.string.virus_result_catlog_dangerapp_txt
            }
            // The danger-file title is set here and written again below when threatInfo is present.
            15 -> { // 危险文件
                // Unlike type 14, the icon here comes from imgResId and is not replaced by
                // threatInfo.
                findCachedView(R.id.tv_bom1)?.visibility = View.VISIBLE
                findCachedView(R.id.tv_bom2)?.visibility = View.GONE
                (findCachedView(R.id.tv_repair) as TextView?)?.setText(R.string.CleanUp)
                findCachedView(R.id.tv_repair)?.visibility = View.VISIBLE
                imgResId = R.drawable.virus_files
                tvTitleId = R.string.virus_result_catlog_dangerfile_txt
            }
        }

        // Skipped for type 14 and for unlisted types, which leave iv_pic as it was.
        if (-1 != imgResId) {
            findCachedView(R.id.iv_pic)?.let {
                (it as AppCompatImageView)
                it.setImageResource(imgResId)
            }

        }

        when {
            // The clipboard item count from ClipboardHelper is the format argument of the title
            // string.
            1 == security.type -> findCachedView(R.id.tv_title)?.let {
                it as TextView
                it.text = context.getString(tvTitleId, ClipboardHelper(context).clipItemCount)
            }
            12 == security.type -> findCachedView(R.id.tv_title)?.let {
                it as TextView
                // A null list formats as 0; otherwise the size is used, so a list of 3 entries
                // yields 3 in the title.
                it.text = context.getString(tvTitleId, if (security.list == null) 0 else security.list?.size)
            }
            11 == security.type -> findCachedView(R.id.tv_title)?.let {
                it as TextView
                it.text = context.getString(tvTitleId, if (security.list == null) 0 else security.list?.size)
            }
            14 == security.type -> {
                findCachedView(R.id.tv_title)?.let {
                    it as TextView
                    it.text = context.getString(tvTitleId)
                }
                val threatInfo = security.threatInfo
                // Without threatInfo only the generic title is written, and tv_bom and tv_bom1
                // keep whatever text they held before.
                if (threatInfo != null) {
                    findCachedView(R.id.iv_pic)?.let {
                        (it as AppCompatImageView)
                        it.setImageDrawable(com.draverex.phonebooster.pro.util.AppUtils.getAppIcon(threatInfo.packageName, context))
                    }
                    findCachedView(R.id.tv_bom)?.let {
                        it as TextView
                        it.text = AppUtils.getAppLabel(context, threatInfo.packageName)
                    }
                    var hintStr = threatInfo.virusName
                    // An empty virusName, as CommonUtils.isEmpty2 judges it, is replaced by the
                    // generic danger-app label, so the risk-level line still has a value to
                    // format.
                    if (CommonUtils.isEmpty2(hintStr)) {
                        hintStr = context.getString(R.string.virus_result_catlog_dangerapp_txt)
                    }
                    findCachedView(R.id.tv_bom1)?.let {
                        it as TextView
                        it.text = context.getString(R.string.virus_result_risklevel_high, hintStr)
                    }
                }
            }
            15 == security.type -> {
                findCachedView(R.id.tv_title)?.let {
                    it as TextView
                    it.text = context.getString(tvTitleId)
                }
                val threatInfo = security.threatInfo
                // Without threatInfo only the title is written, and tv_bom and tv_bom1 keep their
                // earlier text.
                if (threatInfo != null) {
                    val path = threatInfo.fileFullPath
                    findCachedView(R.id.tv_title)?.let {
                        it as TextView
                        it.text = context.getString(R.string.virus_result_catlog_dangerfile_txt)
                    }
                    findCachedView(R.id.tv_bom)?.let {
                        it as TextView
                        // Shows the full file path, or the danger-file label when
                        // CommonUtils.isEmpty2 reports the path empty.
                        it.text = if (CommonUtils.isEmpty2(path)) context.getString(R.string.virus_result_catlog_dangerfile_txt) else path
                    }
                    findCachedView(R.id.tv_bom1)?.let {
                        it as TextView
                        it.text = context.getString(R.string.virus_result_risklevel_high, context.getString(R.string.virus_risktype_dangercode))
                    }
                }
            }
            else -> findCachedView(R.id.tv_title)?.let {
                it as TextView
                it.text = context.getString(tvTitleId)
            }
        }
        // Runs after the title when, so each type that chose a subtitle id gets it written here;
        // types 14 and 15 skip this and keep the threatInfo text.
        if (-1 != tvBomId) {
            findCachedView(R.id.tv_bom)?.let {
                it as TextView
                it.text = context.getString(tvBomId)
            }
        }

        // 所有的插图全部隐藏
        findCachedView(R.id.imageView1)?.let {
            it as AppCompatImageView
            it.visibility = View.GONE
        }
        findCachedView(R.id.imageView2)?.let {
            it as AppCompatImageView
            it.visibility = View.GONE
        }
        findCachedView(R.id.imageView3)?.let {
            it as AppCompatImageView
            it.visibility = View.GONE
        }
        findCachedView(R.id.imageView4)?.let {
            it as AppCompatImageView
            it.visibility = View.GONE
        }
        findCachedView(R.id.imageView5)?.let {
            it as AppCompatImageView
            it.visibility = View.GONE
        }

        // 有list数据的显示
        if (11 == security.type || 12 == security.type) {
            // Any exception inside, such as a failing cast or icon lookup, is printed and stops
            // the filling, so the remaining slots stay hidden.
            try {
                security.list?.let { list ->
                    if (list.size > 0) {
                        // Slots one to four show the icons of the first four list entries, each
                        // looked up by package name through AppInstallReceiver.getAppIcon.
                        findCachedView(R.id.imageView1)?.let {
                            (it as ImageView).visibility = View.VISIBLE
                        }
                        findCachedView(R.id.imageView1)?.let {
                            (it as AppCompatImageView)
                                .setImageDrawable(AppInstallReceiver.getAppIcon(list[0].packageName))
                        }
                    }
                    if (list.size > 1) {
                        findCachedView(R.id.imageView2)?.let {
                            (it as ImageView).visibility = View.VISIBLE
                        }
                        findCachedView(R.id.imageView2)?.let {
                            (it as AppCompatImageView)
                                .setImageDrawable(AppInstallReceiver.getAppIcon(list[1].packageName))
                        }
                    }
                    if (list.size > 2) {
                        findCachedView(R.id.imageView3)?.let {
                            (it as ImageView).visibility = View.VISIBLE
                        }
                        findCachedView(R.id.imageView3)?.let {
                            (it as AppCompatImageView)
                                .setImageDrawable(AppInstallReceiver.getAppIcon(list[2].packageName))
                        }
                    }
                    if (list.size > 3) {
                        findCachedView(R.id.imageView4)?.let {
                            (it as ImageView).visibility = View.VISIBLE
                        }
                        findCachedView(R.id.imageView4)?.let {
                            (it as AppCompatImageView)
                                .setImageDrawable(AppInstallReceiver.getAppIcon(list[3].packageName))
                        }
                    }
                    // A fifth or later entry only makes imageView5 visible; no drawable is set for
                    // that slot here.
                    if (list.size > 4) {
                        findCachedView(R.id.imageView5)?.let {
                            (it as ImageView).visibility = View.VISIBLE
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // 点击响应事件
        findCachedView(R.id.tv_repair)?.let {
            // Each bind replaces the handler, which captures this bind's security and reads
            // onTwoClickListener only when clicked.
            it.setOnClickListener { onTwoClickListener?.onRepairClick(security) }
        }
        findCachedView(R.id.tv_restore)?.let {
            it.setOnClickListener { onTwoClickListener?.onRestoreClick(security) }
        }
    }

    /**
     * 点击监听
     */
    interface TwoClickListener {
        /**
         * Called with the bound entry when tv_repair is clicked, whatever label the type gave that
         * button.
         */
        fun onRepairClick(security: Security?)

        /**
         * Called with the bound entry when tv_restore is clicked; this holder never changes
         * tv_restore's text or visibility.
         */
        fun onRestoreClick(security: Security?)
    }

    /**
     * May be called before or after bindData, because the click handlers read the field on each
     * click.
     */
    fun setOnTwoClickListener(onTwoClickListener: TwoClickListener?) {
        this.onTwoClickListener = onTwoClickListener
    }

    /**
     * Returns the view for viewId and creates the map on first use. A stored null counts as a
     * miss, so an id the layout lacks is looked up with findViewById again on every call.
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }
}
