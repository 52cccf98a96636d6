/*
 * Shows the files in the trash directory in a three-column grid and lets the user select them and
 * then delete or restore them. initData runs FileLoader on an io thread, and the main thread then
 * fills datas with one header entry followed by one TrashItem per file. The selection lives in
 * each TrashItem.selected, and refreshUI derives the bottom buttons and the select-all label from
 * it. ActionClickListener hands the selected paths to an ImageCleanDeleteProgressDialog, whose
 * onFilesDeleted callback removes those paths from datas and refreshes the grid. Names of restored
 * files build up in recoverImageList and are returned as the activity result on back press.
 */
package com.draverex.phonebooster.pro.ui.imageclean

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.command.CleanResultEvent
import com.draverex.phonebooster.pro.constants.StoragePaths
import com.draverex.phonebooster.pro.ui.dialog.ImageCleanDeleteProgressDialog
import com.draverex.phonebooster.pro.ui.dialog.ImageCleanDeleteTipDialog
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.FileTypeUtil
import com.draverex.phonebooster.pro.widget.ImageCleanGridDecoration
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs
import ad.util.CommonUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_trash.*
import java.io.File
import java.util.Comparator
import java.util.concurrent.TimeUnit

class TrashActivity : BaseActivity() {

    /**
     * Header type; convert leaves it unbound and the span lookup gives it all 3 columns, so it
     * fills a whole row above the items.
     */
    private var LIST_ITEM_TYPE_TOP_DESCRIPTION = 0
    private val LIST_ITEM_TYPE_TRASH = 1
    private inner class TopDescriptionItem : MultiItemEntity {
        override fun getItemType(): Int {
            return LIST_ITEM_TYPE_TOP_DESCRIPTION
        }
    }

    /**
     * Default mediaType of every TrashItem; onNext changes it only for paths FileTypeUtil reports
     * as audio or video.
     */
    var TRASH_ITEM_TYPE_IMG = 0
    val TRASH_ITEM_TYPE_VIDEO = 1
    val TRASH_ITEM_TYPE_VOICE = 2

    /**
     * Backs trashAdapter directly. After loading, index 0 is the header, so a size of 1 means no
     * trash items remain, which is what refreshUI checks.
     */
    private val datas = ArrayList<MultiItemEntity>()

    private var trashAdapter: TrashAdapter? = null

    private var manager: GridLayoutManager? = null

    /**
     * Installed after the data arrives. The header takes 3 spans (the full row) and each trash
     * item takes 1. A position with no item, or an unknown type, falls back to 1.
     */
    private fun initLookUp() {
        manager?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val itemViewType = trashAdapter?.getItem(position)?.itemType
                if (itemViewType != null) {
                    return when (itemViewType) {
                        LIST_ITEM_TYPE_TOP_DESCRIPTION -> 3
                        LIST_ITEM_TYPE_TRASH -> 1
                        else -> 1
                    }
                } else {
                    return 1
                }
            }

        })
    }

    /**
     * Rebuilt by resetDocoration whenever item positions shift; the two index lists tell it which
     * positions sit in the left and middle columns.
     */
    private var decoration: ImageCleanGridDecoration? = null
    private val leftImageIndexList = ArrayList<Int>()
    private val middleImageIndexList = ArrayList<Int>()


    /**
     * Replaced by a new instance in initProgressDialog or initProgressDialogRecover before each
     * show, so it always carries the selection at the moment of the tap.
     */
    var deleteProcessDialog: ImageCleanDeleteProgressDialog? = null
    var deleteTipDialog: ImageCleanDeleteTipDialog? = null


    /**
     * Holds bare file names, not full paths, of restored items; onBackPressed sends the whole list
     * back.
     */
    private val recoverImageList = ArrayList<String>()

    override fun getLayoutResID(): Int {
        return R.layout.activity_trash
    }

    override fun injectorCompontent() {
    }

    /**
     * Grid of 3 columns over datas. The tip dialog is built once here, but its confirm action
     * creates a new progress dialog each time, so the paths match the current selection.
     */
    override fun initView(savedInstanceState: Bundle?) {

        addStatusBar(R.color.white)
        setTitleBarBackgroundColorResource(R.color.white)
        setSubPageTitle(R.string.Picturecleaning_Recycle)
        setPageRightTv(R.string.Picturecleaning_Recycle_Selectall)

        trashAdapter = TrashAdapter(datas)
        manager = GridLayoutManager(this, 3)
        rvTrash?.layoutManager = manager
        rvTrash?.adapter = trashAdapter

        resetDocoration()

        deleteTipDialog = ImageCleanDeleteTipDialog().setArguments(0)
        deleteTipDialog?.cancelFunc = {

        }
        deleteTipDialog?.confirmFunc = {
            initProgressDialog()
            if (!isFinishing) {
                deleteProcessDialog?.show(supportFragmentManager)
            }
        }
    }

    /**
     * Builds the progress dialog with the currently selected paths. When its callback reports
     * finished paths, they are removed from the grid, the bottom bar is recomputed and a
     * CleanResultEvent is posted.
     */
    fun initProgressDialog() {
        deleteProcessDialog = ImageCleanDeleteProgressDialog().setArguments(0)

        deleteProcessDialog?.apply {
            setData(getChooseimagePathes(), object : ImageCleanDeleteProgressDialog.StatusCallBack {
                override fun onFilesDeleted(pathes: ArrayList<String>) {
                    showInterstitialAdDefaults(this@TrashActivity, "Pic_Detail_Back_Insert", false, 4)
                    refreshDeleteImages(pathes)
                    refreshUI()
                    //通知布局刷新
                    EventBus.getInstance().post(CleanResultEvent(5, 0L, 0))
                }

                override fun onFinished() {
                }

                override fun onSizeFreed(sizeFreed: Long) {
                }

                override fun onCancelled() {
                }
            })
        }
    }

    /**
     * Same flow as initProgressDialog, but with argument 1 and refreshRecoverImages, which also
     * records the restored names for the activity result.
     */
    fun initProgressDialogRecover() {
        deleteProcessDialog = ImageCleanDeleteProgressDialog().setArguments(1)

        deleteProcessDialog?.apply {
            setData(getChooseimagePathes(), object : ImageCleanDeleteProgressDialog.StatusCallBack {
                override fun onFilesDeleted(pathes: ArrayList<String>) {
                    showInterstitialAdDefaults(this@TrashActivity, "Pic_Detail_Back_Insert", false, 4)
                    refreshRecoverImages(pathes)
                    refreshUI()
                    //通知布局刷新
                    EventBus.getInstance().post(CleanResultEvent(5, 0L, 0))
                }

                override fun onFinished() {
                }

                override fun onSizeFreed(sizeFreed: Long) {
                }

                override fun onCancelled() {
                }
            })
        }
    }

    //是否全选
    private var showAllChoose = true


    /**
     * Assumes the header is already in datas. A size of 1 swaps the grid and bottom bar for the
     * empty view.
     */
    public fun refreshUI() {

        //视图逻辑
        if (datas.size == 1) {
            //数据为空
            rvTrash?.visibility = View.GONE
            bottomBar?.visibility = View.GONE
            viewEmpty?.visibility = View.VISIBLE
        } else {
            // One pass sets three flags. For example, with 3 items of which 2 are selected,
            // anyCheck is true while allCheck and noneCheck are false, so the buttons show as
            // enabled and the right title keeps its previous text.
            var anyCheck = false
            var allCheck = true
            var noneCheck = true
            for (item in datas) {
                if (item is TrashItem) {
                    if (item.selected) {
                        anyCheck = true
                        noneCheck = false
                    } else {
                        allCheck = false
                    }
                }
            }
            ///底部逻辑
            if (anyCheck) {
                btnRecover?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.drawable.svg_return_first),
                    null,
                    null
                )
                btnRecover?.setTextColor(ContextCompat.getColor(this, R.color.t1))
                btnDelete?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.drawable.svg_delete_1_24),
                    null,
                    null
                )
                btnDelete?.setTextColor(ContextCompat.getColor(this, R.color.t1))
            } else {
                btnRecover?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.drawable.svg_return_first2),
                    null,
                    null
                )
                btnRecover?.setTextColor(ContextCompat.getColor(this, R.color.t4))
                btnDelete?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.drawable.svg_delete2_1_24),
                    null,
                    null
                )
                btnDelete?.setTextColor(ContextCompat.getColor(this, R.color.t4))

            }
            ///选择状态改变
            if (allCheck) {
                showAllChoose = false
                setPageRightTv(R.string.Cancel)
            }
            if (noneCheck) {
                showAllChoose = true
                setPageRightTv(R.string.Picturecleaning_Recycle_Selectall)
            }
        }
    }

    /**
     * Collects selected paths in grid order and skips items whose path is null. The result is
     * empty when nothing is selected, and both action buttons ignore the tap in that case.
     */
    fun getChooseimagePathes(): ArrayList<String> {
        val result = ArrayList<String>()
        for (item in datas) {
            if (item is TrashItem) {
                if (item.selected) {
                    item.imagePath?.apply {
                        result.add(this)
                    }
                }
            }
        }
        return result
    }

    /**
     * FileLoader runs on an io thread and its single emission is handled on the main thread. That
     * thread is the only place datas is filled, so the adapter never sees it change off the UI
     * thread.
     */
    override fun initData() {
        ObservableCreate(FileLoader)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<java.util.ArrayList<java.io.File>> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: java.util.ArrayList<java.io.File>) {
                    // Added first so the header takes index 0, the position that both the span
                    // lookup and the decoration indexing rely on.
                    datas.add(TopDescriptionItem())
                    for (file in t) {
                        val item = TrashItem()
                        item.imagePath = file.absolutePath
                        // Audio is checked before video; any other path keeps the image type.
                        if (FileTypeUtil.isAudioFile(file.absolutePath)) {
                            item.mediaType = TRASH_ITEM_TYPE_VOICE
                        } else if (FileTypeUtil.isVideoFile(file.absolutePath)) {
                            item.mediaType = TRASH_ITEM_TYPE_VIDEO
                        }
                        datas.add(item)
                    }

                    initLookUp()

                    trashAdapter?.notifyDataSetChanged()
                    refreshUI()
                }

                // Only the stack trace is printed; datas stays empty and refreshUI is not called.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }
            })
    }

    /**
     * The mode argument picks the action: 0 deletes and 1 restores.
     */
    override fun initListener() {
        btnDelete?.setOnClickListener(ActionClickListener(0, this))
        btnRecover?.setOnClickListener(ActionClickListener(1, this))

    }

    companion object {
        var SPLITE_HOLDER = "_____"
        /**
         * The same key carries a single path in the result from the image viewer and the list of
         * restored names in this activity's own result.
         */
        const val INTENT_RESULT_IMAGE_PATH = "INTENT_RESULT_IMAGE_PATH"

        const val SPLITE_HOLDER2 = "_____"
        const val SPLITE_HOLDER1 = ":"
        const val REQUEST_CODE_VIEW_IMAGE = 12//单张图片预览和删除/恢复
    }

    /**
     * An OPERATION_TYPE of 2 means the viewer restored the image. Any other value, including the
     * default 1, is treated as a delete. Either way the path's item is removed from the grid.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_VIEW_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            val path = data.getStringExtra(INTENT_RESULT_IMAGE_PATH)
            val opType = data.getIntExtra("OPERATION_TYPE", 1)
            if (opType == 2) {
                //恢复
                if (CommonUtils.isNotEmpty(path)) {
                    refreshRecoverImages(arrayListOf(path!!))
                }
            } else {
                if (CommonUtils.isNotEmpty(path)) {
                    refreshDeleteImages(arrayListOf(path!!))
                }
            }
            //通知布局刷新
            EventBus.getInstance().post(CleanResultEvent(5, 0L, 0))
            refreshUI()
        }
    }


    /**
     * Always returns RESULT_OK with recoverImageList, even when it is empty. The interstitial is
     * requested before super closes the activity.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra(INTENT_RESULT_IMAGE_PATH, recoverImageList)
        setResult(Activity.RESULT_OK, intent)

        showInterstitialAdDefaults(this@TrashActivity, "Trash_Bin_Back_Insert", false, 4)
        super.onBackPressed()
    }

    /**
     * showAllChoose decides whether this selects or clears every item; refreshUI then flips the
     * label and the flag for the next tap.
     */
    override fun onTitleRightTipPressed() {
        if (showAllChoose) {
            for (item in datas) {
                if (item is TrashItem) {
                    item.selected = true
                }
            }
        } else {
            for (item in datas) {
                if (item is TrashItem) {
                    item.selected = false
                }
            }
        }
        trashAdapter?.notifyDataSetChanged()
        refreshUI()
    }

    /**
     * Both modes ignore rapid repeat taps and empty selections. Delete skips the confirmation
     * dialog when the "image_clean_donot_disturb" preference is true. Restore always goes straight
     * to the progress dialog. Any mode other than 0 or 1 throws.
     */
    class ActionClickListener(private var mode: Int, private var activity: TrashActivity) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (mode) {
                0 -> {//图片删除
                    if (ClickGuard.isFastClick()) {
                        return
                    }
                    if (activity.getChooseimagePathes().size == 0) {
                        return
                    }
                    if (SharedPrefs.getInstance().getBoolean("image_clean_donot_disturb", false)) {
                        activity.initProgressDialog()
                        if (!activity.isFinishing) {
                            activity.deleteProcessDialog?.show(activity.supportFragmentManager)
                        }
                        return
                    }
                    if (!activity.isFinishing) {
                        activity.deleteTipDialog?.show(activity.supportFragmentManager)
                    }
                }
                1 -> {//图片恢复
                    if (ClickGuard.isFastClick()) {
                        return
                    }
                    if (activity.getChooseimagePathes().size == 0) {
                        return
                    }
                    activity.initProgressDialogRecover()
                    if (!activity.isFinishing) {
                        activity.deleteProcessDialog?.show(activity.supportFragmentManager)
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * One grid cell per trash file; selected is flipped by select-all and read by refreshUI and
     * getChooseimagePathes.
     */
    inner class TrashItem : MultiItemEntity {
        override fun getItemType(): Int {
            return LIST_ITEM_TYPE_TRASH
        }

        var daysLeft: Int = 0

        /**
         * Setting the path also computes daysLeft from the file's age. toDays truncates, so with a
         * retentionDays of 30 a file modified 3.9 days ago gives daysExists 3 and daysLeft 27. A
         * missing file reports lastModified 0, which makes daysLeft strongly negative.
         */
        var imagePath: String? = null
            set(value) {
                val f = File(value)
                val new = System.currentTimeMillis()
                val daysExists =
                    TimeUnit.MILLISECONDS.toDays(new - f.lastModified()).toInt()
                daysLeft = StoragePaths.retentionDays - daysExists
                field = value
            }
        var selected = false
        var mediaType = TRASH_ITEM_TYPE_IMG
    }

    /**
     * Registers one layout per item type, then binds only trash items in convert.
     */
    inner class TrashAdapter(data: List<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
        @JvmField val activity = this@TrashActivity
        init {

            addItemType(LIST_ITEM_TYPE_TOP_DESCRIPTION, R.layout.item_trash_top_description)
            addItemType(LIST_ITEM_TYPE_TRASH, R.layout.item_trash_picture)

        }

        /**
         * Views are recycled, so every branch sets the overlay's visibility and image again
         * instead of relying on the previous binding.
         */
        override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
            when (item?.itemType) {
                LIST_ITEM_TYPE_TRASH -> {
                    item as TrashItem

                    val choose = helper?.getView<ImageView>(R.id.ivChoose)
                    val tvDay = helper?.getView<TextView>(R.id.tvDay)
                    val itemVideo = helper?.getView<ImageView>(R.id.iv_music)
                    // The retention count comes from daysLeft, computed once when imagePath was
                    // set, not on every bind.
                    tvDay?.text = getString(R.string.Picturecleaning_Recycle_days, item.daysLeft)
                    if (item.selected) {
                        choose?.setImageResource(R.drawable.choose)
                    } else {
                        choose?.setImageResource(R.drawable.unchoose_image_list)
                    }
                    // The check icon passes mode 0 and the whole cell passes mode 1 to
                    // TrashItemClickListener, each with this adapter and the bound item.
                    choose?.setOnClickListener(TrashItemClickListener(0, this, item))
                    // Audio gets a music overlay on a plain black thumbnail and loads no image.
                    // Video gets a play overlay, and images get none, over a thumbnail loaded from
                    // the path.
                    if(item.mediaType==TRASH_ITEM_TYPE_VOICE){
                        itemVideo?.visibility=View.VISIBLE
                        itemVideo?.setImageResource(R.drawable.ic_album_music)
                        helper?.getView<ImageView>(R.id.iv_thumb)?.setImageResource(R.color.black90)
                    }else{
                        if(item.mediaType==TRASH_ITEM_TYPE_VIDEO){
                            itemVideo?.visibility=View.VISIBLE
                            itemVideo?.setImageResource(R.drawable.ic_btn_video_play)
                        }else{
                            itemVideo?.visibility=View.GONE
                        }
                        ImageLoader.loadImage(
                            item?.imagePath,
                            helper?.getView<ImageView>(R.id.iv_thumb)
                        )
                    }

                    helper?.itemView?.setOnClickListener(TrashItemClickListener(1, this, item))
                }
                // The header layout needs no data binding.
                LIST_ITEM_TYPE_TOP_DESCRIPTION -> {
                }
            }
        }
    }

    /**
     * Runs on the subscribing io thread. It purges files older than the retention period before
     * listing, so expired files never reach the grid. It then emits one list sorted newest first
     * and completes.
     */
    object FileLoader : ObservableOnSubscribe<java.util.ArrayList<java.io.File>> {
        /**
         * Orders by lastModified with the newer file first; equal times compare as 0.
         */
        object ModifiedTimeComparator : Comparator<File> {
            override fun compare(o1: File, o2: File): Int {
                return if (o1.lastModified() > o2.lastModified()) -1 else if (o1.lastModified() < o2.lastModified()) 1 else 0
            }
        }

        override fun subscribe(emitter: ObservableEmitter<java.util.ArrayList<java.io.File>>) {
            CleanUtils.getInstance().cleanExpiredFiles(StoragePaths.retentionDays)
            val trashDir = StoragePaths.trashDir
            val finalDF = File(trashDir)
            val finalList = CleanUtils.getFileList(trashDir)
            finalList.sortWith(ModifiedTimeComparator)
            emitter.onNext(finalList)
            emitter.onComplete()
        }
    }

    /**
     * Iterates over a copy so that removing from datas does not disturb the loop. Paths not in the
     * grid are ignored. The decoration is rebuilt because the remaining items shift to new grid
     * positions.
     */
    fun refreshDeleteImages(imagePathList: ArrayList<String>) {
        val newList = ArrayList<MultiItemEntity>()
        newList.addAll(datas)
        for (item in newList) {
            if (item is TrashItem) {
                if (imagePathList.contains(item.imagePath)) {
                    datas.remove(item)
                }
            }
        }
        resetDocoration()
        trashAdapter?.notifyDataSetChanged()
    }

    /**
     * Removes items exactly as refreshDeleteImages does, then records each restored path's name
     * for the result.
     */
    fun refreshRecoverImages(imagePathList: ArrayList<String>) {
        val newList = ArrayList<MultiItemEntity>()
        newList.addAll(datas)
        for (item in newList) {
            if (item is TrashItem) {
                if (imagePathList.contains(item.imagePath)) {
                    datas.remove(item)
                }
            }
        }
        resetDocoration()
        trashAdapter?.notifyDataSetChanged()

        //计算恢复的列表
        for (image in imagePathList) {
            // Only the name is kept, so two restored files with the same name in different folders
            // give two identical entries.
            val fileName = File(image).name
            recoverImageList.add(fileName)
        }
    }

    /**
     * Removes the previous decoration before adding a new one, so the spacing is not applied
     * twice.
     */
    fun resetDocoration() {
        val space =
            resources.getDimensionPixelOffset(R.dimen.grid_space_image_list_activity)

        decoration?.apply {
            //移除旧的
            rvTrash.removeItemDecoration(this)
        }
        //设置新的
        var index = 0
        for (item in datas) {
            when (index % 3) {
                1 -> {
                    leftImageIndexList.add(index)
                }
                2 -> {
                    middleImageIndexList.add(index)
                }
            }
            index++
        }
        decoration = ImageCleanGridDecoration(
            space,
            leftImageIndexList,
            middleImageIndexList
        )

        //添加新的
        decoration?.apply {
            rvTrash.addItemDecoration(this)
        }
    }
}
