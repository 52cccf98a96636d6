/*
 * Binds one file entry of a grouped trash list to a row: its name, an icon chosen by type, its
 * formatted size, an optional extra-info line and a selection check mark. onBindView reads the
 * TrashChild and its TrashGroup and wires two callbacks. Tapping the check mark flips the item's
 * selection and reports it through ChildCheckListener. Tapping the row reports the current check
 * state through ChildClickListener. For trashType 6, a path under external storage's Android/data
 * folder is turned into a package name so the row can name the app it came from, and sizes above
 * 100 MiB get a warning colour.
 */
package com.draverex.phonebooster.pro.ui.largefile

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.draverex.phonebooster.pro.constants.AppConstants
import com.draverex.phonebooster.pro.data.model.TrashChild
import com.draverex.phonebooster.pro.data.model.TrashGroup
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.coustom.view.adapter.holder.ChildVH
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.FileSizeFormatter

import java.lang.ref.WeakReference
import java.util.HashMap

class LargeFileChildItemViewHolder : ChildVH {

    companion object {

        /**
         * Prefix used by parsePkgName; its length is cached as the substring start.
         */
        private val EXTERNAL_DATA_PATH = AppConstants.SDCARD_PATH + "/Android/data/"
        private val EXTERNAL_DATA_PATH_LENGTH = EXTERNAL_DATA_PATH.length

        /**
         * 100 * 1024 * 1024 = 104,857,600 bytes; only sizes strictly above this get the warning
         * colour.
         */
        private const val WARNING_SIZE = 100 * 1024 * 1024

        private val sAppIconMap = HashMap<String, WeakReference<Drawable>>()
    }


    /**
     * Filled once in the constructor from itemView and reused on every bind.
     */
    var mIvIcon: AppCompatImageView? = null
    var tvName: TextView? = null
    var tvTotalSize: TextView? = null
    var mCheckView: ImageView? = null
    var mTvAddiInfo: TextView? = null
    var itemFileTitle: View? = null

    /**
     * Row tap callback; isChecked is the check mark's state at tap time, and the tap does not
     * toggle it.
     */
    fun interface ChildClickListener {
        fun onChildClicked(
            groupPosition: Int,
            childPosition: Int,
            isChecked: Boolean,
            group: TrashGroup?,
            child: TrashChild?
        )
    }

    /**
     * Fires after the check mark has flipped and data.setSelect has stored the new state.
     */
    fun interface ChildCheckListener {
        fun onChildChecked(
            groupPosition: Int,
            childPosition: Int,
            isChecked: Boolean,
            group: TrashGroup?,
            child: TrashChild?
        )
    }

    constructor(itemView: View?) : super(itemView) {
        mIvIcon = itemView?.findViewById(R.id.item_file_icon)
        tvName = itemView?.findViewById(R.id.item_file_name)
        tvTotalSize = itemView?.findViewById(R.id.item_file_size)
        mCheckView = itemView?.findViewById(R.id.item_select_media)
        mTvAddiInfo = itemView?.findViewById(R.id.tv_addi_info)
        itemFileTitle = itemView?.findViewById(R.id.item_file_title)

    }

    // Takes the package name from a path below <external storage>/Android/data/
    private fun parsePkgName(path: String): String? {
        // Example: with prefix P, the path P + "com.example.app/files/a.mp4" gives
        // "com.example.app". Empty paths, paths outside P and P itself give null, and P + "/x"
        // gives an empty string.
        if (TextUtils.isEmpty(path) || !path.startsWith(EXTERNAL_DATA_PATH) || path.length <= EXTERNAL_DATA_PATH_LENGTH) return null
        path.substring(EXTERNAL_DATA_PATH_LENGTH).split(Regex("/")).getOrNull(0)?.run {
            return this
        }
        return null
    }

    /**
     * Listeners are set again on every bind, so they capture this bind's positions, group and
     * data. Text colour and info-line visibility are set on every path.
     */
    fun onBindView(
        groupPosition: Int,
        childPosition: Int,
        group: TrashGroup,
        data: TrashChild,
        childCheckListener: ChildCheckListener,
        mChildClickListener: ChildClickListener
    ) {
        //设置文件标题
        tvName?.text = data.name
        //设置文件类型图标
        when (data.trashType) {
            // Type 4 loads the icon from data.apkInfo, types 10 and 6 use fixed drawables
            // stretched FIT_XY, and every other type loads an image from data.path,
            // centre-cropped.
            4 -> {
                ImageLoader.loadIcon(itemView.context, data.apkInfo?.icon, mIvIcon)
            }
            10 -> {
                mIvIcon?.scaleType = ImageView.ScaleType.FIT_XY
                mIvIcon?.setImageResource(R.drawable.ic_largefile_audio)
            }
            6 -> {
                mIvIcon?.scaleType = ImageView.ScaleType.FIT_XY
                mIvIcon?.setImageResource(R.drawable.ic_advertisingtrash_file)
            }
            else -> {
                mIvIcon?.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoader.load(data.path, mIvIcon)
            }

        }

        // The info line starts hidden, and an app name takes priority over the size tip. Example:
        // a 150 MiB file in a known app's folder shows the "from" text plus the warning colour,
        // but no tip.
        if (data.trashType == 6) {
            mTvAddiInfo!!.visibility = View.GONE
            val pkgName = parsePkgName(data.path)
            pkgName?.run {
                val appName = AppInstallReceiver.getAppName(this)
                if (null != appName) {
                    mTvAddiInfo!!.visibility = View.VISIBLE
                    mTvAddiInfo?.text = BaseApp.getInstance().getContext().getString(R.string.Largefile_From) + appName
                }
            }
            if (data.size > WARNING_SIZE) {
                tvTotalSize?.setTextColor(-0xa6a7)
                if (mTvAddiInfo?.visibility != View.VISIBLE) {
                    mTvAddiInfo?.visibility = View.VISIBLE
                    mTvAddiInfo?.setText(R.string.Largefile_tipscontent3)
                }
            } else {
                tvTotalSize?.setTextColor(ContextCompat.getColor(BaseApp.getInstance().getContext(),
                    R.color.t2))
            }
        } else {
            if (data.size > WARNING_SIZE) {
                tvTotalSize?.setTextColor(-0xa6a7)
            } else {
                tvTotalSize?.setTextColor(ContextCompat.getColor(BaseApp.getInstance().getContext(),
                    R.color.t2))
            }
            mTvAddiInfo?.visibility = View.GONE
        }

        // FileSizeFormatter splits the size into a value and a unit; CommonHelper formats the
        // value and the unit is appended.
        val formatSize = FileSizeFormatter.convertStorageSize(data.size)
        tvTotalSize?.text = com.draverex.phonebooster.pro.util.CommonHelper.formatSizeValue(formatSize) + formatSize.unit
        // The view's isSelected mirrors data.isSelect, and the click handlers read it back as the
        // current state.
        mCheckView?.isSelected = data.isSelect
        mCheckView?.setImageResource(if (data.isSelect) R.drawable.adopt else R.drawable.adopt1)
        mCheckView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Group status gates toggling: at status 2 an unselected child cannot be selected,
                // and at status 0 a selected child cannot be unselected. Any other status allows
                // both directions.
                if (group.status == 2 && !mCheckView!!.isSelected) {
                    return
                }
                if (group.status == 0 && mCheckView!!.isSelected) {
                    return
                }
                // The view state flips first, then the icon and the model update, and only then is
                // the listener called, so it sees data already changed.
                mCheckView?.run {
                    isSelected = !isSelected
                    mCheckView?.setImageResource(if (isSelected) R.drawable.adopt else R.drawable.adopt1)
                    data.setSelect(isSelected)
                    childCheckListener.onChildChecked(groupPosition,
                        childPosition,
                        isSelected,
                        group,
                        data)
                }
            }
        })

        // A row click reports the check state but does not toggle selection.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mChildClickListener.onChildClicked(groupPosition,
                    childPosition,
                    mCheckView!!.isSelected,
                    group,
                    data)
            }
        })
    }
}
