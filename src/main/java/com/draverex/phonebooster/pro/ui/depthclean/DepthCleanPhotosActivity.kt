/*
 * Shows the photos from a cached scan result as three expandable groups in a three-column grid,
 * lets the user pick photos, and deletes the picked files through a dialog flow. newData turns the
 * ScanResult held in photoData into PhotoGroup rows. In each group, full-width date rows are
 * followed by one-cell image rows. Taps change the itemStatus fields, and onUpdateChooseSize then
 * recounts the selection and refreshes the header and the delete button. After a deletion,
 * refreshDeleteImages removes the deleted paths from photoData, rebuilds every row from it and
 * clears the selection.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.pelrivik.ad.showInterstitialAd
import com.android.pelrivik.baseui.BaseActivity
import com.atn.smart.cleanmaster.R
import com.draverex.phonebooster.pro.adapter.BaseExpandableAdapter
import com.draverex.phonebooster.pro.bean.Media
import com.draverex.phonebooster.pro.data.gallery.ScanCache
import com.draverex.phonebooster.pro.data.gallery.ScanResult
import com.draverex.phonebooster.pro.data.model.IntelligentInfo
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.ui.dialog.ImageCleanDeleteProgressDialog
import com.draverex.phonebooster.pro.ui.dialog.ImageCleanDeleteTipDialog
import com.draverex.phonebooster.pro.ui.imageclean.ImageCleanScanActivity
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.CommonHelper
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pelrivik.android.base.coustom.view.adapter.holder.ChildVH
import com.pelrivik.android.base.coustom.view.adapter.holder.GroupVH
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs
import ad.util.CommonUtils

import java.io.File
import java.util.Collections
import java.util.Locale

class DepthCleanPhotosActivity : BaseActivity() {

    /**
     * Created in initData before itemClick runs, because itemClick attaches its listener only
     * through this reference.
     */
    private var adapter: GalleryAdapter? = null

    private var animator: ValueAnimator? = null

    /**
     * Shows whether the save checkbox is on. selectNotGood flips it, so its false starting value
     * is what makes the first call in initData turn the default selection on.
     */
    private var isSaveGood: Boolean = false

    /**
     * Sets the column count of the GridLayoutManager and the span of date rows. A child whose
     * spanSize equals it is treated as a date row and ignores taps.
     */
    private val GRID_SPAN_COUNT = 3

    /**
     * Taken from ScanCache in initData. refreshDeleteImages changes it in place after a deletion
     * and then rebuilds every row from it.
     */
    private var photoData: ScanResult? = null

    /**
     * Always holds the three groups in a fixed order: log files, thumbnailMap entries, adCacheMap
     * entries. refreshDeleteImages relies on index 0, 1 and 2 matching that order.
     */
    private val datas: MutableList<PhotoGroup> = java.util.ArrayList()

    /**
     * Sum of the sizes of all three scan sources, as computed by getPhotoDataTotalSize. It is
     * shown in the header while nothing is selected.
     */
    private var totalSize = 0L
    
    /**
     * Number of selected image rows; date rows are never counted. The delete button does nothing
     * while it is zero.
     */
    private var chooseSize: Int = 0

    /**
     * Both dialogs are replaced by initDeleteDialogs on every delete tap.
     */
    private var deleteProcessDialog: ImageCleanDeleteProgressDialog? = null
    
    private var deleteTipDialog: ImageCleanDeleteTipDialog? = null

    /**
     * One grid cell. A row with an empty path is a date header holding only timeText and spanning
     * the whole row; a row with a path is a photo taking one cell.
     */
    class PhotoItem : BaseGalleryItem(), MultiItemEntity {
        var path: String? = null
        var media: Media? = null
        var timeText: String? = null
        /**
         * Key of the thumbnailMap or adCacheMap entry the path came from, used to remove the path
         * from that entry's list after deletion.
         */
        var groupKey: String? = null
        /**
         * Set only on the first path of each map entry. selectNotGood leaves these rows unselected
         * when it turns the default selection on.
         */
        var good: Boolean = false
        var spanSize: Int = 1
        var timeType: Int = 0

        override fun getItemType(): Int {
            return 2
        }
    }

    /**
     * An expandable section of the list. Its itemStatus summarises its photo rows as empty, all or
     * partly selected, as worked out by groupStatusFor.
     */
    class PhotoGroup : BaseGalleryItem(), MultiItemEntity {
        var title: String? = null
        var groupSize: Long = 0L
        val items: MutableList<PhotoItem> =
            Collections.synchronizedList(java.util.ArrayList<PhotoItem>())
        var expanded = false
        /**
         * When set, the row shows only the title in tvEndSize and gets no expand or select
         * handlers.
         */
        var endSizeOnly: Boolean = false
        var groupIndex = 0

        override fun getItemType(): Int {
            return 1
        }
    }

    /**
     * itemStatus holds one of the IntelligentInfo status constants used throughout:
     * ITEM_STATUS_EMPTY, ITEM_STATUS_ALL or ITEM_STATUS_SECTION.
     */
    abstract class BaseGalleryItem : MultiItemEntity {
        var itemStatus: Int = 0
    }

    /**
     * Caches the group row's views once per holder so binding does not look them up again.
     */
    class GalleryGroupVH(view: View) : GroupVH(view) {
         val tvTitle = itemView.findViewById<TextView>(R.id.tvType)
         val tvEndSize = itemView.findViewById<TextView>(R.id.tvEndSize)
         val tvSize = itemView.findViewById<TextView>(R.id.tvSize)
         val ivChoose = itemView.findViewById<ImageView>(R.id.choose_all)
         val group = itemView.findViewById<View>(R.id.group)
         val separator = itemView.findViewById<View>(R.id.separator)
    }

    class GalleryChildVH(view: View) : ChildVH(view) {
         val tvTime = itemView.findViewById<TextView>(R.id.tvTime)
         val tvGood = itemView.findViewById<TextView>(R.id.tvGood)
         val ivIcon = itemView.findViewById<ImageView>(R.id.iv_thumb)
         val ivChoose = itemView.findViewById<ImageView>(R.id.iv_choose)
         val layoutIcon = itemView.findViewById<View>(R.id.layoutIcon)
         val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
         val tvSize = itemView.findViewById<TextView>(R.id.tvSize)
    }

    /**
     * Binds PhotoGroup headers and their PhotoItem children. Taps on photos and on the group
     * select icon are passed to clickListener; expanding and collapsing are handled here.
     */
    open class GalleryAdapter :
        BaseExpandableAdapter<PhotoGroup, PhotoItem>() {

        /**
         * onChildClick receives the group position, not the child position, which the activity
         * uses to refresh the group header.
         */
        interface GalleryClickListener {
            fun onChildClick(
                child: PhotoItem,
                holder: GalleryChildVH,
                group: PhotoGroup,
                position: Int
            )

            fun onGroupClick(group: PhotoGroup, position: Int)
        }

        var clickListener: GalleryClickListener? = null

        /**
         * Counts only rows with a path, so date headers are left out. For example, items [date, a,
         * b, c] give 3.
         */
        private fun getGroupChildImageSize(d: PhotoGroup): Int {
            var i = 0
            for (e in d.items) {
                if (!TextUtils.isEmpty(e.path)) {
                    i++
                }
            }
            return i
        }


        /**
         * Returns 0 when the group position is past the end of dataGroup instead of throwing.
         */
        override fun getChildCount(groupPosition: Int): Int {
            var c = 0
            if (dataGroup != null && !dataGroup.isEmpty() && dataGroup.size > groupPosition) {
                val d = getGroupData(groupPosition)
                c = d.items.size
            }
            return c
        }

        override fun <T> getChildData(groupPosition: Int, childPosition: Int): T? {
            return if (groupPosition >= 0 && childPosition >= 0) {
                dataGroup[groupPosition].items[childPosition] as T
            } else null
        }

        override fun onBindChildViewHolder(
            c: ChildVH?,
            groupPosition: Int,
            childPosition: Int
        ) {
            if (c is GalleryChildVH) {
                val d = dataGroup[groupPosition]
                val e = dataGroup[groupPosition].items[childPosition]

                // Date header row: the title and icon areas are switched off and the date text is
                // set. setGone on the blank view depends on the child position, so the first
                // header in a group is handled differently from later ones.
                if (e.spanSize > 1) {
                    c.setGone(R.id.layoutTitle, true)
                    c.setGone(R.id.tvTime, true)
                    c.setGone(R.id.blank, childPosition > 0)
                    c.tvTime.text = e.timeText
                    c.layoutIcon.visibility = View.GONE
                } else {
                    // Photo row: loads the thumbnail from the path, shows the good badge only for
                    // the first photo of a map entry, and draws the select icon from its status.
                    c.setGone(R.id.layoutTitle, false)
                    c.layoutIcon.visibility = View.VISIBLE
                    c.tvGood.visibility = if (e.good) View.VISIBLE else View.GONE
                    ImageLoader.loadImage(e.path, c.ivIcon)
                    c.ivChoose.setImageResource(iconForStatus(e.itemStatus))
                }

                // The listener is attached on every bind, so it always captures the current row
                // and group objects. ClickGuard drops rapid repeat taps.
                c.itemView.setOnClickListener {
                    if (ClickGuard.isFastClick()) return@setOnClickListener
                    clickListener?.onChildClick(e, c, d, groupPosition)
                }
            }
        }

        /**
         * Binds a group header. The expanded flag is copied from the adapter on every bind, so
         * PhotoGroup.expanded follows the adapter and never the other way round.
         */
        @SuppressLint
        override fun onBindGroupViewHolder(vh: GroupVH?, groupPosition: Int) {
            if (vh is GalleryGroupVH) {
                val d = dataGroup[groupPosition]

                if (d.endSizeOnly) {
                    vh.group.visibility = View.GONE
                    vh.tvEndSize.visibility = View.VISIBLE
                    vh.tvEndSize.text = d.title
                } else {
                    vh.group.visibility = View.VISIBLE
                    vh.tvEndSize.visibility = View.GONE
                    d.expanded = isExpanded(groupPosition)
                    vh.tvTitle.text = d.title
                    vh.tvTitle.setSelected(d.expanded)
                    // Shows the number of photos in the group, not their byte size.
                    vh.tvSize.text = getGroupChildImageSize(d).toString()

                    // Tapping the header toggles expansion and then re-reads isExpanded to set the
                    // title's selected state, so the title matches the result of the toggle.
                    vh.group.setOnClickListener {
                        if (!ClickGuard.isFastClick()) {
                            if (isExpanded(groupPosition)) {
                                collapseGroup(groupPosition)
                            } else {
                                expandGroup(groupPosition)
                            }
                            vh.tvTitle.setSelected(isExpanded(groupPosition))
                        }
                    }

                    // Group icons use R.drawable.unchoose for the empty state, while photo rows
                    // use svg_adopt through iconForStatus.
                    vh.ivChoose.setImageResource(
                        when (d.itemStatus) {
                            IntelligentInfo.ITEM_STATUS_SECTION -> R.drawable.svg_half_adopt
                            IntelligentInfo.ITEM_STATUS_ALL -> R.drawable.choose
                            else -> R.drawable.unchoose
                        }
                    )

                    // Only the select icon changes the group's selection; the rest of the header
                    // expands or collapses it.
                    vh.ivChoose.setOnClickListener {
                        if (!ClickGuard.isFastClick()) {
                            clickListener?.onGroupClick(d, groupPosition)
                        }
                    }
                }
            }
        }

        override fun onCreateChildViewHolder(
            parent: ViewGroup?,
            viewType: Int
        ): ChildVH {
            return GalleryChildVH(
                LayoutInflater.from(parent?.context).inflate(
                    R.layout.item_intelligent_info_image_child,
                    parent,
                    false
                )
            )
        }

        override fun onCreateGroupViewHolder(
            parent: ViewGroup?,
            viewType: Int
        ): GroupVH {
            return GalleryGroupVH(
                LayoutInflater.from(parent?.context).inflate(
                    R.layout.item_intelligent_info_image_group_layout,
                    parent,
                    false
                )
            )
        }

        /**
         * Every child row uses view type 2 and every group row view type 1, the same values
         * getItemType returns and the two constants below hold. The span lookup in initData checks
         * for 2.
         */
        override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
            return 2
        }

        override fun getGroupItemViewType(groupPosition: Int): Int {
            return 1
        }
    }

    companion object {

        const val LIST_ITEM_TYPE_GROUP = 1

        const val LIST_ITEM_TYPE_GALLERY = 2

        /**
         * Works out the group state from its photo rows only, ignoring date headers. For example,
         * 3 photos with 2 selected gives ITEM_STATUS_SECTION, 3 of 3 gives ALL, and a group with
         * no photos gives EMPTY because has stays 0.
         */
        fun groupStatusFor(d: PhotoGroup): Int {
            var has = 0
            var rightNumber = 0
            for (e in d.items) {
                if (!TextUtils.isEmpty(e.path)) {
                    rightNumber++
                    if (e.itemStatus != IntelligentInfo.ITEM_STATUS_EMPTY) {
                        has++
                    }
                }
            }
            return when {
                has == 0 -> IntelligentInfo.ITEM_STATUS_EMPTY
                has == rightNumber -> IntelligentInfo.ITEM_STATUS_ALL
                else -> IntelligentInfo.ITEM_STATUS_SECTION
            }
        }


        /**
         * Maps a photo's status to its check icon; any status other than SECTION or ALL shows
         * svg_adopt.
         */
        fun iconForStatus(status: Int): Int = when (status) {
            IntelligentInfo.ITEM_STATUS_SECTION -> R.drawable.svg_half_adopt
            IntelligentInfo.ITEM_STATUS_ALL -> R.drawable.choose
            else -> R.drawable.svg_adopt
        }


        /**
         * Keeps only map entries whose path list is non-empty and returns them as a new list. A
         * null or empty map gives an empty list.
         */
        fun nonEmptySortedEntries(map: HashMap<String, ArrayList<String>>?): ArrayList<MutableMap.MutableEntry<String, ArrayList<String>>> {
            val list = arrayListOf<MutableMap.MutableEntry<String, ArrayList<String>>>()
            if (map != null && map.size >= 1) {
                for (entry in map.entries) {
                    if (entry.value.size > 0) {
                        list.add(entry)
                    }
                }

                if (list.isNotEmpty()) {
                    // Sorts by the negated lastModified of each entry's first path, so newer
                    // entries come first. For example, times 2000 and 1000 become -2000 and -1000,
                    // which puts the 2000 entry first. An entry whose first file is missing scores
                    // 0 and sorts after every existing file.
                    if (list.size > 1) {
                        //排序
                        list.sortWith { f1, f2 ->
                            var lastMod1 = if (f1.value.size > 0 && !TextUtils.isEmpty(f1.value[0]) && File(
                                    f1.value[0]
                                ).exists()
                            ) -File(f1.value[0]).lastModified() else 0L
                            var lastMod2 = if (f2.value.size > 0 && !TextUtils.isEmpty(f2.value[0]) && File(
                                    f2.value[0]
                                ).exists()
                            ) -File(f2.value[0]).lastModified() else 0L
                            compareValues<Long>(lastMod1, lastMod2)
                        }
                    }
                }
            }
            return list
        }
    }


    /**
     * Must run after adapter is created, since the listener is set through adapter?.
     */
    private fun itemClick() {
        adapter?.clickListener = object : GalleryAdapter.GalleryClickListener {
            override fun onChildClick(
                child: PhotoItem,
                holder: GalleryChildVH,
                group: PhotoGroup,
                position: Int
            ) {
                // Date header rows have spanSize equal to the column count and cannot be selected.
                if(child.spanSize == GRID_SPAN_COUNT){//时间点击，不处理
                    return
                }

                // ALL becomes EMPTY; any other status, including SECTION, becomes ALL.
                val a1 = child.itemStatus
                if (a1 == IntelligentInfo.ITEM_STATUS_ALL) {
                    child.itemStatus = IntelligentInfo.ITEM_STATUS_EMPTY//选中变选，选择->不选中
                } else {
                    child.itemStatus = IntelligentInfo.ITEM_STATUS_ALL//选中变选，不选->选中
                }
                // Only the tapped holder's icon is redrawn here, without rebinding the row.
                holder.ivChoose?.setImageResource(iconForStatus(child.itemStatus))

                // The header is refreshed only when the group's summary state actually changes.
                // For example, selecting the last unselected photo moves it from SECTION to ALL.
                val b1 = groupStatusFor(group)
                if (b1 != group.itemStatus) {
                    group.itemStatus = b1
                    adapter?.notifyGroupItemChanged(position)
                }

                // 更新选择尺寸
                onUpdateChooseSize(datas)
            }

            // A group tap sets every photo row to the group's new state. Date rows keep their
            // status, so they never count as selected.
            override fun onGroupClick(group: PhotoGroup, position: Int) {
                var a1 = group.itemStatus
                if (a1 == IntelligentInfo.ITEM_STATUS_ALL) {
                    group.itemStatus = IntelligentInfo.ITEM_STATUS_EMPTY//选中变选，选择->不选中
                } else {
                    group.itemStatus = IntelligentInfo.ITEM_STATUS_ALL//选中变选，不选->选中
                }

                //组内图片跟随组的选中状态
                for (b in group.items) {
                    if (!TextUtils.isEmpty(b.path)) {
                        b.itemStatus = group.itemStatus
                    }
                }

                // 更新选择尺寸
                onUpdateChooseSize(datas)

                //刷新数据
                adapter?.notifyGroupChanged(position)
            }
        }
    }

    /**
     * The button is enabled only when at least one photo is selected. Its label is the delete
     * string followed by the count in brackets, for example the label then "(3)".
     */
    private fun notifySelectSize(length: Int, size: Long) {
        findViewById<TextView>(com.draverex.phonebooster.pro.R.id.func_button)?.setEnabled(length != 0)
        findViewById<TextView>(com.draverex.phonebooster.pro.R.id.func_button)?.setEnabled(length != 0)
        findViewById<TextView>(com.draverex.phonebooster.pro.R.id.func_button).setText(
            String.format(
                Locale.ENGLISH,
                "%s%s",
                getString(R.string.WhatsAppCleaning_Time_Delete),
                "($length)"
            )
        )

                // With nothing selected, the header shows the total size split into value and
                // unit; otherwise it shows the number of selected photos.
                if (length == 0) {
                    var f = FileSizeFormatter.formatSize(size)
                    findViewById<TextView>(com.draverex.phonebooster.pro.R.id.trash_size).setText(CommonHelper.formatSizeValue(f))
                    findViewById<TextView>(com.draverex.phonebooster.pro.R.id.trash_size_type).setText(f.unit)
                    findViewById<TextView>(com.draverex.phonebooster.pro.R.id.trash_discover_str).setText(R.string.PictureCleanup_Found)
                } else {
                    //选中状态
                    findViewById<TextView>(com.draverex.phonebooster.pro.R.id.trash_size).setText(length.toString())
                    findViewById<TextView>(com.draverex.phonebooster.pro.R.id.trash_size_type).setText(R.string.DeepScan_Numberofpicture)
                    findViewById<TextView>(com.draverex.phonebooster.pro.R.id.trash_discover_str).setText(R.string.DeepScan_Select)
                }
    }

    /**
     * Rebuilds datas from scratch. Date rows come first, then the photo rows, so the items of each
     * group alternate between one full-width date row and the photos that follow it.
     */
    private fun newData(scanData: ScanResult?) {
        datas.clear()
        //model数据源
        val d1 = PhotoGroup()
        d1.title = getString(R.string.DeepScan_Blurpictures)
        // Log files get a single date header, taken from the first file. lastModified is in
        // milliseconds, so it is divided by 1000 to pass whole seconds. No photo in this group is
        // marked good.
        if (scanData != null && scanData.logFiles != null) {
            var k = 0
            for (a in scanData.logFiles) {
                if (k == 0) {
                    d1.items.add(newTimeItem(CommonUtils.formatDateAdaptive(a.lastModified() / 1000)))
                }
                var e = PhotoItem()
                val column = k % GRID_SPAN_COUNT
                e.path = a.path
                d1.items.add(e)
                k++
            }
        }

        val d2 = PhotoGroup()
        d2.title = getString(R.string.DeepScan_Duplicatepicture)
        // Each non-empty thumbnailMap entry, newest first, adds a date row from its first path,
        // then its paths. For example, [a, b, c] adds date(a), a with good set, b and c.
        for (z in nonEmptySortedEntries(scanData?.thumbnailMap)) {
            var k = 0
            val c = arrayListOf<String>()
            for (i in z.value) {
                var e = PhotoItem()
                if (k == 0) {
                    d2.items.add(newTimeItem(CommonUtils.formatDateAdaptive(File(i).lastModified() / 1000)))
                    e.good = true
                }
                val column = k % GRID_SPAN_COUNT
                e.groupKey = z.key
                e.path = i
                if (d2.items.add(e)) {
                    c.add(i)
                }
                k++
            }
        }

        // Built the same way as the thumbnailMap group, from adCacheMap.
        val d3 = PhotoGroup()
        d3.title = getString(R.string.DeepScan_Smililarpicture)
        for (z in nonEmptySortedEntries(scanData?.adCacheMap)) {
            var k = 0
            val c = arrayListOf<String>()
            for (i in z.value) {
                var e = PhotoItem()
                if (k == 0) {
                    d3.items.add(newTimeItem(CommonUtils.formatDateAdaptive(File(i).lastModified() / 1000)))
                    e.good = true
                }
                val column = k % GRID_SPAN_COUNT
                e.groupKey = z.key
                e.path = i
                if (d3.items.add(e)) {
                    c.add(i)
                }
                k++
            }
        }
        datas.add(d1)
        datas.add(d2)
        datas.add(d3)
    }

    /**
     * Date rows have no path, which is how every counting and selection loop tells them apart from
     * photos.
     */
    private fun newTimeItem(s: String): PhotoItem {
        var p = PhotoItem()
        p.timeText = s
        p.spanSize = GRID_SPAN_COUNT
        return p
    }


    /**
     * Counts down on the confirm button once per second by re-posting itself on layout_func.
     * Starting from 3, it shows 2, then 1, then enables the button with the delete label after
     * three seconds. It stops early if the activity is finishing or the dialog has no confirm
     * button.
     */
    @SuppressLint
    private fun onDialogCountCown(count: Int, dialog: CommonDialog) {
        findViewById<LinearLayout>(com.draverex.phonebooster.pro.R.id.layout_func)?.postDelayed({
            if(isFinishingOrDestroyed()){
                return@postDelayed
            }
            val last = count - 1
            val confirm = dialog.getBtnConfirm()
            if(confirm == null) return@postDelayed
            if (last <= 0) {
                confirm.setEnabled(true)
                confirm.setText(getString(R.string.WhatsAppCleaning_Time_Delete))
            } else {
                confirm.setText(getString(R.string.DeepScan_Delete_Botton, last.toString()))
                onDialogCountCown(last, dialog)
            }
        }, 1000)
    }

    /**
     * Called by the progress dialog with the paths that were deleted. Only selected rows are
     * checked against that list, and the matching paths are removed from the scan source that
     * built their group.
     */
    @SuppressLint
    private fun refreshDeleteImages(pathes: ArrayList<String>) {

        // Works as a set of pending paths. Each path is removed once matched, so it is taken out
        // of the scan data only once even if it appears in more than one group.
        val realPathSets = hashMapOf<String, String>()
        pathes.forEach { p ->
            realPathSets.put(p, p)

        }

        datas.forEachIndexed { index, photoGroup ->
            when (index) {
                0 -> {
                    forGroupChoose(photoGroup) {
                        val realPath = it.path ?: ""
                        if (realPathSets.containsKey(realPath)) {
                            // Log files are stored as File objects, so the path is wrapped before
                            // removal.
                            photoData?.logFiles?.remove(File(realPath))
                            realPathSets.remove(realPath)
                        }
                    }
                }
                1 -> {
                    forGroupChoose(photoGroup) {
                        val realPath = it.path ?: ""
                        if (realPathSets.containsKey(realPath)) {
                            // Duplicate-style groups find the owning list through groupKey,
                            // because the same map entry's list holds the path.
                            val itemlist = photoData?.thumbnailMap?.get(it.groupKey)
                            itemlist?.remove(it.path)
                            realPathSets.remove(realPath)
                        }
                    }
                }
                2 -> {
                    forGroupChoose(photoGroup) {
                        val realPath = it.path ?: ""
                        if (realPathSets.containsKey(realPath)) {
                            val itemlist = photoData?.adCacheMap?.get(it.groupKey)
                            itemlist?.remove(it.path)
                            realPathSets.remove(realPath)
                        }
                    }
                }
            }
        }

        // Recomputes the total from the trimmed scan data, then resets the selection count and the
        // save checkbox. newData has to run before setDataGroup so the adapter gets the rebuilt
        // rows with nothing selected.
        photoData?.let { totalSize = getPhotoDataTotalSize(it) }
        chooseSize = 0
        isSaveGood = false
        findViewById<AppCompatCheckBox>(com.draverex.phonebooster.pro.R.id.cb_save)?.setChecked(isSaveGood)
        newData(photoData)
        adapter?.setDataGroup(datas)
        adapter?.notifyDataSetChanged()
        notifySelectSize(chooseSize, totalSize)
        animator = TopBarColorHelper.animateTopBarColor(this, false, totalSize)
    }

    /**
     * Adds the byte sizes of the log files and of all paths in both maps, as reported by the two
     * helpers.
     */
    private fun getPhotoDataTotalSize(photoData: ScanResult): Long {
        var t = 0L
        t += CleanUtils.getInstance().getFilesSize(photoData.logFiles)
        t += ImageCleanScanActivity.calculateFilesSize(photoData.thumbnailMap)
        t += ImageCleanScanActivity.calculateFilesSize(photoData.adCacheMap)
        return t
    }


    /**
     * Calls l only for selected photo rows; date rows and unselected photos are skipped.
     */
    private fun forGroupChoose(d: PhotoGroup, l: (PhotoItem) -> Unit) {
        for (e in d.items) {
            if (!TextUtils.isEmpty(e.path) && e.itemStatus == IntelligentInfo.ITEM_STATUS_ALL) {
                l.invoke(e)
            }
        }
    }

    /**
     * Recounts the selection across every group rather than adjusting it, so it stays correct
     * after single taps, group taps or the save toggle.
     */
    internal fun onUpdateChooseSize(datas: List<PhotoGroup>) {
        // 更新选择尺寸
        chooseSize = 0
        for (d in datas) {
            for (e in d.items) {
                if (!TextUtils.isEmpty(e.path) && e.itemStatus == IntelligentInfo.ITEM_STATUS_ALL) {
                    chooseSize++
                }
            }
        }
        notifySelectSize(chooseSize, totalSize)
    }

    /**
     * Collects the selected paths in group order. The delete dialog gets this list when it is
     * created.
     */
    private fun getChoosesImagePathes(): ArrayList<String> {
        val pathes = arrayListOf<String>()
        datas.forEach { d ->
            forGroupChoose(d) { p ->
                if (!TextUtils.isEmpty(p.path)) {
                    pathes.add(p.path ?: "")
                }
            }
        }
        return pathes
    }

    /**
     * Called on each delete tap so the progress dialog gets the current selection. The tip
     * dialog's confirm button opens the progress dialog. Deleted paths come back through
     * onFilesDeleted, and an interstitial is shown when the flow finishes.
     */
    private fun initDeleteDialogs() {

        deleteTipDialog = ImageCleanDeleteTipDialog().setArguments(1)
        deleteTipDialog?.cancelFunc = {
        }
        deleteTipDialog?.confirmFunc = {
            if (!isFinishing) {
                deleteProcessDialog?.show(supportFragmentManager)
            }
        }

        // Must be assigned before the tip dialog's confirm runs, since confirmFunc reads this
        // field when it is called.
        deleteProcessDialog =
            ImageCleanDeleteProgressDialog().setArguments(2, 7)
        deleteProcessDialog?.setData(getChoosesImagePathes(), object : ImageCleanDeleteProgressDialog.StatusCallBack {
            override fun onFilesDeleted(pathes: ArrayList<String>) {
                refreshDeleteImages(pathes)
            }


            override fun onSizeFreed(sizeFreedOffset: Long) {
                //nothing
            }

            override fun onCancelled() {
                //nothing
            }

            override fun onFinished() {
                showInsertAdForeground {
                    showInterstitialAd()
                }
            }
        })
    }

    /**
     * Toggles the save mode. Turning it on selects every photo not marked good and deselects good
     * ones, so each map entry keeps its first photo and every log file is selected. Turning it off
     * clears all rows. Both branches then recompute every group's state from its photos.
     */
    private fun selectNotGood() {
        isSaveGood = !isSaveGood
        if (isSaveGood) {
            datas.forEach { d ->
                d.items.forEach { e ->
                    if (!TextUtils.isEmpty(e.path)) {
                        val h = e.good
                        if (h) {
                            e.itemStatus = IntelligentInfo.ITEM_STATUS_EMPTY//选择->取消选择
                        } else if (!h) { //非优质图
                            e.itemStatus = IntelligentInfo.ITEM_STATUS_ALL
                        }
                    }
                }
                d.itemStatus =  groupStatusFor(d)
            }
        } else {
            //原有状态爱恢复设置为 空
            datas.forEach { d ->
                d.items.forEach { e ->
                    e.itemStatus = IntelligentInfo.ITEM_STATUS_EMPTY
                }
                d.itemStatus =  groupStatusFor(d)
            }
        }
        // A full refresh, because any row in any group may have changed.
        adapter?.notifyDataSetChanged()

        // 更新选择尺寸
        onUpdateChooseSize(datas)
        findViewById<AppCompatCheckBox>(com.draverex.phonebooster.pro.R.id.cb_save)?.setChecked(isSaveGood)
    }

    private fun showInterstitialAd() {
        showInterstitialAd(this, "DeepClean_Intelligent_Clean_Insert_Supplement")
    }

    override fun injectorCompontent() {
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_depth_clean_photos_layout
    }

    /**
     * The total has to be known before the header text and the top bar animation are set up. The
     * rows are built before the adapter gets them.
     */
    override fun initData() {
        photoData = ScanCache.garbageResult
        photoData?.let { totalSize = getPhotoDataTotalSize(it) }
        notifySelectSize(0, totalSize)
        animator = TopBarColorHelper.animateTopBarColor(this, false, totalSize)

        newData(photoData)
        adapter = GalleryAdapter()
        itemClick()
        adapter?.setDataGroup(datas)
        val layoutManager = GridLayoutManager(this, GRID_SPAN_COUNT)
        findViewById<RecyclerView>(com.draverex.phonebooster.pro.R.id.recyclerView)?.setLayoutManager(layoutManager)


        // Group rows fill a full row. A child row uses its own spanSize, so a date row takes all
        // three columns and a photo takes one.
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = adapter?.getItemViewType(position)
                if (type == 2) {
                    if (adapter?.getItemPositionData<PhotoItem>(position) != null) {
                        return adapter!!.getItemPositionData<PhotoItem>(position).spanSize
                    }
                    return GRID_SPAN_COUNT
                }
                return GRID_SPAN_COUNT
            }
        })
        findViewById<RecyclerView>(com.draverex.phonebooster.pro.R.id.recyclerView)?.setAdapter(adapter)

        //默认勾选内容
        selectNotGood()
    }

    /**
     * Wires the save toggle and the delete button.
     */
    override fun initListener() {

        findViewById<View>(com.draverex.phonebooster.pro.R.id.layout_save)?.setOnClickListener { v: View? ->
            if (ClickGuard.isFastClick()) return@setOnClickListener
            selectNotGood()
        }

        findViewById<TextView>(com.draverex.phonebooster.pro.R.id.func_button)?.setOnClickListener { v: View? ->
            if (ClickGuard.isFastClick()) return@setOnClickListener
            // Does nothing when no photo is selected, so the dialogs never open with an empty
            // list.
            if (chooseSize == 0)
                return@setOnClickListener

            // When this stored flag is true, the tip dialog is skipped and deletion starts at
            // once.
            val donotdisturb = SharedPrefs.getInstance().getBoolean(
                "image_move_to_trash_donot_disturb", false
            )
            initDeleteDialogs()
            if (donotdisturb) {
                if (!isFinishing) {
                    deleteProcessDialog?.show(supportFragmentManager)
                }
            } else {
                if (!isFinishing) {
                    deleteTipDialog?.show(supportFragmentManager)
                }
            }
        }
    }

    /**
     * Makes the bottom action bar and the save row visible.
     */
    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        setSubPageTitle(R.string.DeepScan_Photo_Clean)
        goneTopShadow()

        findViewById<LinearLayout>(com.draverex.phonebooster.pro.R.id.layout_func)?.setVisibility(View.VISIBLE)
        findViewById<View>(com.draverex.phonebooster.pro.R.id.layout_save)?.setVisibility(View.VISIBLE)
    }

    /**
     * Shows an interstitial before the normal back handling.
     */
    override fun onBackPressed() {
        showInterstitialAd(this, "DeepClean_Detail_Insert")
        super.onBackPressed()
    }

    /**
     * Pauses and resumes the top bar animator with the activity's visibility.
     */
    override fun onPause() {
        super.onPause()
        if (animator != null) {
            CommonHelper.pauseAnimator(animator)
        }
    }

    override fun onResume() {
        super.onResume()
        if (animator != null) {
            CommonHelper.resumeAnimator(animator)
        }

    }

    /**
     * A stop that is not part of finishing returns early. Cleanup runs only when the activity is
     * going away, and any error is caught and printed.
     */
    override fun onStop() {
        super.onStop()
        if (!isFinishingOrDestroyed()) {
            return
        }
        try {
            if (animator != null) {
                CommonHelper.cancelAnimator(animator)
            }
            CommonHelper.dismissDialogs(deleteTipDialog, deleteProcessDialog)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }
}
