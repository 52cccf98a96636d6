/*
 * Buckets audio, image and video trash entries into per-day groups for titled lists. Each of the
 * three methods truncates an entry's modify time to local midnight, looks for an existing group
 * with that createTime, and either appends the entry to that group's list or starts a new group
 * holding it. Groups come out in the order of each day's first entry, not sorted, and entries keep
 * their input order within a group.
 */
package com.draverex.phonebooster.pro.ui.filerecovery.util

import com.draverex.phonebooster.pro.ui.filerecovery.bean.LocalAudioTrashHasTitleModel
import com.draverex.phonebooster.pro.ui.filerecovery.bean.LocalTrashHasTitleModel
import com.draverex.phonebooster.pro.ui.filerecovery.bean.LocalVedioTrashHasTitleModel
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashAudioBean
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashFileModel
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashImageBean
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashVedioBean
import java.util.ArrayList
import java.util.Calendar

object TrashDateGrouper {
    /**
     * Groups audio entries by calendar day; an empty input, or one where every modifyTime is 0,
     * gives an empty list.
     */
    @JvmStatic
    fun groupAudioByDay(list: List<TrashAudioBean>): ArrayList<LocalAudioTrashHasTitleModel> {
        val result = arrayListOf<LocalAudioTrashHasTitleModel>()
        if (list.isNotEmpty()) {
            // An entry with modify time 0 has no day to file under, so it is left out rather than
            // grouped under the epoch's day.
            list.forEach { model: TrashFileModel ->
                if (model.modifyTime != 0L) {
                    // Clearing hour, minute, second and millisecond in the default time zone maps
                    // every time on one date to the same key, e.g. 14:30:12.500 and 09:05 on the
                    // same date both give that date's 00:00:00.000.
                    val instance = Calendar.getInstance()
                    instance.timeInMillis = model.modifyTime
                    instance[Calendar.HOUR_OF_DAY] = 0
                    instance[Calendar.MINUTE] = 0
                    instance[Calendar.SECOND] = 0
                    instance[Calendar.MILLISECOND] = 0
                    val dayMillis = instance.timeInMillis
                    // Linear search over the groups so far, so cost grows with entries times
                    // distinct days; result only ever holds non-null groups, so the !! can't fail.
                    val sameDay: LocalAudioTrashHasTitleModel? =
                        result.firstOrNull { value: LocalAudioTrashHasTitleModel? -> dayMillis == value!!.createTime }
                    // The cast relies on the group's list being the ArrayList passed to its
                    // constructor when the group was created.
                    if (sameDay != null) {
                        (sameDay.list as ArrayList<TrashFileModel>).add(model)
                    } else {
                        val list2 = arrayListOf<TrashFileModel>().apply { add(model) }
                        // The new group's createTime is the midnight key that later entries are
                        // matched against.
                        result.add(LocalAudioTrashHasTitleModel(list2 as ArrayList<TrashAudioBean>, dayMillis))
                    }
                }
            }
        }
        return result
    }

    /**
     * Same grouping for images, but wrapped in a try, so any exception is printed and the groups
     * built before it are still returned.
     */
    @JvmStatic
    fun groupImagesByDay(list: List<TrashImageBean>): ArrayList<LocalTrashHasTitleModel> {
        val result = arrayListOf<LocalTrashHasTitleModel>()
        try {
            if (list.isNotEmpty()) {
                list.forEach { model ->
                    if (model.modifyTime != 0L) {
                        val instance = Calendar.getInstance()
                        instance.timeInMillis = model.modifyTime
                        instance[Calendar.HOUR_OF_DAY] = 0
                        instance[Calendar.MINUTE] = 0
                        instance[Calendar.SECOND] = 0
                        instance[Calendar.MILLISECOND] = 0
                        val dayMillis = instance.timeInMillis
                        val sameDay: LocalTrashHasTitleModel? =
                            result.firstOrNull { value: LocalTrashHasTitleModel? -> dayMillis == value!!.createTime }
                        if (sameDay != null) {
                            (sameDay.list as ArrayList<TrashFileModel>).add(model)
                        } else {
                            val list2 = arrayListOf<TrashFileModel>().apply { add(model) }
                            result.add(LocalTrashHasTitleModel(list2 as ArrayList<TrashImageBean>, dayMillis))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Same grouping for videos; as in the audio version, an exception here propagates to the
     * caller.
     */
    @JvmStatic
    fun groupVideosByDay(list: List<TrashVedioBean>): ArrayList<LocalVedioTrashHasTitleModel> {
        val result = arrayListOf<LocalVedioTrashHasTitleModel>()
        if (list.isNotEmpty()) {
            list.forEach { model: TrashFileModel ->
                if (model.modifyTime != 0L) {
                    val instance = Calendar.getInstance()
                    instance.timeInMillis = model.modifyTime
                    instance[Calendar.HOUR_OF_DAY] = 0
                    instance[Calendar.MINUTE] = 0
                    instance[Calendar.SECOND] = 0
                    instance[Calendar.MILLISECOND] = 0
                    val dayMillis = instance.timeInMillis
                    val sameDay: LocalVedioTrashHasTitleModel? =
                        result.firstOrNull { value: LocalVedioTrashHasTitleModel? -> dayMillis == value!!.createTime }
                    if (sameDay != null) {
                        (sameDay.list as ArrayList<TrashFileModel>).add(model)
                    } else {
                        val list2 = arrayListOf<TrashFileModel>().apply { add(model) }
                        result.add(LocalVedioTrashHasTitleModel(list2 as ArrayList<TrashVedioBean>, dayMillis))
                    }
                }
            }
        }
        return result
    }
}
