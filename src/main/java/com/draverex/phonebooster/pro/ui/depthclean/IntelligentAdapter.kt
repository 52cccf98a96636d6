/*
 * Binds a two-level list of clean-up results. Each group entry holds a list of child entries, and
 * each child's itemType picks both its row layout and its binding: apps, photo or screenshot
 * thumbnails, videos, voice clips, section titles, buttons and ad slots. Rows are inflated in
 * onCreateChildViewHolder and filled in onBindChildViewHolder. There they get click listeners that
 * report back through the single listening field. Group headers show a select-all icon and a
 * selected/total size line. setNewData swaps the whole data set and rebinds every row, and the
 * most recently created ad row holder is kept for reuse.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.text.concat.helper.StringConcat
import com.pelrivik.android.base.utils.DensityUtils
import com.draverex.phonebooster.pro.util.CommonHelper
import com.draverex.phonebooster.pro.adapter.BaseExpandableAdapter
import com.draverex.phonebooster.pro.bean.Media
import com.draverex.phonebooster.pro.data.model.ApkInfo
import com.draverex.phonebooster.pro.data.model.IntelligentInfo
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.coustom.view.adapter.holder.ChildVH
import com.pelrivik.android.base.coustom.view.adapter.holder.GroupVH
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.ImageLoader
import java.io.File

class IntelligentAdapter: BaseExpandableAdapter<IntelligentInfo, IntelligentInfo>() {

    /**
     * Has no members; setAdRecycler stores an instance in recycler.
     */
    interface RecyclerListener {

    }

    /**
     * Receives every click the rows report. The call to onChildAction carries the holder's adapter
     * position in the childPosition slot and the group index next. The child index, or 0 from a
     * group's select-all icon, goes in the type slot.
     */
    interface OnItemActionListener {
        fun onGroupAction(info: IntelligentInfo, groupPosition: Int)

        fun onChildAction(
            info: IntelligentInfo,
            childPosition: Int,
            groupPosition: Int,
            type: Int,
            adapter: IntelligentAdapter
        )
    }

    /**
     * Side length in pixels of the square thumbnails. 0 means not yet measured; the first photo or
     * screenshot bind computes it, and it is then kept for the adapter's lifetime.
     */
    var imageWidth = 0
    /**
     * Null means clicks are ignored. Listeners look this field up at click time, so setting it
     * after rows are bound still takes effect.
     */
    var listening: OnItemActionListener? = null
    var recycler: RecyclerListener? = null

    /**
     * Held per adapter instance, together with the ad view type it was created for.
     */
    private var adChildVH: ChildVH? = null
    private var adChildViewType = 0

    /**
     * Casts the stored element to IntelligentInfo, so a list holding another type throws a
     * ClassCastException here; out-of-range indices throw from the list.
     */
    fun getChild(groupPosition: Int, childPosition: Int): IntelligentInfo {
        return dataGroup[groupPosition].list[childPosition] as IntelligentInfo
    }

    /**
     * The count is read live from the group's list, so changes to that list show after the next
     * notify.
     */
    override fun getChildCount(groupPosition: Int): Int {
        return getGroupData(groupPosition).list.size
    }


    /**
     * The child's itemType doubles as the view type, which onCreateChildViewHolder maps to a
     * layout.
     */
    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        return getChild(groupPosition, childPosition).itemType
    }

    /**
     * Every header shares one view type and therefore one layout.
     */
    override fun getGroupItemViewType(groupPosition: Int) = 1

    /**
     * Replaces all groups and triggers a full rebind, which recreates every click listener with
     * fresh group and child indices.
     */
    fun setNewData(data: MutableList<IntelligentInfo>) {
        setDataGroup(data)
        notifyDataSetChanged()
    }

    fun setAdRecycler(listener: RecyclerListener) {
        this.recycler = listener
    }

    /**
     * Dispatches on the child's itemType, and each matched branch returns after binding. An
     * unknown type leaves the recycled row as it was.
     */
    override fun onBindChildViewHolder(viewHolder: ChildVH?, groupPosition: Int, childPosition: Int) {
        if (viewHolder == null) {
            return
        }
        // The group entry; photo, screenshot and video rows report it, not the child, on a
        // whole-row click.
        val info = getGroupData(groupPosition)
        val childData = getChild(groupPosition, childPosition)
        val itemType = childData.itemType
        if (itemType == IntelligentInfo.ITEM_TYPE_APK) {
            val apkInfo = childData.data as ApkInfo
            viewHolder.setText(R.id.tvName, apkInfo.appName)
            val ivIcon = viewHolder.getView<ImageView>(R.id.ivIcon)
            // The icon bytes are decoded on every bind. A null or undecodable array yields a null
            // bitmap, which clears the icon.
            ivIcon.setImageBitmap(apkInfo.icon?.let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) })
            viewHolder.setImageResource(
                R.id.ivSelect,
                DepthCleanPhotosActivity.iconForStatus(childData.itemStatus)
            )
            val installed = apkInfo.isInstalled
            var strId: Int
            // An installed app whose file has a lower version code than the installed one gets the
            // old-version text; for example, file 10 against installed 12. Equal or higher gets
            // the installed text.
            strId = if (installed) {
                if ((apkInfo.longVersionCode
                            < apkInfo.installedLongVersionCode)
                ) R.string.DeepScan_OldVersion else R.string.DeepScan_Installed

            } else {
                R.string.DeepScan_Uninstalled

            }
            // The chosen string takes the file's version name as its format argument.
            viewHolder.setText(
                R.id.tvDesc,
                viewHolder.itemView.context.getString(
                    strId,
                    apkInfo.appVersionName
                )
            )
            val fileSize = FileSizeFormatter.formatSize(
                apkInfo.size
            )
            viewHolder.setText(
                R.id.tvSize,
                CommonHelper.formatSizeValueTwoDecimals(fileSize) + fileSize.unit
            )
            // The whole row reports a kind 0 child action.
            viewHolder.getView<View>(R.id.layoutItem)
                .setOnClickListener(ChildClickListener(0, groupPosition, childPosition, this, childData, viewHolder))
            return
        }
        if (itemType == IntelligentInfo.ITEM_TYPE_PHOTO_LIST || itemType == IntelligentInfo.ITEM_TYPE_SCREENSHOT_LIST) {
            // Only File and String data start an image load; any other data leaves the thumbnail
            // untouched.
            if (childData.data != null) {
                if (childData.data is File) {
                    ImageLoader.loadImage(((childData.data as File).path), viewHolder.getView(R.id.ivIcon))
                } else if (childData.data is String) {
                    ImageLoader.loadImage(childData.data as String, viewHolder.getView(R.id.ivIcon))
                }
            }
            val ivIcon = viewHolder.getView<View>(R.id.ivIcon)
            // Four thumbnails per row after 56dp of margins. On a 1080px screen at density 3 that
            // is (1080 - 168) / 4 = 228 px, using integer division.
            if (imageWidth == 0) {
                imageWidth =
                    (ImageLoader.getScreenWidth(ivIcon.context) - DensityUtils.dp2px(56f)) / 4
            }
            // Width and height both take imageWidth so the thumbnail is square, and requestLayout
            // makes the new size apply.
            val layoutParams = ivIcon.layoutParams
            layoutParams.height = imageWidth
            layoutParams.width = imageWidth
            ivIcon.requestLayout()
            viewHolder.setText(R.id.tvName, childData.title)
            viewHolder.setImageResource(
                R.id.ivSelect,
                DepthCleanPhotosActivity.iconForStatus(childData.itemStatus)
            )
            viewHolder.setGone(R.id.tvTotalNum, false)
            // A whole-row click reports the group entry as a group action, while the select icon
            // reports this child as a kind 1 child action.
            viewHolder.itemView
                .setOnClickListener(
                    GroupClickListener(
                        0,
                        this,
                        info,
                        viewHolder
                    )
                )
            viewHolder.getView<View>(R.id.ivSelect)
                .setOnClickListener(
                    ChildClickListener(
                        1,
                        groupPosition,
                        childPosition,
                        this,
                        childData,
                        viewHolder
                    )
                )
            return
        }
        if (itemType == IntelligentInfo.ITEM_TYPE_VIDEO_LIST) {
            val showVideoIcon: Boolean
            val status = childData.itemType
            showVideoIcon = status == IntelligentInfo.ITEM_TYPE_VIDEO_LIST
            viewHolder.setGone(R.id.ivVideoIcon, showVideoIcon)
            viewHolder.setGone(R.id.tvName, true)
            // A Media with mimeType 2 gets an image loaded from its path; any other value shows
            // the audio drawable.
            if (childData.data != null && childData.data is Media) {
                val media = childData.data as Media
                if (media.mimeType == 2) {
                    ImageLoader.loadImage(media.path, viewHolder.getView(R.id.ivIcon))
                } else {
                    viewHolder.setImageResource(R.id.ivIcon, R.drawable.ic_largefile_audio)
                }
            }
            viewHolder.setImageResource(
                R.id.ivSelect,
                DepthCleanPhotosActivity.iconForStatus(childData.itemStatus)
            )
            viewHolder.setGone(R.id.tvTotalNum, false)
            // Same click wiring as photo rows: the row reports the group, and the select icon
            // reports a kind 2 child action.
            viewHolder.itemView
                .setOnClickListener(
                    GroupClickListener(
                        1,
                        this,
                        info,
                        viewHolder
                    )
                )
            viewHolder.getView<View>(R.id.ivSelect)
                .setOnClickListener(
                    ChildClickListener(
                        2,
                        groupPosition,
                        childPosition,
                        this,
                        childData,
                        viewHolder
                    )
                )
            return
        }
        if (itemType == IntelligentInfo.ITEM_TYPE_VOICE_LIST) {
            // Without Media data only the select icon and click listener are bound, so the text
            // views keep what the recycled row last showed.
            if (childData.data != null && childData.data is Media) {
                val media = childData.data as Media
                // A failure to set the drawable is ignored so the name, duration label and size
                // still bind.
                try {
                    viewHolder.setImageResource(R.id.ivIcon, R.drawable.ic_largefile_audio)
                } catch (e: Exception) {
                }
                viewHolder.setText(R.id.tvName, media.name)
                viewHolder.setText(
                    R.id.tvDesc,
                    DepthCleanVideoOrVoiceActivity.formatTimeLabel(
                        media.timeType
                    )
                )
                val fileSize = FileSizeFormatter.formatSize(
                    media.size
                )
                viewHolder.setText(
                    R.id.tvSize,
                    CommonHelper.formatSizeValueTwoDecimals(fileSize) + fileSize.unit
                )
            }
            viewHolder.setImageResource(
                R.id.ivSelect,
                DepthCleanPhotosActivity.iconForStatus(childData.itemStatus)
            )
            // The whole row reports a kind 3 child action.
            viewHolder.getView<View>(R.id.layoutItem)
                .setOnClickListener(ChildClickListener(3, groupPosition, childPosition, this, childData, viewHolder))
            return
        }
        // Title rows get no click listener; tvTime carries the title text.
        if (itemType == IntelligentInfo.ITEM_TYPE_ITEM_TITLE) {
            viewHolder.setGone(R.id.layoutIcon, false)
            viewHolder.setGone(R.id.tvTime, true)
            viewHolder.setText(R.id.tvTime, childData.title)
            return
        }
        // Only the button text is clickable, reported as a kind 4 child action.
        if (itemType == IntelligentInfo.ITEM_TYPE_ITEM_BUTTON) {
            viewHolder.setText(R.id.tvBtn, childData.title)
            viewHolder.getView<View>(R.id.tvBtn)
                .setOnClickListener(ChildClickListener(4, groupPosition, childPosition, this, childData, viewHolder))
            return
        }
        // An ad container that is already visible is left untouched; otherwise it is set gone.
        if (itemType == IntelligentInfo.ITEM_TYPE_AD || itemType == IntelligentInfo.ITEM_TYPE_AD2) {

            val viewGroup = viewHolder.getView(R.id.ly_ad) as ViewGroup
            if (viewGroup.visibility == View.VISIBLE) {
                return
            }
            viewGroup.visibility = View.GONE

        }
    }

    /**
     * Binds a group header from the group entry's title, selection status and sizes. Click
     * listeners are recreated on every bind.
     */
    override fun onBindGroupViewHolder(viewHolder: GroupVH?, groupPosition: Int) {
        if (viewHolder == null) {
            return
        }
        val item = getGroupData(groupPosition)
        viewHolder.setText(R.id.tvType, item.title)
        viewHolder.setGone(R.id.choose_all, true)
        viewHolder.setImageResource(
            R.id.choose_all,
            DepthCleanPhotosActivity.iconForStatus(item.itemStatus)
        )
        // The size line reads selected/total, with each value formatted to two decimals and
        // followed by its unit.
        val totalSize = FileSizeFormatter.formatSize(item.totalSize)
        val selectSize = FileSizeFormatter.formatSize(item.selectSize)
        val selectedText = CommonHelper.formatSizeValueTwoDecimals(selectSize) + selectSize.unit
        val spannableString = SpannableString(
            StringConcat.concat(
                selectedText,
                StringConcat.builderOf('/').append(CommonHelper.formatSizeValueTwoDecimals(totalSize)).append(totalSize.unit).toString()
            )
        )
        // Colors the first match of selectedText. If it is found at 0 with length 5, the span covers 0..5.
        val indexOf = spannableString.indexOf(selectedText)
        if (indexOf != -1) {
            val end = selectedText.length + indexOf
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        viewHolder.itemView.context, R.color.t6
                    )
                ), indexOf, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        viewHolder.setText(R.id.tvSize, spannableString)
        val chooseAllView = viewHolder.getView<View>(R.id.choose_all)
        // The select-all icon reports the group entry itself as a child action, with 0 as the
        // final argument.
        chooseAllView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (listening != null) {
                    listening!!.onChildAction(
                        item,
                        viewHolder.adapterPosition,
                        groupPosition,
                        0,
                        this@IntelligentAdapter
                    )
                }
            }
        })
        val groupView = viewHolder.getView<View>(R.id.group)
        // A header click reports a group action with the holder's adapter position read at click
        // time.
        groupView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (listening != null) {
                    listening!!.onGroupAction(item, viewHolder.adapterPosition)
                }
            }
        })
    }

    /**
     * The cast to T is unchecked, so a caller expecting another type gets a ClassCastException
     * where it uses the result.
     */
    override fun <T : Any?> getChildData(groupPosition: Int, childPosition: Int): T {
        return getChild(groupPosition, childPosition) as T
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup?, viewType: Int): ChildVH {
        // The ad holder is cached and reused; detach it from its previous parent first
        if ((viewType == IntelligentInfo.ITEM_TYPE_AD || viewType == IntelligentInfo.ITEM_TYPE_AD2) && adChildVH != null
            && adChildViewType == viewType && adChildVH!!.adapterPosition < 0) {
            val parent = adChildVH!!.itemView.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(adChildVH!!.itemView)
            }
            // The cached holder is returned only for its own ad type and only while it is not
            // bound to a row.
            return adChildVH as ChildVH
        }
        // Apps and voice clips share one layout. Photo, screenshot and video lists, and any other
        // non-ad type, fall back to the list item layout.
        val res: Int = when (viewType) {
            IntelligentInfo.ITEM_TYPE_APK, IntelligentInfo.ITEM_TYPE_VOICE_LIST -> R.layout.item_intelligent_info_apk_layout
            IntelligentInfo.ITEM_TYPE_ITEM_TITLE -> R.layout.item_intelligent_photo
            IntelligentInfo.ITEM_TYPE_ITEM_BUTTON -> R.layout.item_intelligent_button
            IntelligentInfo.ITEM_TYPE_AD -> R.layout.item_depth_clean_ad
            IntelligentInfo.ITEM_TYPE_AD2 -> R.layout.item_depth_clean_ad2
            else -> R.layout.item_intelligent_info_list_item_layout
        }
        val viewHolder = ChildVH(viewGroup, res)
        // Each newly created ad holder replaces the cached one, so only the last is kept for
        // reuse.
        if (viewType == IntelligentInfo.ITEM_TYPE_AD || viewType == IntelligentInfo.ITEM_TYPE_AD2) {
            adChildVH = viewHolder
            adChildViewType = viewType
        }
        return viewHolder
    }

    /**
     * Header layout is fixed whatever viewType is passed.
     */
    override fun onCreateGroupViewHolder(viewGroup: ViewGroup?, viewType: Int): GroupVH {
        return GroupVH(viewGroup, R.layout.item_intelligent_info_group_layout)
    }
}
