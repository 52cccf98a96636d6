/*
 * Shows groups of similar images, taken from the path map in ScanCache, in a three-column grid
 * with a header row over each group. The user selects images and deletes them through a progress
 * dialog; on back press the activity returns the deleted paths and the freed byte count.
 * generateData flattens sortedFileData into datas, leaving out deleted paths, and records where
 * each group's header and images sit and which images fall in the left and middle columns.
 * Selection lives in each item's isSelected flag, and notifyChooseSize recomputes the button and
 * the select-all toggle after every change. After a deletion the code runs generateData, then
 * resetDocoration, then notifyDataSetChanged, so that positions, spacing and rows agree.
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
import com.atn.smart.cleanmaster.R
import com.draverex.phonebooster.pro.data.gallery.ScanCache
import com.draverex.phonebooster.pro.ui.dialog.ImageCleanDeleteProgressDialog
import com.draverex.phonebooster.pro.ui.dialog.ImageCleanDeleteTipDialog
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.widget.ImageCleanGridDecoration
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs
import kotlinx.android.synthetic.main.activity_imagelist.*
import ad.util.CommonUtils
import java.util.Locale

class ImageListSortedActivity : BaseActivity() {
    private val LIST_ITEM_TYPE_TIME = 0
    private val LIST_ITEM_TYPE_GALLERY = 1
    private var galleryAdapter: GalleryAdapter? = null
    private val datas = arrayListOf<GalleryItem>()
    /**
     * Maps a header's position in datas to the positions of the images in its group.
     */
    private val indexMap = HashMap<Int, ArrayList<Int>>()
    private var decoration: ImageCleanGridDecoration? = null
    /**
     * Positions of images in the first grid column, passed by reference to the grid decoration.
     */
    private val leftImageIndexList = ArrayList<Int>()
    private val middleImageIndexList = ArrayList<Int>()
    /**
     * Group key to image paths, copied from ScanCache in initView; generateData removes deleted
     * paths from these lists.
     */
    private var sortedFileData = HashMap<String, ArrayList<String>>()
    var deleteFileSize = 0L
    /**
     * Accumulates every path deleted on this screen and is returned to the caller on back press.
     */
    var deleteImgPathList = arrayListOf<String>()
    private var deleteTipDialog: ImageCleanDeleteTipDialog? = null
    private var deleteProcessDialog: ImageCleanDeleteProgressDialog? = null
    /**
     * True while the title button means "select all"; false while it means "cancel".
     */
    private var showAllChoose = true
    var fileMode = 0

    companion object {
        const val REQUEST_CODE_VIEW_IMAGE = 12
        const val PARAMS_FILES = "files"
        const val INTENT_FILE_MODE = "intent_file_mode"
        const val INTENT_RESULT_IMAGE_PATH = "intent_result_image_path"
        const val INTENT_RESULT_IMAGE_DELETE_SIZE = "intent_result_image_delete_size"
        const val INTENT_TITLE = "intent_title"
    }

    private var showAd = false

    /**
     * Rebuilds datas as a header followed by its images for each non-empty group. For two groups
     * of sizes 4 and 2, datas is H0, I1..I4, H5, I6, I7, and indexMap is {0:[1,2,3,4], 5:[6,7]}.
     */
    private fun generateData() {
        datas.clear()
        leftImageIndexList.clear()
        middleImageIndexList.clear()
        indexMap.clear()
        // Drop already deleted paths from their groups
        val map = HashMap<String, String>()
        // Maps each deleted path to its group key and removes only after the loop, so no list is
        // changed while it is being iterated. If a path sits in two groups, only the last key
        // found is kept.
        for ((key, value) in HashMap(sortedFileData)) {
            value.forEach {
                if (deleteImgPathList.contains(it)) {
                    map[it] = key
                }
            }
        }
        for ((key, value) in map) {
            sortedFileData[value]?.remove(key)
        }
        for (value in sortedFileData.values) {
            val initSize = datas.size
            if (value.size == 0) {
                continue
            }
            val time = GalleryTime()
            // The header's text is built from the group's remaining image count.
            time.date = getString(R.string.PictureCleanup_Samepictures_Title, value.size)
            datas.add(time)
            val imageList = ArrayList<Int>()
            indexMap[initSize] = imageList
            value.forEachIndexed { index, s ->
                run {
                    val galleryImage = GalleryImage()
                    galleryImage.path = s
                    // Keeps the first image of each group unselected and preselects the rest, so
                    // cleaning by default leaves one copy per group.
                    galleryImage.isSelected = index != 0
                    datas.add(galleryImage)
                    imageList.add(initSize + index + 1)
                    // Headers span the whole row, so an image's column is index % 3. Index 0 goes
                    // to the left list and index 1 to the middle list; right-column images are not
                    // recorded.
                    when (index % 3) {
                        0 -> {
                            leftImageIndexList.add(initSize + index + 1)
                        }
                        1 -> {
                            middleImageIndexList.add(initSize + index + 1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a new progress dialog on every call and hands it the paths selected at that moment.
     */
    private fun initProgressDialog() {
        deleteProcessDialog = ImageCleanDeleteProgressDialog().setArguments(2, fileMode)
        deleteProcessDialog?.setData(getChooseimagePathes(),
            object : ImageCleanDeleteProgressDialog.StatusCallBack {
                override fun onFinished() {
                    showInsertAdForeground {
                        showInterstitialAd()
                    }
                }

                override fun onSizeFreed(size: Long) {
                    deleteFileSize += size
                }

                override fun onCancelled() {

                }

                // Rebuilds the list without the deleted paths, then updates the button and the
                // empty view.
                override fun onFilesDeleted(deletedPaths: ArrayList<String>) {
                    deleteImgPathList.addAll(deletedPaths)

                    refreshDeleteImages()

                    notifyChooseSize()
                    refreshEmpty()
                }

            })
    }

    /**
     * Walks every item, headers included. allIsChoosen and noneChoosen are derived from the
     * selection flags, and the size sums only selected images. With an empty list both flags stay
     * true, so the later noneChoosen branch wins and the title shows "select all".
     */
    fun notifyChooseSize() {
        var allIsChoosen = true
        var noneChoosen = true
        var fileSize = 0L
        datas.forEach {
            if (it.isSelected) {
                noneChoosen = false
            } else {
                allIsChoosen = false
            }
            if (it is GalleryImage) {
                if (it.isSelected) {
                    fileSize += CleanUtils.getInstance().getFileSize(it.path)
                }
            }
        }
        val format = FileSizeFormatter.format(fileSize)
        // A formatted size of 0.0 disables the clean button, so nothing selected means nothing to
        // delete.
        if (format.value == 0.0) {
            btnClean.text = getString(R.string.PictureCleanup_CleanupNone)
            resetBtnEnable(false)
        } else {
            // The size is always shown with one decimal in English format, for example 2.5 plus
            // the unit.
            btnClean.text = getString(
                R.string.PictureCleanup_Cleanup,
                "${String.format(Locale.ENGLISH, "%.1f", format.value)}${format.unit}"
            )
            resetBtnEnable(true)
        }
        if (allIsChoosen) {
            showAllChoose = false
            mPTitleBarView.setPageRightTv(R.string.Cancel)
        }
        if (noneChoosen) {
            showAllChoose = true
            mPTitleBarView.setPageRightTv(R.string.Picturecleaning_Recycle_Selectall)
        }
    }

    /**
     * Shows the empty view in place of the grid and the button once no group has any image left.
     */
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

    // Syncs the group header with its images; returns the header index, or 0 if none
    fun resetChooseByImage(position: Int, itemselected: Boolean): Int {
        for ((key, value) in indexMap) {
            if (value.contains(position)) {
                val galleryTime = datas[key] as GalleryTime
                if (!itemselected && galleryTime.isSelected) {
                    galleryTime.isSelected = false
                } else if (itemselected && !galleryTime.isSelected) {
                    var isAllCheck = true
                    for (i in value) {
                        val galleryImage = datas[i]
                        if (galleryImage is GalleryImage) {
                            if (!galleryImage.isSelected) {
                                isAllCheck = false
                                break
                            }
                        }
                    }
                    if (isAllCheck)
                        galleryTime.isSelected = true
                }
                return key
            }
        }
        return 0
    }

    /**
     * Copies the header's new state to each image in the group at that header position. The
     * header's own flag is not changed here.
     */
    fun resetChooseTime(position: Int, isSelected: Boolean) {
        indexMap[position]?.forEach {
            val galleryImage = datas[it] as GalleryImage
            galleryImage.isSelected = isSelected
        }
    }

    fun showInterstitialAd() {
        showAd = showInterstitialAdDefaults(
            this, "CleanImages_Clean_Insert",
            false, 4
        )
    }

    /**
     * Collects the paths of the selected images only; header rows never add a path.
     */
    fun getChooseimagePathes(): ArrayList<String> {
        val sourceFiles = ArrayList<String>()
        datas.forEach {
            if (it is GalleryImage && it.isSelected) {
                sourceFiles.add(it.path!!)
            }
        }
        return sourceFiles
    }

    override fun initData() {
        // Clears the cached scan result from ScanCache when the list is set up.
        ScanCache.setScanResult(null)
        val manager = GridLayoutManager(this, 3)
        galleryAdapter = GalleryAdapter(datas)
        val title = intent.getStringExtra(INTENT_TITLE)
        mPTitleBarView.setSubPageTitle(title)
        generateData()
        rvGallery.layoutManager = manager
        resetDocoration()
        rvGallery.adapter = galleryAdapter
        // Headers take all 3 spans and images 1, which is why generateData can derive columns from
        // index % 3.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (galleryAdapter?.getItem(position)?.itemType) {
                    LIST_ITEM_TYPE_TIME -> 3
                    LIST_ITEM_TYPE_GALLERY -> 1
                    else -> 3
                }
            }
        }

        galleryAdapter?.notifyDataSetChanged()
        notifyChooseSize()
    }

    override fun initListener() {
        btnClean?.setOnClickListener {
            if (ClickGuard.isFastClick())
                return@setOnClickListener

            // When this preference is set, the confirmation dialog is skipped and deletion starts
            // at once.
            val isNotDeleteDialogShow =
                SharedPrefs.getInstance().getBoolean("image_move_to_trash_donot_disturb", false)
            // Built before either dialog shows, so a direct start uses the current selection.
            initProgressDialog()
            if (isNotDeleteDialogShow) {
                if (!isFinishing)
                    deleteProcessDialog?.show(supportFragmentManager)
            } else {
                if (!isFinishing)
                    deleteTipDialog?.show(supportFragmentManager)
            }
        }
    }

    override fun injectorCompontent() {

    }

    override fun getLayoutResID(): Int = R.layout.activity_imagelist

    override fun initView(savedInstanceState: Bundle?) {
        // Copies the cached map and then clears the cache. generateData later reads
        // sortedFileData, so an empty or missing map gives an empty list.
        val map = ScanCache.getPathMap()
        if (map != null) {
            sortedFileData = HashMap(map)
        }
        ScanCache.setPathMap(null)
        fileMode = intent.getIntExtra(INTENT_FILE_MODE, 0)
        addStatusBar()

        mPTitleBarView.setPageRightTv(R.string.Picturecleaning_Recycle_Selectall)
        deleteTipDialog = ImageCleanDeleteTipDialog().setArguments(1)
        deleteTipDialog?.cancelFunc = {

        }
        // Rebuilds the progress dialog on confirmation, so it deletes whatever is selected when
        // the user confirms.
        deleteTipDialog?.confirmFunc = {
            initProgressDialog()
            EventTracker.trackEvent("PictureClean_Cleaning_Show")
            if (!isFinishing)
                deleteProcessDialog?.show(supportFragmentManager)
        }
    }

    /**
     * Binds both row types to the shared datas list; each row's choose icon and click listener
     * come from its item.
     */
    inner class GalleryAdapter(data: List<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
        @JvmField val activity = this@ImageListSortedActivity

        init {
            addItemType(LIST_ITEM_TYPE_TIME, R.layout.item_dim_time)
            addItemType(LIST_ITEM_TYPE_GALLERY, R.layout.item_dim_picture)
        }

        override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
            when (item?.itemType) {
                LIST_ITEM_TYPE_TIME -> {
                    item as GalleryTime
                    helper?.setText(R.id.tv_date, item.date)
                    val chooseView = helper?.getView<ImageView>(R.id.iv_choose)
                    if (item.isSelected) {
                        chooseView?.setImageResource(R.drawable.choose)
                    } else {
                        chooseView?.setImageResource(R.drawable.unchoose)
                    }
                    // Header rows pass 0 and image rows pass 1 to the same listener class, along
                    // with the adapter, the item and the holder.
                    chooseView?.setOnClickListener(SortedImageClickListener(0, this, item, helper))
                }
                LIST_ITEM_TYPE_GALLERY -> {
                    item as GalleryImage
                    val chooseView = helper?.getView<ImageView>(R.id.iv_choose)
                    if (item.isSelected) {
                        chooseView?.setImageResource(R.drawable.choose)
                    } else {
                        chooseView?.setImageResource(R.drawable.unchoose)
                    }
                    chooseView?.setOnClickListener(SortedImageClickListener(1, this, item, helper))
                    ImageLoader.loadImage(item.path, helper?.getView(R.id.iv_thumb))
                    // A tap on the image row outside its choose icon goes to a separate listener.
                    helper?.itemView?.setOnClickListener(ImageListSortedItemClickListener(this@ImageListSortedActivity, item))
                }
            }
        }
    }

    /**
     * The selection flag is shared by headers and images, so the select-all toggle and
     * notifyChooseSize treat both alike.
     */
    abstract class GalleryItem : MultiItemEntity {
        var isSelected = false
    }

    inner class GalleryTime : GalleryItem() {
        var date: String? = null

        override fun getItemType(): Int {
            return LIST_ITEM_TYPE_TIME
        }
    }

    inner class GalleryImage : GalleryItem() {
        var path: String? = null

        override fun getItemType(): Int {
            return LIST_ITEM_TYPE_GALLERY
        }
    }

    /**
     * On a valid result that carries a path, marks the path as deleted and runs the same rebuild
     * sequence as after a bulk delete.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_VIEW_IMAGE &&
            resultCode == Activity.RESULT_OK &&
            data != null
        ) {
            val deletePath = data.getStringExtra("INTENT_RESULT_IMAGE_PATH")
            if (CommonUtils.isNotEmpty(deletePath)) {
                deleteImgPathList.add(deletePath!!)
                generateData()
                resetDocoration()
                galleryAdapter?.notifyDataSetChanged()
                notifyChooseSize()
                refreshEmpty()
            }
        }
    }

    override fun onBackPressed() {
        val intent = Intent()
        // Returns every deleted path and the total size freed, whether or not anything was
        // deleted.
        intent.putExtra(INTENT_RESULT_IMAGE_PATH, deleteImgPathList)
        intent.putExtra(INTENT_RESULT_IMAGE_DELETE_SIZE, deleteFileSize)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    /**
     * Sets every header and image to the same state, then lets notifyChooseSize flip the title
     * text and showAllChoose.
     */
    override fun onTitleRightTipPressed() {
        if (showAllChoose) {
            datas.forEach {
                if (it is GalleryItem) {
                    it.isSelected = true
                }
            }
        } else {
            datas.forEach {
                if (it is GalleryItem) {
                    it.isSelected = false
                }
            }
        }
        galleryAdapter?.notifyDataSetChanged()
        notifyChooseSize()
    }

    /**
     * Rebuilds the list, then the decoration, so column spacing matches the new positions before
     * rows rebind.
     */
    fun refreshDeleteImages() {
        generateData()
        resetDocoration()
        galleryAdapter?.notifyDataSetChanged()
    }

    /**
     * Removes the old decoration before adding a new one; without this the spacing offsets would
     * stack on every refresh.
     */
    fun resetDocoration() {
        val space =
            resources.getDimensionPixelOffset(R.dimen.grid_space_imageclean)
        if (decoration != null) {
            rvGallery.removeItemDecoration(decoration!!)
        }
        decoration = ImageCleanGridDecoration(space, leftImageIndexList, middleImageIndexList)
        rvGallery.addItemDecoration(decoration!!)
    }

}
