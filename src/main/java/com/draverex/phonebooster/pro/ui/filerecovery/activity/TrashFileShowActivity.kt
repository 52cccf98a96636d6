/*
 * Shows one recovered trash item (an image, video or audio file) from a path given in the intent,
 * and offers share, recover and delete on it. getLayoutResID reads the extras, picks the layout
 * and sets fileType, filePath and id. initView, initData and each click handler then branch on
 * those values. Share and recover copy the file under a name with a known extension into a target
 * directory, and recover then registers the copy with the media scanner or media store. Delete
 * removes the file, updates TrashDataManager and can post a RecoveryEvent. onPause saves the video
 * position and pauses the animation, and onResume restores them.
 */
package com.draverex.phonebooster.pro.ui.filerecovery.activity

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.ui.filerecovery.bean.RecoveryEvent
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashAudioBean
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashImageBean
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashVedioBean
import com.draverex.phonebooster.pro.ui.filerecovery.fragment.TrashVideoFragment
import com.draverex.phonebooster.pro.ui.filerecovery.util.TrashDataManager
import com.draverex.phonebooster.pro.ui.storage.JunkDirectories
import com.draverex.phonebooster.pro.util.ToastUtils
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.FileUtils
import com.pelrivik.android.base.utils.ImageLoader
import java.io.File

class TrashFileShowActivity : BaseActivity(){
    companion object {
        const val IMAGE_TYPE = "IMAGE_TYPE"
        const val VEDIO_TYPE = "VEDIO_TYPE"
        const val AUDIO_TYPE = "AUDIO_TYPE"
        const val FILE_PATH = "FILE_PATH"
        const val FILE_TYPE = "FILE_TYPE"
        const val FILE = "FILE"
        const val FILE_ID = "FILE_ID"
    }

    /**
     * Bean from the FILE extra, set by initView only for the matching type. The delete path
     * without loaded lists adds whichever bean is set to TrashDataManager.trashFiles.
     */
    var trashVedio: TrashVedioBean? = null
    var trashImage: TrashImageBean? = null
    var trashAudio: TrashAudioBean? = null
    var fileType = "" // IMAGE_TYPE、VEDIO_TYPE、AUDIO_TYPE
    var filePath = ""
    /**
     * Item id from FILE_ID, or -1 when the extra is absent. Delete matches it against the ids in
     * TrashDataManager's lists.
     */
    var id = 0

    /**
     * Playback position saved by onPause and restored by onResume. -1 means no position is waiting
     * to be restored.
     */
    private var videoCurrPos = -1

    private var mMediaController: MediaController? = null

    override fun injectorCompontent() {
    }

    /**
     * Cancels the music animation before finish() on each successful delete. findViewById returns
     * null when the layout has no such view, so the let skips it.
     */
    private fun cancelAnimAndRemoveListeners() {
        val lottie_music = findViewById<LottieAnimationView>(com.draverex.phonebooster.pro.R.id.lottie_music)
        lottie_music?.let { CommonHelper.cancelLottie(it) }
    }

    override fun getLayoutResID(): Int {
        // The extras are read here because the layout choice depends on them. fileType, filePath
        // and id are set nowhere else in this class.
        fileType = intent.getStringExtra(FILE_TYPE) ?: ""
        filePath = intent.getStringExtra(FILE_PATH) ?: ""
        id = intent.getIntExtra(FILE_ID, -1)

        // Video and audio share one layout. IMAGE_TYPE, an empty type or any other value gets the
        // image layout.
        return if (VEDIO_TYPE == fileType || AUDIO_TYPE == fileType) {
            R.layout.activity_trash_file
        } else {
            R.layout.activity_trash_image
        }
    }

    override fun initData() {
        // This uses the same test as the layout choice, so the image branch never looks for the
        // video views.
        if (VEDIO_TYPE != fileType && AUDIO_TYPE != fileType) {
            ImageLoader.loadImage(this, filePath, findViewById<AppCompatImageView>(com.draverex.phonebooster.pro.R.id.show_trash_image))
        } else {
            // Audio also plays through the VideoView. The view is started first, then hidden for
            // audio, and the music icon and animation are shown in its place.
            mMediaController = MediaController(this)

            val trashVideoView = findViewById<VideoView>(com.draverex.phonebooster.pro.R.id.trashVideoView)
            val iv_music = findViewById<ImageView>(com.draverex.phonebooster.pro.R.id.iv_music)
            val lottie_music = findViewById<LottieAnimationView>(com.draverex.phonebooster.pro.R.id.lottie_music)

            trashVideoView?.visibility = View.VISIBLE
            trashVideoView?.setVideoPath(filePath)
            trashVideoView?.setMediaController(mMediaController)
            trashVideoView?.start()

            if (VEDIO_TYPE == fileType) {
                trashVideoView?.visibility = View.VISIBLE
                iv_music?.visibility = View.GONE
                lottie_music?.visibility = View.GONE
                lottie_music?.let { CommonHelper.cancelLottie(it) }
            } else {
                iv_music?.visibility = View.VISIBLE
                lottie_music?.visibility = View.VISIBLE
                lottie_music?.let { CommonHelper.playLottie(it) }
                trashVideoView?.visibility = View.GONE
            }
        }
    }

    override fun initListener() {
        // Share copies the file into the trash thumb directory under a name with a known
        // extension, then opens the copy. If the copy fails, the original path is opened instead.
        findViewById<AppCompatTextView>(com.draverex.phonebooster.pro.R.id.tv_share)?.setOnClickListener(ClickListenerWrapper(0) {
            var fPath = filePath
            val f = File(fPath)
            var fName = f.name
            // File("").name is empty, so an empty path still gets a usable name.
            if (TextUtils.isEmpty(fName)) {
                fName = "trashfile"
            }

            // An extension is added only when the lowercased name does not already end in an
            // accepted one. For example, "clip" becomes "clip.mp4" while "Movie.MOV" is kept.
            // Audio falls back to .mp3 and everything else to .png.
            if (VEDIO_TYPE == fileType) {
                if (!fName.toLowerCase().endsWith("mp4")
                    && !fName.toLowerCase().endsWith("flv")
                    && !fName.toLowerCase().endsWith("mov")
                ) {
                    fName = fName + ".mp4"
                }
            } else if (AUDIO_TYPE == fileType) {
                if (!fName.toLowerCase().endsWith("mp3")
                    && !fName.toLowerCase().endsWith("wav")
                    && !fName.toLowerCase().endsWith("avi")
                ) {
                    fName = fName + ".mp3"
                }
            } else {
                if (!fName.toLowerCase().endsWith("jpg")
                    && !fName.toLowerCase().endsWith("png")
                    && !fName.toLowerCase().endsWith("gif")
                    && !fName.toLowerCase().endsWith("bmp")
                    && !fName.toLowerCase().endsWith("tif")
                ) {
                    fName = fName + ".png"
                }
            }
            // The name is appended directly to the directory string. An existing file of that name
            // is reused without copying, so sharing the same item again opens the earlier copy.
            val thumbFile = File(JunkDirectories.getTrashThumbDir() + fName)
            if (!thumbFile.exists()) {
                if (!FileUtils.copyFile(f.absolutePath, JunkDirectories.getTrashThumbDir() + fName)) {
                    fPath = filePath
                } else {
                    fPath = JunkDirectories.getTrashThumbDir() + fName
                }
            } else {
                fPath = JunkDirectories.getTrashThumbDir() + fName
            }
            if (VEDIO_TYPE == fileType) {
                CommonHelper.openFile(this, fPath, 2)
            } else if (AUDIO_TYPE == fileType) {
                CommonHelper.openFile(this, fPath, 4)
            } else {
                CommonHelper.openFile(this, fPath, 1)
            }
        })

        // Recover copies video to getMiuiDir and audio to getAudioTrashDir, then passes each copy
        // to MediaScannerConnection. Images go through the trash thumb directory into MediaStore.
        findViewById<AppCompatTextView>(com.draverex.phonebooster.pro.R.id.tv_recovery)?.setOnClickListener(ClickListenerWrapper(1) {
            val f = File(filePath)
            var result = false

            if (VEDIO_TYPE == fileType) {
                var fName = f.name
                if (!TextUtils.isEmpty(fName) && this != null) {
                    if (!fName.toLowerCase().endsWith("mp4")
                        && !fName.toLowerCase().endsWith("flv")
                        && !fName.toLowerCase().endsWith("mov")
                    ) {
                        fName = fName + ".mp4"
                    }
                    // result becomes true only when the copy succeeds. A failed copy leaves it
                    // false and ends in the failure toast.
                    if (FileUtils.copyFile(f.absolutePath, JunkDirectories.getMiuiDir() + fName)) {
                        val dummyVideo = File(JunkDirectories.getMiuiDir() + fName)
                        MediaScannerConnection.scanFile(this, arrayOf(dummyVideo.path), null, null)
                        result = true
                    }
                }
            } else if (AUDIO_TYPE == fileType) {
                var fName = f.name
                if (!TextUtils.isEmpty(fName) && this != null) {
                    if (!fName.toLowerCase().endsWith("mp3")
                        && !fName.toLowerCase().endsWith("wav")
                        && !fName.toLowerCase().endsWith("avi")
                    ) {
                        fName = fName + ".mp3"
                    }
                    if (FileUtils.copyFile(f.absolutePath, JunkDirectories.getAudioTrashDir() + fName)) {
                        MediaScannerConnection.scanFile(this, arrayOf(File(JunkDirectories.getAudioTrashDir() + fName).path), null, null)
                        result = true
                    }
                }
            } else {
                var fName = f.name
                if (!TextUtils.isEmpty(fName) && this != null) {
                    if (!fName.toLowerCase().endsWith("jpg")
                        && !fName.toLowerCase().endsWith("png")
                        && !fName.toLowerCase().endsWith("gif")
                        && !fName.toLowerCase().endsWith("bmp")
                        && !fName.toLowerCase().endsWith("tif")
                    ) {
                        fName = fName + ".png"
                    }
                    val thumbFile = File(JunkDirectories.getTrashThumbDir() + fName)
                    // An earlier copy made by share or recover is reused. Otherwise the copy must
                    // succeed before the media store insert is tried.
                    if (thumbFile.exists() || FileUtils.copyFile(f.absolutePath, JunkDirectories.getTrashThumbDir() + fName)) {
                        // A failed insert into the media store counts as a failed recovery
                        var inserted = true
                        try {
                            MediaStore.Images.Media.insertImage(contentResolver, JunkDirectories.getTrashThumbDir() + fName, fName, null)
                        } catch (th: Throwable) {
                            th.printStackTrace()
                            inserted = false
                        }

                        if (inserted) {
                            // The scanner reads a file path, so the copy goes as a file uri on
                            // every version.
                            val it = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(thumbFile))
                            try {
                                sendBroadcast(it)
                            } catch (th: Throwable) {
                                th.printStackTrace()
                            }
                            // A failed broadcast is only logged and does not change the outcome,
                            // which the insert has already decided.
                            result = true
                        }
                    }
                }
            }

            // Audio has its own success message. All types share the failure message.
            if (AUDIO_TYPE != fileType) {
                if (result) {
                    ToastUtils.showShortMessage(resources.getString(R.string.Scan_photo_recover))
                } else {
                    ToastUtils.showShortMessage(resources.getString(R.string.Scan_photo_recover_fail))
                }
            } else {
                // 音频相关
                if (result) {
                    ToastUtils.showShortMessage(resources.getString(R.string.Scan_photo_recover_location))
                } else {
                    ToastUtils.showShortMessage(resources.getString(R.string.Scan_photo_recover_fail))
                }
            }
        })

        // Delete calls ClickGuard directly instead of using ClickListenerWrapper, with the same
        // fast-click filter.
        findViewById<AppCompatTextView>(com.draverex.phonebooster.pro.R.id.tv_delete)?.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            val mgr = TrashDataManager
            // When TrashDataManager has loaded its lists, the deleted item is also looked up there
            // by id. Otherwise the bean from the intent is recorded in trashFiles.
            if (mgr.isLoaded) {
                // The file is removed first and the list lookup comes after. An id found in
                // neither list, such as -1 from a missing extra, shows the failure toast and keeps
                // the screen open.
                if (FileUtils.deleteFile(filePath)) {
                    if (VEDIO_TYPE == fileType) {
                        // The large list is searched first and the small list only when that
                        // misses. The event carries MORE_TEN_STATUS or LESS_TEN_STATUS to match
                        // the list the item was removed from.
                        var delItem = mgr.largeVedioList?.firstOrNull { it ->
                            it.id == id
                        }
                        if (null == delItem) { // 说明是少于10个的情况
                            delItem = mgr.smallVedioList?.firstOrNull { it ->
                                it.id == id
                            }
                            if (null == delItem) {
                                ToastUtils.showShortMessage(resources.getString(R.string.Scan_photo_recover_confirm_fail))
                            } else {
                                mgr.smallVedioList?.remove(delItem)
                                EventBus.getInstance().post(RecoveryEvent(TrashVideoFragment.LESS_TEN_STATUS))
                                ToastUtils.showShortMessage(resources.getString(R.string.Scan_photo_recover_confirm_success))
                                cancelAnimAndRemoveListeners()
                                finish()
                            }
                        } else { // 大于10个的情况
                            mgr.largeVedioList?.remove(delItem)
                            EventBus.getInstance().post(RecoveryEvent(TrashVideoFragment.MORE_TEN_STATUS))
                            ToastUtils.showShortMessage(resources.getString(R.string.Scan_photo_recover_confirm_success))
                            cancelAnimAndRemoveListeners()
                            finish()
                        }
                    } else if (AUDIO_TYPE == fileType) {
                        // Audio follows the video flow, using its own lists but posting the same
                        // TrashVideoFragment status constants.
                        var delItem = mgr.largeAudioList?.firstOrNull { it ->
                            it.id == id
                        }
                        if (null == delItem) { // 说明是少于10个的情况
                            delItem = mgr.smallAudioList?.firstOrNull { it ->
                                it.id == id
                            }
                            if (null == delItem) {
                                ToastUtils.showShortMessage(resources.getString(R.string.Scan_photo_recover_confirm_fail))
                            } else {
                                mgr.smallAudioList?.remove(delItem)
                                EventBus.getInstance().post(RecoveryEvent(TrashVideoFragment.LESS_TEN_STATUS))
                                ToastUtils.showShortMessage(resources.getString(R.string.Scan_photo_recover_confirm_success))
                                cancelAnimAndRemoveListeners()
                                finish()
                            }
                        } else { // 大于10个的情况
                            mgr.largeAudioList?.remove(delItem)
                            EventBus.getInstance().post(RecoveryEvent(TrashVideoFragment.MORE_TEN_STATUS))
                            ToastUtils.showShortMessage(resources.getString(R.string.Scan_photo_recover_confirm_success))
                            cancelAnimAndRemoveListeners()
                            finish()
                        }
                    } else { // 照片的删除
                        // Images use largeImages and smallImages and post the literal values 1 and
                        // 2 rather than the fragment constants.
                        var delItem = mgr.largeImages?.firstOrNull { it ->
                            it.id == id
                        }
                        if (null == delItem) { // 说明是少于10个的情况
                            delItem = mgr.smallImages?.firstOrNull { it ->
                                it.id == id
                            }
                            if (null == delItem) {
                                ToastUtils.showShortMessage(resources.getString(R.string.Scan_photo_recover_confirm_fail))
                            } else {
                                mgr.smallImages?.remove(delItem)
                                EventBus.getInstance().post(RecoveryEvent(2))
                                ToastUtils.showShortMessage(resources.getString(R.string.Scan_photo_recover_confirm_success))
                                cancelAnimAndRemoveListeners()
                                finish()
                            }
                        } else { // 大于10个的情况
                            mgr.largeImages?.remove(delItem)
                            EventBus.getInstance().post(RecoveryEvent(1))
                            ToastUtils.showShortMessage(resources.getString(R.string.Scan_photo_recover_confirm_success))
                            cancelAnimAndRemoveListeners()
                            finish()
                        }
                    }

                } else {
                    ToastUtils.showShortMessage(resources.getString(R.string.Scan_photo_recover_confirm_fail))
                }
            } else {
                // Without loaded lists, only the file delete decides success. The bean is added to
                // trashFiles when it is set, and a null bean adds nothing.
                if (FileUtils.deleteFile(filePath)) {
                    if (VEDIO_TYPE == fileType) {
                        trashVedio?.apply {
                            mgr.trashFiles.add(this)
                        }
                    } else if (AUDIO_TYPE == fileType) {
                        trashAudio?.apply {
                            mgr.trashFiles.add(this)
                        }
                    } else {
                        trashImage?.apply {
                            mgr.trashFiles.add(this)
                        }
                    }
                    ToastUtils.showShortMessage(resources.getString(R.string.Scan_photo_recover_confirm_success))
                    cancelAnimAndRemoveListeners()
                    finish()
                } else {
                    ToastUtils.showShortMessage(resources.getString(R.string.Scan_photo_recover_confirm_fail))
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        // An empty type gets the video title and loads no bean. Any other unknown value is treated
        // as an image.
        if (TextUtils.isEmpty(fileType)) {
            setSubPageTitle(getString(R.string.photo_reco_type_video))
        } else if (VEDIO_TYPE == fileType) {
            mPTitleBarView.setSubPageTitle(getString(R.string.photo_reco_type_video))
            // The cast is to a non-null type, so FILE must hold a bean of the matching class. A
            // missing extra or a bean of another class throws here.
            trashVedio = intent.getSerializableExtra(FILE) as TrashVedioBean
            onClickEvent("FileRecovery_Video_Detail_Show")
        } else if (AUDIO_TYPE == fileType) {
            mPTitleBarView.setSubPageTitle(getString(R.string.photo_reco_type_voice))
            trashAudio = intent.getSerializableExtra(FILE) as TrashAudioBean
        } else {
            mPTitleBarView.setSubPageTitle(getString(R.string.photo_reco_type_photo))
            trashImage = intent.getSerializableExtra(FILE) as TrashImageBean
            onClickEvent("FileRecovery_Picture_Detail_Show")
        }
    }

    override fun onResume() {
        super.onResume()
        val lottie_music = findViewById<LottieAnimationView>(com.draverex.phonebooster.pro.R.id.lottie_music)
        lottie_music?.let { CommonHelper.resumeLottie(it) }
        // Image screens skip the video restore. For other types, the null check covers a layout
        // that has no video view.
        if (IMAGE_TYPE != fileType) {
            if (videoCurrPos >= 0) {
                val trashVideoView = findViewById<VideoView>(com.draverex.phonebooster.pro.R.id.trashVideoView)
                if (null != trashVideoView) {
                    // Seeking restores the position saved in onPause but does not restart
                    // playback. Resetting to -1 keeps a later resume from seeking again.
                    trashVideoView.seekTo(videoCurrPos)
                    videoCurrPos = -1
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        val lottie_music = findViewById<LottieAnimationView>(com.draverex.phonebooster.pro.R.id.lottie_music)
        lottie_music?.let { CommonHelper.pauseLottie(it) }
        if (IMAGE_TYPE != fileType) {
            val trashVideoView = findViewById<VideoView>(com.draverex.phonebooster.pro.R.id.trashVideoView)
            // The position is saved only when the video could be paused, so onResume seeks only
            // after a real pause.
            if (null != trashVideoView && trashVideoView.canPause()) {
                trashVideoView.pause()
                videoCurrPos = trashVideoView.currentPosition
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Playback and animation are released only when the activity is finishing or destroyed. A
        // plain stop leaves them in place for onResume.
        if (isFinishingOrDestroyed()) {
            if (IMAGE_TYPE != fileType) {
                val trashVideoView = findViewById<VideoView>(com.draverex.phonebooster.pro.R.id.trashVideoView)
                // A playing video is stopped. Otherwise the music animation is cancelled, with
                // this activity passed along.
                if (null != trashVideoView && trashVideoView.isPlaying) {
                    trashVideoView.stopPlayback()
                } else {
                    val lottie_music = findViewById<LottieAnimationView>(com.draverex.phonebooster.pro.R.id.lottie_music)
                    lottie_music?.let { CommonHelper.cancelLottie(it, this) }
                }
            }
        }
    }
}
