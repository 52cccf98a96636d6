/*
 * Picks one of two fixed recommendation entries at random, never the same one twice in a row. With
 * two entries this means strict alternation after a random first pick.
 */
package com.draverex.phonebooster.pro.util

import com.atn.smart.cleanmaster.R

import java.util.Random

object ZoomRecommender {

    // 推荐功能列表
    private val zoomList = ArrayList<ZoomItem>()

    init {
        zoomList.add(
            ZoomItem(
                R.drawable.ic_tool_timing_clean,
                R.string.Sidebar_AutoJunkfile, R.string.auto_clean_intime, 1
            )
        )
        zoomList.add(
            ZoomItem(
                R.drawable.ic_tool_timing_security,
                R.string.Sidebar_SafeDetection, R.string.auto_savescan, 2
            )
        )
    }

    /**
     * -1 marks that no entry has been picked yet.
     */
    private var lastRecommend = -1

    @JvmStatic
    fun pickRecommendation(): ZoomItem {
        val rand = Random().nextInt(zoomList.size)
        // 这次获取随机值和上一个展示的随机值不能一样
        if (lastRecommend == -1) {
            lastRecommend = rand
        } else {
            if (rand == lastRecommend) {
                var next: Int
                // The retry loop needs at least two entries; with only one it could never find a
                // different index.
                do {
                    // 重新获取一个新的随机值
                    next = Random().nextInt(zoomList.size)
                } while (next == lastRecommend)
                lastRecommend = next
            } else {
                lastRecommend = rand
            }
        }
        return zoomList[lastRecommend]
    }
}
