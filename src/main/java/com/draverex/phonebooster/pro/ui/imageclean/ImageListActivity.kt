/*
 * Shows a list of image files as a three-column grid grouped under day headers, lets the user
 * select images or whole days, and deletes the selected ones through a progress dialog. The file
 * paths come from ScanCache once in initData. generateDataByTime turns them into the flat datas
 * list of headers and images, plus the index tables that the selection logic and grid decoration
 * read. After deleting, files are removed from fileList and the grid is rebuilt. The deleted paths
 * and freed byte count are returned to the caller on back press. mStatus is saved across
 * recreation, so that a restored screen whose deletion already finished closes itself.
 */
package com.draverex.phonebooster.pro.ui.imageclean

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.data.gallery.ScanCache
import com.draverex.phonebooster.pro.ui.dialog.ImageCleanDeleteProgressDialog
import com.draverex.phonebooster.pro.ui.dialog.ImageCleanDeleteTipDialog
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.TodayUseFunctionUtils
import com.draverex.phonebooster.pro.widget.ImageCleanGridDecoration
import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs
import kotlinx.android.synthetic.main.activity_imagelist.*
import util.ext.isNotNullOrEmpty
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Comparator
import java.util.Date
import java.util.Locale
import kotlin.KotlinNullPointerException

class ImageListActivity : BaseActivity() {

    /**
     * Item type for day headers, returned by GalleryTime.getItemType and matched in the adapter
     * and span lookup.
     */
    private var LIST_ITEM_TYPE_TIME = 0
    private val LIST_ITEM_TYPE_GALLERY = 1
    private var galleryAdapter: GalleryAdapter? = null
    private val datas = ArrayList<GalleryEntry>()
    /**
     * Maps the datas position of each header to the datas positions of the images under it,
     * rebuilt on every regrouping.
     */
    private val indexMap = HashMap<Int, ArrayList<Int>>()
    /**
     * datas positions of images in the first column of their group (index within group % 3 == 0);
     * together with middleImageIndexList they are handed to the grid decoration.
     */
    private val leftImageIndexList = ArrayList<Int>()
    private val middleImageIndexList = ArrayList<Int>()
    private var decoration: ImageCleanGridDecoration? = null
    private var deleteTipDialog: ImageCleanDeleteTipDialog? = null
    private var deleteProcessDialog: ImageCleanDeleteProgressDialog? = null
    private val fileList = ArrayList<File>()
    /**
     * Running total of bytes reported freed by the progress dialog, returned to the caller in
     * onBackPressed.
     */
    private var deleteFileSize = 0L
    private var showAd = false
    /**
     * Every path deleted here, from the progress dialog or the image viewer result, returned in
     * onBackPressed.
     */
    private var deleteImgPathList = ArrayList<String>()
    var fileMode = 0
    /**
     * Counts delete batches reported by the progress dialog; onDestroy records usage only when it
     * is above zero.
     */
    var useTime = 0

    /**
     * True while the title button acts as "select all", false while it acts as "cancel"; only
     * notifyChooseSize changes it.
     */
    private var showAllChoose = true

    companion object {
        const val KEY_IMAGELIST_STATUS = "imagelist_status"
        const val STATUS_NORMAL = 0
        const val STATUS_NORMAL_SHOW_AD = 1

        const val INTENT_TITLE = "intent_title"

        /**
         * 图片删除的列表
         */
        const val INTENT_RESULT_IMAGE_PATH = "intent_result_image_path"

        /**
         * 图片删除的总大小
         */
        const val INTENT_RESULT_IMAGE_DELETE_SIZE = "intent_result_image_delete_size"


        /**
         * 图片列表处理模式
         */
        const val INTENT_FILE_MODE = "intent_file_mode"

        const val PARAMS_FILES = "files"

        const val REQUEST_CODE_VIEW_IMAGE = 12
    }

    /**
     * Becomes STATUS_NORMAL_SHOW_AD once a deletion finishes; it is saved in onSaveInstanceState,
     * and a restored non-normal status makes initView finish and initData return early.
     */
    private var mStatus = STATUS_NORMAL

    /**
     * 根据时间生成不同的时间列表
     */
    private fun generateDataByTime(list: ArrayList<File>) {
        // Every derived table is cleared first, so a rebuild after deletions starts from fileList
        // alone and leaves no stale positions.
        datas.clear()
        leftImageIndexList.clear()
        middleImageIndexList.clear()
        indexMap.clear()
        // Sorting newest first makes the LinkedHashMap below create its day groups in descending
        // date order, because a map keeps its first-seen key order.
        list.sortWith(FileDateComparator.NEWEST_FIRST)

        val timeHashMap = LinkedHashMap<String, ArrayList<File>>()
        list.forEach {
            val galleryImage = GalleryImage()
            galleryImage.path = it.absolutePath
            galleryImage.timestamp = it.lastModified()

            // The timestamp was just set from lastModified, so the non-null assertion holds; it is
            // used only to pick the label.
            val fileTime = galleryImage.timestamp!!
            val calendar = Calendar.getInstance()
            val nowCalendar = Calendar.getInstance()
            calendar.timeInMillis = fileTime
            nowCalendar.timeInMillis = System.currentTimeMillis()
            val year = calendar.get(Calendar.YEAR)
            val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
            val nowYear = nowCalendar.get(Calendar.YEAR)
            val nowDayOfYear = nowCalendar.get(Calendar.DAY_OF_YEAR)
            //如果是今年
            val timeStr = if (year == nowYear && dayOfYear == nowDayOfYear) {
                //今天
                try {
                    getString(R.string.Today)
                } catch (e: Exception) {
                    "Today"
                }
            } else if (year == nowYear && dayOfYear == nowDayOfYear - 1
                || year == nowYear - 1 && nowDayOfYear == 1
                && dayOfYear == calendar.getActualMaximum(Calendar.DAY_OF_YEAR)
            ) {
                //昨天
                getString(R.string.Yesterday)
            } else if (year == nowYear) {
                SimpleDateFormat("MM-dd").format(Date(fileTime))
            } else {
                SimpleDateFormat("yyyy-MM-dd").format(Date(fileTime))
            }

            if (timeHashMap[timeStr] == null) {
                var tempList = ArrayList<File>()
                tempList.add(it)
                timeHashMap[timeStr] = tempList
            } else {
                timeHashMap[timeStr]?.add(it)
            }
        }

        // Builds datas as header then images for each group. E.g. a group of 4 images yields
        // header 0 and images 1 to 4, indexMap[0] = [1,2,3,4], left gets 1 and 4, middle gets 2;
        // the next header lands at 5.
        for ((key, value) in timeHashMap) {
            // The current datas size is the position the new header will take, and also the base
            // for the positions of its images.
            val sumCount = datas.size
            val time = GalleryTime()
            time.date = key
            datas.add(time)

            indexMap[sumCount] = ArrayList()
            value.forEachIndexed { index: Int, e: File? ->
                val image = GalleryImage()
                image.path = e?.absolutePath
                datas.add(image)
                indexMap[sumCount]?.add(sumCount + index + 1)
                when (index % 3) {
                    0 -> {
                        leftImageIndexList.add(sumCount + index + 1)
                    }
                    1 -> {
                        middleImageIndexList.add(sumCount + index + 1)
                    }
                }
            }
        }
    }

    private fun initDeleteTipDialog() {
        deleteTipDialog = ImageCleanDeleteTipDialog()
            .setArguments(1)

        // Cancelling only closes the tip dialog; selection is left unchanged.
        deleteTipDialog?.cancelFunc = {

        }

        // A fresh progress dialog is built here so that it takes the paths selected at the moment
        // of confirming.
        deleteTipDialog?.confirmFunc = {

            initProgressDialog()
            if (!isFinishing) {
                deleteProcessDialog?.show(supportFragmentManager)
                EventTracker.trackEvent("PictureClean_Cleaning_Show")
            }
        }
    }

    private fun initProgressDialog() {
        deleteProcessDialog = ImageCleanDeleteProgressDialog()
            .setArguments(
                2,
                this.fileMode
            )

        // chooseimagePathes is read once, so later selection changes do not affect this dialog.
        deleteProcessDialog?.setData(chooseimagePathes,
            object : ImageCleanDeleteProgressDialog.StatusCallBack {
                // Removes the deleted files from the grid, records them for the result, and
                // updates the button and empty view to match what is left.
                override fun onFilesDeleted(files: ArrayList<String>) {
                    useTime++
                    refreshDeleteImages(files)
                    deleteImgPathList.addAll(files)
                    notifyChooseSize()
                    refreshEmpty()
                }

                override fun onSizeFreed(size: Long) {
                    deleteFileSize += size
                }

                override fun onCancelled() {
                }

                // Marking the status before the ad means that if the activity is recreated
                // afterwards, it closes instead of showing a grid built from the old file list.
                override fun onFinished() {

                    mStatus = STATUS_NORMAL_SHOW_AD
                    showInsertAdForeground {
                        showInterstitialAd()
                    }
                }

            })
    }

    /**
     * Sums the sizes of the selected images for the button label and sets the title button mode.
     * Headers also count toward the all-selected and none-selected checks.
     */
    fun notifyChooseSize() {
        fun resetBtnText(scanFileSize: Long) {
            val chooseSize = FileSizeFormatter.formatFileSize(scanFileSize)
            // A selection of zero size disables the button. Otherwise the label gets the value
            // with one decimal in the English locale, followed by the formatter's unit.
            if (chooseSize.value == 0.0) {
                btnClean.text = getString(R.string.PictureCleanup_CleanupNone)
                resetBtnEnable(false)
            } else {
                btnClean.text = getString(
                    R.string.PictureCleanup_Cleanup,
                    "${String.format(
                        Locale.ENGLISH,
                        "%.1f",
                        chooseSize.value
                    )}${chooseSize.unit}"
                )
                resetBtnEnable(true)
            }
        }

        var allSelected = true
        var unSelected = true
        var sumSize = 0L
        datas.forEach { it: GalleryEntry ->
            if (it.selected) {
                unSelected = false
            } else {
                allSelected = false
            }
            if (it is GalleryImage && it.selected) {
                //选中时计算存储大小
                sumSize += CleanUtils.getInstance().getFileSize(it.path)
            }
        }
        resetBtnText(sumSize)
        // With a mixed selection neither branch runs and the title keeps its mode. With empty
        // datas both run, so the final state is "select all".
        if (allSelected) {
            showAllChoose = false
            mPTitleBarView.setPageRightTv(R.string.Cancel)
        }
        if (unSelected) {
            showAllChoose = true
            mPTitleBarView.setPageRightTv(R.string.Picturecleaning_Recycle_Selectall)
        }
    }

    fun refreshEmpty() {
        if (datas.size == 0) {
            rvGallery.visibility = View.GONE
            btnClean.visibility = View.GONE
            viewEmpty.visibility = View.VISIBLE
        } else {
            rvGallery.visibility = View.VISIBLE
            btnClean.visibility = View.VISIBLE
            viewEmpty.visibility = View.GONE
        }
    }

    private fun resetBtnEnable(enable: Boolean) {
        btnClean.isEnabled = enable
    }

    /**
     * 根据选中的item重置时间栏的选中
     */
    fun resetChooseByImage(position: Int, isChoose: Boolean): Int {
        val iterator = indexMap.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value.contains(position)) {
                val timeRV = datas[entry.key] as GalleryTime
                if (!isChoose && timeRV.selected) {
                    //取消选中
                    timeRV.selected = false
                } else if (isChoose && !timeRV.selected) {
                    val timeList = entry.value
                    var isAllSelected = true
                    for (it in timeList) {
                        if (datas[it] is GalleryImage && !datas[it].selected) {
                            isAllSelected = false
                            break
                        }
                    }
                    if (isAllSelected) {
                        timeRV.selected = true
                    }
                }
                return entry.key
            }

        }
        return 0
    }

    /**
     * 根据选中的时间重置图片的选中
     */
    fun resetChooseTime(index: Int, chosen: Boolean) {
        try {
            indexMap[index]?.forEach {
                (datas[it] as GalleryImage).selected = chosen
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
        }
    }

    fun showInterstitialAd() {
        showAd =
            showInterstitialAdDefaults(this, "CleanImages_Clean_Insert")
    }

    /**
     * Collects the paths of selected images in grid order; headers are skipped even when selected.
     */
    val chooseimagePathes: ArrayList<String>
        get() {
            val chooseImagePaths = ArrayList<String>()
            datas.forEach {
                if (it is GalleryImage && it.selected) {
                    chooseImagePaths.add(it.path!!)
                }
            }
            return chooseImagePaths
        }

    override fun injectorCompontent() {

    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_imagelist
    }

    /**
     * Returns early after a finished deletion; mStatus is restored in initView.
     */
    override fun initData() {
        if (mStatus != STATUS_NORMAL) {
            return
        }
        val list: MutableList<String>? =
            ScanCache.packageNames
        // ScanCache.packageNames is cleared after reading, so the file list is handed over only
        // once.
        ScanCache.packageNames = null

        this.mPTitleBarView.setSubPageTitle(
            intent.getStringExtra(
                INTENT_TITLE
            ))

        list?.forEach {
            fileList.add(File(it))
        }

        generateDataByTime(fileList)
        val layoutManager = GridLayoutManager(this, 3)
        galleryAdapter = GalleryAdapter(datas)
        rvGallery.layoutManager = layoutManager
        resetDocoration()
        rvGallery.adapter = galleryAdapter
        // Headers span all 3 columns, so each day starts a new row; images take one cell. An
        // unknown item also takes the full row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = galleryAdapter?.getItem(position)
                return when (item?.itemType) {
                    LIST_ITEM_TYPE_TIME -> {
                        3
                    }
                    LIST_ITEM_TYPE_GALLERY -> {
                        1
                    }
                    else -> {
                        3
                    }
                }
            }
        }
        galleryAdapter?.notifyDataSetChanged()
    }

    override fun initListener() {
        btnClean?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Taps that ClickGuard treats as a fast double click are ignored, so two dialogs
                // are not opened.
                if (ClickGuard.isFastDoubleClick())
                    return
                val doNotDisturb = SharedPrefs.getInstance().let {
                    it.getBoolean(
                        "image_move_to_trash_donot_disturb", false
                    )
                }
                // The progress dialog is built before both branches: the do-not-disturb path shows
                // it directly, and the tip path rebuilds it on confirm.
                initProgressDialog()
                if (doNotDisturb) {
                    if (!isFinishing) {
                        deleteProcessDialog?.show(supportFragmentManager)
                    }
                } else {
                    if (!isFinishing) {
                        deleteTipDialog?.show(supportFragmentManager)
                    }
                }
            }

        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        fileMode =
            intent.getIntExtra(
                INTENT_FILE_MODE,
                0
            )

        // Maps the mode to the analytics label; 0 and any unlisted value are reported as
        // "screenshot".
        val fileModeString = when (fileMode) {
            1 -> {
                "bigpicture"
            }
            2 -> {
                "Similarimages"
            }
            3 -> {
                "blurrypicture"
            }
            4 -> {
                "duplicateimage"
            }
            5 -> {
                "thumbnailimage"
            }
            6 -> {
                "myalbum"
            }
            else -> {
                "screenshot"
            }
        }

        EventTracker.trackEventWithParams(
            "PictureClean_List_Show ",
            "Function",
            fileModeString
        )
        addStatusBar()
        setPageRightTv(R.string.Picturecleaning_Recycle_Selectall)
        initDeleteTipDialog()
        savedInstanceState?.let {
            mStatus = it.getInt(
                KEY_IMAGELIST_STATUS,
                STATUS_NORMAL
            )
            if (mStatus != STATUS_NORMAL) {
                finish()
                return
            }
        }

        notifyChooseSize()
    }

    /**
     * Renders headers and images from the activity's GalleryEntry objects, and hands icon taps and
     * item taps to the listeners together with the entry.
     */
    inner class GalleryAdapter(datas: List<GalleryEntry>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
            (datas as MutableList<MultiItemEntity>?) {
        @JvmField val activity = this@ImageListActivity
        init {
            addItemType(LIST_ITEM_TYPE_TIME, R.layout.item_dim_time)
            addItemType(LIST_ITEM_TYPE_GALLERY, R.layout.item_dim_picture)
        }

        override fun convert(helper: BaseViewHolder?, item_: MultiItemEntity?) {
            when (item_?.itemType) {
                LIST_ITEM_TYPE_TIME -> {
                    val timeRV = item_ as GalleryTime
                    helper?.setText(R.id.tv_date, timeRV.date)
                    val chooseIcon = helper?.getView<ImageView>(R.id.iv_choose)
                    if (timeRV.selected) {
                        chooseIcon?.setImageResource(R.drawable.choose)
                    } else {
                        chooseIcon?.setImageResource(R.drawable.unchoose)
                    }

                    // 0 marks a time header entry, 1 an image entry
                    chooseIcon?.setOnClickListener(
                        ImageClickListener(
                            0,
                            this,
                            timeRV,
                            helper
                        )
                    )
                }

                LIST_ITEM_TYPE_GALLERY -> {
                    val image = item_ as GalleryImage
                    val chooseIcon = helper?.getView<ImageView>(R.id.iv_choose)
                    if (image.selected) {
                        chooseIcon?.setImageResource(R.drawable.choose)
                    } else {
                        // Unselected images use a different unchecked icon from headers.
                        chooseIcon?.setImageResource(R.drawable.unchoose_image_list)
                    }
                    chooseIcon?.setOnClickListener(
                        ImageClickListener(
                            1,
                            this,
                            image,
                            helper
                        )
                    )
                    ImageLoader.loadImage(
                        image.path,
                        helper?.getView<ImageView>(R.id.iv_thumb)
                    )
                    helper?.itemView?.setOnClickListener(
                        ImageListItemClickListener(
                            this@ImageListActivity,
                            image
                        )
                    )
                }
            }
        }

    }

    /**
     * Base class for both row kinds. The shared selected flag is what notifyChooseSize, select-all
     * and resetChooseByImage read.
     */
    abstract class GalleryEntry : MultiItemEntity {
        var selected: Boolean = false
    }

    inner class GalleryTime : GalleryEntry() {
        var date: String? = null
        override fun getItemType(): Int {
            return LIST_ITEM_TYPE_TIME
        }
    }

    inner class GalleryImage : GalleryEntry() {
        var timestamp: Long? = null
        var path: String? = null
        override fun getItemType(): Int {
            return LIST_ITEM_TYPE_GALLERY
        }

    }

    /**
     * Keeps only the files whose paths are not in imagePathList, then rebuilds the groups,
     * decoration and adapter.
     */
    fun refreshDeleteImages(imagePathList: ArrayList<String>) {
        val pendingDeleteList = ArrayList<File>()
        // It iterates over a copy so that removing from fileList in the loop does not invalidate
        // the iterator.
        pendingDeleteList.addAll(fileList)
        pendingDeleteList.forEach {
            if (imagePathList.contains(it.absolutePath)) {
                fileList.remove(it)
            }
        }

        generateDataByTime(fileList)
        resetDocoration()
        galleryAdapter?.notifyDataSetChanged()
    }

    /**
     * Must run after generateDataByTime, so that the decoration gets the new column index lists.
     * The old decoration is removed first, because each added decoration applies its spacing
     * again.
     */
    fun resetDocoration() {
        val spaceDM =
            resources.getDimensionPixelOffset(R.dimen.grid_space_image_list_activity)
        decoration?.let {
            rvGallery.removeItemDecoration(it)
        }
        decoration = ImageCleanGridDecoration(
            spaceDM,
            leftImageIndexList,
            middleImageIndexList
        )
        rvGallery.addItemDecoration(decoration!!)
    }

    /**
     * Orders files by lastModified, newest first. Equal times compare as 0, so they keep their
     * input order in the sort.
     */
    private class FileDateComparator : Comparator<File> {
        override fun compare(f1: File, f2: File): Int {
            val lm1 = f1.lastModified()
            val lm2 = f2.lastModified()
            return if (lm1 == lm2) {
                0
            } else if (lm1 > lm2) {
                -1
            } else {
                1
            }
        }

        companion object {
            val NEWEST_FIRST = FileDateComparator()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_IMAGELIST_STATUS, mStatus)
        super.onSaveInstanceState(outState)
    }

    /**
     * Selects or clears every entry, headers included, according to showAllChoose;
     * notifyChooseSize then switches the title button to the other mode.
     */
    override fun onTitleRightTipPressed() {
        if (showAllChoose) {
            datas.forEach {
                it.selected = true
            }
        } else {
            datas.forEach {
                it.selected = false
            }
        }
        galleryAdapter?.notifyDataSetChanged()
        notifyChooseSize()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_VIEW_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // A single path deleted from the image viewer; it is recorded for the result and
            // removed from the grid in the same way as a batch delete.
            val deleteImagePath = data.getStringExtra("INTENT_RESULT_IMAGE_PATH")
            if (deleteImagePath.isNotNullOrEmpty()) {
                deleteImgPathList.add(deleteImagePath!!)

                val pendingDeleteList = ArrayList<File>()
                pendingDeleteList.addAll(fileList)
                pendingDeleteList.forEach {
                    if (it.absolutePath == deleteImagePath) {
                        fileList.remove(it)
                    }
                }
                generateDataByTime(fileList)
                resetDocoration()
                galleryAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns all deleted paths and the freed byte total as RESULT_OK; the ad call comes before
     * super so that it runs before the activity closes.
     */
    override fun onBackPressed() {
        val data = Intent().apply {
            putExtra(INTENT_RESULT_IMAGE_PATH, deleteImgPathList)
            putExtra(INTENT_RESULT_IMAGE_DELETE_SIZE, deleteFileSize)
        }
        setResult(Activity.RESULT_OK, data)
        showInterstitialAdDefaults(this, "CleanImages_Album_Detial_Back_Insert")
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Usage is recorded only if at least one delete batch finished on this screen.
        if (useTime > 0)
            TodayUseFunctionUtils.recordUsage(
                0L,
                TodayUseFunctionUtils.UseFunction.PictureCleaning, false
            )
    }
}
