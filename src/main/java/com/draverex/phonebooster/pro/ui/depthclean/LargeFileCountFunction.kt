/*
 * Rx mapping step that reports the large-file cleanable total to MoreRecommendPresenter under
 * category 1. It ignores its Int input and always emits true.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import com.draverex.phonebooster.pro.ui.largefile.LargeFileTrashCache
import com.draverex.phonebooster.pro.util.CleanUtils
import io.reactivex.functions.Function

/**
 * 大文件 count 函数
 */
internal class LargeFileCountFunction(private val presenter: MoreRecommendPresenter) :
        Function<Int, Boolean> {
    override fun apply(integer: Int): Boolean {
        val childCount = LargeFileTrashCache.getTrashGroups()
        // Cached trash groups take precedence; for example, groups of 300 and 200 bytes with 2 and
        // 3 children report size 500 and count 5. Totals come from CleanUtils.getLargeFiles(false)
        // only when the cache is empty.
        if (childCount.isNotEmpty()) {
            var cleanSize = 0L
            var cleanCount = 0
            childCount.forEach {
                cleanSize += it.totalSize
                cleanCount += it.childList.size
            }
            MoreRecommendPresenter.reportCleaned(presenter, 
                1,
                cleanSize,
                cleanCount
                                   )
        } else {
            val largeFile = CleanUtils.getInstance().getLargeFiles(false)
            MoreRecommendPresenter.reportCleaned(presenter, 
                1,
                largeFile.totalSize,
                largeFile.totalCount
                                   )
        }
        return true
    }
}
