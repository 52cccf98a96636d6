/*
 * Shows a progress dialog that deletes files, restores them from trash or moves them to trash,
 * depending on mode. Callers set mode and fileMode with setArguments, and the paths and listener
 * with setData, before initData runs. initData then handles each path in turn on an io thread,
 * about 100 ms apart, while DeleteProgressObserver shows progress and finishes on the main thread.
 * The worker and the cancel button share cancelled and deleteNum under a lock on the dialog, so a
 * cancel stops before the next file. In mode 2 the totals are also added to a stored usage report.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.constants.StoragePaths
import com.draverex.phonebooster.pro.data.CacheWhiteListHelper
import com.draverex.phonebooster.pro.ui.imageclean.TrashActivity
import com.draverex.phonebooster.pro.ui.largefile.LargeFileTrashCache
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.CommonHelper
import com.draverex.phonebooster.pro.util.ToastUtils
import com.draverex.phonebooster.pro.widget.FanFastAnimView
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.pelrivik.android.base.utils.FileUtils
import com.pelrivik.android.base.utils.RequestCounter
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ImageCleanDeleteProgressDialog : BaseDialog() {

    /**
     * 0 deletes, 1 restores from trash and 2 moves to trash, matching MODE_DELETE, MODE_RECOVER
     * and MODE_TO_TRASH.
     */
    var mode: Int = 0
    /**
     * Written at the front of trash file names in mode 2, before TrashActivity.SPLITE_HOLDER.
     */
    var fileMode: Int = 0
    var statusCallBack: StatusCallBack? = null

    private var imagePathList: ArrayList<String>? = null
    /**
     * Sizes are measured in list order before any file is touched, so the cancel path can still
     * sum them after the files are gone.
     */
    private var imagePathListSizes: ArrayList<Long> = ArrayList()

    var disposable: Disposable? = null
    /**
     * Only added to in mode 2, one file at a time on the io thread.
     */
    var deleteFilesSize: Long = 0L
    /**
     * Count of paths handled so far; the worker writes it under the dialog's lock, and the
     * observer and the cancel path read it.
     */
    var deleteNum: Int = 0
    private var cancelled = false

    override fun getLayoutId() = com.atn.smart.cleanmaster.R.layout.dialog_imageclean_file_delete

    override fun initView(view: View) {
        RequestCounter.retain(null)
    }

    override fun initData() {
        view!!.findViewById<FanFastAnimView>(R.id.animView)?.start()
        if (mode == 1) {
            view!!.findViewById<TextView>(R.id.tvDesc).text = getString(com.atn.smart.cleanmaster.R.string.Picturecleaning_Recycle_restoring)
            view!!.findViewById<TextView>(R.id.btnCancel).text = getString(com.atn.smart.cleanmaster.R.string.Picturecleaning_Recycle_cancelrestore)
        } else {
            view!!.findViewById<TextView>(R.id.tvDesc).text = getString(com.atn.smart.cleanmaster.R.string.PictureCleanup_Deleting)
            view!!.findViewById<TextView>(R.id.btnCancel).text = getString(com.atn.smart.cleanmaster.R.string.PictureCleanup_Deleting_Cancel)
        }

        // With no list set, only the texts and the animation are shown and no work starts.
        imagePathList?.let { list ->
            for (path in list) {
                imagePathListSizes.add(CleanUtils.getInstance().getFileSize(path))
            }
            view!!.findViewById<TextView>(R.id.tvTotalNum)?.text = "/${list.size}"
            Observable.fromIterable(list)
                .flatMap { s ->
                    synchronized(this@ImageCleanDeleteProgressDialog) {
                    if (cancelled) return@flatMap Observable.empty<Int>()
                    if (mode == 1) {
                        // a trash file name keeps the encoded original path after ":" or "_____"
                        val parts = java.io.File(s).name.split(":").let {
                            if (it.size > 1) java.io.File(s).name.split(":")
                            else java.io.File(s).name.split("_____")
                        }
                        // parts[1] holds the encoded original path; it is decoded so the file can
                        // be copied back before the trash copy is removed.
                        val tmpPath = CleanUtils.decodePath(parts[1])
                        FileUtils.copyFile(
                            java.io.File(s),
                            java.io.File(tmpPath)
                        )
                        FileUtils.deleteFile(s)
                        LargeFileTrashCache.removeFileFromGroups(s)
                    } else if (mode == 0) {
                        // Mode 0 removes the file outright and keeps no copy.
                        CleanUtils.getInstance().deleteFile(s)
                        LargeFileTrashCache.removeFileFromGroups(s)
                    } else if (mode == 2) {
                        deleteFilesSize += CleanUtils.getInstance().getFileSize(s)
                        val srcFile = java.io.File(s)
                        // The trash name holds fileMode and the encoded absolute path, which are
                        // the parts the restore branch splits back out.
                        val dstFile = java.io.File(
                            StoragePaths.trashDir +
                                java.io.File.separator + fileMode + TrashActivity.SPLITE_HOLDER +
                                CleanUtils.encodePath(java.io.File(s).absolutePath)
                        )
                        FileUtils.copyFile(srcFile, dstFile)
                        FileUtils.deleteFile(s)
                        LargeFileTrashCache.removeFileFromGroups(s)
                    }
                    deleteNum++
                    }
                    // The sleep runs outside the lock, so items are paced about 100 ms apart and a
                    // cancel click can take the lock between files; an interrupt is flagged again
                    // on the thread.
                    try {
                        Thread.sleep(100)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                        Thread.currentThread().interrupt()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Emits the running count so the observer refreshes the counter after each
                    // file.
                    Observable.just(deleteNum)
                }
                .subscribeOn(Schedulers.io())

                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DeleteProgressObserver(list, this))
        }
    }

    override fun initListener() {
        // A cancel reports to the listener and closes the dialog first, then stops the pipeline;
        // files that were already handled stay handled.
        view!!.findViewById<TextView>(R.id.btnCancel)?.setOnClickListener(ThrottledClickListener {
            statusCallBack?.onCancelled()
            cancelAnimAndRemoveListeners()
            dismissAllowingStateLoss()
            disposable?.dispose()
            // Waits for any file still in progress, so deleteNum no longer changes after this
            // line.
            synchronized(this@ImageCleanDeleteProgressDialog) { cancelled = true }
            try {
                // Files are handled in list order on one thread, so the first deleteNum paths are
                // the handled ones. The view returned by subList is copied into a new list before
                // it is handed out.
                val deleteFiles = imagePathList?.subList(0, deleteNum)
                if (deleteFiles != null) {
                    val deleteFileList = ArrayList<String>()
                    deleteFileList.addAll(deleteFiles)
                    statusCallBack?.onFilesDeleted(deleteFileList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            var deleteSize = 0L
            // Sums the pre-measured sizes of the handled files: sizes 100, 200 and 300 with
            // deleteNum 2 give 300.
            for (i in 0 until deleteNum) {
                deleteSize += imagePathListSizes[i]
            }
            statusCallBack?.onSizeFreed(deleteSize)
            updateUseContentData(deleteSize, deleteNum)
            if (mode == 1) {
                ToastUtils.showShortMessage(
                    getString(
                        com.atn.smart.cleanmaster.R.string.Picturecleaning_Recycle_restoresuccess,
                        deleteNum.toString()
                    )
                )
            } else {
                ToastUtils.showShortMessage(
                    getString(
                        com.atn.smart.cleanmaster.R.string.Picturecleaning_Recycle_deletesuccess,
                        deleteNum.toString()
                    )
                )
            }

        })
    }

    internal fun cancelAnimAndRemoveListeners() {
        view!!.findViewById<FanFastAnimView>(R.id.animView)?.cancelAnimAndRemoveListeners()
    }

    override fun onDetach() {
        super.onDetach()
        view?.findViewById<FanFastAnimView>(R.id.animView)?.release()
        // Stops the file work when the dialog leaves its activity.
        disposable?.let { CommonHelper.dispose(it) }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Must be called before initData runs; the list is read there, and its order decides which
     * files count as handled on cancel.
     */
    fun setData(
        imagePathList: ArrayList<String>,
        statusCallBack: StatusCallBack
    ) {
        this.imagePathList = imagePathList
        this.statusCallBack = statusCallBack
    }

    fun setArguments(
        mode: Int,
        fileMode: Int? = null
    ): ImageCleanDeleteProgressDialog {
        this.mode = mode
        // A null fileMode keeps the current value, which is 0 by default.
        if (fileMode != null) {
            this.fileMode = fileMode
        }
        return this
    }

    /**
     * Only mode 2 updates the stored report. A report holding 1000 bytes and 3 files, called with
     * 500 and 2, becomes 1500 bytes and 5 files, with one more clean counted.
     */
    fun updateUseContentData(spaceImageCleanSize: Long, deleteNum: Int) {
        if (mode != 2) return
        val usageReport = CacheWhiteListHelper.getUseReport()
        usageReport.spaceImageCleanSize = usageReport.spaceImageCleanSize + spaceImageCleanSize
        usageReport.imageCleanNum = usageReport.imageCleanNum + deleteNum
        usageReport.imageCleanTimes = usageReport.imageCleanTimes + 1
        val builder = GsonBuilder()
        // Field names are written in lower case with underscores between words.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        val gson = builder.create()
        var json: String? = null
        try {
            json = gson.toJson(usageReport)
        } catch (t: Throwable) {
            // a report that fails to serialize is stored as null
        }
        SharedPrefs.getInstance().putString("use_report_content", json)
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Key events are not consumed, so they keep their default handling.
        return false
    }

    companion object {
        const val MODE_DELETE = 0
        const val MODE_RECOVER = 1
        const val MODE_TO_TRASH = 2
        const val INTENT_MODE = "intent_mode"
        const val INTENT_FILE_MODE = "intent_file_mode"
    }

    /**
     * A cancel calls onCancelled, then onFilesDeleted and onSizeFreed for the handled files.
     * Completion calls onFinished, onFilesDeleted and onSizeFreed. An error calls only onFinished.
     */
    interface StatusCallBack {
        fun onSizeFreed(size: Long)
        fun onFilesDeleted(deleteFileList: ArrayList<String>)
        fun onCancelled()
        fun onFinished()
    }
}
