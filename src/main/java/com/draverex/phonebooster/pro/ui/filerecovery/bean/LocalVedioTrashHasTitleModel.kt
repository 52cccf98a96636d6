/*
 * Holds a group of TrashVedioBean items with a creation time, ordered newest first.
 */
package com.draverex.phonebooster.pro.ui.filerecovery.bean

import java.io.Serializable
import java.util.ArrayList

class LocalVedioTrashHasTitleModel(
    var list: ArrayList<TrashVedioBean>,
    var createTime: Long = 0
) : Serializable, Comparable<LocalVedioTrashHasTitleModel> {
    /**
     * Reversed on createTime, so sorting puts 200 before 100; equal times compare as 0.
     */
    override fun compareTo(other: LocalVedioTrashHasTitleModel): Int {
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
