/*
 * Shows the image groups from an earlier scan as a list and lets the user open one group in
 * ImageListActivity. On return it applies the deletions made there: it either trims the tapped
 * group, recomputes its size, re-sorts it newest first and resets its thumbnail, or removes the
 * group entirely. Deleted paths and their total size build up across visits and go back to the
 * caller when the user presses back. The tapped index is kept in clickPosition between the tap and
 * the result.
 */
package com.draverex.phonebooster.pro.ui.imageclean

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.data.gallery.GarbageItem
import com.draverex.phonebooster.pro.data.gallery.ScanCache
import com.draverex.phonebooster.pro.util.CleanUtils
import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.FileUtils
import com.pelrivik.android.base.utils.ImageLoader
import kotlinx.android.synthetic.main.imagelist_gallery.*
import java.io.File

class GalleryListActivity : BaseActivity(){

    private var galleryAdapter: GalleryAdapter? = null


    private val datas = ArrayList<GarbageItem>()

    /**
     * Only hides the list when no groups remain; nothing here makes it visible again.
     */
    private fun refreshUI() {
        if (datas.isEmpty()) {
            rvGallery?.visibility = View.GONE
        }
    }

    /**
     * Index of the last tapped group, read in onActivityResult to know which group the result
     * belongs to.
     */
    private var clickPosition = 0
    /**
     * Running total of bytes deleted over every visit to the detail screen, returned on back
     * press.
     */
    private var deleteFileSize: Long = 0

    private var deleteImgPathList = ArrayList<String>()


    /**
     * Orders files newest first by returning -1, 0 or 1. For example, lastModified 2000 against
     * 1000 gives -1, so the 2000 file sorts ahead.
     */
    private object ModifiedTimeComparator : Comparator<File> {
        override fun compare(f1: File?, f2: File?): Int {
            var result = 0
            val modifiedTime1 = f1!!.lastModified()
            val modifiedTime2 = f2!!.lastModified()
            if (modifiedTime1 == modifiedTime2) {
                result = 0
            } else if (modifiedTime1 > modifiedTime2) {
                result = -1
            } else {
                result = 1
            }
            return result
        }
    }


    override fun getLayoutResID(): Int {
        return R.layout.imagelist_gallery;
    }

    override fun initData() {

    }


    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        mPTitleBarView.setSubPageTitle(R.string.PictureCleanup_Gallery)
        val mLayoutManager = LinearLayoutManager(this)
        galleryAdapter = GalleryAdapter(datas)
        rvGallery.setLayoutManager(mLayoutManager)
        rvGallery.setAdapter(galleryAdapter)
        // The cached scan groups are copied into datas and the cache is then cleared, so from here
        // on the groups live only in this list.
        ScanCache.getScanResult()?.groups?.let { datas.addAll(it) }
        ScanCache.setScanResult(null)
        galleryAdapter?.setOnItemClickListener { adapter, view, position ->

            if (ClickGuard.isFastClick()) {
                return@setOnItemClickListener
            }

            clickPosition = position


            val listPath = ArrayList<String>()
            if (datas.isNotEmpty()) {
                if (position >= 0){
                    val fileInfo = datas.get(position)

                    fileInfo?.files?.forEach {
                        listPath.add(it.absolutePath)
                    }
                    // The group's paths reach the detail screen through ScanCache, not as intent
                    // extras, so the intent below carries no data.
                    ScanCache.setPackageNames(listPath)
                }
            }
            startActivityForResult(
                Intent(this, ImageListActivity::class.java),
                REQUEST_CODE_TO_GALLERY_DETAIL
            )

            showInterstitialAdDefaults(this, "CleanImages_Album_Detial_Insert", false, 4)
        }
        refreshUI()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_TO_GALLERY_DETAIL && resultCode == Activity.RESULT_OK) {

            if (data != null) {
                if (datas.size > 0) {
                    // Paths deleted in the detail screen; they and the reported size are added to
                    // the running totals only when the list is not empty.
                    val deleteList =
                        data.getSerializableExtra(
                            "intent_result_image_path"
                        ) as ArrayList<String>

                    if (deleteList.size > 0) {
                        deleteImgPathList.addAll(deleteList)
                        deleteFileSize += data.getLongExtra("intent_result_image_delete_size", 0L)
                    }
                    // Guards the index so an out-of-range clickPosition yields null instead of
                    // throwing.
                    val fileInfo = if (datas.size > clickPosition) {
                        datas.get(clickPosition)
                    } else {
                        null
                    }
                    if ((fileInfo?.files?.size != deleteList.size)
                        && (fileInfo?.files?.size != 0)
                    ) {

                        // The loop walks a copy because removing from fileInfo.files while
                        // iterating it would throw ConcurrentModificationException.
                        val cloneFileList = ArrayList<File>()
                        fileInfo?.files?.let {
                            cloneFileList.addAll(it)
                        }
                        cloneFileList.forEach {
                            if (deleteList.contains(it.absolutePath)) {
                                fileInfo?.files?.remove(it)
                            }
                        }

                        // A group of 5 files with 2 returned paths keeps 3, and its summary
                        // becomes the formatted size of those 3.
                        val cleanSize = CleanUtils.getInstance().calculateSize(fileInfo?.files)
                        fileInfo?.summary = FileUtils.formatFileSize(cleanSize)
                        // 图片组已经更新完毕

                        if ((fileInfo?.files?.size ?: 0) > 0) {
                            // 重置显示的缩略图
                            fileInfo?.path = fileInfo?.files?.get(0)?.absolutePath
                        }
                        sortSubFileListAndSetImage(fileInfo)
                        galleryAdapter?.notifyItemChanged(clickPosition)
                    } else if (datas.size == 0) {
                        // 所有的组都被删除掉了
                        galleryAdapter?.setNewData(null)
                    } else {
                        // When the returned list is as long as the group's file list, for example
                        // 3 paths for 3 files, the whole group is dropped from the list.
                        datas.removeAt(clickPosition)
                        galleryAdapter?.notifyItemRemoved(clickPosition)
                    }

                    refreshUI()
                }
            }
        }
    }

    override fun initListener() {

    }

    override fun injectorCompontent() {
    }

    /**
     * The result is always RESULT_OK with both extras, even if nothing was deleted: an empty list
     * and 0.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra(
            "intent_result_image_path",
            deleteImgPathList
        )
        intent.putExtra(
            "intent_result_image_delete_size",
            deleteFileSize
        )
        setResult(RESULT_OK, intent)

        super.onBackPressed()
    }

    /**
     * Inner so it can call the activity's getString. Each row shows the name, the file count, the
     * summary text and a thumbnail loaded from item.path.
     */
    private inner class GalleryAdapter(data: List<GarbageItem>) :
        BaseQuickAdapter<GarbageItem, BaseViewHolder>(
            R.layout.item_mygallery,
            data
        ) {
        override fun convert(helper: BaseViewHolder?, item: GarbageItem?) {
            helper?.setText(R.id.tv_name, item?.name)
            helper?.setText(R.id.tv_num, getString(R.string.PictureCleanup_Leaf, item?.files?.size))
            helper?.setText(R.id.tv_size, item?.summary)
            ImageLoader.loadImage(
                item?.path,
                helper?.getView(R.id.iv_thumb)
            )

        }

    }

    /**
     * Returns early for a null or empty group. Otherwise the thumbnail path ends up as the newest
     * file after sorting.
     */
    private fun sortSubFileListAndSetImage(fileInfo: GarbageItem?) {
        if ((fileInfo?.files?.size ?: 0) == 0) {
            return
        }

        // 按照文件修改时间，从新到旧排列图片
        fileInfo?.files?.sortWith(ModifiedTimeComparator)


        // 重置显示的缩略图
        if ((fileInfo?.files?.size ?: 0) > 0) {
            // 重置显示的缩略图
            fileInfo?.path = fileInfo?.files?.get(0)?.absolutePath
        }
    }


    companion object {
        /**
         * Matched in onActivityResult to recognise results coming from ImageListActivity.
         */
        const val REQUEST_CODE_TO_GALLERY_DETAIL = 10


    }


}
