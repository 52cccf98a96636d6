/*
 * Shows one image or video that arrives as a Media object in the intent, and offers save, share
 * and delete actions for it. initView reads the Media and the display flags from the extras, and
 * closes the screen if no Media is present. It then uses the file type to choose between the image
 * view and the video player, and builds the image delete helper. Every button goes through
 * onClick, which drops rapid repeat taps and hands off to the save, send, delete or playback
 * methods. A successful delete posts DeletedListCommand and finishes the screen. A
 * RecoverFinishedEvent also finishes it.
 */
package com.draverex.phonebooster.pro.ui.special.clean

import android.media.MediaScannerConnection
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.MediaController
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.bean.Media
import com.draverex.phonebooster.pro.command.DeletedListCommand
import com.draverex.phonebooster.pro.command.RecoverFinishedEvent
import com.draverex.phonebooster.pro.command.ScanCancelCommand
import com.draverex.phonebooster.pro.constants.StoragePaths
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.ui.dialog.DeleteFileConfirmDialog
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.FileTypeUtil
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.ImageLoader
import ad.util.CommonUtils

import kotlinx.android.synthetic.main.activity_app_special_image_viewer.*

import java.io.File
import java.util.ArrayList
import java.util.Locale

class AppSpecialMediaViewActivity : BaseActivity() {

    private var mByType: Int = 0
    private var mIsFromClear = false

    private var desc: String? = null
    var mMediaController: MediaController? = null
    private var currCalculate: Int = 0
    /**
     * Selects the bottom controls. With 0, bottom_bar keeps its layout state. With 1 or 2,
     * bottomDelBar is shown instead. With 2, the bottom delete button asks to cancel the scan
     * instead of deleting.
     */
    private var showType = 0
    /**
     * Set only from the intent in initView, and required there. Later code dereferences it with
     * !!.
     */
    private var media: Media? = null

    private var mIsImage = false
    private var isZq = false

    private var imageCleanDeleteHelper: ImageCleanDeleteHelper? = null


    override fun getLayoutResID(): Int {
        return R.layout.activity_app_special_image_viewer
    }

    override fun initListener() {
        btn_save?.setOnClickListener { onClick(it) }
        btn_send?.setOnClickListener { onClick(it) }
        btn_delete?.setOnClickListener { onClick(it) }
        funcBtn?.setOnClickListener { onClick(it) }
        btnBottomDel?.setOnClickListener { onClick(it) }
        // The subscription is bound to the activity lifecycle, so no event reaches a destroyed
        // screen. Errors are ignored by the empty handler.
        EventBus.getInstance().toFlowable(RecoverFinishedEvent::class.java).compose(bindToLifecycle())
            .subscribe({
                if (this.isFinishingOrDestroyed()) {
                    return@subscribe
                }
                 finish()
            }, {})
    }

    override fun initView(savedInstanceState: Bundle?) {
        this.addStatusBar()

        mMediaController = MediaController(this@AppSpecialMediaViewActivity)
        setPageTitle("")
        currCalculate =
            intent.getIntExtra("intent_app_special_image_calculate_type", 0)
        val intent = intent
        if (intent != null) {
            val m = intent.getSerializableExtra("intent_app_special_image_info")
            if (m != null) {
                media = m as Media?
            }
        }

        // Stopping here, before any view setup, keeps every later media!! access from running
        // without a Media.
        if (media == null) {
            finish()
            return
        }

        isZq = getIntent().getBooleanExtra("is_zq", false)
        mIsFromClear = getIntent().getBooleanExtra("extra_from_clear", false)
        mByType = getIntent().getIntExtra("extra_by_type", -1)

        // The file type of the path, not the Media mime type, decides between image and video
        // handling. The delete path also uses this choice.
        mIsImage = FileTypeUtil.isImageFile(media!!.path)

        showType = getIntent().getIntExtra("intent_app_special_show_type", 0)
        desc = getIntent().getStringExtra("intent_app_special_desc")
        if (showType == 1) {
            bottomDelBar!!.visibility = View.VISIBLE
            bottom_bar?.visibility = View.GONE
        } else if (showType == 2) {
            bottomDelBar!!.visibility = View.VISIBLE
            bottom_bar?.visibility = View.GONE
            if (!TextUtils.isEmpty(desc)) {
                tvDecs.visibility = View.VISIBLE
                tvDecs.text = desc
            }
        }

        if (mIsImage) {
            // With showType 2 this generic title is replaced by the file's own name.
            mPTitleBarView.setSubPageTitle(getString(R.string.Home_WhatsAppArrangement_Picture))
            if (showType == 2) {
                mPTitleBarView.setSubPageTitle(File(media!!.path).name)
            }

            ImageLoader.loadImage(this@AppSpecialMediaViewActivity, media!!.path, image)
            videoView.visibility = View.GONE
        } else {
            mPTitleBarView.setSubPageTitle(getString(R.string.Home_WhatsAppArrangement_Video))
            videoView.visibility = View.VISIBLE
            videoView.setVideoPath(media!!.path)
            videoView.setMediaController(mMediaController)
            videoView.start()
        }

        btn_save?.setTextColor(ContextCompat.getColor(this@AppSpecialMediaViewActivity, R.color.t1))
        btn_send?.setTextColor(ContextCompat.getColor(this@AppSpecialMediaViewActivity, R.color.t1))
        btn_delete?.setTextColor(ContextCompat.getColor(this@AppSpecialMediaViewActivity, R.color.t1))
        // Must run after media is set, because the helper's getPathList callback reads media.
        initImageCleanDeleteHelper()
    }

    override fun injectorCompontent() {}

    override fun initData() {}

    override fun onDestroy() {
        super.onDestroy()
        if (videoView != null && videoView.isPlaying) {
            videoView.stopPlayback()
        }
    }

    /**
     * Holds the playback position saved in onPause. A value of -1 means there is nothing to
     * restore.
     */
    private var videoCurrPos = -1
    override fun onPause() {
        super.onPause()
        if (videoView.canPause()) {
            videoView.pause()
            // The position is read after pausing, so onResume seeks back to where playback
            // stopped.
            videoCurrPos = videoView.currentPosition
            funcBtn?.setImageResource(R.drawable.ic_pause)
        }
    }

    override fun onResume() {
        super.onResume()
        // The position is cleared after one seek, so later resumes without a new pause do not jump
        // back.
        if (videoCurrPos >= 0 && videoView != null) {
            videoView.seekTo(videoCurrPos)
            videoCurrPos = -1
        }

    }

    override fun onBackPressed() {
        // Shows an interstitial ad with this placement key before the normal back handling. The
        // scan-cancel dialog also leaves through this method, so it shows the ad too.
        showInterstitialAdDefaults(this@AppSpecialMediaViewActivity, "AppClean_Image_list_Back_Insert")
        super.onBackPressed()
    }

    fun onClick(view: View) {
        // Taps that come too soon after the previous one are ignored for every button.
        if (ClickGuard.isFastClick()) {
            return
        }

        when (view.id) {
            R.id.btn_save -> {
                saveFile()
            }
            R.id.btn_send -> {
                sendFile()
            }
            R.id.btn_delete -> {
                deleteFile()
            }
            R.id.funcBtn -> {
                // 播放或暂停
                switchVideoStatus()

            }
            R.id.btnBottomDel -> {
                if (showType == 2) {
                    val commonDialog = CommonDialog()
                    commonDialog.setTitle(R.string.Scan_photo_cancel)
                    commonDialog.setContent(R.string.Scan_photo_cancel_tips)
                    commonDialog.setConfirm(R.string.dialog_btn_confirm)
                    commonDialog.setLifecycle(this@AppSpecialMediaViewActivity)
                    commonDialog.show(this@AppSpecialMediaViewActivity)
                    commonDialog.setOnBtnCallBack(object : CommonDialog.CommonDialogCallBack {
                        override fun onConfirm(integer: Int?) {
                            // The cancel command is posted before leaving, so other listeners on
                            // the bus learn about the cancel while this screen closes.
                            EventBus.getInstance().post(ScanCancelCommand())
                            onBackPressed()
                        }

                        override fun onCancel(integer: Int?) {
                        }
                    })
                } else {
                    deleteFile()
                }
            }
        }
    }

    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss when there is at least one hour. For example,
     * 3725000 ms gives 3725 s, which is hour 1, min 2 and sec 5, so the text is "01:02:05". The
     * value 65000 ms gives "01:05".
     */
    private fun updateTimeStr(msec: Int, timeTv: TextView) {
        val sec = msec / 1000

        val hour = sec / 3600
        val min = sec % 3600 / 60
        val second = sec % 60
        var timeFormat = "%02d:%02d";
        if (hour != 0) {
            timeFormat += ":%02d"
        }

        var totalTime: String = if (hour != 0) {
            String.format(Locale.ENGLISH, timeFormat, hour, min, second)
        } else {
            String.format(Locale.ENGLISH, timeFormat, min, second)
        }
        timeTv.text = totalTime
    }

    private fun saveFile() {
        val dir: String
        // Media with mimeType 1 or 2 goes to the camera directory. Every other type goes to the
        // backup directory.
        when (media!!.mimeType) {
            1,
            2 -> {
                dir = StoragePaths.cameraDir
            }
            else -> {
                dir = StoragePaths.backupDir
            }
        }
        var saveDir = dir
        if (saveDir.indexOf(File.separator) != saveDir.length - 1) {
            saveDir += File.separator
        }

        val f = File(media!!.path)
        // The copy keeps the original name from the Media, so a save to the same directory again
        // targets the same destination path.
        val filePath = saveDir + media!!.name
        val d = File(filePath)
        // A failed copy is logged and reported to the user. The scan runs only after a successful copy.
        try {
            CleanUtils.copyFile(f, d, null, null)
            CommonUtils.showToast(resources.getString(R.string.Datacollation_Saveto, saveDir))
            // Registers the copied file with the media scanner so gallery apps can find it.
            // Scanning the source path would not do this.
            MediaScannerConnection.scanFile(
                this,
                arrayOf(saveDir + media!!.name),
                null,
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
            CommonUtils.showToast(e.localizedMessage ?: e.toString())
        }
    }

    private fun sendFile() {
        sendFileClickEvent()
        // The share helper takes a list, so the single item is wrapped in one.
        val list = ArrayList<Media?>()
        list.add(media)
        com.draverex.phonebooster.pro.util.CommonHelper.shareMedia(
            this@AppSpecialMediaViewActivity,
            list
        )
    }

    private fun deleteFile() {
        if (this@AppSpecialMediaViewActivity.isFinishingOrDestroyed()) {
            return
        }
        rightBtnClickEvent()
        // Images use the shared delete helper and its own dialog. Videos use a separate confirm
        // dialog and doDeleteFile.
        if (mIsImage) {
            imageCleanDeleteHelper!!.show()
        } else {
            val dialog = DeleteFileConfirmDialog()
            dialog.setOnConfirmDelListener(object : DeleteFileConfirmDialog.ConfirmDelListener {
                override fun onConfirm() {
                    doDeleteFile()
                }

                override fun onCancel() {}
            })
            // The state is checked again so the dialog is not shown on a finishing activity.
            if (!this@AppSpecialMediaViewActivity.isFinishingOrDestroyed()) {
                dialog.show(
                    supportFragmentManager,
                    DeleteFileConfirmDialog::class.java.name
                )
            }
        }
    }

    private fun doDeleteFile() {
        // File deletion runs on the IO scheduler. The result is delivered on the main thread,
        // where the screen can be closed.
        rx.Observable.create<String> {
            dialogDeletBtnClickEvent()
            val path = media!!.path
            val originF = File(path)
            // The linked originPath file is removed and the deletion is announced only when the
            // main file was actually deleted.
            if (originF.delete()) {
                if (!TextUtils.isEmpty(media!!.originPath)) {
                    val originF = File(media!!.originPath)
                    if (originF.exists()) {
                        originF.delete()
                    }
                }
                EventBus.getInstance().post(DeletedListCommand(media, true))
            }
            // The value is emitted whether or not the delete worked, so the screen always shows
            // the ad and finishes after confirmation.
            it.onNext("")
            it.onCompleted()
        }.subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(rx.functions.Action1<String> {
                if (this@AppSpecialMediaViewActivity.isFinishingOrDestroyed()) {
                    return@Action1
                }
                showInterstitialAdDefaults(this@AppSpecialMediaViewActivity, "Trash_Restore_Delete_Click")
                finish()
            }, rx.functions.Action1<Throwable> { throwable -> throwable.message })

    }


    private fun initImageCleanDeleteHelper() {
        imageCleanDeleteHelper = ImageCleanDeleteHelper(this@AppSpecialMediaViewActivity,
            object : ImageCleanDeleteHelper.DeleteCallback {
                override fun onDeleted(pathes: java.util.ArrayList<String>) {
                    dialogDeletBtnClickEvent()
                    // The current media object is posted, not the paths from the helper, so
                    // listeners find the item by its Media object.
                    EventBus.getInstance().post(DeletedListCommand(media, true))
                    finish()
                }

                // The helper always works on a single-item list that holds the current media path.
                override fun getPathList(): java.util.ArrayList<String> {
                    val list = java.util.ArrayList<String>()
                    list.add(media!!.path)
                    return list
                }
            })
    }

    private fun dialogDeletBtnClickEvent() {
    }

    private fun rightBtnClickEvent() {
    }

    private fun recoverFileClickEvent() {
    }

    private fun collectFileClickEvent() {
    }

    private fun sendFileClickEvent() {
    }

    private fun switchVideoStatus() {
        // Toggles playback according to whether the video is playing right now, and updates the
        // button icon.
        if (videoView.isPlaying) {
            videoView.pause()
            funcBtn?.setImageResource(R.drawable.ic_pause)
        } else {
            videoView.start()
            funcBtn?.setImageResource(R.drawable.ic_play)
        }
    }
}
