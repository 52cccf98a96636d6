/*
 * Runs one bulk file operation with a progress counter and animation: delete, export, collect into
 * the app's own folders, or restore to original paths. The item list comes from a bindData
 * overload, and initData then picks the operation from currCalculateType. Each operation zips its
 * list with an interval, so items are released one per tick on the main thread, and then does the
 * file work on the io scheduler. The shared flag allowDel lets the cancel button stop further file
 * work while the stream keeps running. On completion the dialog shows a toast or a result dialog,
 * notifies mCompleteCallBack and dismisses itself after 800 ms, and onDismiss posts EventBus
 * events describing what was handled.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.R as AppR
import com.draverex.phonebooster.pro.bean.Media
import com.draverex.phonebooster.pro.bean.MediaSaveInfo
import com.draverex.phonebooster.pro.command.DeletedListCommand
import com.draverex.phonebooster.pro.command.EmptyStateEvent
import com.draverex.phonebooster.pro.command.MediaAddEvent
import com.draverex.phonebooster.pro.constants.Constants
import com.draverex.phonebooster.pro.ui.CompleteListener
import com.draverex.phonebooster.pro.ui.collection.SelectionManager
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.FileTypeUtil
import com.draverex.phonebooster.pro.util.ToastUtils
import com.draverex.phonebooster.pro.widget.FanFastAnimView
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.FileUtils
import com.pelrivik.android.base.utils.RequestCounter
import com.pelrivik.android.base.utils.SharedPrefs

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Call a bindData overload before the view is set up, because initData reads the fields they set.
 * onCreate reads the optional argument extra_from_clear.
 */
class AppSpecialFileCalculateProgressDialog : BaseDialog() {

    /**
     * Restore notifies it directly only when nothing failed; otherwise it is forwarded through the
     * failure dialog. Collect notifies it from onDismiss, while delete and export notify it in
     * their completion steps.
     */
    internal var mCompleteCallBack: CompleteListener? = null

    /**
     * Each per-item step checks this flag. Every operation sets it to true at start, and
     * cancelDelete sets it to false. Items already queued still arrive but do no file work; in
     * restore mode they are recorded as failed.
     */
    private var allowDel = true

    /**
     * Used only for the "/N" total label.
     */
    private var totalNum: Int = 0
    /**
     * Items handled successfully, posted in DeletedListCommand on dismiss. It is filled from the
     * io thread. Collect mode never creates it, so it stays null there.
     */
    private var delList: MutableList<Media>? = null
    /**
     * Input records for export mode, set by the two-argument bindData. initData dereferences it
     * with !!, so it must be non-null in that mode.
     */
    private var recoverFailedList: ArrayList<MediaSaveInfo>? = null
    /**
     * Count of items processed so far in any mode, shown in delete_num. In export mode, a value
     * above zero makes cancel show the result dialog instead of closing at once.
     */
    private var currDeleteNum = 0
    private var mIsZq = false
    private var isRecover = false
    /**
     * True when the opening arguments carry extra_from_clear. It enables the per-type collect
     * counters and the first-collect result dialog.
     */
    private var mIsFromClear: Boolean = false
    /**
     * Export folder of the last exported item, used when an export is cancelled after some files
     * were moved.
     */
    private var mExportPath: String? = null

    // 当前点击的文件类型  1、图片  2、视频  3、文档  4、语音
    private var currFileType = 0
    /**
     * Supplies selectedItems for delete and restore, collected for collect, and mode for
     * MediaAddEvent.
     */
    private var collection: SelectionManager? = null
    /**
     * Maps file type codes 1 to 4 to four texts indexed by currCalculateType.
     */
    private var descMap: ArrayMap<Int, Array<String>>? = null
    // 0 删除  1导出 2收藏 3恢复
    private var currCalculateType = 0

    override fun initView(view: View?) {
        RequestCounter.getInstance().retain(null)
    }

    /**
     * Counter starts at "0" and the total label is set before the stream starts, so 12 selected
     * items show as 0 and /12 from the first frame. An unknown currCalculateType starts no work
     * and leaves the default button text.
     */
    override fun initData() {
        // 创建type和desc的映射表
        initDescTypeMap()
        view!!.findViewById<TextView>(AppR.id.delete_num)?.text = "0"
        if (0 == currCalculateType) {
            delList = ArrayList()
            // Falls back to 0 when there is no collection; doDeleteChooseFile then returns without
            // starting a stream.
            totalNum = collection?.selectedItems?.size ?: 0
            view!!.findViewById<TextView>(AppR.id.total_num)?.text = "/" + totalNum
            view!!.findViewById<TextView>(AppR.id.btn_cancel)?.text = getString(R.string.WhatsAppCleaning_CancelDelete)
            doDeleteChooseFile()
        } else if (1 == currCalculateType) {
            delList = ArrayList()
            totalNum = recoverFailedList!!.size
            view!!.findViewById<TextView>(AppR.id.total_num)?.text = "/" + totalNum
            view!!.findViewById<TextView>(AppR.id.btn_cancel)?.text = getString(R.string.WhatsAppArrangement_CancelExport)
            doExportChooseFile()
        } else if (2 == currCalculateType) {
            // Collect mode never creates delList, and onDismiss posts no DeletedListCommand for
            // mode 2.
            totalNum = collection?.collected?.size ?: 0
            view!!.findViewById<TextView>(AppR.id.total_num)?.text = "/" + totalNum
            view!!.findViewById<TextView>(AppR.id.btn_cancel)?.text = getString(R.string.WhatsAppCleaning_CancelBackup)
            doCollectChooseFile()
        } else if (3 == currCalculateType) {
            delList = ArrayList()
            totalNum = collection?.selectedItems?.size ?: 0
            view!!.findViewById<TextView>(AppR.id.total_num)?.text = "/" + totalNum
            view!!.findViewById<TextView>(AppR.id.btn_cancel)?.text = getString(R.string.WhatsAppArrangement_CancelReduction)
            doRecoverChooseFile()
        }
        // For example, file type 2 with calculate type 1 selects the video export text; an unknown
        // file type yields an empty text.
        view!!.findViewById<TextView>(AppR.id.desc)?.text = getDescByType()
        view!!.findViewById<FanFastAnimView>(AppR.id.iv_clean_anim)?.start()
    }

    // 创建type&desc的映射表
    private fun initDescTypeMap() {
        // Each array's order must match the calculate type codes 0 to 3, since getDescByType
        // indexes the array by currCalculateType.
        descMap = ArrayMap()
        // 删除:图片、视频、文档、语音 导出:图片、视频、文档、语音  收藏:图片、视频、文档、语音  恢复:图片、视频、文档、语音
        val imageDescArray = arrayOf(
            getString(R.string.WhatsAppArrangement_DeletePictureDialogContent),
            getString(R.string.WhatsAppArrangement_PictureExportContent),
            getString(R.string.WhatsAppCleaning_PictureBackup),
            getString(R.string.WhatsAppArrangement_PictureReductionContent)
        )
        descMap!![1] = imageDescArray

        val videoDescArray = arrayOf(
            getString(R.string.WhatsAppArrangement_DeleteVideoDialogContent),
            getString(R.string.WhatsAppArrangement_VideoExportContent),
            getString(R.string.WhatsAppCleaning_VideoBackup),
            getString(R.string.WhatsAppArrangement_VideoReductionContent)
        )
        descMap!![2] = videoDescArray

        val fileDescArray = arrayOf(
            getString(R.string.WhatsAppArrangement_DeleteFilesDialogContent),
            getString(R.string.WhatsAppArrangement_FilesExportContent),
            getString(R.string.WhatsAppCleaning_FilesBackup),
            getString(R.string.WhatsAppArrangement_FilesReductionContent)
        )
        descMap!![3] = fileDescArray

        val voiceDescArray = arrayOf(
            getString(R.string.WhatsAppArrangement_DeleteVoiceDialogContent),
            getString(R.string.WhatsAppArrangement_VoiceExportContent),
            getString(R.string.WhatsAppCleaning_VoiceBackup),
            getString(R.string.WhatsAppArrangement_VoiceReductionContent)
        )
        descMap!![4] = voiceDescArray
    }

    override fun initListener() {
        val button = view!!.findViewById<TextView>(AppR.id.btn_cancel)
        button?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Repeated taps in quick succession are ignored.
                if (ClickGuard.isFastClick()) {
                    return
                }
                // Cancelling first stops further file work before the dialog starts closing.
                cancelDelete()
                // 如果是导出的话，那么取消以后会展示已导出的结果
                if (currCalculateType == 1 && currDeleteNum > 0) {
                    // showRecoverResultDialog dismisses this dialog itself after its 800 ms delay,
                    // so there is no direct dismiss here.
                    showRecoverResultDialog(mExportPath)
                } else {
                    cancelAnimAndRemoveListeners()
                    dismiss()
                }
            }
        })
    }

    /**
     * The stream is not disposed; remaining items still arrive but skip their file work.
     */
    private fun cancelDelete() {
        handleCancelEvent()
        allowDel = false
    }

    private fun handleCancelEvent() {
        when (currFileType) {
            1 -> {
            }
            2 -> {
            }
            3 -> {
            }
            4 -> {
            }
        }
    }

    /**
     * 收藏选中的文件
     */
    private fun doCollectChooseFile() {
        // 避免NPE
        if (collection == null) return
        // Re-armed so the per-item step runs even if an earlier cancel cleared the flag.
        allowDel = true
        // File.mkdir creates only the last path level, so the parent of the collect folder must
        // already exist.
        var file = File(Constants.APP_SPECIAL_COLLECT_PATH)
        if (!file.exists()) {
            file.mkdir()
        }

        // Each collected item is paired with a 500 ms tick, so items are released one every 500 ms
        // (six items take about 3 s). Zip completes once the item list is exhausted.
        Observable.zip(Observable.fromIterable(collection?.collected)
            .observeOn(AndroidSchedulers.mainThread()), Observable.interval(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()),
            MediaCombiner)
            .compose(bindToLifecycle())
            .observeOn(Schedulers.io()).doOnNext(object : Consumer<Media> {
                override fun accept(t: Media) {
                    if (allowDel) {
                        val path = t.path
                        val file = File(path)
                        val sb = StringBuilder()
                        val targetPath: String
                        // Type 3 and any unknown type both go to the files folder.
                        when (t.type) {
                            1 -> targetPath = Constants.APP_SPECIAL_COLLECT_PATH_IMG
                            2 -> targetPath = Constants.APP_SPECIAL_COLLECT_PATH_VIDEO
                            4 -> targetPath = Constants.APP_SPECIAL_COLLECT_PATH_VOICE
                            else -> targetPath = Constants.APP_SPECIAL_COLLECT_PATH_FILES
                        }
                        val target = File(targetPath)
                        if (!target.exists()) {
                            target.mkdir()
                        }
                        // The folder constant is joined directly with the file name, so it has to
                        // end with a path separator.
                        sb.append(targetPath).append(file.name)
                        // 移动文件到指定目录
                        CleanUtils.moveFile(file, File(sb.toString()), t.pkgName, t.appName)
                        // 统计收藏文件的个数
                        onCollectOneFile(t.type)
                        // Counted after the move; cancelled items are not counted, so the counter
                        // can stop below the total.
                        currDeleteNum++
                        updateUI()
                    }
                }

            })
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(EmptyAction)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(object : Action {
                // Does nothing if the dialog has lost its context or activity, or the activity is
                // finishing.
                override fun run() {
                    if (context == null || activity == null ||
                        activity!!.isFinishing
                    ) {
                        return
                    }
                    // The preference defaults to true, so no toast appears until a first-collect
                    // run has cleared the flag below.
                    val firstCollected =
                        SharedPrefs.getInstance().getBoolean("is_first_collect_app_special_file", true)
                    if (!firstCollected) {
                        ToastUtils.showLongResourceToast(R.string.WhatsAppCleaning_BackupSuccess)
                    }
                    // After 800 ms, closes only if the dialog is still resumed, then may show the
                    // first-collect dialog.
                    HandlerHelper.postDelayed(object : Runnable {
                        override fun run() {
                            if (context == null || activity == null ||
                                activity!!.isFinishing
                            ) {
                                return
                            }
                            if (this@AppSpecialFileCalculateProgressDialog.isResumed) {
                                cancelAnimAndRemoveListeners()
                                this@AppSpecialFileCalculateProgressDialog.dismiss()
                            }
                            // Only the first collect that starts from clear shows the result
                            // dialog. Clearing the flag makes later runs show the toast instead.
                            if (firstCollected && mIsFromClear) {
                                SharedPrefs.getInstance().putBoolean("is_first_collect_app_special_file", false)
                                if (fragmentManager != null && !activity!!.isFinishing) {
                                    AppSpecialFileCalculateResultDialog.newInstance(0, null).show(
                                        this@AppSpecialFileCalculateProgressDialog.fragmentManager
                                    )
                                }
                            }
                        }

                    }, 800)
                }

            })
            .subscribe(MediaNoOpConsumer, object : Consumer<Throwable> {
                // Logs the error and closes. dismissAllowingStateLoss avoids an exception if the
                // state has already been saved.
                override fun accept(t: Throwable) {
                    t.printStackTrace()
                    if (isAdded && view != null) {
                        cancelAnimAndRemoveListeners()
                        this@AppSpecialFileCalculateProgressDialog.dismissAllowingStateLoss()
                    }
                }
            }, Functions.EMPTY_ACTION,
                Functions.emptyConsumer())
    }

    /**
     * mimeType is the Media.type code. Only codes 1 to 4 have a counter key; any other code
     * increments nothing.
     */
    private fun onCollectOneFile(mimeType: Int) {
        if (mIsFromClear) {
            var key: String? = null
            when (mimeType) {
                1 -> key = "whatsapp_arrange_image_new_count"
                2 -> key = "whatsapp_arrange_video_new_count"
                4 -> key = "whatsapp_arrange_voice_new_count"
                3 -> key = "whatsapp_arrange_file_new_count"
            }
            if (key != null) {
                var currentCount = SharedPrefs.getInstance().getInt(key, 0)
                currentCount++
                SharedPrefs.getInstance().putInt(key, currentCount)
            }
        }
        // With a default of true, the flag is written only when it is already stored as false.
        if (mIsFromClear && !SharedPrefs.getInstance().getBoolean("whatsapp_has_collected_from_clear", true)) {
            SharedPrefs.getInstance().putBoolean("whatsapp_has_collected_from_clear", true)
        }
        // 标记已收藏，并需要展示整理扫描引导
        if (!SharedPrefs.getInstance().getBoolean("whatsapp_has_collected", true)) {
            // The guide flag is raised only on that false-to-true change, so it is set once per
            // reset of the collected flag.
            SharedPrefs.getInstance().putBoolean("whatsapp_has_collected", true)
            SharedPrefs.getInstance().putBoolean("whatsapp_need_show_arrange_scan_guide", true)
        }
    }

    /**
     * 删除选中文件
     */
    private fun doDeleteChooseFile() {
        if (collection == null) {
            return
        }
        allowDel = true

        // A 10 ms tick paces deletion much faster than the other modes; 200 items take at least
        // about 2 s.
        Observable.zip(Observable.fromIterable(collection?.selectedItems)
            .observeOn(AndroidSchedulers.mainThread()),
            Observable.interval(10, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()),
            MediaDeleteCombiner)
            .compose(bindToLifecycle())
            .observeOn(Schedulers.io())
            .doOnNext(object : Consumer<Media> {
                override fun accept(t: Media) {
                    if (allowDel) {
                        // Items whose delete fails are neither counted nor added to delList.
                        // originPath is removed only after the main path is deleted.
                        var ret = FileUtils.delete(t.path)
                        if (ret) {
                            if (!TextUtils.isEmpty(t.originPath)) {
                                FileUtils.delete(t.originPath)
                            }
                            delList?.add(t)
                            currDeleteNum++
                            updateUI()
                        }
                    }
                }

            })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(object : Action {
                // Runs on the main thread: callback first, then the toast, then dismissal after
                // 800 ms if still resumed.
                override fun run() {
                    if (mCompleteCallBack != null) {
                        mCompleteCallBack!!.onComplete()
                    }
                    ToastUtils.showLongResourceToast(R.string.WhatsAppArrangement_DeleteSuccess)
                    HandlerHelper.getHandler().postDelayed(object : Runnable {
                        override fun run() {
                            if (this@AppSpecialFileCalculateProgressDialog.isResumed) {
                                cancelAnimAndRemoveListeners()
                                this@AppSpecialFileCalculateProgressDialog.dismiss()
                            }
                        }

                    }, 800)
                }


            })
            .subscribe(DeletedMediaConsumer, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION,
                Functions.emptyConsumer())
    }

    /**
     * 恢复文件
     */
    private fun doRecoverChooseFile() {
        if (collection == null) {
            return
        }
        allowDel = true

        // The three lists are filled on the io thread and handed to doComplete. saveInfoList holds
        // restored records whose currPath doComplete deletes, and failedList holds records that
        // failed or were skipped after cancel.
        val saveInfoList = ArrayList<MediaSaveInfo>()
        val failedList = ArrayList<MediaSaveInfo>()
        val successList = ArrayList<Media>()

        Observable.zip(Observable.fromIterable(collection?.selectedItems)
            .observeOn(AndroidSchedulers.mainThread()), Observable.interval(500, TimeUnit.MILLISECONDS).
            observeOn(AndroidSchedulers.mainThread()), MediaRecoverCombiner)
            .compose(bindToLifecycle())
            .observeOn(Schedulers.io())
            .doOnNext(object : Consumer<Media> {
                override fun accept(t: Media) {
                    // Built before the allowDel check so a cancelled item can still be reported in
                    // failedList.
                    val saveInfo = MediaSaveInfo.convertMedia(t, t.path)
                    if (allowDel) {
                        val currFile = File(t.path)
                        // Restores each file to its originPath.
                        val targetFile = File(t.originPath)
                        try {
                            CleanUtils.moveFile(currFile, targetFile, null, null)
                            saveInfoList.add(saveInfo)
                            currDeleteNum++
                            updateUI()

                            delList!!.add(t)
                            successList.add(t)
                        } catch (e: Exception) {
                            // These removals undo any additions made before the exception;
                            // currDeleteNum is not decremented.
                            delList!!.remove(t)
                            saveInfoList.remove(saveInfo)
                            failedList.add(saveInfo)
                            successList.remove(t)
                            e.printStackTrace()
                        }
                    } else {
                        failedList.add(saveInfo)
                    }
                }

            })
            .doOnComplete(object : Action {
                // No observeOn(main) precedes this step, so it runs on the io thread. doComplete
                // schedules its UI work on the main looper.
                override fun run() {
                    if (context == null || activity == null || activity!!.isFinishing) {
                        return
                    }
                    doComplete(saveInfoList, failedList, successList)
                }

            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MediaRecoverNoOpConsumer, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION,
                Functions.emptyConsumer())
    }

    private fun doExportChooseFile() {
        allowDel = true
        // One-element array so the completion step can read the folder chosen by the last exported
        // item. It keeps its initial value if no item is exported.
        val exportPathArray = kotlin.Array(1) {
            ""
        }
        Observable.zip(Observable.fromIterable(recoverFailedList!!)
            .observeOn(AndroidSchedulers.mainThread()), Observable.interval(500, TimeUnit.MILLISECONDS).
            observeOn(AndroidSchedulers.mainThread()), SaveInfoCombiner)
            .compose(bindToLifecycle())
            .observeOn(Schedulers.io())
            .doOnNext(object : Consumer<MediaSaveInfo> {
                override fun accept(t: MediaSaveInfo) {
                    if (allowDel) {
                        // The folder is chosen per item; with mixed types, the path shown at the
                        // end is the last item's.
                        exportPathArray[0] = getExportPathByType(t)
                        mExportPath = exportPathArray[0]
                        val destFile = File(t.currPath)
                        // Folder constant and name are joined directly, as in collect mode.
                        val targetFile = File(exportPathArray[0] + t.name)
                        // Wrapper carrying only the path, so exported items can go into delList
                        // for DeletedListCommand.
                        val media = Media()
                        media.path = t.currPath
                        try {
                            CleanUtils.moveFile(destFile, targetFile, null, null)
                            currDeleteNum++
                            updateUI()
                            // The source is deleted only after moveFile returns without throwing.
                            destFile.delete()
                            delList?.add(media)
                        } catch (io: IOException) {
                            io.printStackTrace()
                            delList?.remove(media)
                        }

                    }
                }

            })
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(NoOpExportAction)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(object : Action {
                override fun run() {
                    // The result dialog closes this one after 800 ms; the callback runs right
                    // away.
                    showRecoverResultDialog(exportPathArray[0])
                    if (mCompleteCallBack != null) {
                        mCompleteCallBack!!.onComplete()
                    }
                }

            })
            .subscribe(SaveInfoNoOpConsumer, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION,
                Functions.emptyConsumer())
    }

    private fun getExportPathByType(info: MediaSaveInfo): String {
        var targetExportPath: String
        // Chosen from the file path via FileTypeUtil, in order image, video, audio, then files.
        // Collect mode instead chooses by Media.type.
        targetExportPath = if (FileTypeUtil.isImage(info.currPath)) {
            Constants.APP_SPECIAL_EXPORT_PATH_IMG
        } else if (FileTypeUtil.isVideo(info.currPath)) {
            Constants.APP_SPECIAL_EXPORT_PATH_VIDEO
        } else if (FileTypeUtil.isAudio(info.currPath)) {
            Constants.APP_SPECIAL_EXPORT_PATH_VOICE
        } else {
            Constants.APP_SPECIAL_EXPORT_PATH_FILES
        }
        return targetExportPath
    }

    private fun showRecoverResultDialog(path: String?) {
        // The try only covers scheduling; exceptions thrown inside run are not caught here.
        try {
            HandlerHelper.getHandler()
                .postDelayed(object : Runnable {
                    override fun run() {
                        // Posted before the view check, so it is sent even if the dialog has
                        // already gone.
                        EventBus.getInstance().post(EmptyStateEvent(true))
                        if (activity == null || view == null) {
                            return
                        }
                        if (!activity!!.isFinishing) {
                            val resultDialog = AppSpecialRecoverResultDialog()
                            val bundle = Bundle()
                            bundle.putString("path", path)
                            // currFileType lets the result dialog know which kind of file was
                            // exported.
                            bundle.putInt("type", currFileType)
                            resultDialog.arguments = bundle
                            resultDialog.show(
                                this@AppSpecialFileCalculateProgressDialog
                                    .fragmentManager)
                        }
                        cancelAnimAndRemoveListeners()
                        this@AppSpecialFileCalculateProgressDialog.dismiss()
                    }
                }, 800)
        } catch (t: Throwable) {
            t.printStackTrace()
        }

    }

    /**
     * Uses RxJava 1: FileDeleteOnSubscribe deletes the currPath of each restored record on the io
     * scheduler, and the result is delivered through a scheduler that posts to the main looper.
     */
    private fun doComplete(saveInfos: ArrayList<MediaSaveInfo>, failSaveInfos: ArrayList<MediaSaveInfo>, medias: ArrayList<Media>) {
        rx.Observable.create(FileDeleteOnSubscribe(saveInfos)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(
            rx.schedulers.Schedulers.from { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }).subscribe(object : rx.functions.Action1<String> {
            override
            fun call(result: String?) {
                if (isDetached) {
                    return
                }
                // With failures, a type 1 result dialog lists them and forwards its completion to
                // mCompleteCallBack. With none, a success toast is shown and the callback runs at
                // the end of this method.
                if (!ad.util.CommonUtils.isEmptyCollection(failSaveInfos)) {
                    val fileRecoverResultDialog = AppSpecialFileCalculateResultDialog.newInstance(1,
                        failSaveInfos)
                    if (mCompleteCallBack != null) {
                        fileRecoverResultDialog.setCompleteListener(object : CompleteListener {
                            override fun onComplete() {
                                mCompleteCallBack?.onComplete()
                            }
                        })
                    }
                    if (!activity!!.isFinishing) {
                        fileRecoverResultDialog.show(
                            this@AppSpecialFileCalculateProgressDialog
                                .fragmentManager)
                    }
                } else {
                    ToastUtils.showLongResourceToast(R.string.WhatsAppArrangement_ReductionSuccess)
                }

                try {
                    HandlerHelper.getHandler().postDelayed(object : Runnable {
                        override fun run() {
                            // Closes after 800 ms only if still resumed, whether or not a failure
                            // dialog was shown.
                            if (this@AppSpecialFileCalculateProgressDialog.isResumed) {
                                cancelAnimAndRemoveListeners()
                                this@AppSpecialFileCalculateProgressDialog.dismiss()
                            }
                        }
                    }, 800)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                if (ad.util.CommonUtils.isEmptyCollection(failSaveInfos) && mCompleteCallBack != null) {
                    mCompleteCallBack?.onComplete()
                }
            }
        }, ErrorMessageLogger)
    }

    /**
     * Uses view!!, so it must only run while the dialog view exists.
     */
    internal fun cancelAnimAndRemoveListeners() {
        val fastAnimView = view!!.findViewById<FanFastAnimView>(AppR.id.iv_clean_anim)
        fastAnimView?.cancelAnimAndRemoveListeners()
    }

    /**
     * Returning false leaves every key event, including back, to default handling.
     */
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * Runs on every dismiss, including cancel. Collect mode posts a copy of collected with the
     * manager's mode and then notifies the callback. Delete, export and restore post delList,
     * which can hold fewer items than the total.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (2 == currCalculateType) {
            if (collection != null) {
                val elements = ArrayList(collection!!.collected)
                EventBus.getInstance().post(MediaAddEvent(elements, collection!!.mode))
            }
            // 更新一次状态
            if (mCompleteCallBack != null) {
                mCompleteCallBack!!.onComplete()
            }
        }
        if (currCalculateType == 0
            || currCalculateType == 3
            || currCalculateType == 1) {
            // 正常删除或者恢复的情况下
            EventBus.getInstance().post(DeletedListCommand(delList, currCalculateType, false))
        }
    }

    override fun onDetach() {
        super.onDetach()
        // view may already be null here, hence the safe call.
        val animView = view?.findViewById<FanFastAnimView>(AppR.id.iv_clean_anim)
        animView?.release()
    }

    /**
     * For example, file type 4 with calculate type 3 returns the voice restore text. A type
     * missing from descMap returns an empty text.
     */
    private fun getDescByType(): String {
        var msg = ""
        var descArray = descMap?.get(currFileType)
        if (descArray != null) {
            msg = descArray[currCalculateType]
        }
        return msg
    }

    /**
     * Called from the io thread. The posted runnable reads currDeleteNum when it runs, so quick
     * successive increments may show only the latest value.
     */
    private fun updateUI() {
        if (isDetached) {
            return
        }
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                if (isDetached || view == null) {
                    return
                }
                val deleteNumTv = view!!.findViewById<TextView>(AppR.id.delete_num)
                deleteNumTv?.text = "" + currDeleteNum
            }
        })
    }

    fun setCompleteListener(completeListener: CompleteListener?) {
        this.mCompleteCallBack = completeListener
    }

    /**
     * @param collection 各个子类别中的 SelectionManager 对象.
     */
    fun bindData(collection: SelectionManager?, currFileType: Int, isZq: Boolean, isRecover: Boolean) {
        // Delete-mode setup: forces currCalculateType to 0 and reports a show event for file types
        // 1 to 4; other types report nothing.
        this.collection = collection
        this.currFileType = currFileType
        this.currCalculateType = 0
        this.mIsZq = isZq
        this.isRecover = isRecover


        if (1 == currFileType) {
            onClickEvent("AppClean_PicturePage_Cleaning_Show")
        } else if (2 == currFileType) {
            onClickEvent("AppClean_VideoPage_Cleaning_Show")
        } else if (3 == currFileType) {
            onClickEvent("AppClean_FilesPage_Cleaning_Show")
        } else if (4 == currFileType) {
            onClickEvent("AppClean_VoicePage_Cleaning_Show")
        }
    }

    /**
     * Export-mode setup. The list must be non-null before initData runs.
     */
    fun bindData(saveInfoList: ArrayList<MediaSaveInfo>?, currFileType: Int) {
        this.currFileType = currFileType
        this.recoverFailedList = saveInfoList
        this.currCalculateType = 1
    }

    /**
     * Lets the caller choose currCalculateType, for example 2 to collect or 3 to restore.
     */
    fun bindData(collection: SelectionManager?, currFileType: Int, currCalculateType: Int, isZq: Boolean) {
        this.collection = collection
        this.currFileType = currFileType
        this.currCalculateType = currCalculateType
        this.mIsZq = isZq
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_app_special_file_delete
    }

    /**
     * Listens to the progress animation: at its end the complete callback runs (CompleteForwarder),
     * and 800 ms later the dialog closes if still resumed (DismissTask).
     */
    class ProgressAnimatorListener(internal val dialog: AppSpecialFileCalculateProgressDialog) : android.animation.AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: android.animation.Animator) {
            CompleteForwarder(this).onComplete()
            HandlerHelper.postDelayed(DismissTask(this), 800)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getBoolean returns false when the key is missing.
            this.mIsFromClear = it.getBoolean("extra_from_clear")
        }
    }

}
