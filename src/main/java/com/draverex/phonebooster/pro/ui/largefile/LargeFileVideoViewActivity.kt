/*
 * Plays one video file and lets the user whitelist, delete or restore it, depending on whether it
 * was opened from the large-file list or from the trash. initView reads the path, trash type and
 * origin from the launching intent, starts playback, shows the media controller after a short
 * delay, and then shows either the collect button or the recover button. Delete and recover do
 * their file work on an I/O thread and return to the main thread. There they record the affected
 * path and an operation code, which finish() hands back to the caller as the activity result.
 * mStatus is kept in the saved instance state, so a recreated screen that has already completed a
 * delete closes at once.
 */
package com.draverex.phonebooster.pro.ui.largefile

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.command.FileDeletedEvent
import com.draverex.phonebooster.pro.command.RecoverFinishedEvent
import com.draverex.phonebooster.pro.constants.StoragePaths
import com.draverex.phonebooster.pro.data.local.helper.TrashWhiteListInfoDaoHelper
import com.draverex.phonebooster.pro.ui.dialog.DeleteFileConfirmDialog
import com.draverex.phonebooster.pro.ui.imageclean.TrashActivity
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.FileTypeUtil
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.RxBus
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.FileUtils
import com.pelrivik.android.base.utils.SharedPrefs
import ad.util.CommonUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax
import io.reactivex.internal.operators.observable.ObservableJust
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale
import com.draverex.phonebooster.pro.R as AppR

class LargeFileVideoViewActivity : BaseActivity() {

    /**
     * Video path from the "path" extra, used for playback, for the subtitle date and by every file
     * operation.
     */
    private var path: String? = null
    /**
     * Passed unchanged to the whitelist helper when the file is collected.
     */
    private var trashType: Int = 0
    /**
     * FROM_LARGE_FILE or FROM_TRASH_FILE: decides which action button is visible and whether a
     * delete keeps a trash copy.
     */
    private var from = FROM_LARGE_FILE
    /**
     * Set to 1 after a delete and 2 after a recovery; returned by finish() only together with a
     * non-empty operateImagePath.
     */
    private var operateType = 0
    private var operateImagePath: String? = null

    override fun getLayoutResID(): Int {
        return R.layout.activity_large_file_video_viewer
    }

    override fun injectorCompontent() {}

    override fun initData() {
    }

    override fun initListener() {
        // All four buttons route through onClick, which debounces and then dispatches by view id.
        findViewById<View>(AppR.id.btn_collect)?.setOnClickListener { onClick(it) }
        findViewById<View>(AppR.id.btn_delete)?.setOnClickListener { onClick(it) }
        findViewById<View>(AppR.id.funcBtn)?.setOnClickListener { onClick(it) }
        findViewById<View>(AppR.id.btn_recover)?.setOnClickListener { onClick(it) }

        // Closes this screen whenever a RecoverFinishedEvent is posted while it is alive. Stream
        // errors are dropped by IgnoreErrorConsumer, and the subscription ends with the lifecycle
        // binding.
        RxBus.getInstance().toFlowable(RecoverFinishedEvent::class.java)
            .compose(bindToLifecycle())
            .subscribe({ _ -> if (!isFinishingOrDestroyed) finish() }, IgnoreErrorConsumer(), Functions.EMPTY_ACTION, RequestMax.INSTANCE)
    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        setPageTitle("")
        try {
            val title = getString(R.string.Home_WhatsAppArrangement_Video)
            setSubPageTitle(title)
        } catch (e: Exception) {
            e.printStackTrace()
            mPTitleBarView.setSubPageTitle("Videos")
        }
        // Restored state with any status other than STATUS_NORMAL means the earlier instance had
        // already finished a delete, so this one closes instead of replaying the video.
        savedInstanceState?.let {
            mStatus = it.getInt(KEY_LARGEFILEVIDEOVIEW_STATUS, STATUS_NORMAL)
            if (mStatus != STATUS_NORMAL) {
                finish()
                return
            }
        }
        path = intent.getStringExtra("path")
        trashType = intent.getIntExtra("trashType", 0)
        from = intent.getIntExtra("from", FROM_LARGE_FILE)
        // Stays -1 when the extra is absent.
        mByType = intent.getIntExtra("extra_by_type", -1)

        // 初始化VideoView
        val mediaController = MediaController(this)
        // Anchoring to the VideoView places the controller bar over the player.
        mediaController.setAnchorView(findViewById<VideoView>(AppR.id.videoView))
        findViewById<VideoView>(AppR.id.videoView)?.visibility = View.VISIBLE
        findViewById<VideoView>(AppR.id.videoView)?.setVideoPath(path)
        findViewById<VideoView>(AppR.id.videoView)?.setMediaController(mediaController)
        findViewById<VideoView>(AppR.id.videoView)?.start()
        // show(0) keeps the controller visible with no timeout. It runs 500 ms after start() and
        // is skipped if the activity is finishing or destroyed by then.
        try {
            lifecycleScope.launch {
                delay(500)
                if (!isFinishingOrDestroyed) {
                    try {
                        mediaController.show(0)
                    } catch (e: Throwable) {
                    }
                }
            }
        } catch (e: Throwable) {
            // If launching the coroutine throws, the same delayed show is posted on the
            // VideoView's handler instead.
            findViewById<VideoView>(AppR.id.videoView)?.postDelayed(ShowControllerRunnable(mediaController, this), 500)
        }
        findViewById<AppCompatTextView>(AppR.id.btn_collect)?.setTextColor(ContextCompat.getColor(this, R.color.t1))
        findViewById<AppCompatTextView>(AppR.id.btn_delete)?.setTextColor(ContextCompat.getColor(this, R.color.t1))
        // Replaces the subtitle set above with the file's last-modified time.
        updateTitle()

        // Large-file entries offer whitelisting; any other origin value offers recovery.
        if (from == FROM_LARGE_FILE) {
            findViewById<AppCompatTextView>(AppR.id.btn_recover)?.visibility = View.GONE
            findViewById<AppCompatTextView>(AppR.id.btn_collect)?.visibility = View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(AppR.id.btn_recover)?.visibility = View.VISIBLE
            findViewById<AppCompatTextView>(AppR.id.btn_collect)?.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        // The interstitial is requested before default back handling finishes the activity.
        showInterstitialAdDefaults(this, "Pic_Detail_Back_Insert")
        super.onBackPressed()
    }

    fun onClick(view: View) {
        // ClickGuard drops taps that arrive too soon after the previous one.
        if (ClickGuard.isFastClick()) return

        when (view.id) {
            R.id.btn_collect -> addWhiteList()
            R.id.btn_delete -> deleteFile()
            R.id.btn_recover -> recoverFile()
            R.id.funcBtn -> switchVideoStatus()
        }
    }

    private fun addWhiteList() {
        // Posts FileDeletedEvent so listeners drop the entry from their lists, even though the
        // file stays on disk.
        RxBus.getInstance().post(FileDeletedEvent(path))
        TrashWhiteListInfoDaoHelper.getInstance().addFile(path, trashType)
        CommonUtils.showToastRes(R.string.whitelist_Entered)
        finish()
    }

    private fun deleteFile() {
        val dialog = DeleteFileConfirmDialog()
        dialog.setOnConfirmDelListener(object : DeleteFileConfirmDialog.ConfirmDelListener {
            override fun onConfirm() {
                doDeleteFile()
            }

            override fun onCancel() {}
        })
        // Nothing is deleted until the user confirms; cancel does nothing, and the dialog is not
        // shown while finishing.
        if (!isFinishing) {
            dialog.show(supportFragmentManager, DeleteFileConfirmDialog::class.java.name)
        }
    }

    private fun doDeleteFile() {
        // Playback is stopped before the file is copied and removed, so the player is no longer
        // reading it.
        findViewById<VideoView>(AppR.id.videoView)?.stopPlayback()
        rx.Observable.create(object : rx.Observable.OnSubscribe<String?> {
            override fun call(subscriber: rx.Subscriber<in String?>) {
                val file = File(path)
                // Keep a copy in the trash folder so the file can be restored later
                if (from != FROM_TRASH_FILE && (FileTypeUtil.isImageFile(path) || FileTypeUtil.isVideoFile(path) || FileTypeUtil.isAudioFile(path))) {
                    // Builds the trash name from trashDir, a separator, a fixed "7",
                    // TrashActivity.SPLITE_HOLDER and then the encoded absolute path. The original
                    // location can therefore be recovered from the name alone: /sdcard/a.mp4
                    // becomes trashDir/7, the holder, then the encoded /sdcard/a.mp4.
                    val trashPath = StringBuilder(StoragePaths.trashDir).append(File.separator).append("7").append(TrashActivity.SPLITE_HOLDER).append(CleanUtils.encodePath(file.absolutePath)).toString()
                    FileUtils.copyFile(file, File(trashPath))
                }
                // The delete result is not checked, so the path is emitted either way.
                file.delete()
                subscriber.onNext(path)
                subscriber.onCompleted()
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : rx.functions.Action1<String?> {
            override fun call(s: String?) {
                if (!isFinishingOrDestroyed) {
                    operateImagePath = s
                    operateType = 1
                    // STATUS_NORMAL_SHOW_AD is what onSaveInstanceState stores, so a recreated
                    // instance closes immediately in initView.
                    mStatus = STATUS_NORMAL_SHOW_AD
                    RxBus.getInstance().post(FileDeletedEvent(path))
                    showInterstitialAdDefaults(this@LargeFileVideoViewActivity, "Trash_Restore_Delete_Click")
                    finish()
                }
            }
        }, ThrowableLogger())
    }

    private fun recoverFile() {
        // Reverses doDeleteFile: decodes the original path from the trash file's name, copies the
        // file back, then removes the trash copy.
        findViewById<VideoView>(AppR.id.videoView)?.stopPlayback()
        ObservableJust("").map(object : Function<String, String?> {
            override fun apply(t: String): String? {
                try {
                    val file = File(path)
                    // The trash file name holds the encoded original path after the separator
                    val filePaths = if (file.name.split(":").size > 1) {
                        file.name.split(":")
                    } else {
                        file.name.split("_____")
                    }
                    val originPath = CleanUtils.decodePath(filePaths[1])
                    // A copy that fails leaves the trash file in place and reports nothing.
                    check(FileUtils.copyFile(file, File(originPath)))
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw e
                }
                // Only reached after check() passes, so the trash file is removed only once the
                // copy back has succeeded.
                FileUtils.deleteFile(path)
                return path
            }
        }).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<String?> {
                override fun accept(s: String?) {
                    operateImagePath = s
                    operateType = 2
                    showInterstitialAdDefaults(this@LargeFileVideoViewActivity, "Trash_Restore_Delete_Click")
                    // The toast is formatted with a count of "1", since exactly one file is
                    // restored here.
                    CommonUtils.showToast(getString(R.string.Picturecleaning_Recycle_restoresuccess, 1.toString()))
                    finish()
                }
            }, PrintStackTraceConsumer(), Functions.EMPTY_ACTION, Functions.emptyConsumer())
    }

    private fun onCollectOneFile(trashType: Int) {
        // Both flags change only when "whatsapp_has_collected" is stored as false; a missing key
        // reads as true, so nothing changes then.
        if (!SharedPrefs.getInstance().getBoolean("whatsapp_has_collected", true)) {
            SharedPrefs.getInstance().putBoolean("whatsapp_has_collected", true)
            SharedPrefs.getInstance().putBoolean("whatsapp_need_show_arrange_scan_guide", true)
        }
    }

    private fun switchVideoStatus() {
        // isPlaying decides the branch: pausing sets ic_pause and starting sets ic_play on
        // funcBtn.
        if (findViewById<VideoView>(AppR.id.videoView) != null) {
            if (findViewById<VideoView>(AppR.id.videoView).isPlaying) {
                findViewById<VideoView>(AppR.id.videoView).pause()
                findViewById<AppCompatImageView>(AppR.id.funcBtn)?.setImageResource(R.drawable.ic_pause)
            } else {
                findViewById<VideoView>(AppR.id.videoView).start()
                findViewById<AppCompatImageView>(AppR.id.funcBtn)?.setImageResource(R.drawable.ic_play)
            }
        }
    }

    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss once an hour is reached, dropping any
     * sub-second remainder. For example, 3725000 ms is 3725 s, which gives 01:02:05, and 65000 ms
     * gives 01:05.
     */
    private fun updateTimeStr(duration: Int, tv: TextView) {
        val seconds = duration / 1000
        val hou = seconds / 3600
        val min = seconds % 3600 / 60
        val sec = seconds % 60
        val timeStr = if (hou != 0) {
            String.format(Locale.ENGLISH, "%02d:%02d:%02d", hou, min, sec)
        } else {
            String.format(Locale.ENGLISH, "%02d:%02d", min, sec)
        }
        tv.text = timeStr
    }

    private fun updateTitle() {
        // File.lastModified returns 0 when the file does not exist.
        val lastModified = File(path).lastModified()
        mPTitleBarView?.setSubPageTitle(CommonUtils.formatDateMinute(lastModified))
    }

    /**
     * Every exit passes through here, including back, the bus event and the operation handlers.
     * The result is RESULT_OK with path and type only when an operation recorded a path; otherwise
     * no result is set.
     */
    override fun finish() {
        val result = Intent()
        if (!TextUtils.isEmpty(operateImagePath)) {
            result.putExtra("INTENT_RESULT_IMAGE_PATH", operateImagePath)
            result.putExtra("OPERATION_TYPE", operateType)
            setResult(RESULT_OK, result)
        }
        super.finish()
    }

    private fun sendFile() {}

    override fun onDestroy() {
        super.onDestroy()
        // Stops the player only if it is still playing when the activity is destroyed.
        findViewById<VideoView>(AppR.id.videoView)?.let { videoView ->
            if (videoView.isPlaying) {
                videoView.stopPlayback()
            }
        }
    }

    private var mIsFromClear = false
    private var mStatus = 0
    private var mByType = 0

    /**
     * Playback position saved in onPause; -1 means there is nothing to restore.
     */
    private var videoCurrPos = -1

    override fun onPause() {
        super.onPause()
        findViewById<VideoView>(AppR.id.videoView)?.let { videoView ->
            if (videoView.canPause()) {
                videoView.pause()
                videoCurrPos = videoView.currentPosition
                findViewById<AppCompatImageView>(AppR.id.funcBtn)?.setImageResource(R.drawable.ic_pause)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<VideoView>(AppR.id.videoView)?.let { videoView ->
            if (videoCurrPos >= 0) {
                videoView.seekTo(videoCurrPos)
                videoCurrPos = -1
            }
        }
    }

    override fun onSaveInstanceState(state: Bundle) {
        // Only mStatus is saved; the other fields are read again from the intent.
        state.putInt(KEY_LARGEFILEVIDEOVIEW_STATUS, mStatus)
        super.onSaveInstanceState(state)
    }

    companion object {
        /**
         * Values of the "from" extra.
         */
        const val FROM_LARGE_FILE = 0
        const val FROM_TRASH_FILE = 1
        const val KEY_LARGEFILEVIDEOVIEW_STATUS = "largefilevideoview_status"
        /**
         * Values of mStatus as saved in the instance state.
         */
        const val STATUS_NORMAL = 0
        const val STATUS_NORMAL_SHOW_AD = 1
    }

    /**
     * Error action for the doDeleteFile subscription.
     */
    internal class ThrowableLogger : rx.functions.Action1<Throwable> {
        override fun call(throwable: Throwable) {
            throwable.message
        }
    }


    /**
     * Error consumer for the RecoverFinishedEvent subscription.
     */
    private class IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    /**
     * Fallback used by initView when the coroutine cannot be launched. It applies the same
     * finishing check and swallows errors just like the coroutine path.
     */
    private class ShowControllerRunnable(val mediaController: MediaController, val activity: LargeFileVideoViewActivity) : Runnable {
        override fun run() {
            if (!activity.isFinishingOrDestroyed) {
                try {
                    mediaController.show(0)
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * Error consumer for recoverFile. It prints the stack trace and leaves the screen open, with
     * no toast.
     */
    internal class PrintStackTraceConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            e.printStackTrace()
        }
    }
}
