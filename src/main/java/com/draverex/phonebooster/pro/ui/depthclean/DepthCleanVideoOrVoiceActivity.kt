/*
 * Lists scanned video or audio files in up to two selectable groups and deletes the chosen ones.
 * An intent flag picks which ScanCache list is loaded, and newData splits it into PhotoGroup lists
 * that the expandable adapter shows. Taps on a group, a child or the title button change
 * itemStatus values. A background count then updates chooseSize, the delete button and the title
 * icon. The delete button opens a tip dialog or a progress dialog over the chosen paths. When
 * deletion ends, deleted Media are dropped from screenshotData and the groups are rebuilt from it,
 * while isDelIng blocks a second deletion from starting.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.bean.Media
import com.draverex.phonebooster.pro.data.gallery.ScanCache
import com.draverex.phonebooster.pro.data.model.IntelligentInfo.Companion.ITEM_STATUS_ALL
import com.draverex.phonebooster.pro.data.model.IntelligentInfo.Companion.ITEM_STATUS_EMPTY
import com.draverex.phonebooster.pro.data.model.IntelligentInfo.Companion.ITEM_STATUS_SECTION
import com.draverex.phonebooster.pro.ui.depthclean.DepthCleanPhotosActivity.GalleryAdapter
import com.draverex.phonebooster.pro.ui.depthclean.DepthCleanPhotosActivity.GalleryChildVH
import com.draverex.phonebooster.pro.ui.depthclean.DepthCleanPhotosActivity.GalleryGroupVH
import com.draverex.phonebooster.pro.ui.depthclean.DepthCleanPhotosActivity.PhotoGroup
import com.draverex.phonebooster.pro.ui.depthclean.DepthCleanPhotosActivity.PhotoItem
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.ui.dialog.ImageCleanDeleteProgressDialog
import com.draverex.phonebooster.pro.ui.dialog.ImageCleanDeleteTipDialog
import com.draverex.phonebooster.pro.util.CustomDecoration
import com.draverex.phonebooster.pro.util.ToastUtils
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.coustom.view.adapter.holder.ChildVH
import com.pelrivik.android.base.coustom.view.adapter.holder.GroupVH
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DepthCleanVideoOrVoiceActivity : BaseActivity() {

    /**
     * Source list for every rebuild; deletions remove entries from it so that the next newData
     * call leaves deleted files out.
     */
    var screenshotData: ArrayList<Media>? = null
    /**
     * Read from the intent in initView and then used by initData, the group titles and the
     * adapter, so it must be set before those run.
     */
    var isVideo: Boolean = true
    var totalSize: Long = 0L
    /**
     * Number of items that have media and status ALL, as last counted by onUpdateChooseSize; the
     * delete button does nothing while it is 0.
     */
    private var chooseSize: Int = 0

    private var mCommonDialog: CommonDialog? = null

    /**
     * Holds the subscription from deleteChooses so that onStop can dispose it when the activity is
     * finishing or destroyed.
     */
    var dis: Disposable? = null

    override fun onBackPressed() {
        showInterstitialAdDefaults(this, "DeepClean_Detail_Insert", false, 4)
        super.onBackPressed()
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_depth_clean_video_or_voice_layout
    }

    var adapter: GalleryVideoOrVoiceAdapter? = null

    private var deleteTipDialog: ImageCleanDeleteTipDialog? = null
    private var deleteProcessDialog: ImageCleanDeleteProgressDialog? = null
    /**
     * Set when a deletion is started and cleared by updateData or by cancelling the tip dialog;
     * while set, delete clicks only show a toast.
     */
    var isDelIng = false

    /**
     * Filled by the progress dialog callbacks and passed to updateData when the dialog reports it
     * has finished.
     */
    private var deleteFileCount: Int = 0
    private var deleteFileSize: Long = 0L

    @SuppressLint
    private fun deleteChooses() {
        var delTotalSize = 0L
        var delCount = 0
        isDelIng = true

        // Deletes on an io thread and calls updateData on the main thread. Both success and error
        // take this path, so an error partway through still reports the count and size gathered
        // before it.
        dis = Observable.just(1)
            .map {
                datas.forEach { group ->
                    forGroupChoose(group) { item ->
                        val path = item.media?.path ?: ""
                        val file = File(path)
                        // The freed size comes from the recorded Media size, not from the file on
                        // disk, and it is added only when delete returns true.
                        val len = item.media?.size ?: 0L
                        val isDelSuccess = file.delete()
                        if (isDelSuccess) {
                            // Only media whose file was actually removed are dropped from
                            // screenshotData, so failed files reappear after the rebuild.
                            screenshotData?.remove(item.media)
                            delCount++
                            delTotalSize += len
                        }
                    }
                }
                true
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateData(delTotalSize, delCount)
            }, {
                updateData(delTotalSize, delCount)
            })
    }

    /**
     * Runs the action only for items that have media and are fully chosen; items marked SECTION
     * and items without media are skipped.
     */
    private fun forGroupChoose(group: PhotoGroup, action: (PhotoItem) -> Unit) {
        group.items.forEach { item ->
            if (item.media != null && item.itemStatus == ITEM_STATUS_ALL) {
                action(item)
            }
        }
    }

    /**
     * Collects the paths of the chosen items, leaving out null or empty paths, for the progress
     * dialog to delete.
     */
    private fun getChooseMediaPathes(): ArrayList<String> {
        val pathes = ArrayList<String>()
        datas.forEach { group ->
            forGroupChoose(group) { item ->
                if (!TextUtils.isEmpty(item.media?.path)) {
                    val path = item.media?.path ?: ""
                    pathes.add(path)
                }
            }
        }
        return pathes
    }

    private fun initDeleteDialogs() {
        // Both dialogs are built again on every delete click, so the path list given to the
        // progress dialog matches the selection at that moment.
        deleteTipDialog = ImageCleanDeleteTipDialog().setArguments(1)
        // Cancelling resets the flag that the click handler set, so the delete button works again.
        deleteTipDialog?.cancelFunc = { isDelIng = false }
        deleteTipDialog?.confirmFunc = {
            if (!isFinishing) deleteProcessDialog?.show(supportFragmentManager)
        }

        deleteProcessDialog =
            ImageCleanDeleteProgressDialog().setArguments(2, 7)
        // Read once here; changes to the selection after this point do not reach the progress
        // dialog.
        val pathes = getChooseMediaPathes()
        deleteProcessDialog?.setData(pathes, object :
            ImageCleanDeleteProgressDialog.StatusCallBack {
            override fun onCancelled() {
            }

            override fun onSizeFreed(size: Long) {
                deleteFileSize = size
            }

            override fun onFilesDeleted(pathes: ArrayList<String>) {
                // Maps each path to its Media so that deleted paths can be removed by object. If
                // two Media share a path, the later one wins, and a path missing from the map
                // looks up null.
                val map = HashMap<String, Media>()
                screenshotData?.forEach {
                    map[it.path] = it
                }

                pathes.forEach {
                    screenshotData?.remove(map[it])
                }
                // Records how many paths the dialog reports as deleted, for the toast shown by
                // onFinished.
                deleteFileCount = pathes.size
            }

            override fun onFinished() {
                // Uses the values stored by the earlier callbacks to rebuild the list and show the
                // completion toast.
                updateData(deleteFileSize, deleteFileCount)
            }
        })
    }

    override fun injectorCompontent() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        // Defaults to true, so an intent without the extra opens the video view.
        isVideo = intent.getBooleanExtra(IS_VIDEO, true)
        setSubPageTitle(
            if (isVideo)
                R.string.DeepScan_MyVideo
            else R.string.DeepScan_MyVoice
        )

        updateRightBtnChooseIcon()

        findViewById<TextView>(com.draverex.phonebooster.pro.R.id.func_button)?.visibility = View.VISIBLE
        val layoutManager = LinearLayoutManager(this)

        val decoration = CustomDecoration(
            this,
            DividerItemDecoration.VERTICAL,
            R.drawable.h_divider_between_group
        )
        // The interceptor decides at which positions the group divider is skipped.
        decoration.setInterceptor(EdgeDividerInterceptor)
        findViewById<RecyclerView>(com.draverex.phonebooster.pro.R.id.recyclerView)?.addItemDecoration(decoration)
        findViewById<RecyclerView>(com.draverex.phonebooster.pro.R.id.recyclerView)?.layoutManager = layoutManager
    }

    /**
     * Shared by the io-thread builders and the main-thread adapter; newData clears and refills
     * this same list, and the adapter is handed this list.
     */
    val datas: MutableList<PhotoGroup> = mutableListOf()
    /**
     * Tracks the overall state behind the title-bar button; onTitleRightTipPressed flips it and
     * updateRightBtnChooseIcon recomputes it from the groups.
     */
    private var allIsChoose = ITEM_STATUS_EMPTY

    /**
     * Runs on an io thread from initData and on the main thread from updateData. It clears and refills datas in place.
     * Media with a non-empty pkgName go to the first group, the rest to the second. Empty groups
     * are left out, so datas holds 0 to 2 groups. For example, sizes 10 and 20 with pkgName plus 5
     * without give group sizes 30 and 5.
     */
    fun newData(list: List<Media>?) {
        datas.clear()
        val videoGroup = PhotoGroup()
        videoGroup.title = getString(
            if (isVideo)
                R.string.DeepScan_DownVideo
            else R.string.DeepScan_DownVoice
        )
        val downGroup = PhotoGroup()
        downGroup.title = getString(
            if (isVideo)
                R.string.DeepScan_Video
            else R.string.DeepScan_Voice
        )
        list?.forEach {
            val item = PhotoItem()
            item.media = it
            item.path = it.path
            if (!TextUtils.isEmpty(it.pkgName)) {
                videoGroup.groupSize += it.size
                videoGroup.items.add(item)
            } else {
                downGroup.groupSize += it.size
                downGroup.items.add(item)
            }

        }
        if (videoGroup.items.isNotEmpty()) {
            datas.add(videoGroup)
        }
        if (downGroup.items.isNotEmpty()) {
            datas.add(downGroup)
        }
    }

    /**
     * Builds an item that carries only timeText and timeType 3, leaving media at the PhotoItem
     * default.
     */
    private fun newTimeItem(name: String): PhotoItem {
        val photoItem = PhotoItem()
        photoItem.timeText = name
        photoItem.timeType = 3
        return photoItem
    }

    override fun initData() {
        // The video view reads the download list and the voice view reads the duplicate list from
        // ScanCache.
        screenshotData =
            (if (isVideo) ScanCache.getDownloadMedia() else ScanCache.getDuplicateMedia())
        notifySelectSize(0, totalSize)

        // The adapter is created here, before initListener assigns its click listener. If it were
        // still null there, the ?. call would skip that assignment and taps would do nothing.
        adapter = GalleryVideoOrVoiceAdapter(isVideo)

        // Builds the groups on an io thread and attaches the adapter on the main thread once they
        // are ready. bindToLifecycle ends the stream with the activity.
        Observable.create(ObservableOnSubscribe<String> { emitter ->
            newData(screenshotData)
            emitter.onNext("")
            emitter.onComplete()
        })
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                adapter?.setDataGroup(datas)
                findViewById<RecyclerView>(com.draverex.phonebooster.pro.R.id.recyclerView)?.adapter = adapter
            }, ErrorLogConsumer)
    }


    @SuppressLint
    override fun initListener() {
        adapter?.clickListener = (object : GalleryAdapter.GalleryClickListener {
            override fun onGroupClick(group: PhotoGroup, groupPosition: Int) {
                // A group in SECTION or EMPTY becomes ALL and a group in ALL becomes EMPTY. Every
                // item with media then takes the group's new status.
                if (group.itemStatus == ITEM_STATUS_ALL) {
                    group.itemStatus = ITEM_STATUS_EMPTY
                } else {
                    group.itemStatus = ITEM_STATUS_ALL
                }
                group.items.forEach { item ->
                    if (item.media != null)
                        item.itemStatus = group.itemStatus
                }
                onUpdateChooseSize(datas)
                adapter?.notifyGroupChanged(groupPosition)
            }

            override fun onChildClick(
                child: PhotoItem,
                holder: GalleryChildVH,
                group: PhotoGroup,
                position: Int
            ) {
                if (child.itemStatus == ITEM_STATUS_ALL) {
                    child.itemStatus = ITEM_STATUS_EMPTY
                } else {
                    child.itemStatus = ITEM_STATUS_ALL
                }
                // The child's icon is updated directly on its holder, so only the group row needs
                // a notify.
                holder.ivChoose.setImageResource(
                    DepthCleanPhotosActivity.iconForStatus(child.itemStatus)
                )
                // The group's status is recomputed from its children. For example, unticking one
                // of three chosen children moves the group from ALL to SECTION.
                val state: Int = getGroupChoose(group)
                if (state != group.itemStatus) {
                    group.itemStatus = state
                    try {
                        // Receives the group position, because onBindChildViewHolder passes
                        // groupPosition as the last argument of onChildClick.
                        adapter?.notifyGroupItemChanged(position)
                    } catch (e: Exception) {
                    }
                }
                onUpdateChooseSize(datas)
            }
        })

        findViewById<TextView>(com.draverex.phonebooster.pro.R.id.func_button)?.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            // The checks run in order: fast repeat clicks are ignored, then an empty selection,
            // then a deletion already in progress.
            if (chooseSize == 0) {
                return@setOnClickListener
            }
            if (isDelIng) {
                ToastUtils.showLongResourceToast(R.string.PictureCleanup_Deleting)
                return@setOnClickListener
            }
            // When this preference is true, the confirmation tip is skipped and the progress
            // dialog opens at once.
            val isShowMaskDialog =
                SharedPrefs.getInstance().getBoolean("image_move_to_trash_donot_disturb", false)
            initDeleteDialogs()
            // Set before either dialog is shown; the tip dialog's cancel or updateData clears it.
            isDelIng = true
            if (isShowMaskDialog) {
                if (!isFinishing) deleteProcessDialog?.show(supportFragmentManager)
            } else {
                if (!isFinishing) deleteTipDialog?.show(supportFragmentManager)
            }
        }
    }

    class GalleryVideoOrVoiceAdapter(private val isVideo: Boolean) :
        GalleryAdapter() {
        /**
         * Horizontal padding in pixels, computed once per adapter and applied to every group row.
         */
        val groupPadding = ImageLoader.dp2px(18f)

        @SuppressLint
        override fun onBindGroupViewHolder(
            holder: GroupVH?,
            groupPosition: Int
        ) {
            if (holder !is GalleryGroupVH) return
            holder.itemView?.setPadding(groupPadding, 0, groupPadding, 0)
            val group = dataGroup[groupPosition]
            // Copies the adapter's expansion state into the group so that the title's selected
            // state can mirror it.
            group.expanded = isExpanded(groupPosition)
            holder.tvTitle?.text = group.title
            holder.tvTitle?.isSelected = group.expanded

            val cs = FileSizeFormatter.formatFileSize(group.groupSize)
            holder.tvSize?.text = com.draverex.phonebooster.pro.util.CommonHelper.formatSizeValue(cs) + cs.unit

            // Mode 0 receives the holder so that it can update the title's selected state after
            // the group is toggled.
            holder.group?.setOnClickListener(GroupClickListener(0, groupPosition, this, holder))

            holder.ivChoose?.setImageResource(
                when (group.itemStatus) {
                    ITEM_STATUS_ALL -> R.drawable.choose
                    ITEM_STATUS_SECTION -> R.drawable.svg_half_adopt
                    else -> R.drawable.unchoose
                }
            )
            // Mode 1 receives the group itself, which onGroupClick uses to change its status.
            holder.ivChoose?.setOnClickListener(GroupClickListener(1, groupPosition, this, group))
        }

        override fun onCreateGroupViewHolder(
            parent: ViewGroup?,
            viewType: Int
        ): GroupVH {
            return GalleryGroupVH(
                LayoutInflater.from(parent?.context)
                    .inflate(R.layout.item_intelligent_group, parent, false)
            )
        }

        override fun onCreateChildViewHolder(
            parent: ViewGroup?,
            viewType: Int
        ): ChildVH {
            return GalleryChildVH(
                LayoutInflater.from(parent?.context)
                    .inflate(R.layout.item_intelligent_video, parent, false)
            )
        }

        override fun onBindChildViewHolder(
            holder: ChildVH?,
            groupPosition: Int,
            childPosition: Int
        ) {
            if (holder !is GalleryChildVH) return
            val group = dataGroup[groupPosition]
            val item = dataGroup[groupPosition].items[childPosition]
            if (item.media == null) return
            val chooseSize =
                FileSizeFormatter.formatFileSize(File(item.media?.path).length())
            holder.tvSize?.text = com.draverex.phonebooster.pro.util.CommonHelper.formatSizeValue(chooseSize) + chooseSize.unit
            holder.tvTitle?.text = item.media?.name
            // A missing timeType falls back to 0, which formatTimeLabel turns into an empty
            // string.
            holder.tvTime?.text = formatTimeLabel(item.media?.timeType ?: 0)
            holder.ivChoose?.setImageResource(DepthCleanPhotosActivity.iconForStatus(item.itemStatus))
            val ivVideoIcon = holder.getView<ImageView>(R.id.ivVideoIcon)
            // Video rows load a thumbnail from the file path; audio rows show a fixed audio icon
            // in the same view.
            if (isVideo) {
                holder.setGone(R.id.ivVideoIcon, true)
                ImageLoader.loadVideoThumb(item.media?.path, ivVideoIcon)
            } else {
                ivVideoIcon?.setImageResource(R.drawable.ic_largefile_audio)
            }
            holder.itemView?.setOnClickListener {
                clickListener?.onChildClick(item, holder, group, groupPosition)
            }
        }


        // mode 0 expands or collapses the group, mode 1 toggles the group's selection
        class GroupClickListener(
            private val mode: Int,
            private val position: Int,
            private val adapter: GalleryVideoOrVoiceAdapter,
            private val holder: Any
        ) : View.OnClickListener {
            /**
             * The holder argument is cast according to mode: a GalleryGroupVH for mode 0 and a
             * PhotoGroup for mode 1.
             */
            override fun onClick(v: View) {
                when (mode) {
                    0 -> {
                        if (adapter.isExpanded(position)) {
                            adapter.collapseGroup(position)
                        } else {
                            adapter.expandGroup(position)
                        }
                        (holder as GalleryGroupVH).tvTitle?.isSelected = adapter.isExpanded(position)
                    }
                    1 -> {
                        adapter.clickListener?.onGroupClick(holder as PhotoGroup, position)
                    }
                    else -> throw NullPointerException()
                }
            }

        }

    }

    override fun onTitleRightTipPressed() {
        // Flips the overall state and applies it to every group and to every child with media on
        // an io thread, then recounts and redraws on the main thread. For example, from EMPTY or
        // SECTION every item becomes ALL.
        Observable.create(ObservableOnSubscribe<String> { emitter ->
            allIsChoose = if (allIsChoose == ITEM_STATUS_ALL) {
                ITEM_STATUS_EMPTY
            } else {
                ITEM_STATUS_ALL
            }
            datas.forEach { group ->
                group.itemStatus = allIsChoose
                group.items.forEach { item ->
                    if (item.media != null)
                        item.itemStatus = group.itemStatus
                }
            }
            emitter.onNext("")
            emitter.onComplete()
        })
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    onUpdateChooseSize(datas)
                    try {
                        adapter?.notifyDataSetChanged()
                    } catch (e: Exception) {
                    }

                },
                SilentErrorConsumer
            )
    }

    /**
     * Adds up the group statuses. A sum of 0 gives EMPTY, and a sum equal to ALL times the group
     * count gives ALL. Any other sum gives SECTION, and an empty datas gives EMPTY.
     */
    private fun updateRightBtnChooseIcon() {
        var sum = 0
        datas.forEach {
            sum += it.itemStatus
        }

        allIsChoose = if (sum == 0) {
            ITEM_STATUS_EMPTY
        } else {
            if (sum == ITEM_STATUS_ALL * datas.size) {
                ITEM_STATUS_ALL
            } else {
                ITEM_STATUS_SECTION
            }
        }
        setPageRightIv(DepthCleanPhotosActivity.iconForStatus(allIsChoose))
    }

    /**
     * Counts items with media, and treats any status other than EMPTY as chosen. With three media
     * items: none chosen gives EMPTY, one gives SECTION and three give ALL. A group with no media
     * items gives EMPTY.
     */
    fun getGroupChoose(group: PhotoGroup): Int {
        var sum = 0
        var size = 0
        group.items.forEach {
            if (it.media != null) {
                sum++
                if (it.itemStatus != ITEM_STATUS_EMPTY) {
                    size++
                }
            }
        }
        return when {
            size == 0 -> ITEM_STATUS_EMPTY
            size == sum -> {
                ITEM_STATUS_ALL
            }
            else -> {
                ITEM_STATUS_SECTION
            }
        }
    }

    /**
     * Counts only fully chosen items with media. The count is taken on io and stored in chooseSize
     * on the main thread.
     */
    private fun onUpdateChooseSize(groups: List<PhotoGroup>) {
        Observable.create(ObservableOnSubscribe<Int> { emitter ->
            var count = 0
            groups.forEach { group ->
                group.items.forEach { item ->
                    if (item.media != null && item.itemStatus == ITEM_STATUS_ALL) {
                        count++
                    }
                }
            }
            emitter.onNext(count)
            emitter.onComplete()
        })
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe({
                chooseSize = it
                notifySelectSize(chooseSize, totalSize)
            }, {
                it.message
            })
    }

    /**
     * The button is enabled only for a nonzero count, and its label gets the count in brackets;
     * for example, 3 appends "(3)". Every call also refreshes the title icon.
     */
    fun notifySelectSize(chooseRecordCount: Int, totalSize: Long) {
        findViewById<TextView>(com.draverex.phonebooster.pro.R.id.func_button)?.isEnabled =
            chooseRecordCount != 0
        findViewById<TextView>(com.draverex.phonebooster.pro.R.id.func_button)?.text =
            String.format(
                Locale.ENGLISH,
                "%s%s",
                getString(R.string.WhatsAppCleaning_Time_Delete),
                "($chooseRecordCount)"
            )
        updateRightBtnChooseIcon()
    }

    /**
     * Shows the freed size and the count in one toast. Dismissing the loading view waits 300 ms
     * and is skipped once the activity is finishing or destroyed.
     */
    fun showDelCompleteToast(totalSize: Long, delCount: Int) {
        val cs = FileSizeFormatter.formatFileSize(totalSize)
        ToastUtils.showShortMessage(
            getString(
                R.string.DeepScan_DoneTip_Line1,
                com.draverex.phonebooster.pro.util.CommonHelper.formatSizeValue(cs) + cs.unit
            ) + getString(
                R.string.DeepScan_DoneTip_Line2,
                delCount.toString()
            )
        )

        lifecycleScope.launch {
            delay(300)
            if (!isFinishingOrDestroyed()) {
                dismissLoading()
            }
        }
    }

    /**
     * Clears the deletion flag and the count first, then rebuilds the groups from screenshotData
     * on the main thread. If newData throws, the later steps still run with whatever datas holds.
     */
    private fun updateData(delTotalSize: Long, delCount: Int) {
        isDelIng = false
        chooseSize = 0
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                withContext(Dispatchers.Main) {
                    newData(screenshotData)
                }
            } catch (t: Throwable) {
            }
            showDelCompleteToast(delTotalSize, delCount)
            adapter?.setDataGroup(datas)
            try {
                adapter?.notifyDataSetChanged()
            } catch (e: Exception) {
            }
            // Resets the button to a zero count, since every selection was rebuilt from fresh
            // PhotoItems.
            notifySelectSize(0, totalSize)
        }
    }

    override fun onStop() {
        super.onStop()
        // Cleanup runs only when the activity is going away, so a plain stop leaves a running
        // deletion alone.
        if (isFinishingOrDestroyed()) {
            try {
                if (dis != null && dis?.isDisposed != true) {
                    dis?.dispose()
                }
                com.draverex.phonebooster.pro.util.CommonHelper.dismissDialogs(mCommonDialog)
            } catch (t: Throwable) {
            }
        }


    }


    /**
     * Reads the error message and drops it, so an error ends the stream with no further effect.
     */
    object SilentErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.message
        }
    }

    object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.message
        }
    }

    // Intercepts only where the second position is exactly one away in either direction
    object EdgeDividerInterceptor : CustomDecoration.DividerInterceptor {
        override fun shouldIntercept(parentPosition: Int, childPosition: Int): Boolean {
            // parentPosition is not read. A childPosition of 1 or -1 returns true, and 0 or 2
            // return false.
            return 1 == -childPosition || 1 == childPosition
        }
    }

    companion object {
        const val IS_VIDEO = "isVideo"

        /**
         * Maps codes 1 to 4 to string resources read through the app context, with an English
         * fallback if the lookup throws. Any other code gives an empty string.
         */
        fun formatTimeLabel(timeType: Int): String {
            return when (timeType) {
                2 -> {
                    try {
                        BaseApp.getInstance().getAppContext().getString(R.string.WhatsAppCleaning_Time_Aweekago)
                    } catch (t: Throwable) {
                        "1 week ago"
                    }
                }
                3 -> {
                    try {
                        BaseApp.getInstance().getAppContext().getString(R.string.WhatsAppCleaning_Time_ThreeMonthsago)
                    } catch (t: Throwable) {
                        "3 months ago"
                    }
                }
                4 -> {
                    try {
                        BaseApp.getInstance().getAppContext()
                            .getString(R.string.WhatsAppCleaning_Time_Halfayearago)
                    } catch (t: Throwable) {
                        "6 months ago"
                    }
                }
                1 -> {
                    try {
                        BaseApp.getInstance().getAppContext().getString(R.string.WhatsAppCleaning_Time_Recent)
                    } catch (t: Throwable) {
                        "Recent"
                    }
                }
                else -> ""
            }
        }
    }
}
