/*
 * Runs a cleaning screen for app-specific junk and media files. It works on the app named by an
 * intent extra, or on all apps when that extra is empty. injectorCompontent creates a presenter
 * and hands it this view, and initData and onSucceed pass it the package through setCleanDir.
 * Results arrive through the AppSpecialCleanView overrides, which store each list and size in
 * fields and fill the result views. When the scan view finishes, onScanViewGone reveals the result
 * scroll view, and clicks on groups and useless-file rows send the selection back to the
 * presenter. onSaveInstanceState writes the lists to files under a fresh key, so initView can
 * rebuild the result after recreation without scanning again.
 */
package com.draverex.phonebooster.pro.ui.special.clean

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.ad.showNativeAdWithViews
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.widget.CommonAdContainerView
import com.android.skyunion.statistics.EventQueue
import com.android.skyunion.statistics.EventTracker
import com.android.pelrivik.statistics.event.SpecialistAppInstallEvent
import com.draverex.phonebooster.pro.bean.Media
import com.draverex.phonebooster.pro.constants.AppSpecialClean
import com.draverex.phonebooster.pro.data.model.AppSpecialTrash
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.draverex.phonebooster.pro.command.AppSpecialCleanFinishEvent
import com.draverex.phonebooster.pro.util.AppTrashManager
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.TodayUseFunctionUtils
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.ActivityStack
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.RxBaseActivity
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.CleanUnitUtil
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.FileUtils
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs

import com.draverex.phonebooster.pro.util.CommonHelper
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance
import common.ext.dpToPx
import common.ext.isNotEmptyCollection
import common.ext.isNotEmptyString
import io.reactivex.functions.Consumer

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class AppSpecialCleanNewActivity : BaseActivity(), AppSpecialCleanView, AppSpecialCleanScanView.ScanViewListener {

    /**
     * Group type codes for MediaAdapter, the grid column count (which also caps how many
     * thumbnails a group previews), and the request code that onActivityResult checks.
     */
    companion object {
        const val TYPE_IMAGE = 0
        const val TYPE_VIDEO = 1
        const val LIST_SPAN_COUNT = 4
        const val REQUEST_CODE_CLEAN = 100
    }

    /**
     * Created in injectorCompontent. Every later use is null-checked, so a callback that runs
     * before the presenter exists does nothing.
     */
    private var mPresenter: SpecialCleanContract? = null
    /**
     * Package of the app being cleaned. Null or empty selects all-apps mode, which enables the
     * useless-file section and the clear-button label that includes a size.
     */
    private var appCleanPkgName: String? = null
    private var mTipDialog: CommonDialog? = null
    /**
     * Handle of the native ad that showNativeAd shows. It is expired before a replacement is
     * shown, and in onStop when the activity is finishing.
     */
    private var mIDestroyable: BaseAdInstance? = null

    /**
     * The last lists and byte sizes delivered by the view callbacks. onSaveInstanceState persists
     * them, and the restore path in initView puts them back.
     */
    var mAppSpecialTrashList: ArrayList<AppSpecialTrash>? = null
    var mImageList: ArrayList<Media>? = null
    var mVideoList: ArrayList<Media>? = null
    var mDocList: ArrayList<Media>? = null
    var mVoiceList: ArrayList<Media>? = null
    var mTrashSize: Long = 0
    var mUselessFileSize: Long = 0
    var mDocListSize: Long = 0
    var mImageListSize: Long = 0
    var mVideoListSize: Long = 0
    var mVoiceListSize: Long = 0
    /**
     * Stays -1 until the scan view's exit animation first runs. Any other value means a result was
     * reached, and that gates both the scan interstitial and the restore in initView.
     */
    var mStatus = -1
    /**
     * Key used by the latest onSaveInstanceState, so that the next save can delete the files
     * written under it.
     */
    private var mLastFileKey: String? = null
    /**
     * Bundle keys for mStatus and for the prefix of the saved file names.
     */
    val USE_STATUS = "USE_STATUS_ASASA"
    val USE_FILE_KEY = "USE_FILE_KEY"

    /**
     * Shows the scan interstitial only while mStatus is still -1, then marks the result as
     * reached. A replayed exit after a restore brings mStatus back as 1 and shows no ad.
     */
    override fun onScanViewPlayExitAni() {
        if (mStatus == -1) {
            showInsertAdForeground {
                showInterstitialAdDefaults(
                    this,
                    "AppClean_Scan_Insert"
                )
            }
        }
        mStatus = 1
    }

    override fun getActivity(): RxBaseActivity = this


    override fun getLayoutResID(): Int {
        return R.layout.activity_app_special_clean_new
    }

    /**
     * Stops the scan view's animator before the screen is left through the interrupt dialog.
     */
    private fun cancelAnimAndRemoveListeners() {
        findViewById<AppSpecialCleanScanView>(R.id.scan_view)?.cancelAnimator()
    }


    /**
     * Builds the dialog that onBackPressed shows while the scan view is visible. Cancel has no
     * action of its own.
     */
    private fun initTipDialog() {
        mTipDialog = CommonDialog()
        mTipDialog?.setContent(R.string.InterruptScanCheckContent)
            ?.setConfirm(R.string.InterruptScan)?.setCancel(R.string.Cancel)
        mTipDialog?.setOnBtnCallBack(object :
            CommonDialog.CommonDialogCallBack {
            override fun onConfirm(flag: Int?) {
                // If MainActivity is not on the activity stack, it is launched first and this
                // screen finishes 300 ms later, unless it is already finishing or destroyed by
                // then. Otherwise this screen finishes at once.
                if (!ActivityStack.getInstance()
                        .hasActivity(MainActivity::class.java.name)
                ) {
                    cancelAnimAndRemoveListeners()
                    startActivity(MainActivity::class.java)
                    HandlerHelper.postDelayed({
                        if (!isFinishingOrDestroyed)
                            finish()
                    }, 300)
                } else {
                    cancelAnimAndRemoveListeners()
                    finish()
                }
            }
            override fun onCancel(o: Int?) {}

        })
    }

    /**
     * Sends the four group rows, their clear buttons, the clear button and the useless-file row to
     * onClick through ViewClickHandler. The numbers passed only need to fall in 0..9.
     */
    override fun initListener() {
        findViewById<RelativeLayout>(R.id.rl_pic_layout)?.setOnClickListener(ViewClickHandler(1, this))
        findViewById<TextView>(R.id.btn_type_pic_clear)?.setOnClickListener(ViewClickHandler(2, this))
        findViewById<RelativeLayout>(R.id.rl_video_layout)?.setOnClickListener(ViewClickHandler(3, this))
        findViewById<TextView>(R.id.btn_type_video_clear)?.setOnClickListener(ViewClickHandler(4, this))
        findViewById<RelativeLayout>(R.id.rl_file_layout)?.setOnClickListener(ViewClickHandler(5, this))
        findViewById<TextView>(R.id.btn_type_file_clear)?.setOnClickListener(ViewClickHandler(6, this))
        findViewById<RelativeLayout>(R.id.rl_voice_layout)?.setOnClickListener(ViewClickHandler(7, this))
        findViewById<TextView>(R.id.btn_type_voice_clear)?.setOnClickListener(ViewClickHandler(8, this))
        findViewById<TextView>(R.id.btn_clear)?.setOnClickListener(ViewClickHandler(9, this))
        findViewById<RelativeLayout>(R.id.uselessFileLayout)?.setOnClickListener(ViewClickHandler(0, this))
        // Finishes this screen when an AppSpecialCleanFinishEvent is posted. bindToLifecycle
        // disposes the subscription along with the activity's lifecycle.
        EventBus.getDefault().toFlowable(AppSpecialCleanFinishEvent::class.java)
            .compose(bindToLifecycle())
            .subscribe(Consumer {
                if (!isFinishing) {
                    finish()
                }
            }, ErrorConsumer)
    }

    /**
     * Hands the chosen package to the presenter, or null in all-apps mode. onSucceed repeats this
     * after permissions are granted.
     */
    override fun initData() {
        mPresenter?.setCleanDir(appCleanPkgName)
    }

    /**
     * Sets titles and tracking from the intent, then either restores a saved result and returns
     * early, or arms the scan view for a fresh scan.
     */
    override fun initView(savedInstanceState: Bundle?) {

        TodayUseFunctionUtils.recordUsage(
            0, TodayUseFunctionUtils.UseFunction.WhatsppCleaning, false
        )
        addStatusBar()
        setSubPageTitle(R.string.AppCleaning)
        // Either extra may be missing. An empty package selects all-apps mode for the rest of the
        // screen.
        appCleanPkgName = intent.getStringExtra("intent_app_special_pkg_name")
        val from = intent.getStringExtra("intent_app_special_from")
        if (!TextUtils.isEmpty(appCleanPkgName)) {
            var appName = AppTrashManager.getInstance().getAppName(appCleanPkgName)
            // When AppTrashManager answers "unknow", the name from AppInstallReceiver is used if
            // it has one. The resolved name fills the page title, the scan tip and the tracking
            // event, while all-apps mode reports Features as "Total".
            if ("unknow" == appName) {
                val appName2: String? = AppInstallReceiver.getAppName(appCleanPkgName)
                appName2?.let { appName = it }
            }
            mPTitleBarView.setSubPageTitle(getString(R.string.AppCleaning_AppClean, appName))
            findViewById<AppSpecialCleanScanView>(R.id.scan_view)?.let {
                val scanTip = getString(R.string.AppCleaning_Scanning, appName)
                it.findViewById<TextView>(R.id.tv_info)?.text = scanTip
            }
            EventTracker.trackEventWithParams(
                "Sum_AppCleaner_Use",
                "From", from,
                "Features", appName
            )
        } else {
            EventTracker.trackEventWithParams(
                "Sum_AppCleaner_Use",
                "From", from,
                "Features", "Total"
            )
        }
        initTipDialog()
        // In single-app mode the useless-file checkbox is hidden and its row made unclickable, and
        // onClick ignores that row as well.
        if (!TextUtils.isEmpty(appCleanPkgName)) {
            findViewById<RelativeLayout>(R.id.uselessFileLayout)?.isClickable = false
            findViewById<AppCompatImageView>(R.id.uselessFileSelect)?.visibility = View.GONE
        }

        SharedPrefs.getInstance()
            .putLong("open_time_app_special_clean", System.currentTimeMillis())

        // Reports which of the known AppSpecialClean packages are installed, and reports only when
        // at least one of them is.
        val pkgList = AppSpecialClean.values()
            .filter { AppInstallReceiver.isInstalled(it.pkgName) }.map { it.pkgName }
        if (pkgList.isNotEmpty()) {
            EventQueue.track(SpecialistAppInstallEvent(pkgList))
        }

        showInsertAdForeground {
            showNativeAd()
        }

        // The restore path runs only when a result had been reached (mStatus not -1), a file key
        // was saved and the presenter exists. A recreated screen then shows the old result without
        // a new scan.
        if (savedInstanceState != null) {
            mStatus = savedInstanceState.getInt(USE_STATUS)
            val useFileKey =
                savedInstanceState.getString(USE_FILE_KEY, "")
            if (mStatus != -1 && useFileKey.isNotEmptyString() && mPresenter != null) {

                findViewById<AppSpecialCleanScanView>(R.id.scan_view)?.visibility = View.GONE

                // These names must match the ones onSaveInstanceState builds from the same key;
                // for example, key K gives "KmImageList.txt".
                val trashListFile = useFileKey + "mAppSpecialTrashList.txt"
                val imageListFile = useFileKey + "mImageList.txt"
                val videoListFile = useFileKey + "mVideoList.txt"
                val voiceListFile = useFileKey + "mVoiceList.txt"
                val docListFile = useFileKey + "mDocList.txt"

                // Each saved media list is appended to the presenter's arrange-adapter list of the
                // same kind, and a null object or a null list is skipped. All reads and deletes
                // share one try, so an exception stops the rest of the block and is only printed.
                try {
                    val mediaListImage =
                        FileUtils.readObject(applicationContext, imageListFile) as MediaList?

                    if (mediaListImage != null) {
                        val list = mediaListImage.list
                        if (list != null) {
                            val size = list.size
                            mPresenter?.getArrangeAdapter()?.getImageList()?.addAll(list)
                        }
                    }

                    val mediaListVideo =
                        FileUtils.readObject(applicationContext, videoListFile) as MediaList?
                    if (mediaListVideo != null) {
                        val list = mediaListVideo.list
                        if (list != null) {
                            val size = list.size
                            mPresenter?.getArrangeAdapter()?.getVideoList()?.addAll(list)
                        }
                    }

                    val mediaListVoice =
                        FileUtils.readObject(applicationContext, voiceListFile) as MediaList?
                    if (mediaListVoice != null) {
                        val list = mediaListVoice.list
                        if (list != null) {
                            val size = list.size
                            mPresenter?.getArrangeAdapter()?.getVoiceList()?.addAll(list)
                        }
                    }

                    val mediaListDoc =
                        FileUtils.readObject(applicationContext, docListFile) as MediaList?
                    if (mediaListDoc != null) {
                        val list = mediaListDoc.list
                        if (list != null) {
                            val size = list.size
                            mPresenter?.getArrangeAdapter()?.getDocList()?.addAll(list)
                        }
                    }

                    // The useless-file list goes through setUselessFile with the size saved in the
                    // Bundle. That call refills mUselessFileSize and mAppSpecialTrashList and
                    // rebuilds the rows.
                    val mTrashList =
                        FileUtils.readObject(applicationContext, trashListFile) as AppSpecialTrashList?
                    if (mTrashList != null) {
                        val list = mTrashList.list
                        if (list != null) {
                            val size = list.size
                            setUselessFile(savedInstanceState.getLong("mUselessFileSize"), list)
                        }
                    }

                    // The files are deleted once they have been read, so they serve a single
                    // restore.
                    FileUtils.deleteFile(applicationContext, trashListFile)
                    FileUtils.deleteFile(applicationContext, imageListFile)
                    FileUtils.deleteFile(applicationContext, videoListFile)
                    FileUtils.deleteFile(applicationContext, voiceListFile)
                    FileUtils.deleteFile(applicationContext, docListFile)

                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                // The sizes come from the Bundle, not the files. getLong gives 0 for a missing
                // key.
                mImageListSize = savedInstanceState.getLong("mImageListSize")
                mVideoListSize = savedInstanceState.getLong("mVideoListSize")
                mVoiceListSize = savedInstanceState.getLong("mVoiceListSize")
                mDocListSize = savedInstanceState.getLong("mDocListSize")
                mTrashSize = savedInstanceState.getLong("mTrashSize")

                // The sizes are pushed into the arrange adapter after the lists were appended to
                // it, and before notifyDataChanged redraws.
                mPresenter?.getArrangeAdapter()?.setImageListSize(mImageListSize)
                mPresenter?.getArrangeAdapter()?.setVideoListSize(mVideoListSize)
                mPresenter?.getArrangeAdapter()?.setVoiceListSize(mVoiceListSize)
                mPresenter?.getArrangeAdapter()?.setDocListSize(mDocListSize)

                // setTotalSize also refills mTrashSize and the total-size texts.
                setTotalSize(mTrashSize)

                mPresenter?.notifyDataChanged()
                refreshChooseTrash()

                // Replays the end of a scan. onScanComplete plays the exit animation and
                // onScanViewGone reveals the results, and the return then skips the first-use flag
                // and the scan listener setup below.
                onScanComplete()
                onScanViewGone()
                findViewById<ScrollView>(R.id.vg_result)?.visibility = View.VISIBLE
                return
            }
        }


        // Clears the first-use flag on the first visit. Later visits find it already false.
        if (SharedPrefs.getInstance()
                .getBoolean("is_first_to_app_specialclear", true)
        ) {
            SharedPrefs.getInstance().putBoolean("is_first_to_app_specialclear", false)
        }

        goneTopShadow()
        // Arms the scan view with the package and this listener. This line is reached only when no
        // saved result was restored.
        findViewById<AppSpecialCleanScanView>(R.id.scan_view)?.setListener(appCleanPkgName, this)
        onClickEvent("AppClean_Scan_Show")
    }

    /**
     * Creates the presenter and calls refreshData before the presenter is used anywhere else in
     * this class.
     */
    override fun injectorCompontent() {
        mPresenter = AppSpecialCleanPresenter(applicationContext, this)
        mPresenter!!.refreshData()
    }

    /**
     * A permission grant sends the clean directory again, repeating what initData does.
     */
    override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
        mPresenter?.setCleanDir(appCleanPkgName)
    }

    /**
     * Forwards every click to the activity's onClick. Ids 0 to 9 all take the same path, so the
     * clicked view's id alone decides the action.
     */
    private class ViewClickHandler(
        private val id: Int,
        private val target: Any
    ) : View.OnClickListener {
        public override fun onClick(view: View) {
            when (this.id) {
                0 -> (this.target as AppSpecialCleanNewActivity).onClick(view)
                1 -> (this.target as AppSpecialCleanNewActivity).onClick(view)
                2 -> (this.target as AppSpecialCleanNewActivity).onClick(view)
                3 -> (this.target as AppSpecialCleanNewActivity).onClick(view)
                4 -> (this.target as AppSpecialCleanNewActivity).onClick(view)
                5 -> (this.target as AppSpecialCleanNewActivity).onClick(view)
                6 -> (this.target as AppSpecialCleanNewActivity).onClick(view)
                7 -> (this.target as AppSpecialCleanNewActivity).onClick(view)
                8 -> (this.target as AppSpecialCleanNewActivity).onClick(view)
                9 -> (this.target as AppSpecialCleanNewActivity).onClick(view)
                else -> throw NullPointerException()
            }
        }


    }

    /**
     * Clicks inside ClickGuard's fast-click window are dropped before any branch runs.
     */
    fun onClick(view: View) {
        if (ClickGuard.isFastClick()) {
            return
        }
        when (view.id) {
            // Flips the master useless-file checkbox, copies the new state to every row's
            // iv_select, and passes it to the presenter as item 0. The rows' AppSpecialTrash
            // objects are not changed here.
            R.id.uselessFileLayout -> {
                if (!TextUtils.isEmpty(appCleanPkgName)) {
                    return
                }
                findViewById<AppCompatImageView>(R.id.uselessFileSelect)?.apply {
                    val select = !isSelected
                    isSelected = select
                    val lay: LinearLayout? =
                        this@AppSpecialCleanNewActivity.findViewById<LinearLayout>(R.id.layout_useless_app_list)
                    if (lay != null) {
                        for (i in 0 until lay.childCount) {
                            val child: View = lay.getChildAt(i)
                            child.findViewById<ImageView>(R.id.iv_select).isSelected = select
                        }
                    }
                    if (null != this@AppSpecialCleanNewActivity.mPresenter) {
                        this@AppSpecialCleanNewActivity.mPresenter!!.setItemChecked(0, select)
                    }
                }
            }
            R.id.btn_clear -> {
                if (null != this.mPresenter) {
                    this.mPresenter!!.hideLoading()
                }
            }

            // Group codes passed to selectGroup are 1 for pictures, 2 for videos, 3 for documents
            // and 4 for voice. Each group then shows the same "AppClean_Image_list_Insert"
            // interstitial.
            R.id.btn_type_file_clear, R.id.rl_file_layout -> {
                if (null != this.mPresenter) {
                    this.mPresenter!!.selectGroup(3)
                }
                showInterstitialAdDefaults(
                    this,
                    "AppClean_Image_list_Insert"
                )
            }

            R.id.btn_type_pic_clear, R.id.rl_pic_layout -> {
                if (null != this.mPresenter) {
                    this.mPresenter!!.selectGroup(1)
                }

                showInterstitialAdDefaults(
                    this,
                    "AppClean_Image_list_Insert"
                )
            }

            R.id.btn_type_video_clear, R.id.rl_video_layout -> {
                if (null != this.mPresenter) {
                    this.mPresenter!!.selectGroup(2)
                }
                showInterstitialAdDefaults(
                    this,
                    "AppClean_Image_list_Insert"
                )
            }

            R.id.btn_type_voice_clear, R.id.rl_voice_layout -> {
                if (null != this.mPresenter) {
                    this.mPresenter!!.selectGroup(4)
                }
                showInterstitialAdDefaults(
                    this,
                    "AppClean_Image_list_Insert"
                )
            }
        }
    }

    private object ErrorConsumer : Consumer<Any> {
        override fun accept(throwable: Any) {
            throwable as Throwable
        }
    }


    /**
     * Releases the scan view and expires the native ad only when the activity is finishing or
     * destroyed, so a stop while in the background keeps both. Any failure here is swallowed.
     */
    override fun onStop() {
        super.onStop()
        if (isFinishingOrDestroyed) {
            try {
                findViewById<AppSpecialCleanScanView>(R.id.scan_view)?.release()
                mIDestroyable?.expire()
            } catch (e: Throwable) {
            }
        }
    }


    /**
     * The voice group shows only its total size and file count. An empty list hides the row and
     * leaves its texts as they were.
     */
    override fun setVoiceSize(voiceSize: Long, list: ArrayList<Media>) {

        mVoiceList = list
        mVoiceListSize = voiceSize
        val isBloom =
            refreshTypeLayout(
                list,
                findViewById<RelativeLayout>(R.id.rl_voice_layout)
            )
        if (isBloom) {
            findViewById<TextView>(R.id.tv_voice_size)?.text = CommonHelper.formatSize(voiceSize)
            findViewById<TextView>(R.id.tv_voice_desc)?.text = getString(
                R.string.AppCleaning_VoiceContent,
                list.size.toString()
            )
        }
    }

    /**
     * The video group shows its size, its count and a one-row grid preview. For example, 10 videos
     * fill the adapter with subList(0, 4), while 3 videos are all shown.
     */
    override fun setVideoSize(videoSize: Long, list: ArrayList<Media>) {
        mVideoList = list
        mVideoListSize = videoSize
        val isBloom =
            refreshTypeLayout(
                list,
                findViewById<RelativeLayout>(R.id.rl_video_layout)
            )
        if (isBloom) {
            findViewById<TextView>(R.id.type_video_size)?.text = CommonHelper.formatSize(videoSize)
            findViewById<TextView>(R.id.type_video_desc)?.text = getString(
                R.string.AppCleaning_VideoContent,
                list.size.toString()
            )
            // A new layout manager and a new adapter are set on each call, so a repeated call
            // replaces the preview instead of adding to it.
            findViewById<RecyclerView>(R.id.recyclerViewTypeVideo).layoutManager = GridLayoutManager(
                this,
                LIST_SPAN_COUNT
            )
            val mediaAdapter = MediaAdapter(
                TYPE_VIDEO
            )
            if (list.size > LIST_SPAN_COUNT) {
                mediaAdapter.addAll(list.subList(0, LIST_SPAN_COUNT))
            } else {
                mediaAdapter.addAll(list)
            }
            findViewById<RecyclerView>(R.id.recyclerViewTypeVideo).adapter = mediaAdapter
        }
    }

    /**
     * Works like setVideoSize for pictures with TYPE_IMAGE. mImageList keeps the full list, even
     * though the grid shows at most four items.
     */
    override fun setImageSize(imageSize: Long, list: ArrayList<Media>) {
        mImageList = list
        mImageListSize = imageSize
        val isBloom =
            refreshTypeLayout(
                list,
                findViewById<RelativeLayout>(R.id.rl_pic_layout)
            )
        if (isBloom) {
            findViewById<TextView>(R.id.tv_pic_size)?.text = CommonHelper.formatSize(imageSize)
            findViewById<TextView>(R.id.tv_pic_desc)?.text =
                getString(R.string.AppCleaning_PictureContent, list.size.toString())
            findViewById<RecyclerView>(R.id.recyclerViewTypePic).layoutManager =
                GridLayoutManager(this, LIST_SPAN_COUNT)
            val adapter = MediaAdapter(
                TYPE_IMAGE
            )
            if (list.size > LIST_SPAN_COUNT) {
                adapter.addAll(list.subList(0, LIST_SPAN_COUNT))
            } else {
                adapter.addAll(list)
            }
            findViewById<RecyclerView>(R.id.recyclerViewTypePic).adapter = adapter
        }
    }

    /**
     * Stores the size and list and shows rl_clean in both modes, so they are saved even for a
     * single app. Only all-apps mode goes on to fill the useless-file section.
     */
    override fun setUselessFile(trashSize: Long, specialList: ArrayList<AppSpecialTrash>) {

        mUselessFileSize = trashSize
        mAppSpecialTrashList = specialList

        findViewById<RelativeLayout>(R.id.rl_clean)?.visibility = View.VISIBLE
        val isNormal = TextUtils.isEmpty(appCleanPkgName)

        if (!isNormal) {
            return
        }

        findViewById<TextView>(R.id.trash_file_size)?.text = FileSizeFormatter.format(trashSize)
        // A size of zero or less unselects and hides the checkbox, disables the row and hides the
        // list of apps.
        if (trashSize <= 0) {
            findViewById<AppCompatImageView>(R.id.uselessFileSelect)?.isSelected = false
            findViewById<AppCompatImageView>(R.id.uselessFileSelect)?.visibility = View.INVISIBLE
            findViewById<RelativeLayout>(R.id.uselessFileLayout)?.isClickable = false
            findViewById<LinearLayout>(R.id.layout_useless_app_list)?.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.layout_useless_app_list)?.visibility = View.VISIBLE
            // Old rows are removed before the rebuild, so repeated calls, such as the one after a
            // restore, do not duplicate entries. An empty list leaves the section visible but
            // empty.
            findViewById<LinearLayout>(R.id.layout_useless_app_list)?.removeAllViews()
            if (specialList.isEmpty()) {
                return
            }
            val inflater = LayoutInflater.from(this)
            for (specialTrash in specialList) {
                val inflate = inflater.inflate(
                    R.layout.item_app_special_clean_useless_list,
                    findViewById<LinearLayout>(R.id.layout_useless_app_list),
                    false
                )
                val tvName =
                    inflate.findViewById<TextView>(R.id.tv_name)
                tvName.text = specialTrash.appName
                inflate.findViewById<TextView>(R.id.tv_size)
                    .text = FileSizeFormatter.format(specialTrash.size)
                val iv = inflate.findViewById<ImageView>(R.id.iv_icon)
                // When AppUtils.getAppIcon returns null, the icon keeps the layout's default.
                val drawable: Drawable? = AppUtils.getAppIcon(specialTrash.pkgName, this)
                if (drawable != null) {
                    iv.setImageDrawable(drawable)
                }
                val ivSelect = inflate.findViewById<ImageView>(R.id.iv_select)
                // Each row starts from its AppSpecialTrash selection. A tap flips both the object
                // and its checkbox, then refreshChooseTrash recomputes the clear button and the
                // master checkbox.
                ivSelect.isSelected = specialTrash.isSelected
                inflate.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(view: View?) {
                        if (ivSelect.isSelected) {
                            specialTrash.isSelected = false
                            ivSelect.isSelected = false
                        } else {
                            specialTrash.isSelected = true
                            ivSelect.isSelected = true
                        }
                        refreshChooseTrash()
                    }
                })
                findViewById<LinearLayout>(R.id.layout_useless_app_list)?.addView(inflate)
            }
        }
    }


    /**
     * For a null or empty list, hides the group layout and returns false, so callers skip filling
     * its texts. Otherwise it makes the layout visible and returns true.
     */
    private fun refreshTypeLayout(
        list: ArrayList<Media>?,
        rl_layout: ViewGroup
    ): Boolean {
        return if (list == null || list.size == 0) {
            rl_layout.visibility = View.GONE
            false
        } else {
            rl_layout.visibility = View.VISIBLE
            true
        }
    }

    /**
     * Documents show only their size. Unlike voice, no count text is set.
     */
    override fun setDocSize(docSize: Long, list: ArrayList<Media>) {
        mDocList = list
        mDocListSize = docSize
        val isBloom =
            refreshTypeLayout(
                list,
                findViewById<RelativeLayout>(R.id.rl_file_layout)
            )
        if (isBloom) {
            findViewById<TextView>(R.id.tv_file_size)?.text = CommonHelper.formatSize(docSize)
        }
    }

    /**
     * Updates only the useless-file size text. mUselessFileSize is left unchanged.
     */
    override fun setTrashSize(trashSize: Long) {
        val fs = FileSizeFormatter.format(trashSize)
        findViewById<TextView>(R.id.trash_file_size)?.text = fs
    }

    /**
     * Sets the clear button from the presenter's selected size, then puts the master checkbox into
     * one of three states from selectedTrash: none selected uses unchoose, all selected uses
     * choose, and some selected uses svg_half_adopt. For example, 3 items with 1 selected give the
     * half icon with isSelected false. A null or empty list returns after the button update and
     * leaves the checkbox as it was.
     */
    override fun refreshChooseTrash() {
        setChooseTrashSize(mPresenter?.selectedSize)
        val trashList = mPresenter?.selectedTrash
        if (trashList == null || trashList.isEmpty()) {
            return
        }
        var count = 0
        for (trash in trashList) {
            if (trash.isSelected) {
                count++
            }
        }
        if (count == 0) {
            findViewById<AppCompatImageView>(R.id.uselessFileSelect)?.isSelected = false
            findViewById<AppCompatImageView>(R.id.uselessFileSelect)?.setImageResource(R.drawable.unchoose)
        } else {
            if (count == trashList.size) {
                findViewById<AppCompatImageView>(R.id.uselessFileSelect)?.isSelected = true
                findViewById<AppCompatImageView>(R.id.uselessFileSelect)?.setImageResource(R.drawable.choose)
            } else {
                findViewById<AppCompatImageView>(R.id.uselessFileSelect)?.isSelected = false
                findViewById<AppCompatImageView>(R.id.uselessFileSelect)?.setImageResource(R.drawable.svg_half_adopt)
            }
        }
    }

    /**
     * Picks the largest binary unit the size reaches and formats it to two decimals with English
     * symbols, so the '.' separator parses back through toFloat. For example, 1572864 bytes reach
     * 1024*1024, give 1.5, format as "1.50" and use unit MB; 512 stays "512" in B, and zero or a
     * negative size gives "0". The number shown then passes through CommonHelper.formatOneDecimal.
     */
    override fun setTotalSize(totalSize: Long) {
        mTrashSize = totalSize
        val b = CleanUnitUtil.ChooseSize()
        val buffer = StringBuffer()
        val format = DecimalFormat("###.00", DecimalFormatSymbols(Locale.ENGLISH))
        when {
            totalSize >= 1024 * 1024 * 1024 -> {
                buffer.append(format.format(totalSize / (1024.0 * 1024.0 * 1024.0)))
                b.unit = "GB"
            }
            totalSize >= 1024 * 1024 -> {
                buffer.append(format.format(totalSize / (1024.0 * 1024.0)))
                b.unit = "MB"
            }
            totalSize >= 1024 -> {
                buffer.append(format.format(totalSize / (1024.0)))
                b.unit = "KB"
            }
            else -> {
                if (totalSize <= 0) {
                    buffer.append("0")
                } else {
                    buffer.append(totalSize.toInt())
                }
                b.unit = "B"
            }
        }
        b.value = buffer.toString().toFloat()
        findViewById<TextView>(R.id.trash_total_size)?.text = CommonHelper.formatOneDecimal(b.value.toDouble())
        findViewById<TextView>(R.id.trash_size_type)?.text = b.unit
        findViewById<TextView>(R.id.trash_free_size)?.text = getString(
            R.string.WhatsAppCleaning_Result_PhoneStorage,
            mPresenter?.getTitle()
        )
    }

    /**
     * A null size counts as 0. Zero or less disables the button and shows the no-junk text. A
     * positive size enables it, showing the label plus the formatted size in all-apps mode and a
     * fixed cleaning label for a single app.
     */
    private fun setChooseTrashSize(chooseTotalSize: Long?) {
        if ((if (chooseTotalSize == null) 0 else chooseTotalSize) <= 0) {
            findViewById<TextView>(R.id.btn_clear)?.isEnabled = false
            findViewById<TextView>(R.id.btn_clear)?.setText(R.string.WhatsAppCleaning_NonJunkFiles)
        } else {
            val fs = FileSizeFormatter.format(chooseTotalSize!!)
            findViewById<TextView>(R.id.btn_clear)?.isEnabled = true
            if (TextUtils.isEmpty(appCleanPkgName)) {
                findViewById<TextView>(R.id.btn_clear)?.text = String.format(
                    Locale.ENGLISH,
                    "%s %s", getString(R.string.JunkFiles_ResultButtonJunkFiles), fs
                )
            } else {
                findViewById<TextView>(R.id.btn_clear)?.setText(R.string.WhatsAppCleaning_Result_ButtonCleaning)
            }
        }
    }

    /**
     * Only starts the exit animation. The result view is revealed in onScanViewGone.
     */
    override fun onScanComplete() {
        findViewById<AppSpecialCleanScanView>(R.id.scan_view)?.playExitAnimation()
    }

    /**
     * Reveals the results and tracks JunkFile=1 when the presenter reports selected bytes above 0.
     * Otherwise, including when there is no presenter, it tracks JunkFile=0.
     */
    override fun onScanViewGone() {
        showTopShadow()
        findViewById<ScrollView>(R.id.vg_result)?.visibility = View.VISIBLE
        EventTracker.trackSubEvent(
            "AppClean_Result_Show",
            "JunkFile=${if ((mPresenter?.selectedSize ?: 0L) > 0) 1 else 0}"
        )
    }

    /**
     * While the scan view is visible, back opens the interrupt dialog instead of leaving. If the
     * dialog is already visible, back falls through to the default handling.
     */
    override fun onBackPressed() {
        val scanView = findViewById<AppSpecialCleanScanView>(R.id.scan_view)
        if (scanView != null && scanView.visibility == View.VISIBLE) {
            if (null == mTipDialog || !mTipDialog!!.isVisible) {
                if (!isFinishing && null != mTipDialog) {
                    mTipDialog!!.show(supportFragmentManager, TAG)
                }
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * A RESULT_OK for REQUEST_CODE_CLEAN makes the presenter show loading. All other results are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CLEAN && resultCode == Activity.RESULT_OK) {
            mPresenter?.showLoading()
        }
    }

    override fun showError() {
    }

    /**
     * Expires any earlier native ad first, so that mIDestroyable holds the newest instance for
     * onStop to expire. Failures are printed and not rethrown.
     */
    private fun showNativeAd() {
        try {
            mIDestroyable?.expire()
            mIDestroyable = showNativeAdWithViews(
                findViewById<CommonAdContainerView>(R.id.common_ad_container_view).getLayoutAd(),
                findViewById<CommonAdContainerView>(R.id.common_ad_container_view),
                "AppClean_ScanResult_Mix",
                null,
                null
            ) {}
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Each save builds a new key from "use_file_clean_" plus AppUtils.getRandomDelay() and writes
     * only the lists that are non-empty. mStatus, the key and all sizes travel in the Bundle, and
     * the key is kept in mLastFileKey for the next save.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(USE_STATUS, mStatus)

        val useFileKey = "use_file_clean_${AppUtils.getRandomDelay()}"
        val trashListFile = useFileKey + "mAppSpecialTrashList.txt"
        val imageListFile = useFileKey + "mImageList.txt"
        val videoListFile = useFileKey + "mVideoList.txt"
        val voiceListFile = useFileKey + "mVoiceList.txt"
        val docListFile = useFileKey + "mDocList.txt"

        outState.putString(USE_FILE_KEY, useFileKey)
        // oldFileKey has to capture the previous key before mLastFileKey moves to the new one,
        // because the cleanup below reads it.
        val oldFileKey = mLastFileKey
        mLastFileKey = useFileKey

        try {

            if (mAppSpecialTrashList.isNotEmptyCollection()) {
                val trashList = AppSpecialTrashList()
                trashList.list = mAppSpecialTrashList
                FileUtils.writeObject(
                    applicationContext,
                    trashListFile,
                    trashList
                )
            }


            if (mImageList.isNotEmptyCollection()) {
                val mediaList = MediaList()
                mediaList.list = mImageList
                FileUtils.writeObject(
                    applicationContext,
                    imageListFile,
                    mediaList
                )
            }

            if (mVideoList.isNotEmptyCollection()) {
                val mediaList = MediaList()
                mediaList.list = mVideoList
                FileUtils.writeObject(
                    applicationContext,
                    videoListFile,
                    mediaList
                )
            }

            if (mVoiceList.isNotEmptyCollection()) {
                val mediaList = MediaList()
                mediaList.list = mVoiceList
                FileUtils.writeObject(
                    applicationContext,
                    voiceListFile,
                    mediaList
                )
            }

            if (mDocList.isNotEmptyCollection()) {
                val mediaList = MediaList()
                mediaList.list = mDocList
                FileUtils.writeObject(
                    applicationContext,
                    docListFile,
                    mediaList
                )
            }

            // The previous save's files are superseded by this save and are removed (the key can
            // repeat, since it is one of 50 values).
            if (oldFileKey != null && oldFileKey != useFileKey) {
                for (name in arrayOf("mAppSpecialTrashList.txt", "mImageList.txt", "mVideoList.txt", "mVoiceList.txt", "mDocList.txt")) {
                    FileUtils.deleteFile(applicationContext, oldFileKey + name)
                }
            }

        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // These Bundle keys must match the getLong names used in initView's restore path.
        outState.putLong("mTrashSize", mTrashSize)
        outState.putLong("mUselessFileSize", mUselessFileSize)
        outState.putLong("mImageListSize", mImageListSize)
        outState.putLong("mVideoListSize", mVideoListSize)
        outState.putLong("mVoiceListSize", mVoiceListSize)
        outState.putLong("mDocListSize", mDocListSize)
        super.onSaveInstanceState(outState)
    }


    /**
     * Grid adapter for the preview thumbnails. type records TYPE_IMAGE or TYPE_VIDEO, while the
     * video badge is decided per item by Media.isVideo.
     */
    inner class MediaAdapter(var type: Int) :
        BaseRecyclerAdapter<Media, BaseHolder<Media>>() {

        /**
         * Binds the item, then gives its parentView root 1 dp margins on the left and right.
         */
        override fun onBindView(holder: BaseHolder<Media>?, item: Media?, position: Int) {

            holder?.let {
                it.setData(item)
                val layoutRoot = it.getView(R.id.parentView)
                resizeMargin(position, layoutRoot)
            }
        }

        override fun onCreateItemView(parent: ViewGroup, viewType: Int): BaseHolder<Media> {
            return object : BaseHolder<Media>(parent.context) {
                override val layoutId: Int
                    get() = R.layout.item_select_media

                /**
                 * A null item is left unbound. Otherwise the thumbnail loads from data.path and
                 * the video icon is shown only for videos, with errors while toggling it printed.
                 * Each bind sets a new MediaItemClickListener built from this adapter and the
                 * activity.
                 */
                override fun setData(data: Media?) {

                    if (data != null) {
                        ImageLoader.loadImage(data.path, getView(R.id.item_media) as ImageView)
                        try {
                            if (data.isVideo()) {
                                getView(R.id.item_video_icon).visibility = View.VISIBLE
                            } else {
                                getView(R.id.item_video_icon).visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        setOnClickListener(MediaItemClickListener(this@MediaAdapter, this@AppSpecialCleanNewActivity))
                    }
                }
            }
        }


        /**
         * The cast requires parentView's layout params to be RelativeLayout.LayoutParams.
         * dpToPx(1f) converts 1 dp using the HandlerHelper context.
         */
        private fun resizeMargin(position: Int, view: View) {
            if (position % 3 == 0) {
            }

            val params =
                view.layoutParams as RelativeLayout.LayoutParams
            val dpToPx = HandlerHelper.getInstance().context.dpToPx(1f)
            params.leftMargin = dpToPx
            params.rightMargin = dpToPx
        }

    }

}
