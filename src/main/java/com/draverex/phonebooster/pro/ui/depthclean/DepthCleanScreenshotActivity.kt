/*
 * Shows the files of a cached scan result in a three-column grid, grouped by month and by day, and
 * lets the user pick files and delete them through a progress dialog. initData reads the scan
 * result and sums its size. It then builds the groups on an io thread with newData and attaches
 * the adapter and span lookup on the main thread. Child and group clicks toggle item status, and
 * onUpdateChooseSize recounts the picks and passes the count to notifySelectSize for the button
 * and header. Once files are deleted, refreshDeleteImages removes them from the scan result and
 * rebuilds the list, and the lifecycle methods pause, resume and cancel the top bar animator.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.data.gallery.ScanCache
import com.draverex.phonebooster.pro.data.gallery.ScanResult
import com.draverex.phonebooster.pro.data.model.IntelligentInfo
import com.draverex.phonebooster.pro.ui.dialog.ImageCleanDeleteProgressDialog
import com.draverex.phonebooster.pro.ui.dialog.ImageCleanDeleteTipDialog
import com.draverex.phonebooster.pro.util.CleanUtils
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.android.synthetic.main.activity_depth_clean_photos_layout.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DepthCleanScreenshotActivity : BaseActivity() {

    /**
     * Column count of the grid; day header items and every view type other than 2 span all of it,
     * so they fill a whole row.
     */
    val GRID_SPAN_COUNT: Int = 3

    /**
     * Month groups in newest-first order plus one footer group, rebuilt by newData and read by the
     * adapter, the click handlers, the recount and the deletion code.
     */
    private val datas: MutableList<DepthCleanPhotosActivity.PhotoGroup> = ArrayList()
    private var adapter: DepthCleanPhotosActivity.GalleryAdapter? = null
    private var screenshotData: ScanResult? = null
    /**
     * Combined size of the scan result's apkFiles, shown in the header while nothing is selected.
     */
    private var totalSize = 0L
    /**
     * Count of selected items with a path; the delete button does nothing while it is 0, and it is
     * reset to 0 after a deletion.
     */
    private var chooseSize = 0
    /**
     * Top bar colour animator, replaced on each call to TopBarColorHelper.animateTopBarColor and
     * driven by onPause, onResume and onStop.
     */
    private var animator: ValueAnimator? = null
    private var deleteTipDialog: ImageCleanDeleteTipDialog? = null
    private var deleteProcessDialog: ImageCleanDeleteProgressDialog? = null

    override fun getLayoutResID(): Int {
        return R.layout.activity_depth_clean_photos_layout
    }

    override fun injectorCompontent() {

    }

    override fun initData() {
        // When residualResult is null, totalSize stays 0 and newData builds only the footer.
        screenshotData = ScanCache.residualResult
        if (screenshotData != null) {
            totalSize = getPhotoDataTotalSize(screenshotData!!)
        }
        notifySelectSize(0, totalSize)

        animator = TopBarColorHelper.animateTopBarColor(this, false, totalSize)

        adapter = DepthCleanPhotosActivity.GalleryAdapter()

        // The listener is set on the adapter before the list is filled, so it is already present
        // when the adapter is attached.
        itemClick()

        // newData runs on an io thread; the empty string only signals that datas is ready, and the
        // main-thread consumer then hands it to the adapter.
        ObservableCreate(ObservableOnSubscribe<String> {
            newData(screenshotData)
            it.onNext("")
            it.onComplete()
        }).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<String> {
                adapter?.setDataGroup(datas)
                val gridLayoutManager = GridLayoutManager(this, GRID_SPAN_COUNT)
                recyclerView?.layoutManager = gridLayoutManager
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val viewType = adapter?.getItemViewType(position)
                        if (viewType == 2) {
                            // Photo items use their own spanSize; for example a spanSize of 1 puts
                            // three photos in one row, while a day header from newTimeItem, with
                            // spanSize 3, fills the row.
                            return (adapter?.getItemPositionData(position) as DepthCleanPhotosActivity.PhotoItem?)?.spanSize ?: 0
                        }
                        if (viewType == -1) {
                            return GRID_SPAN_COUNT
                        }

                        return GRID_SPAN_COUNT
                    }
                }
                // The adapter is attached only after the layout manager and span lookup are in
                // place.
                recyclerView?.adapter = adapter

            }, Consumer<Throwable> { throwable -> throwable.message }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
    }

    override fun initListener() {
        func_button?.setOnClickListener {
            // Rapid repeated taps are dropped, and the next check ignores taps while nothing is
            // selected.
            if (ClickGuard.isFastClick()) return@setOnClickListener
            if (chooseSize == 0) return@setOnClickListener

            // 勾选了不再提示则直接开始删除
            val noDisturb = SharedPrefs.getInstance().getBoolean("image_move_to_trash_donot_disturb", false)
            // The dialogs are rebuilt on every press, so the progress dialog gets the paths
            // selected at this moment and not those of an earlier press.
            initDeleteDialogs()
            if (noDisturb) {
                // With the preference set, the tip dialog is skipped and the progress dialog
                // starts at once; neither is shown while the activity is finishing.
                if (!isFinishing) {
                    deleteProcessDialog?.show(supportFragmentManager)
                }
            } else if (!isFinishing) {
                deleteTipDialog?.show(supportFragmentManager)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()

        setSubPageTitle(R.string.DeepScan_Screenshot_Clean)

        goneTopShadow()

        layout_func?.visibility = View.VISIBLE
        layout_save?.visibility = View.GONE
    }

    private fun initDeleteDialogs() {
        deleteTipDialog = ImageCleanDeleteTipDialog().setArguments(1)
        deleteTipDialog?.cancelFunc = { }
        // Confirming the tip leads to the same progress dialog as the no-disturb path.
        deleteTipDialog?.confirmFunc = {
            if (!isFinishing) {
                deleteProcessDialog?.show(supportFragmentManager)
            }
        }

        deleteProcessDialog = ImageCleanDeleteProgressDialog().setArguments(2, 7)
        // The path list is taken once, here; the paths that were actually deleted come back
        // through onFilesDeleted.
        deleteProcessDialog?.setData(getChoosesImagePathes(), object : ImageCleanDeleteProgressDialog.StatusCallBack {
            override fun onFilesDeleted(pathes: ArrayList<String>) {
                refreshDeleteImages(pathes)
            }

            override fun onFinished() {
                // After the deletion finishes, an interstitial is requested through
                // showInsertAdForeground.
                showInsertAdForeground { showInterstitialAd() }
            }

            override fun onCancelled() {
            }

            override fun onSizeFreed(size: Long) {
            }
        })
    }

    internal fun showInterstitialAd() {
        showInterstitialAdDefaults(this, "DeepClean_Intelligent_Clean_Insert_Supplement", false, 4)
    }

    private fun itemClick() {
        adapter?.clickListener = (object :
            DepthCleanPhotosActivity.GalleryAdapter.GalleryClickListener {
            // 所有选择状态，都是子条目为维度
            // 子条目点击
            override fun onChildClick(
                child: DepthCleanPhotosActivity.PhotoItem,
                holder: DepthCleanPhotosActivity.GalleryChildVH,
                group: DepthCleanPhotosActivity.PhotoGroup,
                groupPoition: Int
            ) {

                // span 为 3 的时间条目
                if (child.spanSize == GRID_SPAN_COUNT) return

                // Toggle rule: ALL becomes EMPTY, and any other status becomes ALL.
                val oldStatus = child.itemStatus

                if (oldStatus == IntelligentInfo.ITEM_STATUS_ALL) {
                    // 改为空
                    child.itemStatus = IntelligentInfo.ITEM_STATUS_EMPTY
                } else {
                    child.itemStatus = IntelligentInfo.ITEM_STATUS_ALL
                }

                // Only this child's icon is redrawn in place; the group row is rebound only when
                // its derived status actually changes.
                holder.ivChoose.setImageResource(
                    DepthCleanPhotosActivity.iconForStatus(
                        child.itemStatus
                    )
                )

                // 修改组状态
                val groupNewStatus = DepthCleanPhotosActivity.groupStatusFor(group)
                if (groupNewStatus != group.itemStatus) {
                    group.itemStatus = groupNewStatus
                    adapter?.notifyGroupItemChanged(groupPoition)
                }

                // The recount covers every group, so picks in other months stay in the total.
                onUpdateChooseSize(datas)
            }

            // group 整体点击
            override fun onGroupClick(group: DepthCleanPhotosActivity.PhotoGroup, groupPosition: Int) {
                // 修改组及所有子条目

                val oldStatus = group.itemStatus

                // A group toggles the same way, so a partly selected group becomes ALL on its
                // first click.
                if (oldStatus == IntelligentInfo.ITEM_STATUS_ALL) {
                    group.itemStatus = IntelligentInfo.ITEM_STATUS_EMPTY
                } else {
                    group.itemStatus = IntelligentInfo.ITEM_STATUS_ALL
                }

                // 组中所有条目改为 group.itemStatus
                group.items.forEach {
                    // Day header items have no path, so they keep their status and stay out of the
                    // count and the deletion list.
                    if (!TextUtils.isEmpty(it.path)) {
                        it.itemStatus = group.itemStatus
                    }
                }

                onUpdateChooseSize(datas)

                // The group's status and all its children changed, so the whole group is redrawn
                // rather than single cells.
                adapter?.notifyGroupChanged(groupPosition)

            }

        })
    }

    private fun getPhotoDataTotalSize(data: ScanResult): Long {
        // The size is summed by CleanUtils over the scan result's apkFiles, so it drops as deleted
        // files are removed from that list.
        return CleanUtils.getInstance().getFilesSize(data.apkFiles)
    }



    internal fun notifySelectSize(size: Int, totalSize: Long) {
        // The button is disabled at zero, and its text is the delete label with the count in
        // brackets, e.g. "(3)" for three picks.
        func_button?.isEnabled = size != 0
        func_button?.text = String.format(
            Locale.ENGLISH,
            "%s%s",
            getString(R.string.WhatsAppCleaning_Time_Delete),
            "($size)"
        )
        // With no selection the header shows the formatted total size and its unit; otherwise it
        // shows the number of selected pictures.
        if (size == 0) {
            val formatSize = FileSizeFormatter.format(totalSize)
            trash_size?.text = com.draverex.phonebooster.pro.util.CommonHelper.formatSizeValue(formatSize)
            trash_size_type?.text = formatSize.unit

            trash_discover_str?.setText(com.atn.smart.cleanmaster.R.string.PictureCleanup_Found)
        } else {
            trash_size?.text = "$size"
            trash_size_type?.setText(com.atn.smart.cleanmaster.R.string.DeepScan_Numberofpicture)

            trash_discover_str?.setText(com.atn.smart.cleanmaster.R.string.DeepScan_Select)
        }
    }

    private fun onUpdateChooseSize(groups: List<DepthCleanPhotosActivity.PhotoGroup>) {
        ObservableCreate<String>(ObservableOnSubscribe {
            // The count runs off the main thread and is applied on it; e.g. two groups holding 2
            // and 1 selected photos, plus their day headers, give "3".
            var count = 0
            groups.forEach {
                it.items.forEachIndexed { _, item ->
                    if (!TextUtils.isEmpty(item.path)) {
                        if (item.itemStatus == IntelligentInfo.ITEM_STATUS_ALL) {
                            count++
                        }
                    }
                }
            }
            it.onNext(count.toString())
            it.onComplete()

        }).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<String> {
                // The count travels as a string and is parsed back here before the header is
                // updated.
                chooseSize = it.toInt()
                notifySelectSize(chooseSize, totalSize)
            }, Consumer<Throwable> { throwable -> throwable.message }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
    }

    internal fun newData(data: ScanResult?) {
        // Cleared first, so a call after a deletion rebuilds the list from scratch instead of
        // appending to it.
        datas.clear()

        // Replaced by a fresh group, which is added to datas, each time a file's month title
        // differs from the previous one.
        var group = DepthCleanPhotosActivity.PhotoGroup()
        var lastMonthTitle = ""
        var lastDayTitle = ""

        val mediaPhotos = ArrayList<File>()

        if (data != null) {
            data.apkFiles?.let {
                mediaPhotos.addAll(it)
            }
        }

        // 排序
        mediaPhotos.sortWith(Comparator { object1, object2 ->
            if (object1.lastModified() > object2.lastModified()) -1
            else if (object1.lastModified() < object2.lastModified()) 1
            else 0
        })

        // 分组
        mediaPhotos.forEachIndexed { index, file ->
            // 获取时间
            // 当前条目 和 上一个条目 跨月了 ： 新建 group
            var timestamp = 0L
            // Converted to seconds; a lastModified of 0 yields an empty title instead of a
            // formatted one, using the default locale and time zone.
            timestamp = file.lastModified() / 1000
            val monthTitle = if (timestamp == 0L) "" else
                SimpleDateFormat("yyyy-MM").format(
                    Calendar.getInstance().run {
                        timeInMillis = timestamp * 1000
                        time
                    }
                )
            if (lastMonthTitle != monthTitle) {
                group = DepthCleanPhotosActivity.PhotoGroup()
                group.title = monthTitle
                datas.add(group)

                lastMonthTitle = monthTitle
                // Resetting the day title means each new month group opens with its own day
                // header, even when the day text matches the last one seen.
                lastDayTitle = ""
            }

            // 当前条目 和 上一个条目 跨天了 ：新建天时间戳
            var timestamp2 = 0L

            timestamp2 = file.lastModified() / 1000

            val dayTitle =
                if (timestamp2 == 0L) "" else SimpleDateFormat("MM-dd").format(
                    Calendar.getInstance().run {
                        timeInMillis = timestamp2 * 1000
                        time
                    }
                )
            // A header item is added each time the "MM-dd" text changes within the current group.
            if (lastDayTitle != dayTitle) {
                val day = newTimeItem(dayTitle)
                group.items.add(day)

                lastDayTitle = dayTitle
            }

            // 往当前 group 中增加子条目
            val item = DepthCleanPhotosActivity.PhotoItem()
            item.path = file.path
            group.items.add(item)
        }

        // 总共找到xxx张截图
        val footer = DepthCleanPhotosActivity.PhotoGroup()
        // The footer count is the current size of apkFiles, which refreshDeleteImages shrinks
        // after each deletion.
        val count = data?.apkFiles?.size ?: 0
        footer.title = getString(R.string.DeepScan_FoundScreenShot, count.toString())
        footer.endSizeOnly = true
        datas.add(footer)
    }

    /**
     * Header items carry only text and a full-row span; they have no path, so selection, counting
     * and deletion all skip them.
     */
    private fun newTimeItem(time: String): DepthCleanPhotosActivity.PhotoItem {
        val item = DepthCleanPhotosActivity.PhotoItem()
        item.timeText = time
        item.spanSize = GRID_SPAN_COUNT
        return item
    }

    /**
     * Collects the selected paths in list order, from the current datas at the moment of the call.
     */
    private fun getChoosesImagePathes(): ArrayList<String> {
        val delList = ArrayList<String>()
        this.datas.forEachIndexed { _, group ->
            group.forGroupChoose {
                if (!TextUtils.isEmpty(it.path)) {
                    delList.add(it.path ?: "")
                }
            }
        }
        return delList
    }

    /**
     * Calls action only for items with a non-empty path and status ALL; getChoosesImagePathes and
     * refreshDeleteImages both rely on this filter.
     */
    private fun DepthCleanPhotosActivity.PhotoGroup.forGroupChoose(action : (DepthCleanPhotosActivity.PhotoItem) -> Unit) {
        items.forEach {
            if (!TextUtils.isEmpty(it.path)) {
                if (it.itemStatus == IntelligentInfo.ITEM_STATUS_ALL) {
                    action.invoke(it)
                }
            }
        }
    }

    internal fun refreshDeleteImages(deleteImages: ArrayList<String>) {
        // Lookup set of the reported paths; each entry is dropped on its first match, so a path
        // held by two items is removed from the scan result only once.
        val map = hashMapOf<String, String>()
        deleteImages.forEach {
            map[it] = it
        }

        // Only items that are still selected are checked, so a reported path that is not selected
        // stays in the scan result.
        datas.forEachIndexed { _, group ->
            group.forGroupChoose {
                val path = it.path ?: ""
                if (map.containsKey(path)) {
                    // File equality compares pathnames, so removing a File built from the same
                    // path removes the matching entry.
                    screenshotData?.apkFiles?.remove(File(path))
                    map.remove(path)
                }
            }
        }

        if (screenshotData != null) {
            // The total is summed again over the files that remain, for the header and the top bar
            // colour.
            totalSize = getPhotoDataTotalSize(screenshotData!!)
        }

        // newData builds new items, so the old selection does not carry over and the count goes
        // back to zero.
        chooseSize = 0

        // The list is rebuilt on the main thread, where the adapter reads it, then the adapter,
        // header and top bar colour are refreshed.
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                newData(screenshotData)
            }

            // Every group object is new, so the whole adapter is refreshed rather than single
            // positions.
            adapter?.setDataGroup(datas)
            adapter?.notifyDataSetChanged()

            notifySelectSize(0, totalSize)

            animator = TopBarColorHelper.animateTopBarColor(this@DepthCleanScreenshotActivity, false, totalSize)
        }

    }

    override fun onBackPressed() {
        // An interstitial is requested before the normal back handling closes the activity.
        showInterstitialAdDefaults(this, "DeepClean_Detail_Insert", false, 4)
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()

        // The colour animation is paused while the activity is in the background and resumed in
        // onResume.
        animator?.let { com.draverex.phonebooster.pro.util.CommonHelper.pauseAnimator(it) }
    }

    override fun onResume() {
        super.onResume()

        animator?.let { com.draverex.phonebooster.pro.util.CommonHelper.resumeAnimator(it) }
    }

    override fun onStop() {
        super.onStop()

        // The animator is cancelled only when the activity is finishing or destroyed; a plain stop
        // leaves it paused so onResume can continue it.
        if (isFinishingOrDestroyed()) {
            animator?.let { com.draverex.phonebooster.pro.util.CommonHelper.cancelAnimator(it) }
        }
    }

}
