package com.draverex.phonebooster.pro.ui.dialog

import com.draverex.phonebooster.pro.bean.MediaSaveInfo

import java.io.File

import t.f_2

/**
 * Deletes every currPath file, ignoring each delete result, then emits one empty string.
 */
internal class FileDeleteOnSubscribe(val saveInfos: ArrayList<MediaSaveInfo>) : t.b.a_2<String> {
    override fun a(subscriber: f_2<in String>) {
        saveInfos.forEach { info ->
            val destFile = File(info.currPath)
            destFile.delete()
        }
        subscriber.onNext("")
        subscriber.a()
    }

}
