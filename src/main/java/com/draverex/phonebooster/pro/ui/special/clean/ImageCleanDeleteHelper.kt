/*
 * Confirms and deletes a list of image paths supplied by a DeleteCallback. The constructor
 * registers the helper on the activity lifecycle. It also builds a tip dialog whose confirm action
 * creates and shows a progress dialog. show() reads a preference: when it is set, the progress
 * dialog opens at once; otherwise the tip dialog opens first. The progress dialog reports deleted
 * paths back through DeleteCallback.onDeleted and adds each freed size to a running total.
 */
package com.draverex.phonebooster.pro.ui.special.clean

import androidx.lifecycle.LifecycleObserver
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.ui.dialog.ImageCleanDeleteProgressDialog
import com.draverex.phonebooster.pro.ui.dialog.ImageCleanDeleteTipDialog
import com.pelrivik.android.base.utils.SharedPrefs

class ImageCleanDeleteHelper constructor(val context: BaseActivity, val callback: DeleteCallback) :
        LifecycleObserver {
    private var deleteProcessDialog: ImageCleanDeleteProgressDialog? = null
    private var deleteTipDialog: ImageCleanDeleteTipDialog? = null
    /**
     * Sum of every size reported by onSizeFreed; nothing resets it between deletions.
     */
    private var deleteFileSize: Long = 0L
    private var deleteImgPathList: ArrayList<String> = ArrayList()

    interface DeleteCallback {
        fun getPathList(): ArrayList<String>
        fun onDeleted(paths: ArrayList<String>)
    }

    init {
        context.lifecycle.addObserver(this)
        deleteTipDialog = ImageCleanDeleteTipDialog().setArguments(1)
        deleteTipDialog?.cancelFunc = { }
        // A fresh progress dialog is built here, so the path list is read from the callback at the
        // moment the user confirms.
        deleteTipDialog?.confirmFunc = {
            initProgressDialog()
            if (!isFinishing()) {
                EventTracker.trackEvent("AppClean_PicturePage_Cleaning_Show")
                deleteProcessDialog?.show(context.supportFragmentManager)
            }
        }
    }

    private fun initProgressDialog() {
        deleteProcessDialog = ImageCleanDeleteProgressDialog().setArguments(2, 8)
        deleteProcessDialog?.setData(
                callback.getPathList(),
                object : ImageCleanDeleteProgressDialog.StatusCallBack {
                    override fun onFinished() {
                    }

                    override fun onCancelled() {
                    }

                    override fun onFilesDeleted(pathes: ArrayList<String>) {
                        callback.onDeleted(pathes)
                    }

                    override fun onSizeFreed(size: Long) {
                        deleteFileSize += size
                    }
                })
    }

    fun isFinishing(): Boolean = context.isFinishing

    fun show() {
        // when the user opted out of the confirmation, delete right away
        val isMoveToTrashDoNotDisturb =
                SharedPrefs.getInstance().getBoolean("image_move_to_trash_donot_disturb", false)
        // Built before the branch; on the tip-dialog path this instance is replaced when the user
        // confirms.
        initProgressDialog()
        if (isMoveToTrashDoNotDisturb) {
            if (!isFinishing()) {
                deleteProcessDialog?.show(context.supportFragmentManager)
            }
        } else {
            if (!isFinishing()) {
                deleteTipDialog?.show(context.supportFragmentManager)
            }
        }
    }
}
