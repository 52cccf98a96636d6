/*
 * RxJava 1 action that ignores each string it receives, including null.
 */
package com.draverex.phonebooster.pro.ui.clean

import rx.functions.Action1

internal object CleanStringConsumer : Action1<String> {
    override fun call(t: String?) {
    }
}
