/*
 * Rx consumer that casts each item to Throwable and reads its message.
 */
package com.draverex.phonebooster.pro.receiver

import io.reactivex.functions.Consumer

internal object ErrorLogConsumer : Consumer<Any?> {

    override fun accept(obj: Any?) {
        (obj as Throwable).message
    }

}
