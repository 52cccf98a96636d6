/*
 * Shows a scan result as a stack of per-category list views inside vgContainer and keeps a running
 * total size in step with deletions and recoveries made on other screens. On first entry the
 * result and total come from ScanCache and the launching intent; after recreation they come from
 * ImageCleanResultHolder and the saved bundle, and each of these static slots is nulled once read.
 * Results from the image list, gallery and trash screens arrive in onActivityResult, which updates
 * the category views and the stored size text. On finish, each category view's current contents
 * are written back onto ImageCleanCacheManager.currentResult, unless a preference flag says to
 * clear it.
 */
package com.draverex.phonebooster.pro.ui.imageclean

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.data.ProgressEvent
import com.draverex.phonebooster.pro.data.gallery.ScanCache
import com.draverex.phonebooster.pro.data.gallery.ScanResult
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.widget.ImageCleanItemView
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.SharedPrefs
import kotlinx.android.synthetic.main.activity_image_clean_main.*
import java.io.File
import java.util.Locale

/**
 * 图片清理结果页，按分类列出扫描到的文件，右上角进入回收站
 */
class ImageCleanMainActivity : BaseActivity() {
    /**
     * Request codes identify which screen returned in onActivityResult; IMAGELIST,
     * IMAGELIST_SORTED and GALLERY share one branch, TRASH has its own.
     */
    companion object {

        const val REQUEST_CODE_TO_TRASH = 11
        const val REQUEST_CODE_TO_IMAGELIST = 12
        const val REQUEST_CODE_TO_GALLERY = 13
        const val REQUEST_CODE_TO_IMAGELIST_SORTED = 14



        const val IMAGE_DISPLAY_NUM = 4

        /**
         * Intent extra holding the starting total size, read with a default of 0.
         */
        const val INTENT_PARAM_TOTAL_SIZE_CACHE = "intent_param_total_size_cache"

        /**
         * Bundle keys written in onSaveInstanceState and read back in initView.
         */
        const val KEY_IMAGECLEANMAIN_STATUS = "imagecleanmain_status"
        const val KEY_IMAGECLEANMAIN_TOTALSIZE = "imagecleanmain_totalsize"

        /**
         * Both branches of initView leave mStatus at STATUS_NORMAL_SHOW_AD, so a saved bundle
         * normally sends recreation down the restore branch.
         */
        const val STATUS_NORMAL = 0
        const val STATUS_NORMAL_SHOW_AD = 1

    }


    /**
     * Stored in ImageCleanResultHolder on save and in ImageCleanCacheManager on finish; stays null
     * if the source slot was empty.
     */
    var imageCleanData: ScanResult? = null //文件列表

    private var mStatus = STATUS_NORMAL

    /**
     * Running total, lowered by deleted sizes and raised by recovered file sizes; it feeds the
     * stored size text.
     */
    private var totalSize = 0L


    override fun injectorCompontent() {

    }


    override fun getLayoutResID(): Int {
        return R.layout.activity_image_clean_main
    }


    override fun initView(savedInstanceState: Bundle?) {
        setPageRightIv(R.drawable.svg_delete_1_22)//设置回收站图标
        addStatusBar(R.color.white)
        setTitleBarBackgroundColorResource(R.color.white)
        setSubPageTitle(R.string.Home_PictureCleanup)
        if (savedInstanceState != null) {
            // A bundle whose saved status is STATUS_NORMAL falls through to the first-entry branch
            // and reads ScanCache again.
            mStatus = savedInstanceState.getInt(KEY_IMAGECLEANMAIN_STATUS, STATUS_NORMAL)
        }
        if (savedInstanceState != null && mStatus != STATUS_NORMAL) {
            totalSize = savedInstanceState.getLong(KEY_IMAGECLEANMAIN_TOTALSIZE, 0L)
            // The holder is nulled right after use, so only this instance keeps the result; if it
            // was already null, no category views are built.
            imageCleanData = ImageCleanResultHolder.currentResult
            initImageItemsByData()
            ImageCleanResultHolder.currentResult = null
        } else {
            //首次进入该页面
            EventTracker.trackEvent("PictureClean_CleanResult_Show")
            EventBus.getInstance().post(ProgressEvent(0))
            totalSize = intent.getLongExtra(INTENT_PARAM_TOTAL_SIZE_CACHE, 0)
            imageCleanData = ScanCache.scanResult
            initImageItemsByData()
            // ScanCache is cleared only after the views are built from it.
            ScanCache.scanResult = null
            mStatus = STATUS_NORMAL_SHOW_AD
        }


    }


    override fun initListener() {
    }


    override fun initData() {

        // The flag is cleared only while mStatus is still STATUS_NORMAL; finish() reads the same
        // flag to choose between clearing and keeping the result.
        if (mStatus != STATUS_NORMAL) return
        SharedPrefs.getInstance().putBoolean("file_cache_is_background", false)

    }

    override fun finish() {
        val sp = SharedPrefs.getInstance()
        if (sp.getBoolean("file_cache_is_background", false)) {
            ImageCleanCacheManager.clearCurrentResult()
        } else {
            // This is the same object as imageCleanData, so the write-back loop below also changes
            // imageCleanData; when currentResult is null, the ?. assignments do nothing.
            ImageCleanCacheManager.currentResult = imageCleanData
        }
        //按分类把各列表当前的数据写回结果
        val childNum = vgContainer.childCount

        for (i in 0..childNum-1) {

            // Every child of vgContainer is cast, so any other view type placed there would throw
            // ClassCastException.
            val vg = vgContainer.getChildAt(i) as ImageCleanItemView
            // Modes 2 and 4 write map data from sortedData, mode 6 writes gallery groups, and the
            // rest write file lists, matching the fields initImageItemsByData read for each mode.
            when (vg.mode) {
                1 -> ImageCleanCacheManager.currentResult?.cacheFiles = vg.filedata
                0 -> ImageCleanCacheManager.currentResult?.apkFiles  = vg.filedata
                2 -> ImageCleanCacheManager.currentResult?.adCacheMap  = vg.sortedData
                3 -> ImageCleanCacheManager.currentResult?.logFiles  = vg.filedata
                4 -> ImageCleanCacheManager.currentResult?.thumbnailMap = vg.sortedData
                5 -> ImageCleanCacheManager.currentResult?.tempFiles = vg.filedata
                6 -> ImageCleanCacheManager.currentResult?.groups = vg.galleryData
            }
        }
        super.finish()
    }

    override fun onTitleRightTipPressed() {
        EventTracker.trackEventWithParams("PictureClean_List_Show ", "Function", "recyclebin")
        // The recovered paths come back through the REQUEST_CODE_TO_TRASH branch of
        // onActivityResult.
        startActivityForResult(Intent(this, TrashActivity::class.java), REQUEST_CODE_TO_TRASH)
    }


    override fun onPause() {
        super.onPause()
    }


    override fun onResume() {
        super.onResume()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Set before super so the recreated instance can pick it up in initView.
        ImageCleanResultHolder.currentResult = imageCleanData
        outState.putLong(KEY_IMAGECLEANMAIN_TOTALSIZE, totalSize)
        outState.putInt(KEY_IMAGECLEANMAIN_STATUS, mStatus)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //上个页面为普通图片清理的情况
        if (requestCode == REQUEST_CODE_TO_IMAGELIST || requestCode == REQUEST_CODE_TO_IMAGELIST_SORTED || requestCode == REQUEST_CODE_TO_GALLERY) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val deletedPathList = data.getSerializableExtra("intent_result_image_path") as ArrayList<String>
                if (deletedPathList.isNotEmpty()) {
                    // Each view drops whichever listed paths it holds, but the size is subtracted
                    // from the total once, whatever number of views matched.
                    val deletedSize = data.getLongExtra("intent_result_image_delete_size", 0)
                    updateSpCacheDel(deletedSize)
                    val childNum = vgContainer.childCount
                    for (i in 0..childNum-1) {
                        val vg = vgContainer.getChildAt(i) as ImageCleanItemView
                        vg.removeDeletedFiles(deletedPathList)
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_TO_TRASH) {
            //跳转到回收站返回的
            if (resultCode == Activity.RESULT_OK && data != null) {
                val recoverList = data.getSerializableExtra("INTENT_RESULT_IMAGE_PATH") as ArrayList<String>
                //更新recover数量
                var recoverSize=0L
                for (str in recoverList) {
                    // Each entry is a mode and a path joined by SPLITE_HOLDER; an entry whose mode
                    // part is "3" goes to the view built from logFiles, and a non-numeric mode
                    // part makes toInt throw.
                    val pathInfo = str.split(TrashActivity.SPLITE_HOLDER)
                    val currentMode = pathInfo[0].toInt()
                    val filePath = CleanUtils.toFilePath(pathInfo[1])
                    // The size is read from the file on disk, summed over all entries, and added
                    // to the total once after the loop.
                    val fileSize = CleanUtils.getInstance().getFileSize(filePath)
                    recoverSize+=fileSize


                    var isFind = false
                    val childNum = vgContainer.childCount
                    for (i in 0..childNum-1) {
                        val vg = vgContainer.getChildAt(i) as ImageCleanItemView
                        if (vg.mode == currentMode) {
                            isFind = true
                            vg.addRecoveredFile(filePath)
                            break
                        }
                    }

                    // When no view has this mode, for example because imageCleanData was null and
                    // no views were built, a new view holding just this file is appended.
                    if (!isFind) {
                        //创建一个新的
                        vgContainer.addView(ImageCleanItemView(this@ImageCleanMainActivity, currentMode, arrayListOf(File(filePath))))
                    }
                }

                updateSpCacheRecover(recoverSize)


            }
        }
    }




    /**根据获取到的数据，初始化图片页面的内容，并显示在界面上*/
    private fun initImageItemsByData() {

        // Clearing first means a repeated call never duplicates category views.
        vgContainer.removeAllViews()
        imageCleanData?.apply {
            vgContainer.addView(ImageCleanItemView(this@ImageCleanMainActivity, 0, apkFiles, false, false))
            vgContainer.addView(ImageCleanItemView(this@ImageCleanMainActivity, 1, cacheFiles, false, false))
            vgContainer.addView(ImageCleanItemView(this@ImageCleanMainActivity, 2, adCacheMap, false, false))
            vgContainer.addView(ImageCleanItemView(this@ImageCleanMainActivity, 3, logFiles, false, false))
            vgContainer.addView(ImageCleanItemView(this@ImageCleanMainActivity, 4, thumbnailMap, false, false))
            vgContainer.addView(ImageCleanItemView(this@ImageCleanMainActivity, 5, tempFiles, false, false))
            // Gallery groups use the other constructor, which takes no explicit mode.
            vgContainer.addView(ImageCleanItemView(this@ImageCleanMainActivity, groups, false))
        }

        // A null result counts as not empty, so the container is shown and the empty view hidden.
        if (imageCleanData?.isEmpty ?: false){
            vgContainer?.visibility = View.GONE
            viewEmpty?.visibility = View.VISIBLE
        }
        else{
            vgContainer?.visibility = View.VISIBLE
            viewEmpty?.visibility = View.GONE
        }

    }



    /**
     * The size is formatted to one decimal in English locale and stored with its unit, so a
     * formatter value of 2.46 is stored as "2.5" followed by the unit; the key is removed only
     * when the raw value is exactly 0.0, so 0.04 is still stored as "0.0".
     */
    fun updateSpCacheDel(deleteSize: Long) {
        totalSize = totalSize - deleteSize
        val sizeInfo = FileSizeFormatter.format(totalSize)
        val sizeStr = String.format(Locale.ENGLISH, "%.1f", sizeInfo.value)
        if (sizeInfo.value == 0.0) {
            SharedPrefs.getInstance().remove("image_clean_decri_mainactivity")
        } else {
            SharedPrefs.getInstance().putString("image_clean_decri_mainactivity", "$sizeStr${sizeInfo.unit}")
        }
    }

    /**
     * Mirrors updateSpCacheDel but adds the recovered size, with the same formatting and zero
     * rule.
     */
    fun updateSpCacheRecover(recoverSize: Long) {
        totalSize = totalSize + recoverSize
        val sizeInfo = FileSizeFormatter.format(totalSize)
        val sizeStr = String.format(Locale.ENGLISH, "%.1f", sizeInfo.value)
        if (sizeInfo.value == 0.0) {
            SharedPrefs.getInstance().remove("image_clean_decri_mainactivity")
        } else {
            SharedPrefs.getInstance().putString("image_clean_decri_mainactivity", "$sizeStr${sizeInfo.unit}")
        }
    }


}
