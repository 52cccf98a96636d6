/*
 * Builds the large-file screen's data: either reuses groups held in LargeFileTrashCache or scans
 * the disk off the main thread, then groups files by type into expandable TrashGroup entries. Four
 * pieces of state are shared by every method: groups, totalSize, chooseSize and selectedPaths. The
 * selection methods, removeChild and the three removal paths (delete dialog, removeFile,
 * removeItem) must adjust them together. startScan has to finish before selection or deletion is
 * meaningful. cacheResults writes groups back to the cache that the next startScan reads.
 */
package com.draverex.phonebooster.pro.ui.largefile

import android.content.Context

import com.android.pelrivik.ad.showInterstitialAdSimple
import com.draverex.phonebooster.pro.command.CleanResultEvent
import com.draverex.phonebooster.pro.constants.StoragePaths
import com.draverex.phonebooster.pro.data.CacheWhiteListHelper
import com.draverex.phonebooster.pro.data.model.LargeFileBean
import com.draverex.phonebooster.pro.data.model.LargeFiles
import com.draverex.phonebooster.pro.data.model.TrashChild
import com.draverex.phonebooster.pro.data.model.TrashGroup
import com.draverex.phonebooster.pro.ui.imageclean.TrashActivity
import com.draverex.phonebooster.pro.util.ToastUtils
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.FileTypeUtil
import com.atn.smart.cleanmaster.R
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.pelrivik.android.base.BasePresenter
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.utils.FileUtils
import com.pelrivik.android.base.utils.SharedPrefs

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

import java.io.File

class LargeFilePresenter(context: Context, view: LargeFileView) : BasePresenter<LargeFileView>(view) {
    private var largeFiles: LargeFiles? = null
    /**
     * True from the start of startScan until its success or error handler runs.
     */
    private var scanning = false
    private var scanDisposable: Disposable? = null
    /**
     * Bytes of selected children across all groups. startScan and restoreData reset it,
     * setChildSelected and setGroupSelected change it, and removeChild reduces it.
     */
    private var chooseSize: Long = 0L
    var totalSize: Long = 0L
    var groups: MutableList<TrashGroup> = ArrayList()
    /**
     * Paths handed to the delete dialog. Adds go through contains checks so a path is listed once.
     */
    private var selectedPaths = ArrayList<String>()

    /**
     * Maps the type code to a label and icon, with any unmatched code, 6 included, getting the
     * "other" pair. The group's totalSize comes from the argument rather than from summing the
     * children. Groups are appended in call order, so startScan's call order is the display order.
     */
    private fun addGroup(largeFileBeans: List<LargeFileBean>, totalSize: Long, type: Int) {
        val name: String
        val iconResId: Int
        when (type) {
            9 -> {
                name = appContext.getString(R.string.Largefile_video)
                iconResId = R.drawable.svg_video_colour
            }
            10 -> {
                name = appContext.getString(R.string.Largefile_voice)
                iconResId = R.drawable.ic_music_colour
            }
            8 -> {
                name = appContext.getString(R.string.Largefile_picture)
                iconResId = R.drawable.ic_tool_image_cleaning
            }
            4 -> {
                name = appContext.getString(R.string.Largefile_apk)
                iconResId = R.drawable.svg_tool_apk
            }
            else -> {
                name = appContext.getString(R.string.Largefile_other)
                iconResId = R.drawable.ic_tool_folder
            }
        }
        val childList = ArrayList<TrashChild>()
        val trashGroup = TrashGroup().apply {
            this.totalSize = totalSize
            this.chooseSize = 0L
            this.name = name
            this.iconResId = iconResId
            this.isExpand = false
            this.isChecked = false
            this.status = 0
        }
        for (largeFileBean in largeFileBeans) {
            // The File is only used to take the last path segment as the display name.
            val file = File(largeFileBean.path)
            childList.add(TrashChild().apply {
                this.name = file.name
                this.path = largeFileBean.path
                this.isSelect = false
                size = largeFileBean.size
                trashType = type
                apkInfo = largeFileBean.apkInfo
            })
        }
        trashGroup.childList = childList
        trashGroup.type = type
        groups.add(trashGroup)
    }

    /**
     * Removes the first child whose path matches and reverses its sizes. For example, a selected
     * 50 MB child drops chooseSize from 120 to 70 MB and totalSize from 500 to 450 MB. Returning
     * true lets callers stop scanning the remaining groups. A null or empty child list gives
     * false.
     */
    private fun removeChild(path: String, group: TrashGroup): Boolean {
        val list = group.childList
        if (list != null && list.isNotEmpty()) {
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (path == next.path) {
                    if (next.isSelect) {
                        chooseSize -= next.size
                        group.remChooseSize(next.size)
                    }
                    totalSize -= next.size
                    group.remTotalSize(next.size)
                    selectedPaths.remove(path)
                    iterator.remove()
                    // If the last child was just removed, the empty list yields status 0.
                    group.status = computeGroupStatus(group.childList)
                    return true
                }
            }
        }
        return false
    }

    // 0 = nothing selected, 1 = partly selected, 2 = all selected
    private fun computeGroupStatus(trashChildList: List<TrashChild>): Int {
        val selecteds = ArrayList<TrashChild>()
        for (child in trashChildList) {
            if (child.isSelect) {
                selecteds.add(child)
            }
        }
        // This check runs before the all-selected one, so an empty list gives 0 rather than 2. For
        // example, 3 children with 1 selected gives 1.
        if (selecteds.size == 0) {
            return 0
        }
        if (selecteds.size == trashChildList.size) {
            return 2
        }
        return 1
    }

    fun startScan() {
        // Disposing any earlier scan first keeps two results from both appending to the freshly
        // cleared groups.
        scanDisposable?.dispose()
        scanning = true
        groups.clear()
        totalSize = 0L
        chooseSize = 0L
        selectedPaths.clear()
        
        // The map runs on the io scheduler and returns either a cached group list or a LargeFiles
        // result. It is typed Any, so the consumer branches on the runtime type.
        scanDisposable = Observable.just(1).map<Any> {
            val fileGroups = LargeFileTrashCache.getTrashGroups()
            // A non-empty cache is reused as is; totalSize is then summed from the cached groups,
            // and chooseSize and the selected paths are taken from the cached selection.
            if (fileGroups.size > 0) {
                return@map fileGroups
            }

            // A null scan result throws here and is routed to the error consumer.
            CleanUtils.getInstance().scanLargeFiles(false)!!
        }.compose(viewReference.get()!!.bindToLifecycle<Any>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Any> {
            if (it is LargeFiles) {
                largeFiles = it
                // Groups appear in the fixed order other, video, audio, image, apk. totalSize is
                // taken from the scan result, not summed from the groups.
                addGroup(largeFiles!!.otherList, largeFiles!!.otherSize, 6)
                addGroup(largeFiles!!.videoList, largeFiles!!.videoSize, 9)
                addGroup(largeFiles!!.audioList, largeFiles!!.audioSize, 10)
                addGroup(largeFiles!!.imageList, largeFiles!!.imageSize, 8)
                addGroup(largeFiles!!.apkList, largeFiles!!.apkSize, 4)
                totalSize = largeFiles?.totalSize ?: 0L
            } else {
                @Suppress("UNCHECKED_CAST")
                groups.addAll(it as Collection<TrashGroup>)

                // Group status and per-group chooseSize keep their cached values; only the
                // presenter's totals and selectedPaths are rebuilt from the children's isSelect
                // flags.
                groups.forEach { group ->
                    totalSize += group.totalSize
                    for (child in group.childList ?: emptyList<TrashChild>()) {
                        if (child.isSelect) {
                            chooseSize += child.size
                            selectedPaths.add(child.path)
                        }
                    }
                }
            }
            scanning = false
            viewReference.get()!!.updateScanPercent(100F)
            viewReference.get()!!.onScanCompleted(totalSize, chooseSize)
        }, Consumer<Throwable> {
            // On failure the view still gets completion with whatever totals exist, which are zero
            // after the reset, but no 100% progress update.
            it.printStackTrace()
            scanning = false
            viewReference.get()!!.onScanCompleted(totalSize, chooseSize)
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
    }

    fun showDeleteDialog() {
        val dialog = LargeFileDeleteDialog()
        // chooseSize before deletion. After removeChild lowers chooseSize, temp minus chooseSize
        // is the selected bytes removed: 300 MB before with 200 MB deleted leaves 100, and the
        // event reports 200.
        val temp = chooseSize
        dialog.setCompleteListener(object : LargeFileDeleteDialog.OnCompleteListener {
            override fun onComplete(interrupt: Boolean, paths: List<String>?) {
                try {
                    val activity = viewReference.get()!!.baseActivity
                    if (activity.isFinishing) {
                        return
                    }
                    // The interstitial is requested on every completion while the activity is
                    // alive, even when no paths were deleted.
                    showInterstitialAdSimple(activity, "BigFileClean_Clean_Insert")
                    if (paths != null && !paths.isEmpty()) {
                        ToastUtils.showShortMessage(appContext.getString(R.string.Largefile_deletesuccessful, paths.size.toString()))
                        viewReference.get()!!.deleteSize(paths.size)
                        for (path in paths) {
                            // Each deleted path is removed from the first group that contains it.
                            for (group in groups) {
                                if (removeChild(path, group)) {
                                    break
                                }
                            }
                            val iterator = selectedPaths.iterator()
                            while (true) {
                                if (!iterator.hasNext()) {
                                    break
                                }
                                if (iterator.next() == path) {
                                    iterator.remove()
                                    break
                                }
                            }
                        }
                        EventBus.getDefault().post(CleanResultEvent(1, temp - chooseSize, paths.size))
                    }
                    viewReference.get()!!.updateChooseSize(chooseSize)
                    viewReference.get()!!.updateTotalSize(totalSize, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onCancel() {}
        })
        // The dialog receives the live selectedPaths list, not a copy.
        dialog.bindData(selectedPaths)
        // Sizes are read from disk before anything is deleted, and File.length gives 0 for missing
        // files. The usage report is updated here, before the dialog is shown, whatever the user
        // then chooses.
        var calculateSize = 0L
        for (path in selectedPaths) {
            calculateSize += File(path).length()
        }
        val helper = CacheWhiteListHelper.getReport()
        helper.cleanSize = helper.cleanSize + calculateSize
        helper.cleanCount = helper.cleanCount + 1
        val gsonBuilder = GsonBuilder()
        // Report fields are written in snake_case. If serialization throws, null is stored under
        // the key.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        val gson = gsonBuilder.create()
        var reportContent: String? = null
        try {
            reportContent = gson.toJson(helper)
        } catch (ignored: Throwable) {
        }
        SharedPrefs.getInstance().putString("use_report_content", reportContent)
        // The dialog is only shown while the activity is not finishing.
        if (!viewReference.get()!!.baseActivity.isFinishing) {
            dialog.show(viewReference.get()!!.baseActivity.supportFragmentManager)
        }
    }

    /**
     * Image, video and audio files are first copied into the trash directory. The target name is a
     * fixed prefix, the separator constant and the encoded absolute path. The copy's outcome is
     * not checked before the delete.
     */
    fun removeFile(path: String) {
        val file = File(path)
        // Media files are copied to the trash folder before they are deleted
        if (FileTypeUtil.isImageFile(path) || FileTypeUtil.isVideoFile(path) || FileTypeUtil.isAudioFile(path)) {
            FileUtils.copyFile(
                file,
                File(StoragePaths.trashDir + File.separator + "7"
                    + TrashActivity.SPLITE_HOLDER + CleanUtils.encodePath(file.absolutePath))
            )
        }
        // If the delete fails, no state or view is changed.
        if (file.delete()) {
            showInterstitialAdSimple(viewReference.get()!!.baseActivity, "BigFileClean_Clean_Insert")
            for (group in groups) {
                if (removeChild(path, group)) {
                    break
                }
            }
            val iterator = selectedPaths.iterator()
            while (true) {
                if (!iterator.hasNext()) {
                    break
                }
                if (iterator.next() == path) {
                    iterator.remove()
                    break
                }
            }
            viewReference.get()!!.updateChooseSize(chooseSize)
            viewReference.get()!!.updateTotalSize(totalSize, true)
        }
    }

    fun isScanning(): Boolean = scanning

    /** Takes back the groups parked by a recreated screen, with their totals and selection. */
    fun restoreData(savedGroups: List<TrashGroup>) {
        // The list is new, but the TrashGroup objects are shared with the caller. Group statuses
        // and per-group chooseSize are left as they are.
        groups = ArrayList(savedGroups)
        totalSize = 0L
        chooseSize = 0L
        selectedPaths.clear()
        for (group in groups) {
            for (child in group.childList ?: emptyList<TrashChild>()) {
                // Unlike startScan, totalSize here is summed from child sizes rather than from
                // group totals.
                totalSize += child.size
                if (child.isSelect) {
                    chooseSize += child.size
                    selectedPaths.add(child.path)
                }
            }
        }
    }

    /**
     * Only sizes and selectedPaths are updated here; childItem.isSelect is not set. Because
     * computeGroupStatus reads the children's flags, the status reflects whatever flag the caller
     * left on the child.
     */
    fun setChildSelected(isSelect: Boolean, trashGroup: TrashGroup, childItem: TrashChild) {
        if (isSelect) {
            chooseSize += childItem.size
            trashGroup.addChooseSize(childItem.size)
            val path = childItem.path
            if (!selectedPaths.contains(path)) {
                selectedPaths.add(path)
            }
        } else {
            chooseSize -= childItem.size
            trashGroup.remChooseSize(childItem.size)
            selectedPaths.remove(childItem.path)
        }
        val group: TrashGroup = trashGroup
        group.status = computeGroupStatus(group.childList)
        viewReference.get()!!.updateChooseSize(chooseSize)
    }

    /**
     * The resulting state follows the group's current status: 2 clears the group, while 0 or 1
     * selects all of it. The passed isSelect only applies when the status is some other value.
     */
    fun setGroupSelected(isSelect: Boolean, trashGroup: TrashGroup) {
        var isSelect = isSelect
        when (trashGroup.status) {
            2 -> {
                chooseSize -= trashGroup.totalSize
                trashGroup.chooseSize = 0L
                trashGroup.status = 0
                isSelect = false
            }
            0 -> {
                chooseSize += trashGroup.totalSize
                trashGroup.chooseSize = trashGroup.totalSize
                trashGroup.status = 2
                isSelect = true
            }
            1 -> {
                // This adds only the group's unselected bytes. For example, with a total of 500, a
                // group chooseSize of 200 and an overall chooseSize of 250, the new overall value
                // is 300 + 250 = 550.
                chooseSize = trashGroup.totalSize - trashGroup.chooseSize + chooseSize
                trashGroup.chooseSize = trashGroup.totalSize
                trashGroup.status = 2
                isSelect = true
            }
        }

        for (child in trashGroup.childList) {
            if (isSelect) {
                val path = child.path
                if (!selectedPaths.contains(path)) {
                    selectedPaths.add(path)
                }
            } else {
                selectedPaths.remove(child.path)
            }
        }
        // The children's flags are set after selectedPaths is synced, so all children end with the
        // group's new state.
        val iterator = trashGroup.childList.iterator()
        while (true) {
            if (!iterator.hasNext()) {
                break
            }
            iterator.next().isSelect = isSelect
        }
        viewReference.get()!!.updateChooseSize(chooseSize)
    }

    /**
     * When the background flag is set, the cache is cleared so the next startScan rescans.
     * Otherwise the current groups, selection included, are stored for startScan to reuse.
     */
    fun cacheResults() {
        if (SharedPrefs.getInstance().getBoolean("file_cache_is_background", false)) {
            LargeFileTrashCache.clearTrashGroups()
        } else {
            LargeFileTrashCache.setTrashGroups(groups)
        }
    }

    /**
     * Applies the same bookkeeping as a successful removeFile, including updating the view, but
     * leaves the disk untouched.
     */
    fun removeItem(path: String) {
        for (group in groups) {
            if (removeChild(path, group)) {
                break
            }
        }
        val iterator = selectedPaths.iterator()
        while (true) {
            if (!iterator.hasNext()) {
                break
            }
            if (iterator.next() == path) {
                iterator.remove()
                break
            }
        }
        viewReference.get()!!.updateChooseSize(chooseSize)
        viewReference.get()!!.updateTotalSize(totalSize, true)
    }
}
