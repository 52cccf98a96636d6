/*
 * Fills one row of a security-scan list from a Security item, picking icon, title, summary and
 * visible action controls by the item's integer type. bindData first chooses resource ids and
 * visibilities in a when block. It then writes the title and summary text, where some types format
 * in counts or threat details, and shows up to four app icon previews for types 11 and 12. Last,
 * it wires tv_ignore, tv_repair and iv_menu to the listener stored by setOnTwoClickListener, so
 * the listener can be set before or after binding.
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
import ad.util.EmptyChecks

/**
 * Holder for the item_security layout; apart from the views, the listener field is the only state
 * it keeps between binds.
 */
class SecurityViewHolder(context: Context?) : BaseHolder<Security>(context) {
    private var listener: OnSecurityActionListener? = null
    /**
     * Replaces the single stored listener. Passing null turns all three click handlers into
     * no-ops, because each handler reads the field when the click happens, not when the handler is
     * attached.
     */
    fun setOnTwoClickListener(onTwoClickListener: OnSecurityActionListener?) {
        listener = onTwoClickListener
    }

    override val layoutId: Int get() = R.layout.item_security

    override fun bindData(t: Security?) {
        // A null item returns before anything is touched, so the row keeps whatever it showed
        // before.
        t?:return
        // A value of -1 in iconRes or summaryRes means the matching view is left alone, and types
        // 14 and 15 rely on this to keep the icon and tv_bom text they set themselves. titleRes
        // falls back to Safety_USBstarted for type 3 and for any type the when does not match.
        var iconRes = -1
        var summaryRes = -1
        var titleRes = R.string.Safety_USBstarted
        // Pick icon, title, summary and button states for the item type
        when (t.type) {
            // Types 0 and 17 set identical resources and views; type 16 differs from them only in
            // its title.
            0 -> {
                titleRes = R.string.Safety_AutoClosed
                iconRes = R.drawable.ic_securityscan_7
                summaryRes = R.string.Safety_AutoContent1

                findViewById<TextView>(R.id.tv_bom1)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_bom2)?.visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.iv_menu)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_ignore)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_repair)?.setText(R.string.Safety_Repair)
                findViewById<TextView>(R.id.tv_repair)?.visibility = View.VISIBLE
            }
            // Type 1 is the only branch that shows iv_menu; its title is later formatted with the
            // clipboard item count.
            1 -> {
                iconRes = R.drawable.icon_shear
                summaryRes = R.string.Safety_ClipboardContent1
                titleRes = R.string.Safety_Clipboard
                findViewById<TextView>(R.id.tv_bom1)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_bom2)?.visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.iv_menu)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_ignore)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_repair)?.setText(R.string.CleanUp)
                findViewById<TextView>(R.id.tv_repair)?.visibility = View.VISIBLE
            }
            // Type 3 sets no title, so it shows the default one.
            3 -> {
                iconRes = R.drawable.ic_securityscan_1
                summaryRes = R.string.Safety_USBOpened
                findViewById<TextView>(R.id.tv_bom1)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_bom2)?.visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.iv_menu)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_ignore)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_repair)?.setText(R.string.Safety_Repair)
                findViewById<TextView>(R.id.tv_repair)?.visibility = View.VISIBLE
            }
            4 -> {
                iconRes = R.drawable.ic_securityscan_5
                summaryRes = R.string.Safety_BatteryState
                titleRes = R.string.Safety_BatteryOver
                findViewById<TextView>(R.id.tv_bom1)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_bom2)?.visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.iv_menu)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_ignore)?.visibility = View.VISIBLE
                // The "don't remind" text set on tv_ignore is not reset by other types.
                findViewById<TextView>(R.id.tv_ignore)?.setText(context.getString(R.string.Safety_DonnotRemind))
                findViewById<TextView>(R.id.tv_repair)?.setText(R.string.Safety_Repair)
                findViewById<TextView>(R.id.tv_repair)?.visibility = View.VISIBLE
            }
            17 -> {
                iconRes = R.drawable.ic_securityscan_7
                summaryRes = R.string.Safety_AutoContent1
                titleRes = R.string.Safety_AutoClosed
                findViewById<TextView>(R.id.tv_bom1)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_bom2)?.visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.iv_menu)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_ignore)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_repair)?.setText(R.string.Safety_Repair)
                findViewById<TextView>(R.id.tv_repair)?.visibility = View.VISIBLE
            }
            // Type 2 is the only branch that hides tv_repair, leaving ignore as its one action.
            2 -> {
                iconRes = R.drawable.ic_securityscan_6
                summaryRes = R.string.Safety_Rooted
                titleRes = R.string.Safety_Content1
                findViewById<TextView>(R.id.tv_bom1)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_bom2)?.visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.iv_menu)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_ignore)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_repair)?.visibility = View.GONE
            }
            // Types 11 and 12 share an icon and button text, and their titles take the size of
            // t.list as a format argument further down.
            11 -> {
                iconRes = R.drawable.ic_securityscan_9
                titleRes = R.string.safety_txt_gpinstall
                summaryRes = R.string.safety_txt_Authorityrisk4
                findViewById<TextView>(R.id.tv_bom1)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_bom2)?.visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.iv_menu)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_ignore)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_repair)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_repair)?.setText(context.getString(R.string.SensitivePermissions_ShowDetails))
            }
            12 -> {
                iconRes = R.drawable.ic_securityscan_9
                titleRes = R.string.SensitivePermissions_Safety_Recommend
                summaryRes = R.string.SensitivePermissions_Safety_Recommend_subTitle
                findViewById<TextView>(R.id.tv_bom1)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_bom2)?.visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.iv_menu)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_ignore)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_repair)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_repair)?.setText(context.getString(R.string.SensitivePermissions_ShowDetails))
            }
            // Type 14 sets no icon, title or summary resource; all three are filled from
            // threatInfo in the title step below.
            14 -> {
                findViewById<TextView>(R.id.tv_bom1)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_bom2)?.visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.iv_menu)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_ignore)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_repair)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_repair)?.setText(context.getString(R.string.virus_uninstall_btn))
            }
            // Type 15 picks only an icon; its title and tv_bom text come from threatInfo below.
            15 -> {
                iconRes = R.drawable.virus_files
                findViewById<TextView>(R.id.tv_bom1)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_bom2)?.visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.iv_menu)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_ignore)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_repair)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_repair)?.setText(context.getString(R.string.WhatsAppArrangement_Delete))
            }
            16 -> {
                iconRes = R.drawable.ic_securityscan_7
                summaryRes = R.string.Safety_AutoContent1
                titleRes = R.string.PermissionGuide_Required5
                findViewById<TextView>(R.id.tv_bom1)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_bom2)?.visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.iv_menu)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_ignore)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_repair)?.setText(R.string.Safety_Repair)
                findViewById<TextView>(R.id.tv_repair)?.visibility = View.VISIBLE
            }
        }
        // Skipped when no branch chose an icon, as for type 14 or an unmatched type, so iv_pic
        // keeps its previous image unless type 14 replaces it from threatInfo.
        if (-1 != iconRes) {
            findViewById<AppCompatImageView>(R.id.iv_pic)?.setImageResource(iconRes)
        }

        // Types 1, 11 and 12 pass a count into the title format. For example, a clipboard holding
        // 3 items gives getString(Safety_Clipboard, 3), and a null count or null list gives 0.
        if (1==t.type){
            findViewById<TextView>(R.id.tv_title)?.text = context.getString(titleRes,
                    ClipboardHelper(context).clipItemCount ?: 0
            )
        }else if(12==t.type){
            findViewById<TextView>(R.id.tv_title)?.text = context.getString(titleRes,
                    t.list?.size?:0
            )
        }else if(11==t.type){
            findViewById<TextView>(R.id.tv_title)?.text = context.getString(titleRes,
                    t.list?.size?:0
            )
        }else if(14==t.type){
            // Type 14 shows the threatening app's icon and label in place of resource strings.
            // When EmptyChecks.isEmpty(virusName) holds, a generic dangerous-app label is used instead.
            val threatInfo = t.threatInfo
            // With null threatInfo, type 14 changes only visibilities and button text, so its
            // title, icon and tv_bom keep their earlier values.
            if (threatInfo != null) {
                findViewById<AppCompatImageView>(R.id.iv_pic)?.setImageDrawable(com.draverex.phonebooster.pro.util.AppUtils.getAppIcon(threatInfo.packageName, context))
                findViewById<TextView>(R.id.tv_title)?.text= AppUtils.getAppLabel(context, threatInfo.packageName)
                var infoStr = threatInfo.virusName
                if (EmptyChecks.isEmpty(infoStr)) {
                    infoStr = context.getString(R.string.virus_result_catlog_dangerapp_txt)
                }
                // tv_bom gets the high-risk format filled with the virus name or the fallback
                // label. summaryRes stays -1 for this type, so the summary step below does not
                // overwrite it.
                findViewById<TextView>(R.id.tv_bom)?.setText(context.getString(R.string.virus_result_risklevel_high, infoStr))

            }
        }else if(15==t.type){
            val threatInfo = t.threatInfo
            if (threatInfo != null) {
                val fileSomePath = threatInfo.fileFullPath
                // When EmptyChecks.isEmpty(fileFullPath) holds, a generic dangerous-file label replaces the path
                // as the title.
                findViewById<TextView>(R.id.tv_title)?.setText(if (EmptyChecks.isEmpty(fileSomePath)) context.getString(
                    R.string.virus_result_catlog_dangerfile_txt
                ) else fileSomePath
                )
                // Same fallback as type 14 but with the dangerous-file label, so an item with
                // neither path nor virus name shows that label in both the title and tv_bom.
                var infoStr = threatInfo.virusName
                if (EmptyChecks.isEmpty(infoStr)) {
                    infoStr = context.getString(R.string.virus_result_catlog_dangerfile_txt)
                }
                findViewById<TextView>(R.id.tv_bom)?.setText(context.getString(R.string.virus_result_risklevel_high, infoStr))
            }
        }else{
            // All remaining types, including unmatched ones, show titleRes without format
            // arguments.
            findViewById<TextView>(R.id.tv_title)?.text = context.getString(titleRes)
        }
        // Only types that chose a summary resource get here, and types 14 and 15 keep their threat
        // text in tv_bom because they leave summaryRes at -1.
        if (-1 != summaryRes) {
            findViewById<TextView>(R.id.tv_bom)?.text = context.getString(summaryRes)
        }

        // All five preview icons are hidden first, so rows of other types, or shorter lists, never
        // show icons left from an earlier bind.
        findViewById<ImageView>(R.id.imageView1)?.visibility=View.GONE
        findViewById<ImageView>(R.id.imageView2)?.visibility=View.GONE
        findViewById<ImageView>(R.id.imageView3)?.visibility=View.GONE
        findViewById<ImageView>(R.id.imageView4)?.visibility=View.GONE
        findViewById<ImageView>(R.id.imageView5)?.visibility=View.GONE
        // Preview icons of the first apps in the permission lists
        if (t.type==11||t.type==12){
            // Each preview is shown only if the list reaches that index. A list of 3 reveals
            // imageView1 to imageView3 and leaves 4 and 5 hidden. Any exception while loading
            // icons is printed, and the remaining previews are skipped.
            try {
                val list = t.list
                if (list != null) {
                    if (list.size>0){
                        findViewById<ImageView>(R.id.imageView1)?.visibility=View.VISIBLE

                        val  packageName1 = list[0].packageName
                        findViewById<AppCompatImageView>(R.id.imageView1)?.setImageDrawable(AppInstallReceiver.getAppIcon(packageName1))
                    }
                    if (list.size>1){
                        findViewById<ImageView>(R.id.imageView2)?.visibility=View.VISIBLE
                        val  packageName2 = list[1].packageName
                        findViewById<AppCompatImageView>(R.id.imageView2)?.setImageDrawable(AppInstallReceiver.getAppIcon(packageName2))
                    }
                    if (list.size>2){
                        findViewById<ImageView>(R.id.imageView3)?.visibility=View.VISIBLE
                        val  packageName3 = list[2].packageName
                        findViewById<AppCompatImageView>(R.id.imageView3)?.setImageDrawable(AppInstallReceiver.getAppIcon(packageName3))
                    }
                    if (list.size>3){
                        findViewById<ImageView>(R.id.imageView4)?.visibility=View.VISIBLE
                        val  packageName4 = list[3].packageName
                        findViewById<AppCompatImageView>(R.id.imageView4)?.setImageDrawable(AppInstallReceiver.getAppIcon(packageName4))
                    }
                    if (list.size>4){
                        findViewById<ImageView>(R.id.imageView5)?.visibility=View.VISIBLE

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Handlers are reattached on every bind and capture this item, so a click reports the
        // Security most recently bound to the row. tv_ignore and tv_repair get handlers even while
        // hidden.
        findViewById<TextView>(R.id.tv_ignore).setOnClickListener({
            t?.let { security -> listener?.onIgnoreClick(security) }
        })
        findViewById<TextView>(R.id.tv_repair).setOnClickListener({
            t?.let { security -> listener?.onRepairClick(security) }
        })
        findViewById<AppCompatImageView>(R.id.iv_menu)?.setOnClickListener({
            t?.let { security -> listener?.onMenu(security) }
        })
    }





    /**
     * Callbacks for the row's three actions. Each receives the bound Security, which is never null
     * when sent from bindData.
     */
    interface OnSecurityActionListener {
        fun onIgnoreClick(security: Security?)
        fun onRepairClick(security: Security?)
        fun onMenu(security: Security?)
    }
}
