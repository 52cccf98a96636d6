/*
 * RxJava 1 source that deletes the file at each record's currPath, ignoring the return value of
 * delete. It then emits one value and completes, so the subscriber's call runs once.
 */
package com.draverex.phonebooster.pro.ui.dialog

import com.draverex.phonebooster.pro.bean.MediaSaveInfo

import java.io.File

import rx.Observable
import rx.Subscriber

internal class FileDeleteOnSubscribe(val saveInfos: ArrayList<MediaSaveInfo>) : Observable.OnSubscribe<String> {
    override fun call(subscriber: Subscriber<in String>) {
        saveInfos.forEach { info ->
            val destFile = File(info.currPath)
            destFile.delete()
        }
        subscriber.onNext("")
        subscriber.onCompleted()
    }

}
