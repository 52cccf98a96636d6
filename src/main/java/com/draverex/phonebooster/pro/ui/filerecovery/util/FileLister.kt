/*
 * Walks a directory tree depth-first and returns, in one flat list, every regular file whose name
 * doesn't start with a dot; hidden subdirectories are still entered.
 */
package com.draverex.phonebooster.pro.ui.filerecovery.util

import java.io.File
import java.util.ArrayList

object FileLister {
    @JvmStatic
    fun listFiles2(path: String): ArrayList<File> {
        val resultList: ArrayList<File> = ArrayList()

        try {
            val resultArray = File(path).listFiles()

            // listFiles gives null for a missing, unreadable or non-directory path, which leaves
            // the list empty; a thrown error keeps the files already added.
            resultArray?.let{

                val fileList = ArrayList(
                    it.asList()
                )
                fileList.forEach { f: File ->
                    if (f.isDirectory) {
                        resultList.addAll(listFiles2(f.absolutePath))
                    } else {
                        if (!f.name.startsWith(".")) {//防止把隐藏文件也添加进去
                            resultList.add(f)
                        }
                    }
                }
            }

        } catch (ignored: Throwable) {

        }
        return resultList
    }

}
