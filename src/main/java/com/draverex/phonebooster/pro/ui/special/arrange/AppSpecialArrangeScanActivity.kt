/*
 * Shows the results of a media scan as four categories (images, videos, documents, voice), with
 * ArrangePresenterImpl doing the work and sending results back through the ArrangeView callbacks
 * (setImageSize, setVideoSize, setDocSize, setVoiceSize, setEmptyViewState). A scan animation
 * plays until its completion listener reveals the content, and onScanComplete pushes its progress
 * to 100. Tapping a category tile calls the presenter's deleteMedia with a type code and shows an
 * interstitial. When the activity is recreated, onSaveInstanceState writes each non-empty list to
 * an object file under a random prefix and keeps the prefix and sizes in the Bundle. initView then
 * reloads them into the presenter's model, deletes the files and calls refreshView.
 */
package com.draverex.phonebooster.pro.ui.special.arrange

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.skyunion.ad.event.AdFailEvent
import com.android.skyunion.ad.event.AdShowEvent
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.bean.Media
import com.draverex.phonebooster.pro.bean.sort.MediaSizeComparator
import com.draverex.phonebooster.pro.databinding.ActivityAppSpecialArrangeScanBinding
import com.draverex.phonebooster.pro.ui.special.clean.MediaList
import com.draverex.phonebooster.pro.util.AppUtils
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.RxBus
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.FileUtils
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.viewbinding.ViewBindingDelegate
import ad.util.CommonUtils
import com.pelrivik.android.base.utils.DensityUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Collections

class AppSpecialArrangeScanActivity : BaseActivity(), ArrangeView {
    /**
     * Stays null until injectorCompontent runs. Every use goes through ?., so calls made before
     * then do nothing, and the restore in initView also requires it to be non-null.
     */
    private var mPresenter: ArrangePresenter? = null
    /**
     * The four list/size pairs hold whatever the presenter last passed to the set*Size callbacks.
     * onSaveInstanceState persists them and initView reads them back.
     */
    var mImageList: ArrayList<Media>? = null
    var mImageListSize: Long = 0
    var mVideoList: ArrayList<Media>? = null
    var mVideoListSize: Long = 0
    var mVoiceList: ArrayList<Media>? = null
    var mVoiceListSize: Long = 0
    var mDocList: ArrayList<Media>? = null
    var mDocListSize: Long = 0

    /**
     * Time of the last smart-template AdShowEvent. It stays 0 if none arrived, so the 3000 ms
     * check in setEmptyViewState passes at once.
     */
    private var showInsertAdTime: Long = 0

    /**
     * Bundle keys for the status and the file-name prefix. They must match between
     * onSaveInstanceState and initView.
     */
    val USE_STATUS: String = "USE_STATUS_ASASA"
    val USE_FILE_KEY: String = "USE_FILE_KEY"

    /**
     * Also restored from the Bundle. Any value other than -1 enables the file restore in initView.
     */
    var mStatus: Int = -1 //直接显示结果:1,未触发:-1

    private val binding by ViewBindingDelegate(ActivityAppSpecialArrangeScanBinding::class.java, this)

    /**
     * Only hides the ad container; nothing here makes it visible.
     */
    private fun showAd() {
        binding.lyAd.visibility = View.GONE
    }

    override fun initData() {
        mPresenter?.clearCache()
        showAd()
    }

    override fun initListener() {
        // Both event subscriptions deliver on the main thread and are tied to the lifecycle, so
        // they are disposed with the activity. Their empty error handlers swallow stream errors.
        RxBus.get().toFlowable(AdFailEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({
                val ad = it as AdFailEvent
                if (!ad.isSmartTemplate || isFinishing || binding.lyAd == null || binding.lyAd.visibility == View.VISIBLE) {
                    return@subscribe
                }
                showAd()
            }, {})
        RxBus.get().toFlowable(AdShowEvent::class.java)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val ad = it as AdShowEvent
                // Only smart-template shows are recorded, which matches the filter applied to
                // failures above.
                if (ad.isSmartTemplate) {
                    showInsertAdTime = System.currentTimeMillis()
                }
            }, {})
        // Each of the four tiles follows the same steps: drop fast repeat taps, track the event,
        // call deleteMedia with its type code (1 images, 2 videos, 3 files, 4 voice), then show
        // the interstitial under a shared placement name.
        binding.layoutImage.setOnClickListener {
            if (ClickGuard.isFastClick()) { return@setOnClickListener }
            EventTracker.trackEvent("AppBackup_ScanResult_Picture_Show")
            mPresenter?.deleteMedia(1)
            showInterstitialAdDefaults(this, "AppClean_Image_list_Insert")
        }
        binding.layoutVideo.setOnClickListener {
            if (ClickGuard.isFastClick()) { return@setOnClickListener }
            EventTracker.trackEvent("AppBackup_ScanResult_Video_Show")
            mPresenter?.deleteMedia(2)
            showInterstitialAdDefaults(this, "AppClean_Image_list_Insert")
        }
        binding.layoutFile.setOnClickListener {
            if (ClickGuard.isFastClick()) { return@setOnClickListener }
            EventTracker.trackEvent("AppBackup_ScanResult_Files_Show")
            mPresenter?.deleteMedia(3)
            showInterstitialAdDefaults(this, "AppClean_Image_list_Insert")
        }
        binding.layoutVoice.setOnClickListener {
            if (ClickGuard.isFastClick()) { return@setOnClickListener }
            EventTracker.trackEvent("AppBackup_ScanResult_Vioce_Show")
            mPresenter?.deleteMedia(4)
            showInterstitialAdDefaults(this, "AppClean_Image_list_Insert")
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventTracker.trackEvent("Sum_AppDataBackup_Use")
        addStatusBar()
        mPTitleBarView.setSubPageTitle(getString(R.string.Function_Applicationdatabackup))
        EventTracker.trackEvent("AppBackup_Scan_Show")
        binding.scanAniView.visibility = View.VISIBLE
        // The animation can finish after the activity starts tearing down, so the content is
        // revealed only while it is still alive.
        binding.scanAniView.setOnCompleteListener {
            if (!isFinishingOrDestroyed()) {
                binding.layoutContent.visibility = View.VISIBLE
                EventTracker.trackEvent("AppBackup_ScanResult_Show")
            }
        }
        binding.emptyView.root.visibility = View.GONE
        binding.emptyView.tvEmpty.setText(R.string.PictureCleanup_None)

        // Thumbnail row height is (screen width minus 2×35dp in px) / 3.5. For example, on a 1080
        // px screen with dp2px(35)=105 this gives (1080−210)/3.5 = 248.57, truncated to 248 px for
        // both the image and video rows.
        var sw = (DensityUtils.getScreenWidth().toDouble() - DensityUtils.dp2px(35) * 2) / 3.5
        var vpLp = binding.layoutImageList.layoutParams
        vpLp.height = sw.toInt()
        binding.layoutImageList.requestLayout()
        vpLp = binding.layoutVideoList.layoutParams
        vpLp.height = sw.toInt()
        binding.layoutVideoList.requestLayout()

        if (savedInstanceState != null) {
            mStatus = savedInstanceState.getInt(USE_STATUS)
            val filePath = savedInstanceState.getString(USE_FILE_KEY, "")

            // Restore only runs if a status other than -1 was saved, a prefix exists and the
            // presenter is set. Otherwise the scan animation stays visible and a fresh scan is
            // shown.
            if (mStatus != -1 && CommonUtils.isNotEmpty(filePath) && mPresenter != null) {
                binding.scanAniView.visibility = View.GONE
                try {
                    // Names are the prefix joined directly to the list name. They must be built
                    // exactly as in onSaveInstanceState.
                    val mImageList_path = "${filePath}mImageList.txt"
                    val mVideoList_path = "${filePath}mVideoList.txt"
                    val mVoiceList_path = "${filePath}mVoiceList.txt"
                    val mDocList_path = "${filePath}mDocList.txt"
                    // If any read throws, the remaining reads and all four deletes are skipped.
                    // The sizes below are still restored, because they come from the Bundle rather
                    // than the files.
                    try {
                        val imageMedia = FileUtils.readObjectFile(
                            this,
                            mImageList_path
                        ) as MediaList?
                        if (imageMedia != null && CommonUtils.isNotEmptyCollection(imageMedia.list)) {
                            // Appends a copy of the saved items to the model's list. A list that
                            // was never saved, because it was empty, is left unchanged.
                            mPresenter?.model?.imageList?.addAll(imageMedia.list!!.toList())
                        }
                        val videoMedia = FileUtils.readObjectFile(
                            this,
                            mVideoList_path
                        ) as MediaList?
                        if (videoMedia != null && CommonUtils.isNotEmptyCollection(videoMedia.list)) {
                            mPresenter?.model?.videoList?.addAll(videoMedia.list!!.toList())
                        }
                        val voiceMedia = FileUtils.readObjectFile(
                            this,
                            mVoiceList_path
                        ) as MediaList?
                        if (voiceMedia != null && CommonUtils.isNotEmptyCollection(voiceMedia.list)) {
                            mPresenter?.model?.voiceList?.addAll(voiceMedia.list!!.toList())
                        }
                        val docMedia =
                            FileUtils.readObjectFile(this, mDocList_path) as MediaList?
                        if (docMedia != null && CommonUtils.isNotEmptyCollection(docMedia.list)) {
                            mPresenter?.model?.docList?.addAll(docMedia.list!!.toList())
                        }
                        // The files are removed once they have been read, so each saved snapshot
                        // is used only once.
                        FileUtils.deleteFile(this, mImageList_path)
                        FileUtils.deleteFile(this, mVideoList_path)
                        FileUtils.deleteFile(this, mVoiceList_path)
                        FileUtils.deleteFile(this, mDocList_path)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    mImageListSize = savedInstanceState.getLong("mImageListSize")
                    mVideoListSize = savedInstanceState.getLong("mVideoListSize")
                    mVoiceListSize = savedInstanceState.getLong("mVoiceListSize")
                    mDocListSize = savedInstanceState.getLong("mDocListSize")
                    mPresenter?.model?.setImageListSize(mImageListSize)
                    mPresenter?.model?.setVideoListSize(mVideoListSize)
                    mPresenter?.model?.setVoiceListSize(mVoiceListSize)
                    mPresenter?.model?.setDocListSize(mDocListSize)

                    // Asks the presenter to redraw the screen from the model that was just filled.
                    mPresenter?.refreshView()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun injectorCompontent() {
        mPresenter = ArrangePresenterImpl(this, this)
    }

    override fun getActivity(): Activity {
        return this
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_app_special_arrange_scan
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume follow the activity, so the animation does not run while the activity
        // is not in the foreground.
        binding.scanAniView?.pauseAnimations()
    }

    override fun onResume() {
        super.onResume()
        binding.scanAniView?.resumeAnimations()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(USE_STATUS, mStatus) //界面状态
        // A new prefix comes from AppUtils.getRandomDelay on every save. Storing it in the Bundle
        // is the only way initView can find the same files again.
        val filePath = "use_file_scan_${AppUtils.getRandomDelay()}"
        val mImageList_path = "${filePath}mImageList.txt"
        val mVideoList_path = "${filePath}mVideoList.txt"
        val mVoiceList_path = "${filePath}mVoiceList.txt"
        val mDocList_path = "${filePath}mDocList.txt"
        outState.putString(USE_FILE_KEY, filePath)
        try {
            //存文件
            if (CommonUtils.isNotEmptyCollection(mImageList)) {
                val imageMedia = MediaList()
                imageMedia.list = mImageList
                FileUtils.saveObjectFile(this, mImageList_path, imageMedia)
            }
            if (CommonUtils.isNotEmptyCollection(mVideoList)) {
                val videoMedia = MediaList()
                videoMedia.list = mVideoList
                FileUtils.saveObjectFile(this, mVideoList_path, videoMedia)
            }
            if (CommonUtils.isNotEmptyCollection(mVoiceList)) {
                val voiceMedia = MediaList()
                voiceMedia.list = mVoiceList
                FileUtils.saveObjectFile(this, mVoiceList_path, voiceMedia)
            }
            if (CommonUtils.isNotEmptyCollection(mDocList)) {
                val docMedia = MediaList()
                docMedia.list = mDocList
                FileUtils.saveObjectFile(this, mDocList_path, docMedia)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Sizes go into the Bundle even if writing the files failed above.
        outState.putLong("mImageListSize", mImageListSize)
        outState.putLong("mVideoListSize", mVideoListSize)
        outState.putLong("mVoiceListSize", mVoiceListSize)
        outState.putLong("mDocListSize", mDocListSize)
        super.onSaveInstanceState(outState)
    }

    override fun onScanComplete() {
        // Moves the scan animation to its final value of 100.
        binding.scanAniView.setProgress(100)
    }

    override fun onStop() {
        super.onStop()
        // Animations are released only when the activity is really going away. A stop caused by
        // backgrounding keeps them so that onResume can continue them.
        if (isFinishingOrDestroyed()) {
            binding.scanAniView?.releaseAnimations()
        }
    }

    /**
     * The summed byte size is displayed, but whether the row is hidden depends on the docListSize
     * argument. The other three callbacks use the summed bytes for that check. For example, files
     * of 1, 2 and 3 MB show as 6 MB.
     */
    override fun setDocSize(docListSize: Long, mlist: ArrayList<Media>) {
        mDocListSize = docListSize
        mDocList = mlist
        var sizeCount: Long = 0
        for (media in mlist) {
            sizeCount += media.size
        }
        if (mDocListSize > 0) {
            binding.tvFileSize.text = CommonHelper.formatSize(sizeCount)
        } else {
            binding.layoutFile.visibility = View.GONE
        }
    }

    override fun setEmptyViewState(isShow: Boolean, dataIsEmpty: Boolean) {
        binding.emptyView.root.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.layoutContent.visibility = if (isShow) View.GONE else View.VISIBLE
        // mStatus moves from -1 to 1 once, and only when there is data and more than 3000 ms have
        // passed since the last smart ad was shown. For example, with an ad shown at t, a call at
        // t+2000 leaves mStatus at -1, while a call at t+5000 sets it to 1.
        if (!dataIsEmpty && System.currentTimeMillis() - showInsertAdTime > 3000 && mStatus == -1) {
            mStatus = 1
        }
    }

    override fun setImageSize(imageListSize: Long, mlist: ArrayList<Media>) {
        mImageListSize = imageListSize
        mImageList = mlist
        var sizeCount: Long = 0
        for (media in mlist) {
            sizeCount += media.size
        }
        if (sizeCount > 0) {
            binding.tvImageSize.text = CommonHelper.formatSize(sizeCount)
        } else {
            binding.layoutImage.visibility = View.GONE
        }
        // Thumbnails come from the presenter's image list (code 1), sorted with
        // MediaSizeComparator, so the first items in that order fill the row.
        val list = mPresenter?.getMediaList(1)
        Collections.sort(list, MediaSizeComparator())
        if (list != null && list.isNotEmpty()) {
            val size = list.size
            // ImageView children are filled in order, and children of other types are skipped
            // without using up an item. Spare ImageViews are cleared. For example, with 2 items
            // and 4 ImageViews, the first two load and the last two are blanked. If the list is
            // empty, the row is left untouched.
            val childCount = binding.layoutImageList.childCount
            var countSize = 0
            for (i in 0 until childCount) {
                val childAt = binding.layoutImageList.getChildAt(i)
                if (childAt is ImageView) {
                    if (countSize < size) {
                        ImageLoader.loadImage(list[countSize].path, childAt)
                        countSize += 1
                    } else {
                        childAt.setImageDrawable(null)
                    }
                }
            }
        }
    }

    override fun setVideoSize(videoListSize: Long, mlist: ArrayList<Media>) {
        mVideoListSize = videoListSize
        mVideoList = mlist
        var sizeCount: Long = 0
        for (media in mlist) {
            sizeCount += media.size
        }
        if (sizeCount > 0) {
            binding.tvVideoSize.text = CommonHelper.formatSize(sizeCount)
        } else {
            binding.layoutVideo.visibility = View.GONE
        }
        val list = mPresenter?.getMediaList(2)
        Collections.sort(list, MediaSizeComparator())
        if (list != null && list.isNotEmpty()) {
            val size = list.size
            var countSize = 0
            val childCount = binding.layoutVideoList.childCount
            for (i in 0 until childCount) {
                val childAt = binding.layoutVideoList.getChildAt(i)
                if (childAt is FrameLayout) {
                    // Each video tile is expected to be a FrameLayout with the thumbnail at index
                    // 0 and the play icon at index 1. The icon is shown only on tiles that hold an
                    // item.
                    val imgView = childAt.getChildAt(0) as ImageView
                    val imgPlay = childAt.getChildAt(1) as ImageView
                    if (countSize < size) {
                        ImageLoader.loadImage(list[countSize].path, imgView)
                        imgPlay.visibility = View.VISIBLE
                        countSize += 1
                    } else {
                        imgView.setImageDrawable(null)
                        imgPlay.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Voice has no thumbnail row. The tile is hidden when the summed byte size is 0.
     */
    override fun setVoiceSize(voiceListSize: Long, mlist: ArrayList<Media>) {
        mVoiceList = mlist
        mVoiceListSize = voiceListSize
        var sizeCount: Long = 0
        for (media in mlist) {
            sizeCount += media.size
        }
        if (sizeCount > 0) {
            binding.tvVoiceSize.text = CommonHelper.formatSize(sizeCount)
        } else {
            binding.layoutVoice.visibility = View.GONE
        }
    }

    override fun showError() {

    }
}
