/*
 * Keeps one process-wide list of large-file groups that screens share. setTrashGroups replaces the
 * contents and clears each group's and child's selection and expansion state. getTrashGroups hands
 * out the live list itself, so changes made by any caller are seen by all. removeFileFromGroups
 * drops a deleted path from the groups and keeps their size totals in step.
 */
package com.draverex.phonebooster.pro.ui.largefile

import com.draverex.phonebooster.pro.data.model.TrashChild
import com.draverex.phonebooster.pro.data.model.TrashGroup
import java.io.File

object LargeFileTrashCache {
    private val largeFileTrashGroupList: ArrayList<TrashGroup> = ArrayList()

    fun getTrashGroups(): ArrayList<TrashGroup>{
        return largeFileTrashGroupList
    }

    fun clearTrashGroups(){
        largeFileTrashGroupList.clear()
    }

    /**
     * Resets the choice state so a fresh scan result starts collapsed, with nothing chosen and a
     * chosen size of 0.
     */
    fun setTrashGroups(groups: List<TrashGroup>) {
        val p = groups
        largeFileTrashGroupList.clear()
        largeFileTrashGroupList.addAll(p)
        largeFileTrashGroupList.forEach {
            it.chooseSize = 0
            it.isExpand = false
            it.isChecked = false
            it.childList?.forEach { child: TrashChild ->
                child.isSelect = false
                child.setSelect(false)
            }
        }
    }

    /**
     * Every child whose path matches is removed and its size subtracted from its group's
     * totalSize, so duplicates are each subtracted. A group left empty stays in the list.
     */
    fun removeFileFromGroups(child: String?){
        if(largeFileTrashGroupList.isEmpty()) return
        val file = File(child)
        
        //小于10M的文件直接过滤掉。
        if (file.exists() && file.length() <= 1024 * 1024 * 10L) return

        // Only files over 10,485,760 bytes, or paths no longer on disk, reach this search; an
        // existing file of exactly 10 MiB returns above.
        val groupIterator = largeFileTrashGroupList.iterator()
        while (groupIterator.hasNext()){
            val group = groupIterator.next()

            val parentIterator = group.childList?.iterator()
            while (parentIterator?.hasNext() == true){
                val childNext = parentIterator.next()
                if (child == childNext.path){
                    group.totalSize -= childNext.size
                    parentIterator.remove()
                }
            }
        }
    }
}
