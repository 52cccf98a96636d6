/*
 * Holds a group of TrashAudioBean items with a creation time, ordered newest first.
 */
package com.draverex.phonebooster.pro.ui.filerecovery.bean

import java.io.Serializable
import java.util.ArrayList

class LocalAudioTrashHasTitleModel(
    var list: ArrayList<TrashAudioBean>,
    var createTime: Long = 0
) : Serializable, Comparable<LocalAudioTrashHasTitleModel> {
    /**
     * Reversed on createTime, so sorting puts 200 before 100; equal times compare as 0.
     */
    override fun compareTo(other: LocalAudioTrashHasTitleModel): Int {
        return when {
            other.createTime < this.createTime -> {
                -1
            }
            other.createTime == this.createTime -> {
                0
            }
            else -> {
                1
            }
        }
    }

}
