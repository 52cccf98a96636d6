/*
 * Singleton consumer that marks the record_wifi_info event in shared preferences for each emitted
 * response; a null or non-ResponseModel value throws at the cast before marking.
 */
package com.draverex.phonebooster.pro.util

import com.pelrivik.android.base.net.model.ResponseModel
import com.pelrivik.android.base.utils.SharedPrefs

import io.reactivex.functions.Consumer

internal object WifiRecordConsumer : Consumer<Any?> {
    override fun accept(t: Any?) {
        val responseModel = t as ResponseModel<*>
        SharedPrefs.getInstance().markEvent("record_wifi_info")
    }
}
