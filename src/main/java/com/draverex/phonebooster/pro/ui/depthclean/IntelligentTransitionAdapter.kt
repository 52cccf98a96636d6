/*
 * Multi-type RecyclerView adapter for the deep-clean result list. It maps each IntelligentInfo
 * itemType to a layout and fills rows in convert. A group row hosts a nested 4-column grid backed
 * by an IntelligentAdapter, which is created once per row view and reused on rebind. A
 * more-recommend row shows title, summary and description texts chosen by moreRecommendType, with
 * a button that forwards to listening. Each nested adapter copies listening when it is created, so
 * listening should be assigned before rows bind.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.data.model.IntelligentInfo
import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.FileSizeFormatter

class IntelligentTransitionAdapter(val activity: BaseActivity) :
        BaseMultiItemQuickAdapter<IntelligentInfo, BaseViewHolder>(null) {

    var listening: IntelligentAdapter.OnItemActionListener? = null

    var run: Runnable? = null
    private var innerNative = HashSet<BaseAdInstance>()

    init {
        mapOf(
            IntelligentInfo.ITEM_TYPE_GROUP to R.layout.item_intelligent_transition_group_layout,
            IntelligentInfo.ITEM_TYPE_MORE_RECOMMEND to R.layout.item_intelligent_transition_more_recommend_layout,
            IntelligentInfo.ITEM_TYPE_AD to R.layout.item_depth_clean_ad
                                                                                   ).forEach {
            // Registers three item types, each with its own layout; convert handles the same three
            // types.
            addItemType(it.key, it.value)
        }
    }

    /**
     * Fills the three text views of a more-recommend row; title and desc are string resource ids,
     * while name is already formatted text.
     */
    private fun setMoreRecommendContent(
        holder: BaseViewHolder,
        title: Int,
        name: String,
        desc: Int,
        icon: Int
                                       ) {
        holder.setText(R.id.tvTitle, title)
                .setText(R.id.tvName, name)
                .setText(R.id.tvDesc, desc)
    }

    /**
     * Formats a string resource with the row view's own resources, so convert can build text
     * without an Activity.
     */
    fun BaseViewHolder.getString(@StringRes resId: Int, vararg formatArgs: Any): String {
        return itemView.resources.getString(resId, *formatArgs)
    }

    override fun convert(c: BaseViewHolder?, b: IntelligentInfo) {
        // A null holder from the base signature binds nothing.
        if (c == null) {
            return
        }
        when (b.itemType) {
            IntelligentInfo.ITEM_TYPE_GROUP        -> {
                val rv = c.getView<RecyclerView>(R.id.recyclerView)
                var rva: IntelligentAdapter
                // The nested adapter, grid and span lookup are built only the first time this row
                // view binds; recycled views keep them, and only the data is replaced below.
                if (rv.adapter == null) {
                    rva = IntelligentAdapter()
                    rva.setAdRecycler(nativeAdRecycler)
                    val layoutManager =
                    GridLayoutManager(mContext, 4)
                    rv.layoutManager = layoutManager
                    layoutManager.spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            val info = rva.getItemPositionData<IntelligentInfo>(position)
                            // Each nested item takes its own spanSize out of 4 columns, and a
                            // missing item spans the full row; for example, spanSize 1 fits four
                            // items per row and spanSize 4 fits one.
                            return info?.spanSize ?: 4
                        }
                    }
                    // Copied at creation only, so a later change to listening does not reach
                    // nested adapters already built.
                    rva.listening = listening
                    rv.adapter = rva
                } else {
                    rva = rv.adapter as IntelligentAdapter
                }
                // The group IntelligentInfo is passed as a one-element list, and the whole nested
                // grid is then redrawn.
                rva.setDataGroup(listOf(b))
                rva.notifyDataSetChanged()
            }

            IntelligentInfo.ITEM_TYPE_MORE_RECOMMEND -> {
                val sizeInfo = FileSizeFormatter.formatSize(b.totalSize)
                // The number from formatSizeValue and the unit from formatSize are joined directly
                // into one string.
                val size = com.draverex.phonebooster.pro.util.CommonHelper.formatSizeValue(sizeInfo).toString() + sizeInfo.unit
                // Type 0 is app special, 1 large files, 2 APK, 3 app trash, 4 downloads and 5
                // recycle bin. Types 0 and 1 also show totalCount, while the others show only the
                // size. Any other value leaves the row's earlier texts in place.
                when (b.moreRecommendType) {
                    0 -> {
                        setMoreRecommendContent(
                            c,
                            R.string.DeepScan_More_APP_Special_Clean,
                            c.getString(
                                R.string.DeepScan_Found_APP_Special,
                                b.totalCount.toString(),
                                size
                                       ),
                            R.string.Home_AppCleaning_Content,
                            R.drawable.lite_specialty
                                               )
                    }
                    1 -> {
                        setMoreRecommendContent(
                            c,
                            R.string.JunkFiles_LargeFiles,
                            c.getString(
                                R.string.DeepScan_Found_Bigfile, b.totalCount.toString(), size
                                       ),
                            R.string.DeepScan_More_BigFile_Clean_Content,
                            R.drawable.lite_file
                                               )
                    }
                    2 -> {
                        setMoreRecommendContent(
                            c,
                            R.string.DeepScan_APK_Clean,
                            c.getString(R.string.DeepScan_Found_APK_File, size),
                            R.string.DeepScan_More_APK_Clean_Content,
                            R.drawable.lite_apk
                                               )
                    }
                    3 -> {
                        setMoreRecommendContent(
                            c,
                            R.string.DeepScan_More_APP_Trash_Clean,
                            c.getString(R.string.DeepScan_Found_APP_Trash, size),
                            R.string.DeepScan_Found_APP_Trash_Content,
                            R.drawable.lite_uninstall
                                               )
                    }
                    4 -> {
                        setMoreRecommendContent(
                            c,
                            R.string.DeepScan_More_Download_Clean,
                            c.getString(R.string.DeepScan_Found_Download, size),
                            R.string.DeepScan_Found_Download_Content,
                            R.drawable.lite_download
                                               )
                    }
                    5 -> {
                        setMoreRecommendContent(
                            c,
                            R.string.DeepScan_Found_RecycleBin_Title,
                            c.getString(R.string.DeepScan_Found_RecycleBin, size),
                            R.string.DeepScan_DeleteUselesspictures,
                            R.drawable.lite_recycle_bin
                                               )
                    }
                }
                val tv = c.getView<View>(R.id.tvBtn)
                // The listener is reset on every bind so it captures the current item. ClickGuard
                // drops rapid repeat taps, and the position is read at click time.
                tv.setOnClickListener {
                    if (ClickGuard.isFastClick()) {
                        return@setOnClickListener
                    }
                    listening?.onGroupAction(b, c.adapterPosition)
                }
            }
            IntelligentInfo.ITEM_TYPE_AD             -> {
                val ly = c.getView<ViewGroup>(R.id.ly_ad)
                if (ly != null && ly.visibility == View.VISIBLE) {
                }
            }
            else                                     -> {
            }
        }
    }

    /**
     * Handed to every nested IntelligentAdapter that convert creates.
     */
    var nativeAdRecycler: IntelligentAdapter.RecyclerListener =
    object : IntelligentAdapter.RecyclerListener {

    }

    fun onRelease() {
        // Any Throwable from expire stops the loop and is swallowed, but the set is still cleared
        // afterward.
        try {
            innerNative.forEach {
                it.expire()
            }
        } catch (e: Throwable) {
        }
        innerNative.clear()
    }
}
