/*
 * Holds a group of TrashImageBean items with a creation time, ordered newest first.
 */
package com.draverex.phonebooster.pro.ui.filerecovery.bean

import java.io.Serializable
import java.util.ArrayList

class LocalTrashHasTitleModel(
    var list: ArrayList<TrashImageBean>,
    var createTime: Long = 0
) : Serializable, Comparable<LocalTrashHasTitleModel> {
    /**
     * Reversed on createTime, so sorting puts 200 before 100; equal times compare as 0.
     */
    override fun compareTo(other: LocalTrashHasTitleModel): Int {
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
