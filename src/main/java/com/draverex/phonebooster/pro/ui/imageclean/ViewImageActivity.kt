/*
 * Shows one image file named by the launching intent and acts on it according to the mode extra.
 * In to-trash mode one button copies the image into the trash directory and then deletes the
 * original; in delete mode one button restores a trashed image to the path encoded in its file
 * name and another deletes it. File work runs on the io scheduler; then, on the main thread, an
 * interstitial ad and a toast are shown, the path and operation type are recorded, and finish
 * returns them to the caller as the activity result.
 */
package com.draverex.phonebooster.pro.ui.imageclean

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.constants.StoragePaths
import com.draverex.phonebooster.pro.ui.dialog.ImageCleanDeleteTipDialog
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.ToastUtils
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.FileUtils
import com.pelrivik.android.base.utils.SharedPrefs
import common.util.TimeUtil
import io.reactivex.internal.operators.observable.ObservableCreate
import java.io.File
import java.io.IOException
import kotlinx.android.synthetic.main.activity_view_image.*

class ViewImageActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra keys read once in initView; a missing path becomes an empty string and a
         * missing mode becomes INTENT_PARAM_MODE_TO_TRASH.
         */
        const val INTENT_PATH_IMAGE_PATH = "intent_path_image_path"
        const val INTENT_PARAM_MODE = "intent_param_mode"
        /**
         * This integer is written as the leading part of the trash file name, before
         * TrashActivity.SPLITE_HOLDER. The restore path in this class reads only the part after
         * the separator.
         */
        const val INTENT_PARAM_FILEMODE = "intent_param_filemode"

        /**
         * moved to trash
         */
        const val INTENT_PARAM_MODE_TO_TRASH = 0

        /**
         * deleted
         */
        const val INTENT_PARAM_MODE_DELETE = 1

        /**
         * resoult image path
         */
        const val INTENT_RESULT_IMAGE_PATH = "INTENT_RESULT_IMAGE_PATH"

        /**
         * resoult is to trash operation
         */
        const val INTENT_RESULT_OPERATION_TYPE_TO_TRASH = 0

        /**
         * resoult is delete operation
         */
        const val INTENT_RESULT_OPERATION_TYPE_DELETE = 1

        /**
         * resoult is recover  operation
         */
        const val INTENT_RESULT_OPERATION_TYPE_RECOVER = 2

        /**
         * Result extra key whose value is one of the INTENT_RESULT_OPERATION_TYPE_* codes. It is
         * set together with INTENT_RESULT_IMAGE_PATH, and only after an operation succeeds.
         */
        const val INTENT_RESULT_OPERATION_TYPE = "OPERATION_TYPE"
    }

    // Holds the on-screen file: the original image in to-trash mode, or the trashed copy in delete
    // mode.
    private var imagePath: String = ""
    private var mode: Int = INTENT_PARAM_MODE_TO_TRASH
    private var fileMode: Int = 0
    // Stays empty until an operation's success handler runs, and finish uses that emptiness to
    // decide whether to set a result. operateType is meaningful only once this is non-empty.
    private var operateImagePath: String = ""
    private var operateType: Int = INTENT_RESULT_OPERATION_TYPE_TO_TRASH

    override fun injectorCompontent() {
    }

    override fun initListener() {
    }

    // Selects the ad placement used on back press: the trash placement in delete mode and the
    // picture-detail placement otherwise, which includes any unknown mode value.
    private val position: String
        get() = if (mode == INTENT_PARAM_MODE_DELETE) {
            "Trash_Restore_Delete_Click"
        } else {
            "Pic_Detail_Back_Insert"
        }

    override fun getLayoutResID(): Int {
        return R.layout.activity_view_image
    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        imagePath = intent.getStringExtra(INTENT_PATH_IMAGE_PATH) ?: ""
        mode = intent.getIntExtra(INTENT_PARAM_MODE, INTENT_PARAM_MODE_TO_TRASH)
        fileMode = intent.getIntExtra(INTENT_PARAM_FILEMODE, 0)

        // A mode value other than 0 or 1 matches neither branch, so no click listeners are
        // attached and both buttons keep whatever the layout gives them.
        if (mode == INTENT_PARAM_MODE_TO_TRASH) {
            btnRecover?.setVisibility(View.GONE)
            btnDelete?.text = getString(R.string.CleanUp)
            btnDelete?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A tap that ClickGuard reports as a fast repeat is dropped, which keeps a
                    // second copy-and-delete pipeline from starting for the same file.
                    if (ClickGuard.isFastClick()) return
                    // When this preference is true, the move runs at once; otherwise the same
                    // pipeline runs from the confirmation dialog below.
                    if (SharedPrefs.getInstance().getBoolean("image_move_to_trash_donot_disturb", false)) {
                        ObservableCreate<String> {
                            if (mode != INTENT_PARAM_MODE_DELETE) {
                                try {
                                    // Example: for fileMode 3, the destination is trashDir, then a
                                    // separator, then "3", then SPLITE_HOLDER, then the encoded
                                    // absolute path of the image. The restore path later decodes
                                    // that trailing part to find where to copy the image back.
                                    val copied = FileUtils.copyFile(
                                        File(imagePath), File(
                                            StoragePaths.trashDir + File.separator
                                                    + fileMode + TrashActivity.SPLITE_HOLDER + CleanUtils.encodePath(
                                                File(imagePath).absolutePath
                                            )
                                        )
                                    )
                                    if (!copied) throw IOException("copy failed: $imagePath")
                                } catch (t: Throwable) {
                                    t.printStackTrace()
                                    // Rethrowing inside the ObservableCreate body routes the error
                                    // to the subscriber's error consumer, which only prints it.
                                    // Because of that, deleteFile is never reached and the
                                    // original stays in place when the copy fails.
                                    throw t
                                }
                            }
                            // The original is removed only after the copy succeeds, so the trash
                            // copy exists first.
                            FileUtils.deleteFile(imagePath)
                            // A single emission followed by completion, so the success consumer
                            // runs exactly once, on the main thread because of observeOn.
                            it.onNext("")
                            it.onComplete()
                        }.compose(bindToLifecycle()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe({
                                showInterstitialAdDefaults(
                                    this@ViewImageActivity, "Trash_Restore_Delete_Click", false, 4
                                )
                                // These fields are set before finish() so that the overridden
                                // finish attaches them to the result.
                                operateImagePath = imagePath
                                operateType = INTENT_RESULT_OPERATION_TYPE_TO_TRASH
                                ToastUtils.showShortMessage(getString(R.string.Picturecleaning_Recycle_deletesuccess, 1))
                                finish()
                            }, { it.printStackTrace() }, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
                    } else {
                        // The to-trash flow passes 1 to setArguments, while the permanent-delete
                        // flow below passes 0.
                        val dialog = ImageCleanDeleteTipDialog().setArguments(1)
                        // Runs only when the user confirms in the dialog. It performs the same
                        // copy-then-delete steps and records the same TO_TRASH result as the
                        // no-dialog branch above.
                        dialog.confirmFunc = {
                            ObservableCreate<String> {
                                // 移动到回收站
                                if (mode != INTENT_PARAM_MODE_DELETE) {
                                    try {
                                        val copied = FileUtils.copyFile(
                                            File(imagePath), File(
                                                StoragePaths.trashDir + File.separator
                                                        + fileMode + TrashActivity.SPLITE_HOLDER + CleanUtils.encodePath(
                                                    File(imagePath).absolutePath
                                                )
                                            )
                                        )
                                        if (!copied) throw IOException("copy failed: $imagePath")
                                    } catch (t: Throwable) {
                                        t.printStackTrace()
                                        throw t
                                    }
                                }
                                FileUtils.deleteFile(imagePath)
                                it.onNext("")
                                it.onComplete()
                            }.compose(bindToLifecycle()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe({
                                    showInterstitialAdDefaults(
                                        this@ViewImageActivity, "Trash_Restore_Delete_Click", false, 4
                                    )
                                    ToastUtils.showShortMessage(
                                        getString(
                                            R.string.Picturecleaning_Recycle_deletesuccess,
                                            1
                                        )
                                    )
                                    operateImagePath = imagePath
                                    operateType = INTENT_RESULT_OPERATION_TYPE_TO_TRASH
                                    finish()
                                }, { it.printStackTrace() }, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
                        }

                        // Showing the dialog is skipped once the activity is finishing or
                        // destroyed, so a tap that arrives during teardown does nothing.
                        if (!isFinishingOrDestroyed) {
                            dialog.show(supportFragmentManager)
                        }
                    }
                }
            })
        } else if (mode == INTENT_PARAM_MODE_DELETE) {
            // In delete mode the shown file is already in the trash, so both restore and delete
            // are offered.
            btnRecover?.setVisibility(View.VISIBLE)
            btnDelete?.text = getString(R.string.WhatsAppCleaning_Time_Delete)
            btnRecover?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (ClickGuard.isFastClick()) return
                    ObservableCreate<String> { e ->
                        try {
                            // the trash file name is split by ":" or else by "_____"; the second part holds the original path
                            val arr = if (File(imagePath).name.split(":").size > 1) {
                                File(imagePath).name.split(":")
                            } else {
                                File(imagePath).name.split("_____")
                            }

                            // The destination is the decoded original path. The trash file is
                            // deleted below only when this copy reports success.
                            val copied = FileUtils.copyFile(
                                File(imagePath),
                                File(CleanUtils.decodePath(arr[1]))
                            )
                            if (!copied) throw IOException("copy failed: $imagePath")
                        } catch (t: Exception) {
                            t.printStackTrace()
                            throw t
                        }

                        // The trash copy is removed after the restore succeeds, so the image no
                        // longer appears in the trash.
                        FileUtils.deleteFile(imagePath)
                        e.onNext("")
                        e.onComplete()
                    }.compose(bindToLifecycle()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({
                            operateImagePath = imagePath
                            // Reports RECOVER so the caller can tell a restore apart from the two
                            // delete outcomes, which share the same path extra.
                            operateType = INTENT_RESULT_OPERATION_TYPE_RECOVER
                            showInterstitialAdDefaults(
                                this@ViewImageActivity, "Trash_Restore_Delete_Click", false, 4
                            )
                            ToastUtils.showShortMessage(getString(R.string.Picturecleaning_Recycle_restoresuccess, 1))
                            finish()
                        }, { it.printStackTrace() }, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
                }
            })
            btnDelete?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (ClickGuard.isFastClick()) return
                    // This flow uses its own preference key, separate from the to-trash one, so
                    // the confirmation dialog can be suppressed for one flow and still shown for
                    // the other.
                    if (SharedPrefs.getInstance().getBoolean("image_clean_donot_disturb", false)) {
                        ObservableCreate<String> {
                            // Deleting from the trash makes no copy first. The success path runs
                            // once deleteFile returns without throwing.
                            FileUtils.deleteFile(imagePath)
                            it.onNext("")
                            it.onComplete()
                        }.compose(bindToLifecycle()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe({
                                showInterstitialAdDefaults(
                                    this@ViewImageActivity, "Trash_Restore_Delete_Click", false, 4
                                )
                                ToastUtils.showShortMessage(getString(R.string.Picturecleaning_Recycle_deletesuccess, 1))
                                operateImagePath = imagePath
                                operateType = INTENT_RESULT_OPERATION_TYPE_DELETE
                                finish()
                            }, { it.printStackTrace() }, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
                    } else {
                        val dialog = ImageCleanDeleteTipDialog().setArguments(0)
                        // Runs on confirmation, with the same immediate delete and the same DELETE
                        // result as the branch without the dialog.
                        dialog.confirmFunc = {
                            ObservableCreate<String> {
                                FileUtils.deleteFile(imagePath)
                                it.onNext("")
                                it.onComplete()
                            }.compose(bindToLifecycle()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe({
                                    showInterstitialAdDefaults(
                                        this@ViewImageActivity, "Trash_Restore_Delete_Click", false, 4
                                    )
                                    ToastUtils.showShortMessage(getString(R.string.Picturecleaning_Recycle_deletesuccess, 1))
                                    operateImagePath = imagePath
                                    operateType = INTENT_RESULT_OPERATION_TYPE_DELETE
                                    finish()
                                }, { it.printStackTrace() }, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
                        }

                        if (!isFinishingOrDestroyed) {
                            dialog.show(supportFragmentManager)
                        }
                    }
                }
            })
        }

        // File.lastModified returns 0 for a missing or empty path, so a title is still produced;
        // it is formatted from zero.
        val date = TimeUtil.getDateToString(File(imagePath).lastModified())
        setSubPageTitle(date)
    }

    // Called by every success handler and when leaving by back press. When operateImagePath is
    // empty, as after a plain back press, no result is set and the caller receives the default
    // cancelled result.
    override fun finish() {
        if (operateImagePath.isEmpty().not()) {
            val intent = Intent()
            intent.putExtra(INTENT_RESULT_IMAGE_PATH, operateImagePath)
            intent.putExtra(INTENT_RESULT_OPERATION_TYPE, operateType)
            setResult(Activity.RESULT_OK, intent)
        }
        super.finish()
    }

    override fun onBackPressed() {
        // The ad is requested with the mode-dependent placement before super.onBackPressed closes
        // the activity.
        showInterstitialAdDefaults(this, position, false, 4)
        super.onBackPressed()
    }

    override fun initData() {
        // A local snapshot of the path passed to Glide, read after initView has filled the field.
        val imagePath = this.imagePath
        val view = ivPic
        try {
            val options = com.bumptech.glide.request.RequestOptions().placeholder(TimeUtil.getImageLoadOption())
            // The request is bound to the application context from BaseApp rather than to this
            // activity, and TimeUtil supplies the placeholder shown while the bitmap loads.
            com.bumptech.glide.Glide.with(BaseApp.getInstance().getContext()).asBitmap().load(imagePath).apply(options).into(view)
        } catch (e: Throwable) {
            // A failure while building or starting the request is only printed, leaving the view
            // without a loaded image.
            e.printStackTrace()
        }
    }
}
