/*
 * Runs the picture-clean scan screen: a three-second counter animation on the main thread is
 * zipped with four background scans (screenshots, dim files, thumbnails, gallery folders). Only
 * when all five sources have emitted does the zip build a ScanResult, store it in ScanCache and
 * save its formatted total size in SharedPrefs. The subscriber then sets mStatus to
 * STATUS_NORMAL_SHOW_AD and hands showAdOnResumeFunc to showInsertAdForeground; that function
 * opens ImageCleanMainActivity with mCacheSize and finishes. mStatus and mCacheSize go into the
 * saved instance state, so an activity recreated after the scan forwards at once instead of
 * scanning again.
 */
package com.draverex.phonebooster.pro.ui.imageclean

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.widget.SemiBoldTextView
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.constants.StoragePaths
import com.draverex.phonebooster.pro.data.ResidualRepository
import com.draverex.phonebooster.pro.data.ScanConfig
import com.draverex.phonebooster.pro.data.gallery.GarbageItem
import com.draverex.phonebooster.pro.data.gallery.ScanCache
import com.draverex.phonebooster.pro.data.gallery.ScanResult
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.CommonHelper
import com.draverex.phonebooster.pro.util.ImagePreloader
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function5
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

class ImageCleanScanActivity : BaseActivity() {

    /**
     * STATUS_NORMAL until the zip finishes, then STATUS_NORMAL_SHOW_AD; initView and initData both
     * read it to decide whether to scan.
     */
    private var mStatus = STATUS_NORMAL
    private var mScanAnim: ValueAnimator? = null
    /**
     * Total byte count from calculateTotalSize, passed to the next screen and kept across
     * recreation.
     */
    private var mCacheSize: Long = 0        //cache size
    /**
     * 3000 ms, the length of the 0 to 100 counter and so the earliest moment the zip can emit.
     */
    private val TIME_SECOND_TRANSITION = TimeUnit.SECONDS.toMillis(3)

    override fun getLayoutResID(): Int {
        return com.atn.smart.cleanmaster.R.layout.activity_imageclean_scan
    }

    override fun initData() {
        // A restored status other than STATUS_NORMAL means the scan already finished, so no second
        // scan is started.
        if(mStatus != STATUS_NORMAL) return
        // 记录打开重复文件界面时间
        SharedPrefs.getInstance().putLong("open_time_repeat_files", System.currentTimeMillis())

        //统计
        EventTracker.trackEvent("PictureClean_Scan_Show")

        ImagePreloader.prepare()
        ImagePreloader.start()
        CleanUtils.getInstance()

        // Makes sure the trash directory exists; the result of mkdirs is not checked.
        StoragePaths.trashDir.let {
            val f = File(it)
            if(!f.exists()){
                f.mkdirs()
            }
        }

        this.startFakeProgress()
        // zip emits only once every source has given one item, so the screen stays for at least
        // the three-second animation even when the scans are faster, and longer when a scan is
        // slower.
        Observable.zip(
                this.startFakeProgress().observeOn(Schedulers.io()),
                getScreenshotObservable(),  //截图文件
                getDimObservable(),
                getThumbObservable(),  //缩略图
                getMyGalleryOvservable(),
                Function5<Boolean, ArrayList<File>, ArrayList<File>, ArrayList<File>, ArrayList<GarbageItem>, String> {
                    // The returned empty string is ignored and the Boolean from the animation is
                    // unused; the subscriber only needs the signal that all sources are done.
                    anim, screenshotFiles, dimFiles, thumbFiles, mygallery ->
                    val result = ScanResult()
                    result.setScreenshotFiles(screenshotFiles)
                    result.setResidualMap(ResidualRepository.loadResidualMap())
                    result.setConfigFiles(ScanConfig.loadConfigFiles())
                    result.setResidualDirMap(ResidualRepository.loadResidualDirMap())
                    result.setGalleryItems(mygallery)
                    result.setDimFiles(dimFiles)
                    result.setThumbFiles(thumbFiles)
                    val totalSize = calculateTotalSize(result)
                    val formatted = FileSizeFormatter.formatSize(totalSize)
                    // Locale.ENGLISH keeps a dot as the decimal separator; for example a value of
                    // 12.34 becomes "12.3", which is then followed by formatted.unit.
                    val sizeText = String.format(Locale.ENGLISH, "%.1f", formatted.value)
                    // A zero size removes the stored text rather than saving "0.0" with a unit.
                    if (formatted.value == 0.0) {
                        SharedPrefs.getInstance().remove("image_clean_decri_mainactivity")
                    } else {
                        SharedPrefs.getInstance().putString("image_clean_decri_mainactivity", sizeText + formatted.unit)
                    }
                    mCacheSize = totalSize
                    ScanCache.setScanResult(result)
                    ""
                }
        )
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Set before the ad so that if the activity is recreated from here on,
                    // initView forwards to the main screen instead of rescanning.
                    mStatus = STATUS_NORMAL_SHOW_AD
                    showInsertAdForeground { showAdOnResumeFunc() }
                }

    }



    /**
     * Returns the absolute paths in list order; an empty list gives an empty list.
     */
    private fun convertFileList(list: ArrayList<File>): ArrayList<String> {
        val converted = ArrayList<String>()
        for (item in list) {
            converted.add(item.absolutePath)
        }
        return converted
    }

    /**
     * Like the other three sources, this one is bound to the lifecycle and subscribed on io, so
     * all four scans run in parallel and each emits one list.
     */
    private fun getMyGalleryOvservable(): Observable<ArrayList<GarbageItem>> {
        return Observable.create(ObservableOnSubscribe<ArrayList<GarbageItem>> { e ->
            e.onNext(AppUtils.getGalleryFolders(this@ImageCleanScanActivity, true))
            e.onComplete()
        })
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
    }

    private fun getScreenshotObservable(): Observable<ArrayList<File>> {
        return Observable.create(ScreenshotFilesSource)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
    }

    private fun getThumbObservable(): Observable<ArrayList<File>> {
        return Observable.create(ThumbFilesSource)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
    }

    private fun getDimObservable(): Observable<ArrayList<File>> {
        return Observable.create(DimFilesSource)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
    }

    /**
     * Starts the main screen first, then shows the interstitial, then finishes this activity so
     * back navigation does not land on the scan again.
     */
    fun showAdOnResumeFunc() {
        // go to main ui
        this@ImageCleanScanActivity.toNextActivity()

        // insert AD1
        showInterstitialAdDefaults(this, "CleanImages_Scan_Insert")
        finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventTracker.trackEvent("Sum_CleanImages_Use")
        addStatusBar()
        setStatusBarBackgroundColor(com.atn.smart.cleanmaster.R.color.c1_1)
        setTitleBarBackgroundColorResource(com.atn.smart.cleanmaster.R.color.c1_1)
        goneTopShadow()
        setSubPageTitle(com.atn.smart.cleanmaster.R.string.Home_PictureCleanup)

        // A restored status other than STATUS_NORMAL means the scan had finished, so the saved
        // size is restored and the user is forwarded; the return inside the inline let leaves
        // initView and skips the first-visit flag.
        savedInstanceState?.let {
            mStatus = it.getInt(KEY_IMAGECLEANSCAN_STATUS, STATUS_NORMAL)
            if (mStatus != STATUS_NORMAL) {
                mCacheSize = savedInstanceState.getLong(KEY_IMAGECLEANSCAN_CACHESIZE, 0)
                // go to main ui
                this@ImageCleanScanActivity.toNextActivity()
                finish()
                return
            }
        }

        SharedPrefs.getInstance().putBoolean("is_first_to_image_clean", false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_IMAGECLEANSCAN_STATUS, mStatus)
        outState.putLong(KEY_IMAGECLEANSCAN_CACHESIZE, mCacheSize)
    }

    override fun initListener() {
        findViewById<ImageCleanScanAnimView>(R.id.iv_scan_anim)?.start()
    }

    override fun onResume() {
        super.onResume()
        mScanAnim?.let { CommonHelper.resumeAnimator(it) }
        findViewById<ImageCleanScanAnimView>(R.id.iv_scan_anim)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mScanAnim?.let { CommonHelper.pauseAnimator(it) }
        findViewById<ImageCleanScanAnimView>(R.id.iv_scan_anim)?.onPause()
    }

    /**
     * Resources are released only when the activity is going away; a plain stop keeps them so
     * onResume can resume the paused animators.
     */
    override fun onStop() {
        super.onStop()
        if (isFinishingOrDestroyed()) {
            findViewById<ImageCleanScanAnimView>(R.id.iv_scan_anim)?.release()
            mScanAnim?.let { CommonHelper.cancelAnimator(it) }
        }
    }

    private fun cancelAnimAndRemoveListeners() {
        // The local copy lets the nullable var be used after the null check.
        val mScanAnimCopy = mScanAnim
        if (mScanAnimCopy != null) {
            CommonHelper.cancelAnimator(mScanAnimCopy)
        }
        // Inside apply the innermost receiver is the scan view, so a member of the same name on
        // the view is chosen over this method.
        findViewById<ImageCleanScanAnimView>(R.id.iv_scan_anim)?.apply {
            cancelAnimAndRemoveListeners()
        }
    }

    private fun toNextActivity() {
        // Stops the counter and the scan animation before leaving so they stop updating this
        // screen's views.
        cancelAnimAndRemoveListeners()
        startActivity(Intent(this, ImageCleanMainActivity::class.java).apply {
            val size = mCacheSize
            putExtra("intent_param_total_size_cache", size)
        })
    }

    private fun startFakeProgress(): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
                        mScanAnim = ValueAnimator.ofInt(0, 100).apply {
                            duration = TIME_SECOND_TRANSITION//动画时长
                            addUpdateListener { animation ->
                                if(isFinishingOrDestroyed()) {
                                    emitter.onComplete()
                                    return@addUpdateListener
                                }

                                val value = animation.animatedValue as Int
                                findViewById<SemiBoldTextView>(R.id.tvProgress)?.text = (value.toString()) //可以获取动画过程中的值，AnimatorUpdateListener这个是持续调用的
                            }
                            addListener(object : AnimatorListenerAdapter() {
                                // Android also calls onAnimationEnd after cancel, so cancelling
                                // the animator emits true as well.
                                override fun onAnimationEnd(animation: Animator?) {
                                    super.onAnimationEnd(animation)
                                    emitter.onNext(true)
                                    emitter.onComplete()
                                }
                            })
                            start()
                        }
                }
                .subscribeOn(AndroidSchedulers.mainThread())

    }

    override fun injectorCompontent() {

    }

    companion object {
        const val KEY_IMAGECLEANSCAN_STATUS = "imagecleanscan_status"
        const val KEY_IMAGECLEANSCAN_CACHESIZE = "imagecleanscan_cachesize"
        const val STATUS_NORMAL = 0
        const val STATUS_NORMAL_SHOW_AD = 1

        /**
         * Adds the byte sizes of the log, cache, apk and temp file lists plus the thumbnail and
         * ad-cache maps; for example 2,000 bytes of logs and one 500-byte path in thumbnailMap,
         * with everything else empty, gives 2,500. Empty collections add 0.
         */
        fun calculateTotalSize(data: ScanResult): Long {

            var cacheSize: Long = 0
            cacheSize += CleanUtils.getInstance().getFilesSize(data.logFiles)
            cacheSize += CleanUtils.getInstance().getFilesSize(data.cacheFiles)
            cacheSize += calculateFilesSize(data.thumbnailMap)
            cacheSize += CleanUtils.getInstance().getFilesSize(data.apkFiles)
            cacheSize += calculateFilesSize(data.adCacheMap)
            cacheSize += CleanUtils.getInstance().getFilesSize(data.tempFiles)
            return cacheSize
        }

        /**
         * Sums getFileSize over every path in every map value; keys are ignored, and an empty map
         * returns 0.
         */
        fun calculateFilesSize(data: HashMap<String, ArrayList<String>>): Long {
            var size: Long = 0
            for ((_, value) in data) {
                for (str in value) {
                    size += CleanUtils.getInstance().getFileSize(str)
                }
            }
            return size
        }
    }
}
