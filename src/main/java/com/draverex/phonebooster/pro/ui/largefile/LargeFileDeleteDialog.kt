/*
 * Call bindData and setCompleteListener before the view is built, since initView sizes the
 * progress bar from paths and initData copies paths when the worker starts. One worker thread
 * deletes the files and posts each view update and the final callback to the main thread through
 * HandlerHelper. The cancel button and the worker share only the volatile cancelled flag, and the
 * deleted list is guarded by its own lock.
 */
package com.draverex.phonebooster.pro.ui.largefile

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.android.pelrivik.baseui.BaseDialog
import com.atn.smart.cleanmaster.R
import com.draverex.phonebooster.pro.constants.StoragePaths
import com.draverex.phonebooster.pro.ui.imageclean.TrashActivity
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.FileTypeUtil
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.FileUtils
import java.io.File

/**
 * Deletes the bound paths one by one on a background thread while showing the progress. Images,
 * videos and audio are first copied into the trash folder (named "7", the separator, then the
 * encoded path) so the image-clean trash can restore them. Cancel stops after the current file:
 * onCancel runs, then onComplete(false, deleted so far); a full pass ends with
 * onComplete(true, deleted paths).
 */
class LargeFileDeleteDialog : BaseDialog() {

    interface OnCompleteListener {
        fun onComplete(finished: Boolean, paths: List<String>?)
        fun onCancel()
    }

    private var listener: OnCompleteListener? = null
    private val paths = ArrayList<String>()
    /**
     * Filled on the worker thread and copied on the main thread, so both touch it only inside
     * synchronized(deleted).
     */
    private val deleted = ArrayList<String>()
    @Volatile
    private var cancelled = false

    fun setCompleteListener(listener: OnCompleteListener) {
        this.listener = listener
    }

    fun bindData(paths: Collection<String>) {
        this.paths.clear()
        this.paths.addAll(paths)
    }

    override fun getLayoutId(): Int = R.layout.dialog_large_file_delete

    override fun initView(view: View) {
        // Back and outside taps can't close it, so the dialog is dismissed only by finishDelete.
        isCancelable = false
        view.findViewById<ProgressBar>(R.id.progressBar)?.max = paths.size
    }

    override fun initData() {
        val work = ArrayList(paths)
        Thread({
            for (path in work) {
                if (cancelled) break
                if (deleteOne(path)) {
                    synchronized(deleted) { deleted.add(path) }
                }
                // Counts from the first equal entry, so with [a, b, a] the third step shows 1/3.
                val done = work.indexOf(path) + 1
                HandlerHelper.post { showProgress(done, work.size) }
            }
            // cancelled is read when the posted block runs, so a cancel tapped after the last file
            // but before this runs still gives onComplete(false).
            HandlerHelper.post { finishDelete(!cancelled) }
        }, "large-file-delete").start()
    }

    override fun initListener() {
        view?.findViewById<TextView>(R.id.btnCancel)?.setOnClickListener {
            cancelled = true
            listener?.onCancel()
        }
    }

    private fun deleteOne(path: String): Boolean {
        val file = File(path)
        // A missing file counts as not deleted but still advances the progress.
        if (!file.exists()) return false
        if (FileTypeUtil.isImageFile(path) || FileTypeUtil.isVideoFile(path) || FileTypeUtil.isAudioFile(path)) {
            FileUtils.copyFile(
                file,
                File(StoragePaths.trashDir + File.separator + "7"
                    + TrashActivity.SPLITE_HOLDER + CleanUtils.encodePath(file.absolutePath))
            )
        }
        return file.delete()
    }

    private fun showProgress(done: Int, total: Int) {
        // The view is gone after dismissal, so a late progress post does nothing.
        val root = view ?: return
        root.findViewById<ProgressBar>(R.id.progressBar)?.progress = done
        root.findViewById<TextView>(R.id.tvProgress)?.text = "$done/$total"
    }

    private fun finishDelete(finished: Boolean) {
        val result = synchronized(deleted) { ArrayList(deleted) }
        listener?.onComplete(finished, result)
        if (isAdded) dismissAllowingStateLoss()
    }
}
